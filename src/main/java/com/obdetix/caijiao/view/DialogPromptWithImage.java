/*
 * Shows a full-width, centred dialog with an image, a main and a minor message, and one button. A
 * click on the button forwards to the caller's DialogInterface.OnClickListener with this dialog
 * and 0 as which, and the dialog itself does not close. The three-argument constructor leaves the
 * texts null, so the layout's own content stays. The longer constructor fills all four views.
 */
package com.obdetix.caijiao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetix.caijiao.R;

public class DialogPromptWithImage extends Dialog implements android.content.DialogInterface{

  private Context mContext;
  /**
   * Called from the button; a null listener throws on click.
   */
  private DialogInterface.OnClickListener mListener;
  private TextView tv_main_message;
  private TextView tv_minor_message;
  private ImageView iv_image;
  private Button bt_to_next;
  private String mainMessage;
  private String minorMessage;
  /**
   * Stays 0 with the short constructor; it is used only when mainMessage is set.
   */
  private int drawableResource;
  private String buttonText;

  public DialogPromptWithImage(@NonNull Context context, @StyleRes int themeResId, OnClickListener listener) {
    super(context, themeResId);
    this.mContext = context;
    this.mListener = listener;
  }
  public DialogPromptWithImage(@NonNull Context context, @StyleRes int themeResId,
                               @NonNull int drawableResource,@NonNull String mainMessage,@NonNull String minorMessage,@NonNull String buttonText,@NonNull OnClickListener listener) {
    super(context, themeResId);
    this.mContext = context;
    this.mListener = listener;
    this.drawableResource =  drawableResource;
    this.mainMessage = mainMessage;
    this.minorMessage = minorMessage;
    this.buttonText = buttonText;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_selection, null);
    setContentView(view);
    //获取Dialog所在的窗体
    Window dialogWindow = getWindow();
    //获得窗体的属性
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Full screen width, height sized to content.
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setGravity(Gravity.CENTER);
    //将属性设置给窗体
    dialogWindow.setAttributes(lp);
    tv_main_message = (TextView)view.findViewById(R.id.tv_main_message);
    tv_minor_message = (TextView)view.findViewById(R.id.tv_minor_message);
    iv_image = (ImageView)view.findViewById(R.id.iv_image);
    bt_to_next = (Button)view.findViewById(R.id.bt_to_next);
    // A non-null mainMessage switches on filling all four views at once; otherwise none are
    // touched.
    if (mainMessage !=null){
      tv_main_message.setText(mainMessage);
      tv_minor_message.setText(minorMessage);
      iv_image.setImageDrawable(mContext.getResources().getDrawable(drawableResource));
      bt_to_next.setText(buttonText);
    }
    bt_to_next.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // which is passed as 0, not one of the negative DialogInterface.BUTTON_ constants, so a
        // listener that switches on those constants will match none of them.
        mListener.onClick(DialogPromptWithImage.this,0);
      }
    });
  }
}
