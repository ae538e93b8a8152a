/*
 * Serializable postal address with a brace-style text form for logs and two display forms.
 */
package com.obdetix.caijiao.models;

import java.io.Serializable;

public class Address implements Serializable {
    public String province;
    public String city;
    public String area;
    public String street;


    @Override
    public String toString() {
        return "{" +
                "province:\"" + province + "\"" +
                ", city:\"" + city + "\"" +
                ", area:\"" + area + "\"" +
                ", street:\"" + street + "\"" +
                '}';
    }

    /**
     * Joins province, city and area, skipping null parts; province and city are each followed by a
     * space. All null gives an empty string.
     */
    public String toDisplayString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (province != null) stringBuilder.append(province + " ");
        if (city != null) stringBuilder.append(city + " ");
        if (area != null) stringBuilder.append(area);
        return stringBuilder.toString();
    }

    /**
     * Also adds the street. City and area are joined with no space between them, so P, C, A, S
     * give "P CA S".
     */
    public String toDetailString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (province != null) stringBuilder.append(province + " ");
        if (city != null) stringBuilder.append(city);
        if (area != null) stringBuilder.append(area + " ");
        if (street != null) stringBuilder.append(street);
        return stringBuilder.toString();
    }
}
