// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a download into a
// file. The body goes to a temporary file that then replaces the target, with progress 0 to 100.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.download.Progress;
import com.yanzhenjie.kalle.download.SimpleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class DownloadCall extends Call {

    private final String directory;
    private final String fileName;
    private final Progress progress;
    private final SimpleCallback callback;

    DownloadCall(Request request, String directory, String fileName, Progress progress, SimpleCallback callback) {
        super(request);
        this.directory = directory;
        this.fileName = fileName;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    void notifyStart() {
        callback.onStart();
    }

    @Override
    void notifyCancel() {
        callback.onCancel();
    }

    @Override
    void notifyEnd() {
        callback.onEnd();
    }

    @Override
    void work() {
        Response response = null;
        try {
            response = proceed();
            int code = response.code();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + request.url().b());
            }
            File dir = new File(directory);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot make " + dir);
            }
            String name = fileName;
            // Only the URL path gives a name here. Kalle itself first looks for a file name in the
            // response's Content-Disposition header.
            if (name == null || name.isEmpty()) {
                String path = new java.net.URL(request.url().b()).getPath();
                name = path.substring(path.lastIndexOf('/') + 1);
            }
            final File target = new File(dir, name);
            // Each download writes the temporary file from its start. Kalle can resume a partial
            // download with a range request.
            File temp = new File(dir, name + ".download");

            long total = -1;
            String length = response.headers().getFirst("Content-Length");
            if (length != null && response.headers().getFirst("Content-Encoding") == null) {
                try {
                    total = Long.parseLong(length.trim());
                } catch (NumberFormatException ignored) {
                    // unknown length: progress only at the end
                }
            }
            long begin = System.currentTimeMillis();
            long count = 0;
            int last = -1;
            try (InputStream in = response.body().stream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    count += read;
                    if (total > 0) {
                        int percent = (int) Math.min(100, count * 100 / total);
                        if (percent != last) {
                            last = percent;
                            progress(percent, count, begin);
                        }
                    }
                }
            }
            if (last != 100) {
                progress(100, count, begin);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(target.getAbsolutePath());
                }
            });
        } catch (final Exception e) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onException(e);
                }
            });
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void progress(final int percent, final long count, long begin) {
        if (progress == null) {
            return;
        }
        final long speed = count * 1000 / Math.max(1, System.currentTimeMillis() - begin);
        update(new Runnable() {
            @Override
            public void run() {
                progress.onProgress(percent, count, speed);
            }
        });
    }
}
