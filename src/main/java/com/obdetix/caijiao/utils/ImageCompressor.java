/*
 * Turns a picture path or URI into a JPEG under the save root from Constant.getSaveFileRoot,
 * reusing earlier output where it can. A missing source reports a local failure error. A file
 * already in the save root is returned as it is. A cached file named by the MD5 of the source path
 * is returned if present. Otherwise ImageUtil compresses the image, and the result reaches the
 * caller only through the callback as (error, file), which may be null.
 */
package com.obdetix.caijiao.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obdetix.caijiao.R;
import com.obdetix.models.HXError;
import com.obdetix.models.OperationCallback;

import java.io.File;
import java.util.List;

public class ImageCompressor {

  public static void doCompressImage(
      Context context,
      String filePath,
      OperationCallback<File> callback
  ) {
    Uri uri = Uri.parse(filePath);
    File imageFile = FileUtils.getFile(context, uri);
    if (!imageFile.exists()) {
      if (null != callback) {
        callback.onResultReceived(HXError.getLocalFailError(R.string.tx_fail_get_image), null);
      }
      return;
    }

    String imageRoot = Constant.getSaveFileRoot(context).getAbsolutePath();
    File imageDir = imageFile.getParentFile();
    // Compares absolute path strings exactly, so files in subfolders of the root do not count as
    // already saved.
    if (null != imageDir && TextUtils.equals(imageDir.getAbsolutePath(), imageRoot)) {//同样存储路径的文件，就不再压缩了
      Log.v("caijiao", "same path image,not gonna compress");
      if (null != callback) {
        callback.onResultReceived(null, imageFile);
      }
      return;
    }
    String name = imageFile.getAbsolutePath();
    // The cached output is named by the MD5 of the source file's full path, so same-named files
    // from different folders get results of their own.
    String presumptiveName = MD5.MD5Encode(name);
    File tempFile = new File(imageRoot);
    if (tempFile.isDirectory() && tempFile.exists()) {
      tempFile.mkdirs();
    }
    // list() returns null when the root is not a readable directory; the cache scan is then
    // skipped and compression runs.
    String[] imageStrings = tempFile.list();
    if (null != imageStrings) {
      for (String image : imageStrings) {
        // Matches the bare hash with no extension, because that is the exact name the compressed
        // output is written under.
        if (TextUtils.equals(presumptiveName, image)) {
          File file = new File(imageRoot, image);
          if (null != callback) {
            callback.onResultReceived(null, file);
          }
          return;
        }
      }
    }
    File file = FileUtils.getFile(context, uri);
    // A 150 KB source keeps quality 100, while a 500 KB source drops to COMPRESS_QUALITY, 80.
    int compressQuality = 100;
    if (file.length() > Constant.COMPRESS_MIN_LENGTH) {
      compressQuality = Constant.COMPRESS_QUALITY;
    }
    // This method returns before compression finishes; success or failure is reported later
    // through the listener below.
    ImageUtil.compressImage(file, imageRoot + File.separator + presumptiveName, compressQuality,
        new CompressImageTask.OnCompressFinish() {
          @Override
          public void onCompressFinish(List<File> newFiles) {
            // Only the first produced file is passed on; a null or empty list is reported as the
            // same local failure error.
            if (null != newFiles && !newFiles.isEmpty()) {
              File file = newFiles.get(0);
              if (null != callback) {
                callback.onResultReceived(null, file);
              }
            } else {
              if (null != callback) {
                callback.onResultReceived(HXError.getLocalFailError(R.string.tx_fail_get_image),
                    null);
              }
            }
          }
        });
  }
}
