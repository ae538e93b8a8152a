package com.obdetix.caijiao.models;

import com.google.gson.annotations.SerializedName;

/**
 * One industry from the server's list, as offered when choosing a company type.
 */
public class Industry {
    @SerializedName("_id")
    public String id;
    public String name;
    @SerializedName("BNumber")
    public String bNumber;

    public String getName() {
        return name;
    }
}
