/*
 * Shows a date-picker dialog that reports the confirmed date to a MyDateSetListner and keeps its
 * title in step with the picker as Chinese year-month(-day) text. The constructor gives the
 * platform dialog no listener and installs its own confirm and cancel buttons, so both clicks
 * reach onClick here. Every date change re-runs setMyTitle. When isHideDay is set, show() first
 * builds the dialog, then searches the window's view tree for the DatePicker and hides its day
 * column by reflection.
 */
package com.obdetix.caijiao.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.obdetix.caijiao.R;

import java.lang.reflect.Field;

/**
 * 自定义时间选择器弹出框
 */
public class DialogDatePicker extends DatePickerDialog implements DialogInterface.OnClickListener {

  /**
   * Receives the confirmed date in onClick; when null, confirm notifies nobody.
   */
  private MyDateSetListner listner;
  private Context context;
  /**
   * Set once in the constructor, then read by setMyTitle and show to pick the title format and to
   * decide whether to hide the day column.
   */
  private boolean isHideDay;

  public DialogDatePicker(@NonNull Context context,
      @Nullable MyDateSetListner listener, int year, int month, @Nullable int day) {
    // Delegates with isHideDay false, so the day column stays and the title includes the day.
    this(context, listener, year, month, day, false);
  }

  public DialogDatePicker(@NonNull Context context,
      @Nullable MyDateSetListner mListener, int year, int month, @Nullable int day, boolean isHideDay) {
    // A null platform listener means the chosen date reaches the caller only through listner,
    // called from onClick.
    super(context, null, year, month,day);
    this.isHideDay = isHideDay;
    this.listner = mListener;
    // Replacing both buttons with this as the handler routes every click through onClick below.
    setButton(BUTTON_POSITIVE,context.getString(R.string.confirm),this);
    setButton(BUTTON_NEGATIVE,context.getString(R.string.cancel),this);
    // Must come after isHideDay is assigned, since setMyTitle reads it to choose the title format.
    setMyTitle(year, month,day);
  }

  @Override
  public void onDateChanged(@NonNull DatePicker view, int year, int month, int dayOfMonth) {
    // The superclass call runs first, then the title is rebuilt from the same values so it shows
    // the wheel's current date.
    super.onDateChanged(view, year, month, dayOfMonth);
    setMyTitle(year,month,dayOfMonth);
  }

  @Override
  public void show() {
    super.show();
    // Hiding runs after super.show() so that the dialog's content, including the DatePicker, has
    // been built into the window before the decor view is searched.
    hideDay(isHideDay);
  }


  /**
   * 从系统组件中获取隐藏对应的控件的id值，适用于不同的sdk版本
   * @param hideDay
   *          是否需要隐藏日期控件
   */
  public void hideDay(boolean hideDay) {
    if (!hideDay)
      return;
    // Searches from the window's root view; a null result skips hiding entirely.
    DatePicker datePicker = findDatePicker((ViewGroup) this.getWindow().getDecorView());
    if (datePicker != null) {
      Class<?> dateClass = datePicker.getClass();
      Field mDayPickerField;
      try {
        // The day column is a private field of the platform DatePicker (of its delegate from API
        // 21), and its name depends on the SDK level. If the field is absent, the stack trace is
        // printed and the day column stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
          // From API 21 the day field lives on the delegate object, so owner is swapped before the
          // field lookup; below that it stays the picker itself.
          Object owner = datePicker;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Field mDelegateField = DatePicker.class.getDeclaredField("mDelegate");
            mDelegateField.setAccessible(true);
            owner = mDelegateField.get(datePicker);
          }
          mDayPickerField = owner.getClass().getDeclaredField("mDaySpinner");
          mDayPickerField.setAccessible(true);
          LinearLayout mDayPicker = (LinearLayout)mDayPickerField.get(owner);
          mDayPicker.setVisibility(View.GONE);
        }else{
          // Below HONEYCOMB_MR2 the field is looked up on the picker's runtime class under a
          // different name.
          mDayPickerField = dateClass.getDeclaredField("mDayPicker");
          mDayPickerField.setAccessible(true);
          LinearLayout mDayPicker = (LinearLayout)mDayPickerField.get(datePicker);
          mDayPicker.setVisibility(View.GONE);
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 从当前Dialog中查找DatePicker子控件
   */
  private DatePicker findDatePicker(ViewGroup group) {
    if (group != null) {
      // Depth-first in child order, so the first DatePicker found wins and deeper matches in later
      // siblings are never reached.
      for (int i = 0, j = group.getChildCount(); i < j; i++) {
        View child = group.getChildAt(i);
        if (child instanceof DatePicker) {
          return (DatePicker) child;
        } else if (child instanceof ViewGroup) {
          DatePicker result = findDatePicker((ViewGroup) child);
          if (result != null) {
            return result;
          }
        }
      }
    }
    return null;
  }

  @Override
  public void onClick(@NonNull DialogInterface dialog, int which) {
    // The superclass handler runs before the listener is notified.
    super.onClick(dialog,which);
    switch (which) {
      case BUTTON_POSITIVE:
        if (listner != null) {
          // The month comes straight from DatePicker.getMonth, so it is zero-based: a pick of
          // March arrives as 2.
          this.listner.onDateSet(this.getDatePicker(), this.getDatePicker().getYear(),
              this.getDatePicker().getMonth() ,
              this.getDatePicker().getDayOfMonth());
          Log.v("datepicker",this.getDatePicker().getYear()+"   mm:"+this.getDatePicker().getMonth()+"  d:"+this.getDatePicker().getDayOfMonth());
        }
        break;
      case BUTTON_NEGATIVE:
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also fires.
        this.cancel();
        break;
      default:
        break;
    }
  }

  /**
   * Same parameters as the platform date-set callback, with monthOfYear zero-based.
   */
  public interface MyDateSetListner{
    void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
  }

  /**
   * Month is shown one-based: month index 0 becomes "1月", so a year Y shows as "Y年1月", or "Y年1月5日"
   * with day 5 when the day is visible.
   */
  public void setMyTitle(int year, int month, int dayOfMonth) {
    if (isHideDay){
      setTitle(year + "年" + (month + 1) + "月");
    }else{
      setTitle(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
    }
  }
}
