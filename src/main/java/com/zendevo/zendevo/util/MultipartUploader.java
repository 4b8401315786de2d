/*
 * Streams a multipart/form-data POST. The constructor opens the connection and its output stream,
 * each addFilePart call writes one part, and finish writes the closing boundary and reads the
 * reply. Calls must follow that order, and one instance serves only one request, because finish
 * closes the stream and disconnects.
 */
package com.zendevo.zendevo.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** An HTTP POST of multipart/form-data: add the file parts, then finish() sends it and returns the reply. */
public class MultipartUploader {
    private static final String LINE = "\r\n";

    /**
     * The boundary is built from the creation time in milliseconds, and the server splits the body
     * into parts wherever this text appears.
     */
    private final String boundary = "----Boundary" + System.currentTimeMillis();
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream out;

    public MultipartUploader(String requestUrl, String charset, Map<String, String> headers) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Custom headers are set after Content-Type, so a Content-Type entry in the map replaces
        // the multipart one and its boundary.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Getting the output stream connects, so request headers can no longer be changed after
        // this line.
        out = connection.getOutputStream();
    }

    public void addFilePart(String fieldName, File file) throws IOException {
        // Each part is a boundary line plus headers ending in a blank line; the file bytes are
        // copied in 8 KB chunks, and a CRLF ends the part.
        String head = "--" + boundary + LINE
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + file.getName() + "\"" + LINE
                + "Content-Type: application/octet-stream" + LINE + LINE;
        out.write(head.getBytes(charset));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        out.write(LINE.getBytes(charset));
    }

    /** Ends the body and returns the server's reply text. */
    public String finish() throws IOException {
        // The closing boundary ends in "--"; for status 400 or above, the error body is read and
        // then dropped in favour of an IOException.
        out.write(("--" + boundary + "--" + LINE).getBytes(charset));
        out.flush();
        out.close();
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream body = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = body.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
            }
        }
        connection.disconnect();
        if (status >= 400) {
            throw new IOException("upload failed: HTTP " + status);
        }
        return reply.toString(charset);
    }
}
