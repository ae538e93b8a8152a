/*
 * Builds a GraphQL-style query or mutation string step by step in one StringBuilder. setQueryWay
 * must come first because it creates the builder and resets the bracket flags; then come
 * setQueryName, optionally setQueryParams, and finally getQueryString with the field names. For
 * example, QUERY, "jobs", a map with page 1 and fields id and name give
 * "{jobs(page:1,){id,name,}}". Trailing commas are kept.
 */
package com.obdetix.caijiao.utils;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class QueryStringUtil<T> {

  public final static int QUERY = 0;
  public final static int MUTATION = 1;

  private StringBuilder mSB;

  private Map<String, Object> mParams;

  private int queryWay = QUERY;

  private Gson gson = new Gson();

  /**
   * These flags record whether "(" and ")" were written, so nested parameter calls do not reopen
   * the list and getQueryString can close it.
   */
  private boolean isSetFirstBracket = false;
  private boolean isSetSecondBracket = false;

  public void setQueryWay(int queryWay) {
    this.mSB = new StringBuilder();
    this.queryWay = queryWay;
    isSetFirstBracket = false;
    isSetSecondBracket = false;
    if (queryWay == MUTATION) {
      mSB.append("mutation{");
    } else if (queryWay == QUERY) {
      mSB.append("{");
    }
  }

  public void setQueryName(String queryName) {
    mSB.append(queryName);
  }

  public void setQueryParams(T tParams) {
    mSB.append("(");
    isSetFirstBracket = true;
    // The Gson round trip turns every JSON number into a Double, which the Double branch below
    // writes as a truncated int, for example 3.0 becomes 3.
    String jsonString = gson.toJson(tParams);
    mParams = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>() {
    }.getType());
    setQueryParams(mParams);
    mSB.append(")");
    isSetSecondBracket = true;
  }

  /**
   * Recurses into nested maps and lists of maps; the first-bracket flag stops nested calls from
   * writing another "(". Keys whose values are null or of another type are left out.
   */
  public void setQueryParams(Map<String, Object> mParams) {

    if (!isSetFirstBracket) {
      mSB.append("(");
      isSetFirstBracket = true;
    }
    for (String key : mParams.keySet()) {
      if (mParams.get(key) instanceof String) {
        // Gson writes the string quoted and escaped.
        mSB.append(key + ":" + gson.toJson(mParams.get(key)) + ",");
      } else if (mParams.get(key) instanceof Integer) {
        mSB.append(key + ":" + mParams.get(key) + ",");
      } else if (mParams.get(key) instanceof Double) {
        mSB.append(key + ":" + (int) ((Double) mParams.get(key)).doubleValue() + ",");
      } else if (mParams.get(key) instanceof Boolean) {
        mSB.append(key + ":" + mParams.get(key) + ",");
      } else if (mParams.get(key) instanceof Long) {
        mSB.append(key + ":" + mParams.get(key) + ",");
      } else if (mParams.get(key) instanceof Map) {
        mSB.append(key + ":" + "{");
        setQueryParams((Map) mParams.get(key));
        mSB.append("},");
      } else if (mParams.get(key) instanceof List) {
        mSB.append(key + ":" + "[");
        if (((List) mParams.get(key)).size() > 0) {
          // The type of the first element decides how the whole list is written; a list of numbers
          // comes out as an empty "[]".
          if (((List) mParams.get(key)).get(0) instanceof Map) {
            for (Map map : (List<Map>) mParams.get(key)) {
              mSB.append("{");
              setQueryParams(map);
              mSB.append("},");
            }
          } else if (((List) mParams.get(key)).get(0) instanceof String) {
            for (String string : (List<String>) mParams.get(key)) {
              mSB.append(gson.toJson(string) + ",");
            }
          }
        }
        mSB.append("],");
      }
    }
  }

  /**
   * Appends to the builder without resetting it, so call setQueryWay again before building another
   * query.
   */
  public String getQueryString(@NonNull List<String> mList) {
    if (isSetFirstBracket && !isSetSecondBracket) {
      mSB.append(")");
      isSetSecondBracket = true;
    }
    mSB.append("{");
    for (String mParam : mList) {
      mSB.append(mParam + ",");
    }
    mSB.append("}}");
    return mSB.toString();
  }

  /**
   * Converts the value through JSON and also replaces mParams.
   */
  public Map<String, Object> T2Map(T tParams) {
    String jsonString = gson.toJson(tParams);
    mParams = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>() {
    }.getType());
    return mParams;
  }

}
