/*
 * Holds a local image selection that can be uploaded through ImageRequest as a company logo, a
 * work-environment image or a user avatar. Static helpers turn a stored file id into its URL. The
 * bitmap lives only in memory, while imagePath is what each upload sends. On success, updataLogo
 * writes the returned id into the Company singleton and into the User singleton's employer
 * company, and updataAvatar writes it into the User profile. updataWorkEnv only reports the id.
 * isSelected and isChanged are plain flags with no logic here.
 */
package com.obdetix.caijiao.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.obdetix.caijiao.utils.Constant;
import com.obdetix.caijiao.web.ImageRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public class ImageItem implements Serializable {
    /**
     * Marked transient, so Java serialization and Gson skip it. A deserialized item has a null
     * bitmap and keeps only its path, ids and flags.
     */
    private transient Bitmap bitmap;
    private String imagePath;
    private String id;
    private boolean isSelected = false;
    private boolean isChanged = false;
    private String workEnvId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public String getWorkEnvId() {
        return workEnvId;
    }

    public void setWorkEnvId(String workEnvId) {
        this.workEnvId = workEnvId;
    }

    /**
     * Uploads the file at imagePath for the given company. The new logo id comes back as the data
     * entry "id".
     */
    public void updataLogo(Context context, String companyId, final OperationCallback<String> callback) {
        new ImageRequest(context).updataLogo(
                context, getImagePath(), companyId,
                new BaseWebRequest.OnJobFinishListener() {
                    @Override
                    public void onWebCallFinish(boolean success, Object res) {
                        WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;

                        if (result.isOpSuccess()) {
                            // The callback fires before the singletons are updated, so code in it
                            // that reads Company.getInstance().logo still sees the old id.
                            callback.onResultReceived(null, (String) result.data.get("id"));
                            Company.getInstance().logo = (String) result.data.get("id");
                            // When the employer has no company object, only the Company singleton
                            // gets the new id.
                            if(User.getInstance().employer.company != null){
                                User.getInstance().employer.company.logo = Company.getInstance().logo;
                            }
                        } else {
                            callback.onResultReceived(result.getErrorDescription(), null);
                        }
                    }
                });

    }

    public void updataWorkEnv(Context context, String companyId, final OperationCallback<String> callback, OperationCallback<File> fileallback) {
        // Sends workEnvId alongside the path. fileallback is handed to ImageRequest unchanged and
        // is never called from this class.
        new ImageRequest(context).updataWorkEnv(
                context, getImagePath(), getWorkEnvId(), companyId,
                new BaseWebRequest.OnJobFinishListener() {
                    @Override
                    public void onWebCallFinish(boolean success, Object res) {
                        WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;

                        if (result.isOpSuccess()) {
                            callback.onResultReceived(null, (String) result.data.get("id"));

                        } else {
                            callback.onResultReceived(result.getErrorDescription(), null);
                        }
                    }
                }, fileallback);

    }

    public void updataAvatar(Context context, final OperationCallback<String> callback) {
        new ImageRequest(context).updataAvatar(
                context, getImagePath(),
                new BaseWebRequest.OnJobFinishListener() {
                    @Override
                    public void onWebCallFinish(boolean success, Object res) {
                        WebResult<Map<String, Object>> result = (WebResult<Map<String, Object>>) res;

                        if (result.isOpSuccess()) {
                            // The profile picture is set before the callback runs, so the callback
                            // already sees the new avatar id.
                            User.getInstance().profile.picture =  (String)result.data.get("id");
                            callback.onResultReceived(null, (String) result.data.get("id"));
                        } else {
                            callback.onResultReceived(result.getErrorDescription(), null);
                        }
                    }
                });

    }


    /**
     * Every URL helper returns null for a null id. For id "abc" this gives BASE_URL +
     * "/assets/files/CompanyLogo/abc?store=image".
     */
    public static String logo(String id) {
        return id != null ? Constant.BASE_URL + "/assets/files/CompanyLogo/" + id + "?store=image" : null;
    }

    public static String avatar(String id) {
        return id != null ? Constant.BASE_URL + "/assets/files/Avatar/" + id + "?store=image" : null;
    }

    /**
     * Uses the same folder as workEnvImage but asks for store=preview instead of store=image.
     */
    public static String workEnv(String id) {
        return id != null ? Constant.BASE_URL + "/assets/files/WorkEnv/" + id + "?store=preview" : null;
    }

    public static String workEnvImage(String id) {
        return id != null ? Constant.BASE_URL + "/assets/files/WorkEnv/" + id + "?store=image" : null;
    }

    public static String jobPoster(String id) {
        return id != null ? Constant.BASE_URL + "/assets/files/JobPoster/" + id + "?store=image" : null;
    }

    public static String shopPoster(String id) {
        return id != null ? Constant.BASE_URL + "/assets/files/ShopPoster/" + id + "?store=image" : null;
    }
}
