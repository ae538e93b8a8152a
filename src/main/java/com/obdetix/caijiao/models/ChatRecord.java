/*
 * Chat record model whose id is read from the "_id" JSON key.
 */
package com.obdetix.caijiao.models;

import com.google.gson.annotations.SerializedName;

public class ChatRecord {

    @SerializedName("_id")
    public String id;
    public String jobId;
    public String jobName;

}
