/*
 * Node of a region tree. A null sub list marks a leaf; an empty list does not.
 */
package com.obdetix.caijiao.models;

import java.util.ArrayList;

public class RegionItem {
    public String name;
    public ArrayList<RegionItem> sub;

    public boolean hasNoNextLevel() {
        return sub == null;
    }
}
