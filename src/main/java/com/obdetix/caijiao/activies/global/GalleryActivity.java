/*
 * Shows the images of a single folder in a grid so the user can pick some, and returns the chosen
 * paths to the caller. A background thread queries MediaStore for JPEG and PNG images and collects
 * the folders that hold them. A Handler then moves back to the main thread, where loadDataToView
 * lists the first folder and builds the adapter. The save button reads the picked paths from the
 * adapter and finishes with RESULT_OK.
 */
package com.obdetix.caijiao.activies.global;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.GalleryAdapter;
import com.obdetix.caijiao.models.ImageItem;
import com.obdetix.caijiao.view.MyGridView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {
    private MyGridView myGridView;
    /**
     * Folders in the order first seen in the query; mImageDirSet is kept beside it so each folder
     * is added only once while that order is kept.
     */
    private List<String> mImageDir;
    private HashSet<String> mImageDirSet;
    private List<String> mImages;
    private Button button_fill_name;
    private Button button_save_picture;
    private int selectedNum;
    private GalleryAdapter mGalleryAdapter;
    private ArrayList<String> selectedPathList;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. It ignores the message contents.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissProgress();
            loadDataToView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar(getString(R.string.select_picture), null, null);
        setContentView(R.layout.activity_gallery);
        myGridView = findViewById(R.id.gallery_gridview);
        button_fill_name = findViewById(R.id.button_file_name);
        button_save_picture = findViewById(R.id.button_save_picture);
        button_save_picture.setOnClickListener(this);
        // Passed straight to the adapter; defaults to 0 when the caller sends no count.
        selectedNum = getIntent().getIntExtra("selectedNum", 0);
        getImages();
    }

    private void getImages() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "没有外部储存", Toast.LENGTH_SHORT).show();
        }
        // This progress is dismissed by mHandler once the query thread has posted its message.
        showProgress("正在加载...");
        // 获取图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = GalleryActivity.this.getContentResolver();
                Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        , new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                mImageDir = new ArrayList<String>();
                mImageDirSet = new HashSet<String>();
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent folder is skipped and adds no folder.
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    if (!mImageDirSet.contains(dirPath)) { // 避免目录重复添加
                        mImageDir.add(dirPath);
                        mImageDirSet.add(dirPath);
                    }
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(path);
                }
                mCursor.close();
                // The lists are filled on this thread; reading them after this message keeps the
                // UI thread from seeing half-built lists.
                mHandler.sendEmptyMessage(0x100);
            }
        }).start();
    }

    // 加载数据到视图上
    private void loadDataToView() {
        // With no directories, or a first one that cannot be listed, only a toast is shown and the
        // grid gets no adapter.
        if (mImageDir == null || mImageDir.size() == 0 || new File(mImageDir.get(0)).list() == null) {
            Toast.makeText(this, "一张都没有", Toast.LENGTH_SHORT).show();
        } else {
            File mFile = new File(mImageDir.get(0));
            // The filter only checks lowercase endings, so names such as IMG.JPG are left out even
            // though the query matched them.
            mImages = Arrays.asList(mFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (name.endsWith(".jpg")
                            || name.endsWith(".png")
                            || name.endsWith(".jpeg")) {
                        return true;
                    }
                    return false;
                }
            }));
            // Gets the folder path along with bare file names, which list returns without their
            // directory.
            mGalleryAdapter = new GalleryAdapter(GalleryActivity.this, mImages, mImageDir.get(0),selectedNum);
            for (int i = 0; i < mImages.size(); i++) {}
            myGridView.setAdapter(mGalleryAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_save_picture:
                Intent intent = new Intent(GalleryActivity.this, EditCompanyProfileActivity.class);
                // Passes on the adapter's list as "addItem" in the result returned with RESULT_OK,
                // or an empty list when there was nothing to show.
                selectedPathList = mGalleryAdapter == null ? new ArrayList<String>() : mGalleryAdapter.getAddItemList();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("addItem", selectedPathList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
