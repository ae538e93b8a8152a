/*
 * Shows a centred, content-sized dialog listing JobType names in a vertical RecyclerView. Each
 * row's text view carries its JobType as its tag and the caller's click listener, so the listener
 * learns the choice by reading the clicked view's tag. The dialog takes no action on a row click;
 * closing it is up to the listener.
 */
package com.obdetix.caijiao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.models.JobType;

import java.util.List;

/**
 * 自定义列表选择器弹出框
 */
public class DialogJobTypes extends Dialog {

  private Context mContext;
  /**
   * The caller's list, used as-is for binding and counting.
   */
  private List<JobType> mJobTypes;
  private View.OnClickListener mListener;
  private TextView dialog_jobtypes_title;
  private RecyclerView dialog_jobTypes;

  /**
   * Uses the default dialog theme; the other constructor takes a theme resource.
   */
  public DialogJobTypes(@NonNull Context context, List<JobType> mJobTypes, View.OnClickListener listener) {
    super(context);
    this.mContext = context;
    this.mListener = listener;
    this.mJobTypes = mJobTypes;
  }

  /**
   * Themed variant.
   */
  public DialogJobTypes(@NonNull Context context, @StyleRes int themeResId, List<JobType> mJobTypes, View.OnClickListener listener) {
    super(context, themeResId);
    this.mContext = context;
    this.mListener = listener;
    this.mJobTypes = mJobTypes;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_selection, null);
    //将布局设置给Dialog
    setContentView(view);
    //获取Dialog所在的窗体
    Window dialogWindow = getWindow();
    //获得窗体的属性
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // The window wraps its content and is centred.
    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setGravity(Gravity.CENTER);
    //将属性设置给窗体
    dialogWindow.setAttributes(lp);
    dialog_jobtypes_title = (TextView) view.findViewById(R.id.listview_dialog_title);
    dialog_jobTypes = (RecyclerView) view.findViewById(R.id.listview_dialog);
    dialog_jobTypes.setLayoutManager(new LinearLayoutManager(mContext));
    // The adapter shares the same list and listener, so rows hand clicks straight to the caller.
    dialog_jobTypes.setAdapter(new DialogJobTypesAdapter(mContext,mJobTypes,mListener));
  }
  /**
   * Caches the row's text view so binding does not look it up again.
   */
  class JobTypesViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;
    public JobTypesViewHolder(View itemView) {
      super(itemView);
      this.textView = (TextView) itemView.findViewById(R.id.tv_dialog_job_types);
    }
  }
  class DialogJobTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<JobType> mJobTypes;
    private View.OnClickListener mListener;
    private Context context;

    public DialogJobTypesAdapter(Context context, List<JobType> mJobTypes, View.OnClickListener listener) {
      this.context = context;
      this.mJobTypes = mJobTypes;
      this.mListener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with a null parent, so the root's layout_ attributes from the item XML are not
      // applied.
      View view = LayoutInflater.from(context).inflate(R.layout.item_center_tv, null);
      return new JobTypesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only creates JobTypesViewHolder.
      JobTypesViewHolder viewHolder = (JobTypesViewHolder) holder;
      viewHolder.textView.setText(mJobTypes.get(position).name);
      // The bound JobType rides on the view's tag, so the shared listener can call getTag() on the
      // clicked view to find the chosen type.
      viewHolder.textView.setTag(mJobTypes.get(position));
      viewHolder.textView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
      // The row count follows the list's current size; a null list throws here.
      return mJobTypes.size();
    }
  }
}
