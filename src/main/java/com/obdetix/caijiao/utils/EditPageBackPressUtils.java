package com.obdetix.caijiao.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.obdetix.caijiao.R;
import com.obdetix.models.OperationCallback;

public class EditPageBackPressUtils {
    /**
     * Asks whether to drop the unsaved changes. Only 确定 calls back, with the button's id;
     * 取消 just closes the dialog.
     */
    public static void showAlertDialog(Context context, final OperationCallback<Integer> callback) {
        new AlertDialog.Builder(context)
                .setMessage("放弃修改？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResultReceived(null, which);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
