// Stand-in for xgvolleyex's BaseWebRequest: JSON POSTs through one app-wide Volley queue, parsed with Gson.
package com.xiaogu.xgvolleyex;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.obdetix.caijiao.web.WebResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseWebRequest {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static RequestQueue sQueue;
    private Gson gson = new Gson();

    public interface OnJobFinishListener {
        void onWebCallFinish(boolean success, Object data);
    }

    public BaseWebRequest(Context context) {
        synchronized (BaseWebRequest.class) {
            if (sQueue == null) {
                File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
                sQueue = new RequestQueue(new DiskBasedCache(cacheDir), new UrlConnectionNetwork());
                sQueue.start();
            }
        }
    }

    protected Request sendRequest(String url, Map<String, Object> params, TypeToken typeToken, OnJobFinishListener listener) {
        Request request = getRequest(Request.Method.POST, url, params, typeToken, listener, getErrorListener(listener));
        sQueue.add(request);
        return request;
    }

    protected Request getRequest(int method, String url, Map<String, Object> params, TypeToken typeToken, OnJobFinishListener listener, Response.ErrorListener errorListener) {
        final byte[] body = gson.toJson(params).getBytes(UTF8);
        final Map<String, String> headers = getHeaders();
        return new StringRequest(method, url, getSuccessListener(typeToken, listener), errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes the body as UTF-8 whatever the Content-Type says, whereas Volley's
                // StringRequest takes the response's charset and falls back to ISO-8859-1.
                return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
    }

    protected Response.Listener<String> getSuccessListener(final TypeToken typeToken, final OnJobFinishListener listener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Object result;
                try {
                    result = gson.fromJson(response, typeToken.getType());
                } catch (JsonParseException e) {
                    listener.onWebCallFinish(false, errorResult(e.getMessage()));
                    return;
                }
                listener.onWebCallFinish(true, result);
            }
        };
    }

    protected Response.ErrorListener getErrorListener(final OnJobFinishListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = error.getMessage();
                listener.onWebCallFinish(false, errorResult(TextUtils.isEmpty(msg) ? error.toString() : msg));
            }
        };
    }

    protected Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    // WebResult's message type is package-private, so the error result is read from its JSON form.
    private WebResult errorResult(String msg) {
        Map<String, Object> error = new HashMap<>();
        error.put("message", msg);
        Map<String, Object> json = new HashMap<>();
        json.put("errors", new Object[]{error});
        return gson.fromJson(gson.toJson(json), WebResult.class);
    }

    // Volley's HurlStack over HttpURLConnection; Volley's own stack classes link Apache HttpClient, absent on a JVM.
    private static class UrlConnectionNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // Unlike Volley's BasicNetwork, nothing here retries through the request's RetryPolicy
            // or sends cache validation headers: a timeout becomes TimeoutError at once, and any
            // status outside 200 to 299, 304, 401 and 403 included, becomes ServerError rather
            // than a not-modified response or AuthFailureError.
            long start = System.currentTimeMillis();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                conn.setConnectTimeout(request.getTimeoutMs());
                conn.setReadTimeout(request.getTimeoutMs());
                conn.setUseCaches(false);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                // The method follows the body alone: with a body it is POST, and without one it
                // stays HttpURLConnection's default GET, whereas Volley's HurlStack uses
                // request.getMethod().
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                int status = conn.getResponseCode();
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        data.write(buffer, 0, n);
                    }
                    in.close();
                }
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                    if (field.getKey() != null) {
                        for (String value : field.getValue()) {
                            headers.add(new Header(field.getKey(), value));
                        }
                    }
                }
                conn.disconnect();
                NetworkResponse response = new NetworkResponse(status, data.toByteArray(), false, System.currentTimeMillis() - start, headers);
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
        }
    }
}
