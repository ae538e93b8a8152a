/*
 * Uploads company logo, work-environment and avatar images as multipart POST requests to the
 * upload endpoint. Each public upload method first compresses the picked image through
 * ImageCompressor. On success it puts the file under "photo" and calls doSendPostRequest, which
 * builds the endpoint URL in the shared urlBuilder and hands off to the inherited sendRequest.
 * getRequest turns the parameters into a MultipartRequest that carries the auth token and extra
 * headers, skips the cache, and makes a single 60-second attempt. If compression fails, the error
 * reason is shown with ProgressHUD and nothing is sent.
 */
package com.obdetix.caijiao.web;

import android.content.Context;
import android.support.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.google.gson.reflect.TypeToken;
import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.utils.ImageCompressor;
import com.obdetix.caijiao.utils.SPUtil;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.obdetix.tools.ProgressHUD;
import com.xiaogu.xgvolleyex.BaseWebRequest;
import com.xiaogu.xgvolleyex.MultipartRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageRequest extends BaseWebRequest {
    /**
     * Read once in the constructor, and every request built by getRequest sends this value as
     * authToken.
     */
    private String mToken;
    private static final String UploadPhotoUrl = Constant.BASE_URL + "/api/v1/upload/";
    /**
     * An anonymous subclass, so that Gson keeps the full generic type WebResult<Map<String,
     * Object>> when parsing replies.
     */
    private TypeToken<WebResult<Map<String, Object>>> mapTypeToken;
    private Context mContext;
    /**
     * Shared across calls: it always begins with UploadPhotoUrl, and each request replaces only
     * the part after it.
     */
    private StringBuilder urlBuilder = new StringBuilder();
    /**
     * Timeout in milliseconds (60000 = 60 seconds), passed to the retry policy in getRequest.
     */
    private int imaReqTimeOut = 60000;

    public ImageRequest(Context context) {
        super(context);
        urlBuilder.append(UploadPhotoUrl);
        mToken = SPUtil.getToken(context);
        mapTypeToken = new TypeToken<WebResult<Map<String, Object>>>() {
        };
        mContext = context;
    }

    @Override
    protected Request getRequest(int httpMethodName, String relateUrl, Map<String, Object> params, TypeToken typeToken, OnJobFinishListener listener, Response.ErrorListener errorListener) {
        // Only a HashMap is accepted; any other Map type fails here with a RuntimeException
        // instead of being copied.
        if (!(params instanceof HashMap))
            throw new RuntimeException("The third parameter should be an instanceof HashMap<String,Object>");


        HashMap<String, Object> maps = (HashMap<String, Object>) params;
        // This changes the caller's map, so the token travels as an ordinary multipart field
        // alongside photo and the ids.
        maps.put("authToken", mToken);//添加用户token
        MultipartRequest multipartRequest = new MultipartRequest(httpMethodName, relateUrl, maps, getSuccessListener(typeToken, listener), errorListener);
        multipartRequest.setExtraHeaders(getHeaders());
        multipartRequest.setShouldCache(false);
        //设置超时时间并且不重试
        RetryPolicy retryPolicy = new DefaultRetryPolicy(imaReqTimeOut, 0, 1f);
        multipartRequest.setRetryPolicy(retryPolicy);
        multipartRequest.setShouldCache(false);

        return multipartRequest;
    }

    public void updataLogo(final Context context, String logoPath, String companyId, final OnJobFinishListener listener) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        // Compression runs before any request is made; params is final so the callback can add the
        // compressed file to it.
        ImageCompressor.doCompressImage(context, logoPath, new OperationCallback<File>() {
            @Override
            public void onResultReceived(HXError error, File file) {
                if (file != null) {
                    params.put("photo", file);
                    // A null progress listener means no upload progress is reported for this
                    // request.
                    doSendPostRequest("company_logo", params, mapTypeToken, listener, null);
                } else {
                    ProgressHUD.show(context, error.getReason(context));

                }
            }
        });

    }

    public void updataWorkEnv(final Context context, String workEnvPath, @Nullable String workEnvId, String companyId, final OnJobFinishListener listener, final OperationCallback<File> callback) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        // A null id is sent as the literal "new"; otherwise the given id is sent.
        params.put("envImgId", workEnvId == null ? "new" : workEnvId);
        ImageCompressor.doCompressImage(context, workEnvPath, new OperationCallback<File>() {
            @Override
            public void onResultReceived(HXError error, File file) {
                if (file != null) {
                    params.put("photo", file);
                    // The caller's callback receives the compressed file with a null error before
                    // the upload is queued, and it is not called when compression fails.
                    callback.onResultReceived(null, file);
                    doSendPostRequest("work_env", params, mapTypeToken, listener, null);
                } else {
                    ProgressHUD.show(context, error.getReason(context));
                }
            }
        });

    }

    public void updataAvatar(final Context context, String avatarPath, final OnJobFinishListener listener) {
        // Only "photo" is sent from here, plus the authToken that getRequest adds.
        final HashMap<String, Object> params = new HashMap<>();
        ImageCompressor.doCompressImage(context, avatarPath, new OperationCallback<File>() {
            @Override
            public void onResultReceived(HXError error, File file) {
                if (file != null) {
                    params.put("photo", file);
                    doSendPostRequest("avatar", params, mapTypeToken, listener, null);
                } else {
                    ProgressHUD.show(context, error.getReason(context));
                }
            }
        });
    }

    private void doSendPostRequest(String relateUrl,
                                   HashMap<String, Object> params,
                                   TypeToken type,
                                   BaseWebRequest.OnJobFinishListener listener, MultipartRequest.MultipartProgressListener mpListener) {
        // 只保留基础地址,再拼接本次的接口名
        urlBuilder.setLength(UploadPhotoUrl.length());
        urlBuilder.append(relateUrl);
        MultipartRequest multipartRequest = (MultipartRequest) sendRequest(urlBuilder.toString(), params, type, listener);
        // The cast relies on sendRequest returning a MultipartRequest; every caller in this class
        // passes null for mpListener.
        multipartRequest.multipartProgressListener = mpListener;
    }
}
