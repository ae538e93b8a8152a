/*
 * Shows the image files of one directory and lets the user toggle each one's selection, up to nine
 * in total including images picked earlier. Each cell loads "dirPath/name" with Glide. It draws
 * its selected look from addItemList, the full paths chosen so far. The click handler updates that
 * list, and getAddItemList hands it to the caller. Because cells are reused, getView rebuilds both
 * the picture and the selection look from that list on every call.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obdetix.caijiao.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private List<String> imageNameList;
    private Context mContext;
    private String dirPath;
    /**
     * Holds full paths, not bare names, in the order they were picked; getAddItemList returns this
     * same object, so the caller sees later taps too.
     */
    private ArrayList<String> addItemList = new ArrayList<>();
    private int selectImageNum;

    /**
     * dirPath is the directory prefix, and each name becomes "dir/name". selectImageNum counts
     * images already chosen, which shrinks the remaining capacity.
     */
    public GalleryAdapter(Context context, List<String> mList, String dirPath, int selectImageNum) {
        mContext = context;
        imageNameList = mList;
        this.dirPath = dirPath;
        this.selectImageNum = selectImageNum;
    }

    @Override
    public int getCount() {
        return imageNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_imageview, parent, false);
            holder = new GalleryViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_gallery_imageview);
            holder.imageButton = (ImageButton) convertView.findViewById(R.id.ib_gallery_select);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_gallery_imageview);
            holder.imageButton = (ImageButton) convertView.findViewById(R.id.ib_gallery_select);
        }
        final ImageView imageView = holder.imageView;
        final ImageButton imageButton = holder.imageButton;
        final String path = dirPath + "/" + imageNameList.get(position);
        Glide.with(mContext).load(path).into(holder.imageView);
        // A reused cell still shows the selection of the image it held before.
        if (addItemList.contains(path)) {
            imageButton.setImageResource(R.drawable.pictures_selected);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            imageButton.setImageResource(R.drawable.picture_unselected);
            imageView.setColorFilter(null);
        }

        // A fresh listener replaces the old one on each bind and captures this position's path, so
        // a reused button always acts on the image it currently shows.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!addItemList.contains(path)) {
                    // The limit counts earlier picks plus current ones: with selectImageNum 6,
                    // taps are accepted while the list holds 0, 1 or 2 paths (6+2=8<9), so three
                    // can be added; the next tap gives 6+3=9 and shows the warning toast instead.
                    if (selectImageNum + addItemList.size() < 9) {
                        imageButton.setImageResource(R.drawable.pictures_selected);
                        imageView.setColorFilter(Color.parseColor("#77000000"));
                        addItemList.add(path);
                    } else {
                        Toast.makeText(mContext, R.string.tx_warn_2_much_picture, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Deselecting restores the plain look and frees one place under the limit.
                    imageButton.setImageResource(R.drawable.picture_unselected);
                    imageView.setColorFilter(null);
                    addItemList.remove(path);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the live list of selected full paths.
     */
    public ArrayList<String> getAddItemList() {
        return addItemList;
    }

    public class GalleryViewHolder {
        private ImageView imageView;
        private ImageButton imageButton;
    }
}
