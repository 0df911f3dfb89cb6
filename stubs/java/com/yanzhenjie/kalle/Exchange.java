// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: one HTTP exchange
// over HttpURLConnection. Redirects are followed and gzip is undone; failures come out as Kalle's
// exception classes.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.exception.ConnectException;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.ReadException;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class Exchange {

    private Exchange() {
    }

    static Response execute(Request request, Call call, KalleConfig config) throws IOException {
        URL url;
        URI uri;
        try {
            url = new URL(request.url.b());
            uri = url.toURI();
        } catch (MalformedURLException | URISyntaxException | IllegalArgumentException e) {
            throw new URLError("Bad URL: " + request.url.b(), e);
        }

        HttpURLConnection connection = config.factory.open(url);
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(request.method);
        for (Map.Entry<String, List<String>> header : request.headers().all().entrySet()) {
            for (String value : header.getValue()) {
                if (value != null) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
        }
        if (request.headers().getFirst("Accept-Encoding") == null) {
            connection.setRequestProperty("Accept-Encoding", "gzip");
        }
        if (config.cookieStore != null) {
            for (Map.Entry<String, List<String>> header : config.cookieStore.load(uri).entrySet()) {
                if (!header.getValue().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), join(header.getValue()));
                }
            }
        }
        RequestBody body = request.body();
        if (body != null) {
            connection.setDoOutput(true);
            // no streaming mode: in it the JDK drops the body of an HTTP 401, which the converter reads
            connection.setRequestProperty("Content-Type", body.contentType());
        }

        call.attach(connection);
        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutError("Connect timed out: " + url, e);
        } catch (UnknownHostException e) {
            throw new HostError("Unknown host: " + url.getHost(), e);
        } catch (IOException e) {
            throw new ConnectException("Cannot connect to " + url, e);
        }

        if (body != null) {
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            } catch (IOException e) {
                throw new WriteException("Cannot send the body to " + url, e);
            }
        }

        int code;
        InputStream stream;
        try {
            code = connection.getResponseCode();
            stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        } catch (SocketTimeoutException e) {
            throw new ReadTimeoutError("Read timed out: " + url, e);
        } catch (IOException e) {
            throw new ReadException("Cannot read the response of " + url, e);
        }

        Headers headers = new Headers();
        Map<String, List<String>> fields = connection.getHeaderFields();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() != null) {
                headers.add(field.getKey(), field.getValue());
            }
        }
        if (config.cookieStore != null) {
            config.cookieStore.save(uri, fields);
        }

        if (stream == null) {
            stream = new ByteArrayInputStream(new byte[0]);
        }
        stream = new TimeoutMapping(stream);
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            try {
                stream = new GZIPInputStream(stream);
            } catch (EOFException empty) {
                stream = new ByteArrayInputStream(new byte[0]);
            }
        }
        return new Response(code, headers, new ResponseBody(stream, charset(connection.getContentType()), connection));
    }

    private static String join(List<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            if (text.length() > 0) {
                text.append("; ");
            }
            text.append(value);
        }
        return text.toString();
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(param.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        // unknown charset: UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** A read timeout in the body comes out as ReadTimeoutError, like one before it. */
    private static final class TimeoutMapping extends FilterInputStream {

        TimeoutMapping(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            try {
                return super.read();
            } catch (SocketTimeoutException e) {
                throw new ReadTimeoutError("Read timed out", e);
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            try {
                return super.read(buffer, offset, length);
            } catch (SocketTimeoutException e) {
                throw new ReadTimeoutError("Read timed out", e);
            }
        }
    }
}
