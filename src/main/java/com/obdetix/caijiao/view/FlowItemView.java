/*
 * Draws a text chip for a flow of tags, with its height fixed to dp_30 and its width sized to the
 * text. The two-argument constructor picks a selected look (highlight background, trailing cancel
 * icon, highlight text color) or an unselected one. The one-argument constructor uses the search
 * look without an icon. Both apply the same margins, padding, 14sp text and vertical centring. The
 * welfare methods then switch only the background and text color.
 */
package com.obdetix.caijiao.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obdetix.caijiao.R;

public class FlowItemView extends AppCompatTextView {
  /**
   * Field initializers run after super(context), so getResources() is usable here; each view gets
   * its own params object.
   */
  private LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_30));
  // 选中的自定义view
  public Boolean IsSelected;
  //判定是否选中了福利
  public Boolean welfareChecked = false;
  public FlowItemView(Context context,Boolean isSelected) {
    super(context);
    this.IsSelected = isSelected;
    // The Boolean is unboxed here, so a null argument throws NullPointerException.
    if(isSelected){
      setBackgroundResource(R.drawable.bg_button_four_px_coner);
      // Context.getDrawable exists only from API 21; older versions use the Resources lookup.
      if (Build.VERSION.SDK_INT >= 21) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.cancel), null);
      } else {
        setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cancel), null);
      }
      setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_11));
      if (Build.VERSION.SDK_INT >= 23) {
        setTextColor(context.getColor(R.color.text_color_select_jobtype));
      } else {
        this.setTextColor(getResources().getColor(R.color.text_color_select_jobtype));
      }
    }else{
      setBackgroundResource(R.drawable.bg_item_unselect_flow);
      if (Build.VERSION.SDK_INT >= 23) {
        setTextColor(context.getColor(R.color.text_color_light));
      } else {
        this.setTextColor(getResources().getColor(R.color.text_color_light));
      }
    }
    // Left margin is margin_parent_default, top and bottom are dp_5, and right is 0.
    params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.margin_parent_default), context.getResources().getDimensionPixelSize(R.dimen.dp_5), 0, getResources().getDimensionPixelSize(R.dimen.dp_5));
    // With no unit given, the size is in scaled pixels (sp).
    setTextSize(14);
    setLayoutParams(params);
    setGravity(Gravity.CENTER_VERTICAL);
    setPadding(getResources().getDimensionPixelSize(R.dimen.dp_11),0,getResources().getDimensionPixelSize(R.dimen.dp_11),0);
  }
  /**
   * Search style: no trailing icon and no IsSelected value, which stays null.
   */
  public FlowItemView(Context context) {
    super(context);

      setBackgroundResource(R.drawable.bg_search_flow);
      if (Build.VERSION.SDK_INT >= 23) {
        setTextColor(context.getColor(R.color.text_color_light));
      } else {
        this.setTextColor(getResources().getColor(R.color.text_color_light));
      }

    params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.margin_parent_default), context.getResources().getDimensionPixelSize(R.dimen.dp_5), 0, getResources().getDimensionPixelSize(R.dimen.dp_5));
    setTextSize(14);
    setLayoutParams(params);
    setGravity(Gravity.CENTER_VERTICAL);
    setPadding(getResources().getDimensionPixelSize(R.dimen.dp_11),0,getResources().getDimensionPixelSize(R.dimen.dp_11),0);
  }
  //当选中福利时
  public void isWelfareChecked(Context context){
    if (Build.VERSION.SDK_INT >= 23) {
      setTextColor(context.getColor(R.color.text_color_select_jobtype));
    } else {
      this.setTextColor(getResources().getColor(R.color.text_color_select_jobtype));
    }
    // The trailing icon set by the selected constructor is left in place.
    setBackgroundResource(R.drawable.bg_button_four_px_coner);
  }
  //当未选中福利时
  public void isNotWelfareChecked(Context context){
    setBackgroundResource(R.drawable.bg_item_unselect_flow);
    if (Build.VERSION.SDK_INT >= 23) {
      setTextColor(context.getColor(R.color.text_color_light));
    } else {
      this.setTextColor(getResources().getColor(R.color.text_color_light));
    }
  }
  /**
   * Switches only color and background; neither welfareChecked nor IsSelected is updated.
   */
  public void setWelfareCheckedBG(Context context,boolean IsWelfareChecked){
    if (IsWelfareChecked){
      isWelfareChecked(context);
    }else {
      isNotWelfareChecked(context);
    }
  }
}
