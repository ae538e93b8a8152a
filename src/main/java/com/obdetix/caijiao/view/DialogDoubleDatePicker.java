/*
 * Lets the user pick a start month and an end month on two year/month wheel pairs and returns them
 * as a range through a callback. Presets come from the map's "beginAt" and "endAt" strings, parsed
 * by DateUtils.String2Date when the dialog is created. On confirm, both values are written back
 * into the same map as millisecond timestamps. The callback runs and the dialog closes only when
 * the end is not before the start. Otherwise the end wheels are snapped to the start and the
 * dialog stays open.
 */
package com.obdetix.caijiao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.utils.DateUtils;
import com.obdetix.models.OperationCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DialogDoubleDatePicker extends Dialog implements View.OnClickListener {
  private Context context;
  private WheelMonthPicker end_mouth_wheelpicker;
  private WheelYearPicker end_year_wheelpicker;
  private WheelMonthPicker start_mouth_wheelpicker;
  private WheelYearPicker start_year_wheelpicker;
  private Button confrim_button;
  private Button cancle_button;
  /**
   * Called with null as its first argument and the updated map as its second.
   */
  private OperationCallback<Map<String, String>> callback;
  /**
   * Holds the caller's own map when one is given, so save() writes into the caller's object.
   */
  private Map<String, String> map;
  private String title;
  /**
   * Reused for parsing presets and for building both dates in save; because both dates share its
   * hour, minute and second, the comparison in save turns only on year and month.
   */
  private Calendar calendar = Calendar.getInstance();

  public DialogDoubleDatePicker(@NonNull Context context, String title, Map<String, String> map, OperationCallback<Map<String, String>> callback) {
    super(context);
    this.context = context;
    this.callback = callback;
    if (map != null) {
      this.map = map;
    } else {
      // A null map becomes an empty one, so save() can always put its keys.
      this.map = new HashMap<>();
    }
    this.title = title;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are inflated here, so the wheel fields stay null until the dialog is first shown.
    final View view = View.inflate(this.context, R.layout.dialog_date_picker, null);
    setContentView(view);
    init(view);
  }

  private void init(View view) {
    final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    cancle_button = (Button) view.findViewById(R.id.cancel_button);
    confrim_button = (Button) view.findViewById(R.id.confrim_button);
    cancle_button.setOnClickListener(this);
    confrim_button.setOnClickListener(this);
    start_mouth_wheelpicker = (WheelMonthPicker) view.findViewById(R.id.start_mouth_wheelpicker);
    start_year_wheelpicker = (WheelYearPicker) view.findViewById(R.id.start_year_wheelpicker);
    // Both year wheels cover the same span, from 50 years back to 3 years ahead of the current
    // year: 54 years in all.
    start_year_wheelpicker.setYearStart(currentYear - 50);
    start_year_wheelpicker.setYearEnd(currentYear + 3);
    end_mouth_wheelpicker = (WheelMonthPicker) view.findViewById(R.id.end_mouth_wheelpicker);
    end_year_wheelpicker = (WheelYearPicker) view.findViewById(R.id.end_year_wheelpicker);
    end_year_wheelpicker.setYearStart(currentYear - 50);
    end_year_wheelpicker.setYearEnd(currentYear + 3);

    if (title != null) {
      setTitle(title);
    } else {
      setTitle("请选择");
    }
    // Calendar months are zero-based while the month wheels are one-based, hence the +1: a
    // Calendar MONTH of 0 selects wheel month 1.
    if (map != null) {
      calendar.setTime(DateUtils.String2Date(map.get("beginAt")));
      start_year_wheelpicker.setSelectedYear(calendar.get(Calendar.YEAR));
      start_mouth_wheelpicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
      calendar.setTime(DateUtils.String2Date(map.get("endAt")));
      end_year_wheelpicker.setSelectedYear(calendar.get(Calendar.YEAR));
      end_mouth_wheelpicker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_button:
        this.dismiss();
        break;
      case R.id.confrim_button:
        //这里需要统一设置时间为3号，不然会出现时间溢出的情况
        save();
        break;
    }
  }

  private void save() {
    // The wheel month is turned back to zero-based, and the day is fixed at 3 so it exists in
    // every month: with the day left at 30, month index 1 would roll over into the next month.
    this.calendar.set(start_year_wheelpicker.getCurrentYear(), start_mouth_wheelpicker.getCurrentMonth() - 1, 3);
    Date startDate = calendar.getTime();
    this.calendar.set(end_year_wheelpicker.getCurrentYear(), end_mouth_wheelpicker.getCurrentMonth() - 1, 3);
    Date endDate = calendar.getTime();
    // Both keys are written before the range check, so the map is changed even when the range is
    // rejected.
    map.put("beginAt", String.valueOf(startDate.getTime()));
    map.put("endAt", String.valueOf(endDate.getTime()));
    // An equal start and end month is accepted.
    if (endDate.getTime()>=startDate.getTime()) {
      this.callback.onResultReceived(null, map);
      this.dismiss();
    }else{
      // On a rejected range, the end wheels jump to the start's year and month and the dialog
      // stays open for another confirm.
      this.end_year_wheelpicker.setSelectedYear(start_year_wheelpicker.getCurrentYear());
      this.end_mouth_wheelpicker.setSelectedMonth(start_mouth_wheelpicker.getCurrentMonth());
    }
  }
}
