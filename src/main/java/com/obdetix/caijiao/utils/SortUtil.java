/*
 * Sorts work-history and education lists in place, newest first, by parsing each beginAt through
 * DateUtils.DateString2Long. A null list is left alone.
 */
package com.obdetix.caijiao.utils;

import com.obdetix.caijiao.models.Education;
import com.obdetix.caijiao.models.WorkHistory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {
  public static void sortWorkHistory(List<WorkHistory> workHistories) {
    if (null != workHistories) {
      Collections.sort(workHistories, new Comparator<WorkHistory>() {
        @Override
        public int compare(WorkHistory lhs, WorkHistory rhs) {
          // Comparing rhs against lhs reverses the natural order: 1000 before 500 gives a
          // descending sort.
          return Long.valueOf(DateUtils.DateString2Long(rhs.beginAt))
              .compareTo(DateUtils.DateString2Long(lhs.beginAt));
        }
      });
    }
  }

  public static void sortEducation(List<Education> educations) {
    if (null != educations) {
      Collections.sort(educations, new Comparator<Education>() {
        @Override
        public int compare(Education lhs, Education rhs) {
          return Long.valueOf(DateUtils.DateString2Long(rhs.beginAt))
              .compareTo(DateUtils.DateString2Long(lhs.beginAt));
        }
      });
    }
  }
}
