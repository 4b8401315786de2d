/*
 * readBody scans the response headers for Content-Encoding without regard to case and keeps the
 * last match. Only when that value contains "gzip", in any case, is the body inflated into a new
 * array; otherwise the raw bytes are returned unchanged. A corrupt gzip body throws IOException,
 * which ExtendedRequest.parseNetworkResponse turns into a ParseError.
 */
package com.zendevo.zendevo.api.url;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * An ExtendedRequest whose caller asks for a gzip answer (Accept-Encoding header); a body that
 * comes back gzip-encoded is unpacked before it is read as JSON.
 */
public class JsonRequest extends ExtendedRequest {

    public JsonRequest(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected byte[] readBody(NetworkResponse response) throws IOException {
        String encoding = null;
        if (response.headers != null) {
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                if ("Content-Encoding".equalsIgnoreCase(header.getKey())) {
                    encoding = header.getValue();
                }
            }
        }
        if (encoding == null || !encoding.toLowerCase().contains("gzip")) {
            return response.data;
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop; each pass copies up to
        // 4096 bytes.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
