/*
 * getBody builds the whole multipart body in memory each time Volley asks for it: one part per
 * form field, then the photo, then the closing boundary. The url goes through
 * ApiUrlBuilder.resolveUrl before Volley stores it. parseNetworkResponse decodes the body with the
 * charset from the headers, or UTF-8 if none is given, and parses it as JSON. A charset that
 * cannot be decoded, or a body that is not JSON, becomes a ParseError.
 */
package com.zendevo.zendevo.api.url;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Uploads one face photo for indexing: a multipart/form-data POST of the form fields and the
 * photo as a JPEG part named "file". The answer is one JSON object.
 */
public class FaceIndexRequest extends com.android.volley.Request<JSONObject> {

    /**
     * May be null, in which case no field parts are written.
     */
    private final Map<String, String> params;

    private final String fileName;

    /**
     * When null, the body holds only the field parts and the closing boundary.
     */
    private final Bitmap photo;

    private final String boundary;

    private final Response.Listener<JSONObject> listener;

    public FaceIndexRequest(String url, Map<String, String> params, String fileName, Bitmap photo,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, ApiUrlBuilder.resolveUrl(url), errorListener);
        this.params = params;
        this.fileName = fileName;
        this.photo = photo;
        this.listener = listener;
        // Example: fileName "a1" gives the boundary "----FaceIndexa1". Each part then opens with
        // "------FaceIndexa1", and the body ends with "------FaceIndexa1--".
        this.boundary = "----FaceIndex" + fileName;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    write(out, "--" + boundary + "\r\n");
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    // A null value is sent as an empty field rather than omitted.
                    write(out, (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
                }
            }
            if (photo != null) {
                write(out, "--" + boundary + "\r\n");
                // The filename sent is fileName plus ".jpg", for example "a1.jpg".
                write(out, "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + ".jpg\"\r\n");
                write(out, "Content-Type: image/jpeg\r\n\r\n");
                // The JPEG bytes, at quality 100, go straight into the same stream, between the
                // part headers and the closing CRLF.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // An IOException abandons the body and returns null instead of a partial body.
            return null;
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Every piece of text, including field names and values, is encoded as UTF-8.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
