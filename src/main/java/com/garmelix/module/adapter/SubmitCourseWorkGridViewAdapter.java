/*
 * Shows the files picked for a submission as a grid of previews, each with a remove button and a
 * play icon for videos. The adapter itself is the click listener for every remove button, and each
 * button carries its row position in its tag. Removing goes through a confirmation dialog; on
 * confirm the file leaves the shared list, the grid is refreshed, and the registered
 * OnRemoveItemListener gets the removed file's type and path.
 */
package com.garmelix.module.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.garmelix.R;
import com.garmelix.module.adapter.base.BaseAdapter;
import com.garmelix.module.bean.FileBean;
import com.garmelix.module.custom.CancelOrOkDialog;
import com.garmelix.module.listener.OnRemoveItemListener;
import com.garmelix.module.tools.MyUtils;

import java.util.List;

public class SubmitCourseWorkGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Each constructor sets these to 300 dp in pixels for its context; being static, the value is
     * shared by all instances.
     */
    private static int photo_width, photo_height;

    public SubmitCourseWorkGridViewAdapter(Context context, List<FileBean> list) {
        super(context, list);
        photo_width = photo_height = MyUtils.dip2px(context, 300);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_pic, null);
            viewHolder.iv = convertView.findViewById(R.id.iv);
            viewHolder.iv_remove = convertView.findViewById(R.id.iv_remove);
            viewHolder.iv_video_play = convertView.findViewById(R.id.iv_video_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FileBean file = (FileBean) mData.get(position);
        String path = file.getPath();

        // Content-scheme paths are parsed to a Uri before Glide loads them; any other path is
        // passed as a string.
        Glide.with(mContext).load(PictureMimeType.isContent(path) ? Uri.parse(path):path)
                .centerCrop()// 将图片等比缩放裁剪
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 保存源图片和转换后的图片
                .into(viewHolder.iv);

        // The tag is reset on each bind so a recycled button points at its current position.
        viewHolder.iv_remove.setTag(position);
        viewHolder.iv_remove.setOnClickListener(this);
        viewHolder.iv_video_play.setVisibility(file.getType() == 2 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv, iv_remove, iv_video_play;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_remove) {
            // The tag was set from an int, so toString then parseInt gives back the position.
            int position = Integer.parseInt(v.getTag().toString());
            final FileBean bean = (FileBean) mData.get(position);
            // The prompt text depends on whether the file is a video (type 2) or an image.
            final CancelOrOkDialog dialog = new CancelOrOkDialog(v.getContext(), bean.getType() == 2 ? "要删除这个视频吗?" : "要删除这张图片吗?") {
                @Override
                public void ok() {
                    super.ok();
                    dismiss();
                    // Removal shifts later items down by one: removing index 1 of 3 moves the old
                    // index 2 to 1, so remove tags only match again once rows are rebound.
                    mData.remove(position);
                    refreshItem();
                    if (picCountModifyListener != null) {
                        // The listener is told after the list has changed, with the removed file's
                        // type and path.
                        picCountModifyListener.removeItem(bean.getType(), bean.getPath());
                    }
                }
            };
            dialog.show();

        }
    }

    private OnRemoveItemListener picCountModifyListener;

    public void setOnPicCountModifyListener(OnRemoveItemListener listener) {
        this.picCountModifyListener = listener;
    }

}
