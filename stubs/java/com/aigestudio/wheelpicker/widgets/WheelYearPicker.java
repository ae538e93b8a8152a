// Stand-in for AigeStudio's WheelYearPicker: a WheelPicker over a range of years.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {
    private int yearStart = 1900;
    private int yearEnd = 2100;

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateYears(Calendar.getInstance().get(Calendar.YEAR));
    }

    public void setYearStart(int start) {
        int year = getCurrentYear();
        yearStart = start;
        updateYears(year);
    }

    public void setYearEnd(int end) {
        int year = getCurrentYear();
        yearEnd = end;
        updateYears(year);
    }

    public void setSelectedYear(int year) {
        setSelectedItemPosition(year - yearStart);
    }

    public int getCurrentYear() {
        return yearStart + getCurrentItemPosition();
    }

    private void updateYears(int selectedYear) {
        List<Integer> years = new ArrayList<>();
        for (int year = yearStart; year <= yearEnd; year++) {
            years.add(year);
        }
        setData(years);
        setSelectedYear(selectedYear);
    }
}
