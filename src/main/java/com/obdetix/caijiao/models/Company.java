/*
 * Company profile model that Gson fills from server JSON, with calls to save it and to load one by
 * id. A static instance holds the company last saved or loaded. updateCompany checks required
 * fields before any request. On success it records the returned company id and makes this object
 * both the shared instance and the signed-in user's employer company. company replaces the shared
 * instance with a newly parsed object rather than filling the receiver.
 */
package com.obdetix.caijiao.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.web.CJWebRequest;
import com.obdetix.caijiao.web.WebResult;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;
import com.xiaogu.xgvolleyex.BaseWebRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Company implements Serializable {
    @SerializedName("name")
    public String companyName;
    @SerializedName("_id")
    public String companyId;
    /**
     * Starts as an empty string instead of null for objects made with the constructor.
     */
    public String logo = "";
    @SerializedName("industry")
    public String companyType;
    public String staffNum;
    @SerializedName("welfare")
    public ArrayList<String> companyBenifit;
    public Address address;

    public String poster;
    public List<String> envImgs;
    public List<EnvImg> envImgUrls;
    public String aboutUs;
    public List<Employer> employers;
    public List<Job> publicJobs;

    /**
     * Has no alias, so Gson maps it only from a key of the same name.
     */
    private List<HiringBean> hiringBeanList;

    public List<HiringBean> getHiringBeanList() {
        return hiringBeanList;
    }

    public void setHiringBeanList(List<HiringBean> hiringBeanList) {
        this.hiringBeanList = hiringBeanList;
    }

    public static class HiringBean {
        private String Position;
        private String Salary;

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public String getSalary() {
            return Salary;
        }

        public void setSalary(String salary) {
            Salary = salary;
        }
    }

    /**
     * Shared company for the session, replaced by updateCompany and by company.
     */
    private static Company instance;

    public Company() {
    }

    /**
     * Creates an empty company on first use when no save or load has set one.
     */
    public static Company getInstance() {
        if (instance == null) {
            instance = new Company();
        }
        return instance;
    }

    /**
     * Checks name, industry, staff count and welfare in that order and returns the first failure
     * as a local error, or null when all are filled; welfare must be a non-null list.
     */
    private HXError validate() {
        if (TextUtils.isEmpty(companyName)) {
            return HXError.getLocalFailError(R.string.empty_company_name);
        } else if (TextUtils.isEmpty(companyType)) {
            return HXError.getLocalFailError(R.string.empty_company_type);
        } else if (TextUtils.isEmpty(staffNum)) {
            return HXError.getLocalFailError(R.string.empty_company_size);
        } else if (companyBenifit.size() == 0) {
            return HXError.getLocalFailError(R.string.empty_company_benifit);
        }
        return null;
    }

    /**
     * A validation failure is reported with result false and no request is sent. A server failure
     * returns the error description with a null result.
     */
    public void updateCompany(Context context, final OperationCallback<Boolean> callback) {
        HXError error = validate();
        if (error != null) {
            callback.onResultReceived(error, false);
        } else {
            CJWebRequest webRequest = new CJWebRequest(context);
            webRequest.updateCompany(this, new BaseWebRequest.OnJobFinishListener() {
                @Override
                public void onWebCallFinish(boolean success, Object response) {
                    WebResult<Map<String, Object>> webResult = (WebResult<Map<String, Object>>) response;
                    if (webResult.isOpSuccess()) {
                        // The answer sits under the "user" alias, so it is parsed again as a User.
                        Gson gson = new Gson();
                        companyId = gson.fromJson(gson.toJson(webResult.data.get("user")), User.class).employer.companyId;
                        // From here the saved object is both the shared instance and the user's
                        // employer company, so later edits to either one change this same object.
                        instance = Company.this;
                        User.getInstance().employer.company = Company.this;
                        callback.onResultReceived(null, webResult.isOpSuccess());
                    } else {
                        callback.onResultReceived(webResult.getErrorDescription(), null);
                    }
                }
            });
        }
    }

    /**
     * Loads the company with the given id. The parsed result goes to the callback and into the
     * shared instance, and the receiver's own fields are left unchanged.
     */
    public void company(Context context, String companyId, final OperationCallback<Company> callback) {
        CJWebRequest webRequest = new CJWebRequest(context);
        webRequest.company(companyId, new BaseWebRequest.OnJobFinishListener() {
            @Override
            public void onWebCallFinish(boolean success, Object response) {
                WebResult<Map<String, Object>> webResult = (WebResult<Map<String, Object>>) response;
                if (webResult.isOpSuccess()) {
                    Gson gson = new Gson();
                    // The company map is turned back into JSON and parsed again, so Gson applies
                    // the field aliases declared above.
                    String jsonObject = gson.toJson(webResult.data.get("company"));
                    instance = gson.fromJson(jsonObject, Company.class);
                    callback.onResultReceived(null, instance);
                } else {
                    callback.onResultReceived(webResult.getErrorDescription(), null);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "Company{" +
                "companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyType='" + companyType + '\'' +
                ", staffNum='" + staffNum + '\'' +
                ", companyBenifit=" + companyBenifit +
                ", address=" + address.toString() +
                '}';
    }

    public static class EnvImg implements Serializable {
        public String id;
        public String envImgUrl;
    }
}
