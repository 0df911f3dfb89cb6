// Stand-in for Kalle (com.yanzhenjie.kalle), an HTTP client no registry serves: a
// multipart/form-data body of file parts.
package com.yanzhenjie.kalle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class MultipartBody implements RequestBody {

    private final String boundary = "kalle-" + UUID.randomUUID().toString().replace("-", "");
    private final List<String> names = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public void addFile(String name, File file) {
        names.add(name);
        files.add(file);
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        long length = closing().length;
        for (int n = 0; n < files.size(); n++) {
            length += head(n).length + files.get(n).length() + 2;
        }
        return length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = 0; n < files.size(); n++) {
            out.write(head(n));
            try (InputStream in = new FileInputStream(files.get(n))) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            out.write(new byte[]{'\r', '\n'});
        }
        out.write(closing());
    }

    private byte[] head(int n) {
        File file = files.get(n);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        String head = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + names.get(n) + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n";
        return head.getBytes(StandardCharsets.UTF_8);
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
    }
}
