/*
 * Lets the user pick a minimum and a maximum from one list of integers on two wheels, and returns
 * both as a Job.MinAndMax through a callback. Each wheel's selection narrows the other wheel's
 * list, so min never sits past max in the list order. numberList keeps the full list, and
 * minNumberList and maxNumberList are the working copies the wheels display. An optional minAndMax
 * given at construction selects the starting positions when the dialog is created.
 */
package com.obdetix.caijiao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.Job;
import com.obdetix.models.OperationCallback;

import java.util.ArrayList;
import java.util.List;

public class DialogDoubleNumberPicker extends Dialog {
  private Context context;
  private WheelPicker minPicker;
  private WheelPicker maxPicker;
  private Button cancel_button;
  private Button confrim_button;
  /**
   * The caller's list itself; it is only read and is the source for every narrowing.
   */
  private List<Integer> numberList;
  /**
   * The two working lists start as full copies and are cleared and refilled by the wheel
   * listeners; each is handed back to its wheel through setData after a change.
   */
  private List<Integer> minNumberList = new ArrayList<>();
  private List<Integer> maxNumberList = new ArrayList<>();
  private Job.MinAndMax minAndMax;
  private OperationCallback callback;

  public DialogDoubleNumberPicker(@NonNull Context context, List<Integer> list,@Nullable Job.MinAndMax minAndMax,OperationCallback callback) {
    super(context);
    this.context = context;
    this.callback = callback;
    this.numberList = list;
    // A null list throws NullPointerException here, so callers must pass a list.
    minNumberList.addAll(list);
    maxNumberList.addAll(list);
    this.minAndMax = minAndMax;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
    setContentView(view);
    Window window = getWindow();
    // The window wraps its content and is centred.
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.CENTER);
    window.setAttributes(params);
    minPicker = (WheelPicker) view.findViewById(R.id.min_salary_wheelpicker);
    maxPicker = (WheelPicker) view.findViewById(R.id.max_salary_wheelpicker);
    cancel_button = (Button) view.findViewById(R.id.cancel_button);
    confrim_button = (Button) view.findViewById(R.id.confrim_button);
    minPicker.setData(minNumberList);
    maxPicker.setData(maxNumberList);
    minPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
      @Override
      public void onWheelScrolled(int offset) {

      }

      @Override
      public void onWheelSelected(int position) {
        for (int i = 0;i<numberList.size();i++){
          // Finds the selected min in the full list and keeps everything from there on: [1,2,3,4]
          // with min 2 gives max choices [2,3,4].
          if (numberList.get(i)==minNumberList.get(position)){
            maxNumberList.clear();
            maxNumberList.addAll(numberList.subList(i,numberList.size()));
            break;
          }
        }
        // setData runs even when no element matched, in which case the max list is shown
        // unchanged.
        maxPicker.setData(maxNumberList);
      }

      @Override
      public void onWheelScrollStateChanged(int state) {

      }
    });
    maxPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
      @Override
      public void onWheelScrolled(int offset) {

      }

      @Override
      public void onWheelSelected(int position) {
        // After a max is picked, the min choices become the head of numberList up to that value.
        // For example, [1,2,3,4] with max 3 gives [1,2,3].
        for (int i = 0;i<numberList.size();i++){
          if (numberList.get(i)==maxNumberList.get(position)){
            minNumberList.clear();
            minNumberList.addAll(numberList.subList(0,i + 1));
            break;
          }
        }
        minPicker.setData(minNumberList);
      }

      @Override
      public void onWheelScrollStateChanged(int state) {

      }
    });
    confrim_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Job.MinAndMax minAndMax = new Job.MinAndMax();
        // Values are read from the narrowed lists at each wheel's position, not from numberList.
        minAndMax.min = minNumberList.get(minPicker.getCurrentItemPosition());
        minAndMax.max = maxNumberList.get(maxPicker.getCurrentItemPosition());
        // The raw callback gets null as its first argument and the new MinAndMax; the dialog then
        // closes.
        callback.onResultReceived(null,minAndMax);
        dismiss();
      }
    });
    cancel_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // Presets are applied only when a MinAndMax was given; positions use the full lists, since no
    // narrowing has happened yet.
    if (minAndMax != null){
      setPosition(minAndMax);
    }
  }
  /**
   * Must run after onCreate, because the pickers are assigned there. Each loop keeps the last
   * matching index, and a value with no match leaves position 0, the first item.
   */
  public void setPosition(Job.MinAndMax minAndMax){
    int max=0;
    int min=0;
    for (int i = 0;i<this.minNumberList.size();i++){
      if (this.minNumberList.get(i).intValue() == minAndMax.min){
        min=i;
      }
    }
    for (int j = 0;j<this.maxNumberList.size();j++){
      if (this.maxNumberList.get(j).intValue() == minAndMax.max){
        max = j;
      }
    }
    this.minPicker.setSelectedItemPosition(min);
    this.maxPicker.setSelectedItemPosition(max);
  }
}
