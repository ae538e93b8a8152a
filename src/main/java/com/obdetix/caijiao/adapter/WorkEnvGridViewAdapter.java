/*
 * Feeds a grid of work-environment images. Each cell loads the image for one Company.EnvImg
 * through Glide and, when tapped, opens WorkEnvImageActivity with that image's id. getView reuses
 * recycled cells by keeping the cell's ImageView in a GridViewHolder, which is stored as the
 * view's tag.
 */
package com.obdetix.caijiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdetix.caijiao.R;
import com.obdetix.caijiao.activies.global.WorkEnvImageActivity;
import com.obdetix.caijiao.models.Company;
import com.obdetix.caijiao.models.ImageItem;

import java.util.List;

public class WorkEnvGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<Company.EnvImg> envImgList;

    public WorkEnvGridViewAdapter(Context context, List<Company.EnvImg> envImgList) {
        this.envImgList = envImgList;
        mContext = context;

    }


    @Override
    public int getCount() {
        // Cell count is the size of the list, which is kept as passed and not copied.
        return envImgList.size();
    }

    /**
     * Every position returns null here and 0 from getItemId. Item data must be read from envImgList,
     * not through the AdapterView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Stored as the cell's tag so that a reused cell can reach its ImageView without inflating
     * again.
     */
    public class GridViewHolder {
        public ImageView imageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder gridViewHolder = null;
        // A null convertView means there is no cell to reuse. In that case the code inflates one,
        // finds its ImageView and attaches the holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_photo_imageview, parent, false);
            gridViewHolder = new GridViewHolder();
            gridViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
            gridViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
        }

        // The load request runs on every getView call, so a reused cell's ImageView receives the
        // image for its new position.
        Glide.with(mContext).load(ImageItem.workEnv(envImgList.get(position).id)).into(gridViewHolder.imageView);
        gridViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image id goes under the key "work_env_id". setFlags replaces any earlier
                // flags with FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS alone. Position is captured as
                // final when the cell is built.
                Intent intent=new Intent(mContext, WorkEnvImageActivity.class);
                intent.putExtra("work_env_id",envImgList.get(position).id);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }
        });
        Log.v("envImgUrl",envImgList.get(position).envImgUrl);
        return convertView;
    }
}
