/*
 * Shrinks pictures for saving. The path-based compressImage decodes the image, downscales it with
 * calculateScale to fit MAX_IMG_WIDTH x MAX_IMG_HEIGHT, applies the EXIF rotation through
 * rotateBitmap, and writes a JPEG. The File overload hands the work to a CompressImageTask and
 * reports through its listener. calculateScale never enlarges an image; it picks the ratio that
 * fits both sides within the box.
 */
package com.obdetix.caijiao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Decodes filePath, shrinks it to fit 960x960, applies EXIF rotation and writes JPEG at the
     * given quality to targetPath. Returns null on out-of-memory, a bad size or a failed write;
     * otherwise it returns the target File.
     */
    public static File compressImage(String filePath, String targetPath, int quality) {
        File outPut = new File(targetPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; these sizes
        // feed both the scale and the createBitmap region.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        options.inJustDecodeBounds = false;
        // These two flags only take effect on older Android releases; newer ones ignore them.
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer that the decoder reuses while reading the file.
        options.inTempStorage = new byte[16 * 1024];

        Bitmap bmp;
        try {
            // Decodes at full resolution, so very large photos can run out of memory here; that
            // case returns null.
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return null;
        }
        Bitmap scaledBitmap;
        try {
            Matrix matrix = new Matrix();
            // Example: a 3000x2000 image gives a height ratio of 0.48 and a width ratio of 0.32,
            // so it uses 0.32 and produces 960x640.
            float scale = calculateScale(options, Constant.MAX_IMG_WIDTH, Constant.MAX_IMG_HEIGHT);
            matrix.postScale(scale, scale);
            scaledBitmap = Bitmap.createBitmap(bmp, 0, 0, actualWidth, actualHeight, matrix, false);

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // If the EXIF data cannot be read, the IOException is logged and the scaled, unrotated
            // bitmap is written.
            scaledBitmap = rotateBitmap(filePath, scaledBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream out;
        try {
            // The output file is created or truncated before the null check, so a null bitmap
            // still leaves an empty file behind.
            out = new FileOutputStream(outPut);
            if (scaledBitmap != null) {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // Recycled right after encoding; the bitmap's pixels cannot be used after this.
                scaledBitmap.recycle();
                out.flush();
            }
            out.close();
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        return outPut;
    }

    public static void compressImage(
            File srcFiles,
            String targetPath,
            int quality,
            CompressImageTask.OnCompressFinish listener) {

        CompressImageTask compressImageTask = new CompressImageTask(targetPath, quality, listener);
        compressImageTask.execute(srcFiles);

    }

    /**
     * Returns 1.0 when both sides already fit, so images are never enlarged. Otherwise it returns
     * the smaller ratio. For 960x1280, the height ratio is 0.75 and the width ratio is 1.0, so the
     * result is 0.75 and the image becomes 720x960.
     */
    public static float calculateScale(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        float scale;
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        if (actualHeight > targetHeight || actualWidth > targetWidth) {
            float heightScale = (float) targetHeight / (float) actualHeight;
            float widthScale = (float) targetWidth / (float) actualWidth;
            if (heightScale < widthScale) {
                scale = heightScale;
            } else {
                scale = widthScale;
            }
        } else {
            scale = 1.0f;
        }
        return scale;
    }

    public static Bitmap rotateBitmap(String filePath, Bitmap bitmap) throws IOException {
        ExifInterface exifInterface = new ExifInterface(filePath);
        // A missing tag gives 0. Only the three rotation values change the matrix; mirrored
        // orientations leave it as identity.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // Filtering is on here. A 90 or 270 degree turn swaps the width and height of the result.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return bitmap;
    }

}
