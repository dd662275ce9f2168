/*
 * Supplies the thumbnails for one post's media grid, loading each file's picture with Glide into a
 * reused cell and showing a play icon over videos.
 */
package com.garmelix.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmelix.R;
import com.garmelix.module.adapter.base.BaseAdapter;
import com.garmelix.module.bean.FileBean;

import java.util.List;

public class NineImageAdapter extends BaseAdapter{

    private RequestQueue mRequestQueue;

    public NineImageAdapter(Context context, List<FileBean> list,RequestQueue requestQueue) {
        super(context, list);
        mRequestQueue = requestQueue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_course_work_pic, null);
            viewHolder.iv = convertView.findViewById(R.id.iv);
            viewHolder.iv_video_play = convertView.findViewById(R.id.iv_video_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FileBean file = (FileBean) mData.get(position);
        String url = "";
        // Videos show their cover picture; other types load the file URL with a suffix asking for
        // 300 by 300, which starts with '&' and so expects the URL to already carry a query
        // string.
        if(file.getType() == 2){//视频
            url = file.getPic();
        }else{
            url = file.getUrl()+"&imageView2/1/w/300/h/300";
        }

        // Loading into the recycled ImageView lets Glide drop any earlier request still bound to
        // that view.
        Glide.with(mContext).load(url)
                .centerCrop()// 将图片等比缩放裁剪
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 保存源图片和转换后的图片
                .into(viewHolder.iv);
        // Visibility is set on every bind so a recycled cell loses the play icon when it now shows
        // an image.
        viewHolder.iv_video_play.setVisibility(file.getType() == 2 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv,iv_video_play;
    }
}
