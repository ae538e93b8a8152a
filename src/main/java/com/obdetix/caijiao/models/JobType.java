/*
 * Job category model filled by Gson. It maps "_id" to id and holds a list of Question entries,
 * each with a title, a placeholder and a type.
 */
package com.obdetix.caijiao.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobType implements Serializable {
    @SerializedName("_id")
    public String id;
    public String name;
    public String catalog;
    /**
     * These are boxed Booleans, so they stay null when the JSON leaves them out.
     */
    public Boolean needWorkHistory;
    public Boolean needEducation;
    public List<Question> questions;
    public String state;
    /**
     * A long here, while Job.createAt is a String.
     */
    public long createAt;

    public static class Question implements Serializable {
        @SerializedName("_id")
        public String id;
        public String title;
        public String placeholder;
        public String type;
    }

    @Override
    public String toString() {
        return "JobType{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
