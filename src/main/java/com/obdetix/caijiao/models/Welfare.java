package com.obdetix.caijiao.models;

import com.google.gson.annotations.SerializedName;

/**
 * One company welfare (benefit) from the server's list.
 */
public class Welfare {
    @SerializedName("_id")
    public String id;
    public String name;

    public String getName() {
        return name;
    }
}
