/*
 * Compresses a batch of image files on an AsyncTask background thread, calling
 * ImageUtil.compressImage with the output path and quality given at construction. onPostExecute
 * then passes the resulting files to the callback on the main thread.
 */
package com.obdetix.caijiao.utils;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompressImageTask extends AsyncTask<File, Void, List<File>> {
    private OnCompressFinish mFinishCallback;
    private String outputPath;
    private int compressQuality;


    public interface OnCompressFinish {
        void onCompressFinish(List<File> compressedFiles);
    }

    public CompressImageTask(String outputPath, int compressQuality, OnCompressFinish finishCallback) {
        mFinishCallback = finishCallback;
        this.outputPath = outputPath;
        this.compressQuality = compressQuality;
    }

    @Override
    protected List<File> doInBackground(File... params) {
        List<File> compressedFiles = null;
        if (params != null) {
            compressedFiles = new ArrayList<>(params.length);
            // Files for which ImageUtil returns null are dropped, so three inputs with one failure
            // give two outputs, and output indexes need not match input indexes.
            for (File file : params) {
                File f = ImageUtil.compressImage(file.getAbsolutePath(), outputPath, compressQuality);
                if (f != null) {
                    compressedFiles.add(f);
                }
            }
        }
        // Null only when params is null; execute() with no files passes an empty array and gives
        // an empty list.
        return compressedFiles;
    }

    @Override
    protected void onPostExecute(List<File> files) {
        super.onPostExecute(files);
        if (mFinishCallback != null) {
            mFinishCallback.onCompressFinish(files);
        }
    }
}
