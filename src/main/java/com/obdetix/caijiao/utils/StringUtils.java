/*
 * Joins model names into display text, adding a space after every item, so ["a","b"] becomes "a b
 * " and an empty list becomes "". It also wraps a whole string in an underline span. Lists must
 * not be null.
 */
package com.obdetix.caijiao.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.obdetix.caijiao.models.JobType;
import com.obdetix.caijiao.models.Welfare;

import java.util.List;

/**
 * 字符串处理工具类
 */
public class StringUtils {
  public static String displayStringList(List<String> stringList) {
    StringBuilder stringBuilder = new StringBuilder();
    for (String s : stringList) {
      stringBuilder.append(s + " ");
    }
    return stringBuilder.toString();
  }

  public static String displayJobList(List<JobType> jobTypes) {
    StringBuilder stringBuilder = new StringBuilder();
    for (JobType s : jobTypes) {
      stringBuilder.append(s.name + " ");
    }
    return stringBuilder.toString();
  }

  public static String displayWelfareList(List<Welfare> welfares) {
    StringBuilder sb = new StringBuilder();
    for (Welfare w : welfares) {
      sb.append(w.getName() + " ");
    }
    return sb.toString();
  }

  public static SpannableString underLinedString(String textTobeUnderLined) {
    SpannableString content = new SpannableString(textTobeUnderLined);
    // INCLUSIVE_INCLUSIVE also underlines text later inserted at either end of the span.
    content.setSpan(new UnderlineSpan(), 0, textTobeUnderLined.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return content;
  }
}
