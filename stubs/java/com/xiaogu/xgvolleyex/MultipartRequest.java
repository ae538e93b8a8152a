// Stand-in for xgvolleyex's MultipartRequest: a Volley multipart/form-data POST, File values sent as file parts.
package com.xiaogu.xgvolleyex;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends Request<String> {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String LINE_END = "\r\n";

    public interface MultipartProgressListener {
        void transferred(long written, long total);
    }

    public MultipartProgressListener multipartProgressListener;
    private final String boundary = "----XGBoundary" + System.currentTimeMillis();
    private final HashMap<String, Object> params;
    private final Response.Listener<String> listener;
    private Map<String, String> extraHeaders = new HashMap<>();

    public MultipartRequest(int method, String url, HashMap<String, Object> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    public void setExtraHeaders(Map<String, String> headers) {
        extraHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return extraHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        long total = 0;
        for (Object value : params.values()) {
            if (value instanceof File) {
                total += ((File) value).length();
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long written = 0;
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                out.write(("--" + boundary + LINE_END).getBytes(UTF8));
                if (value instanceof File) {
                    File file = (File) value;
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: image/png" + LINE_END + LINE_END).getBytes(UTF8));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            written += n;
                            if (multipartProgressListener != null) {
                                multipartProgressListener.transferred(written, total);
                            }
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                            + value).getBytes(UTF8));
                }
                out.write(LINE_END.getBytes(UTF8));
            }
            out.write(("--" + boundary + "--" + LINE_END).getBytes(UTF8));
        } catch (IOException e) {
            throw new AuthFailureError("cannot read upload file", e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
