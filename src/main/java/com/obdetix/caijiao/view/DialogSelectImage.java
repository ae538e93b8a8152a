package com.obdetix.caijiao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.obdetix.caijiao.CaijiaoApplication;
import com.obdetix.caijiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture from the gallery or the camera, and builds the crop request that follows.
 */
public class DialogSelectImage {
    private Uri picUri;

    public DialogSelectImage(Context context) {
    }

    /**
     * A new timestamped .jpg in the app's external cache folder (the internal one when no external
     * storage is mounted). The file itself is not created.
     */
    public static Uri getOutputFileUri() {
        File dir = CaijiaoApplication.context.getExternalCacheDir();
        if (dir == null) {
            dir = CaijiaoApplication.context.getCacheDir();
        }
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * A chooser over the gallery pickers, with each camera app as an extra entry that writes its
     * photo to cameraOut. A gallery pick returns its Uri as the result's data; a photo returns none.
     */
    public Intent createChooseIntent(Activity activity, Uri cameraOut) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<Intent> cameraIntents = new ArrayList<>();
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(capture, 0)) {
            Intent intent = new Intent(capture);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOut);
            cameraIntents.add(intent);
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, activity.getString(R.string.select_picture));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        return chooser;
    }

    /**
     * A square crop of src, written as a JPEG to out.
     */
    public static Intent getCropIntent(Uri src, Uri out) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * Starts the chooser for result; a camera photo goes to getPicUri().
     */
    public void selectPic(Activity activity, int requestCode) {
        picUri = getOutputFileUri();
        activity.startActivityForResult(createChooseIntent(activity, picUri), requestCode);
    }

    public Uri getPicUri() {
        return picUri;
    }
}
