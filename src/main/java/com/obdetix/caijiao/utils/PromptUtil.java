/*
 * Shows a DialogPromptWithImage in the myDialog style that does not close on a touch outside it.
 * The short overload passes a null main text, which selects the dialog's constructor that takes no
 * image or texts.
 */
package com.obdetix.caijiao.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.view.DialogPromptWithImage;

public class PromptUtil {
  public static void showProDialog(
      Context context,
      DialogInterface.OnClickListener listener
  ) {
    showProDialog(context, 0, null, null, null, listener);
  }

  public static void showProDialog(
      Context context,
      int imgid,
      String main_text,
      String sub_text,
      String btn_text,
      DialogInterface.OnClickListener listener
  ) {
    DialogPromptWithImage proDlg;
    // Only main_text picks the constructor; when it is null, imgid, sub_text and btn_text are
    // ignored.
    if (null == main_text) {
      proDlg = new DialogPromptWithImage(context, R.style.myDialog, listener);
    } else {
      proDlg = new DialogPromptWithImage(context, R.style.myDialog, imgid, main_text, sub_text,
          btn_text, listener);
    }
    proDlg.setCanceledOnTouchOutside(false);
    proDlg.show();
  }
}
