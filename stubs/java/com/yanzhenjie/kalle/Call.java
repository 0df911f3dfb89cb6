// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: one running
// request. Interceptors, network and converter run on the config's work executor; the callbacks
// are posted to the main thread: start, then exactly one outcome (cancel wins over any other that
// is not yet delivered), then end. Running calls are kept so that they can be cancelled by tag.
package com.yanzhenjie.kalle;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.download.Progress;
import com.yanzhenjie.kalle.download.SimpleCallback;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.Converter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public abstract class Call implements Runnable {

    private static final List<Call> RUNNING = new ArrayList<>();

    final Request request;
    final KalleConfig config;
    private volatile boolean canceled;
    private HttpURLConnection connection;
    /** An outcome has been delivered; read and written on the main thread only. */
    private boolean delivered;

    Call(Request request) {
        this.request = request;
        this.config = Kalle.config();
    }

    public static <S, F> void enqueue(Request request, Converter converter, Callback<S, F> callback) {
        new SimpleCall<>(request, converter, callback).start();
    }

    public static void download(Request request, String directory, String fileName, Progress progress,
                                SimpleCallback callback) {
        new DownloadCall(request, directory, fileName, progress, callback).start();
    }

    /** Cancels every running call whose tag is (==) or equals the given one. */
    static void cancel(Object tag) {
        List<Call> matched = new ArrayList<>();
        synchronized (RUNNING) {
            for (Call call : RUNNING) {
                Object own = call.request.tag;
                if (own == tag || (tag != null && tag.equals(own))) {
                    matched.add(call);
                }
            }
        }
        for (Call call : matched) {
            call.cancel();
        }
    }

    abstract void notifyStart();

    abstract void notifyCancel();

    abstract void notifyEnd();

    /** Does the work on the worker thread and delivers its outcome. */
    abstract void work();

    final void start() {
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                notifyStart();
            }
        });
        config.executor.execute(this);
    }

    @Override
    public final void run() {
        try {
            if (!canceled) {
                work();
            }
        } finally {
            synchronized (RUNNING) {
                RUNNING.remove(this);
            }
        }
    }

    final Response proceed() throws IOException {
        return new Chain(config.interceptors, 0, request, this).proceed(request);
    }

    final boolean isCanceled() {
        return canceled;
    }

    /** The connection now in use, so that cancel can break it off. */
    final void attach(HttpURLConnection connection) throws IOException {
        synchronized (this) {
            this.connection = connection;
        }
        if (canceled) {
            connection.disconnect();
            throw new IOException("Canceled");
        }
    }

    final void cancel() {
        canceled = true;
        HttpURLConnection current;
        synchronized (this) {
            current = connection;
        }
        if (current != null) {
            current.disconnect();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!delivered) {
                    delivered = true;
                    notifyCancel();
                    notifyEnd();
                }
            }
        });
    }

    /** Posts the outcome, then the end; a cancelled call gets onCancel instead. */
    final void deliver(final Runnable outcome) {
        post(new Runnable() {
            @Override
            public void run() {
                if (delivered) {
                    return;
                }
                delivered = true;
                if (canceled) {
                    notifyCancel();
                } else {
                    outcome.run();
                }
                notifyEnd();
            }
        });
    }

    /** Posts an update that only a call still running gets. */
    final void update(final Runnable update) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!delivered && !canceled) {
                    update.run();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
