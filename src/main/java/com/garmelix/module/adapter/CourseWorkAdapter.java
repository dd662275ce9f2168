/*
 * Binds each assignment post to a list row that shows the author, the text, a grid of image and
 * video thumbnails, a like button with liker names and count, and an optional audio clip player.
 * getView reuses recycled rows through a ViewHolder and sets every click listener again on each
 * bind, so each handler works on the item at the row's current position. Taps are not handled here
 * but passed to one OnItemClickListener set by the caller, which also gets the row views it must
 * update for likes and audio. Audio play state per position lives in a map that outlasts
 * recycling, and the caller can read the last tapped position and reset its flag.
 */
package com.garmelix.module.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.android.volley.RequestQueue;
import com.garmelix.R;
import com.garmelix.module.adapter.base.BaseAdapter;
import com.garmelix.module.bean.AssignmentWall;
import com.garmelix.module.bean.FileBean;
import com.garmelix.module.custom.ExpandTextView;
import com.garmelix.module.custom.FlowView;
import com.garmelix.module.custom.NoScrollGridView;
import com.garmelix.module.tools.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseWorkAdapter extends BaseAdapter {
    private Activity context;
    private RequestQueue mRequestQueue;
    /**
     * Position of the row whose play button was tapped last; -1 until the first tap.
     */
    private int audioPosition = -1;
    /**
     * Play state per row position, true meaning playing, kept outside the views so a recycled row
     * shows the state of the item it now holds.
     */
    private Map<Integer, Boolean> clickAudioPosition;


    public CourseWorkAdapter(Activity activity, List list, RequestQueue requestQueue) {
        super(activity, list);
        context = activity;
        mRequestQueue = requestQueue;
        clickAudioPosition = new HashMap<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = context.getLayoutInflater()
                    .inflate(R.layout.item_course_work, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AssignmentWall assignmentWall = (AssignmentWall) getItem(position);
        final List<FileBean> multimedias = assignmentWall.getMultimedias();

        // The grid is shown only when the post has media; a null or empty list hides it.
        if (multimedias != null && multimedias.size() != 0) {
            viewHolder.gridView.setVisibility(View.VISIBLE);
            // A new thumbnail adapter is built on each bind, so the grid always shows this post's
            // list and not the one from the recycled row.
            NineImageAdapter allCourseWorkImageAdapter = new NineImageAdapter(context, multimedias, mRequestQueue);
            viewHolder.gridView.setAdapter(allCourseWorkImageAdapter);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int mediaPosition, long id) {
                    // With no listener set, taps on media do nothing.
                    if (itemClickListener == null)
                        return;
                    FileBean file = (FileBean) parent.getAdapter().getItem(mediaPosition);
                    // Type 2 is a video and is opened by its URL alone; any other type takes the
                    // image path and is sent with the URLs of all type 1 files.
                    if (file.getType() == 2) {
                        itemClickListener.clickVideo(file.getUrl());
                    } else {
                        ArrayList<String> imageUrls = new ArrayList<>();
                        // videos (non-image items) before the tapped one
                        int videoCount = 0;
                        // The image list holds only type 1 entries, but mediaPosition indexes the full
                        // media list. Each video before the tapped image shifts it down by one: for
                        // [image, video, image], tapping index 2 gives image index 1.
                        for (int j = 0; j < multimedias.size(); j++) {
                            if (multimedias.get(j).getType() == 1) {
                                imageUrls.add(multimedias.get(j).getUrl());
                            } else if (j < mediaPosition) {
                                videoCount++;
                            }
                        }
                        itemClickListener.clickImage(mediaPosition - videoCount, imageUrls);
                    }
                }
            });
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
        }
        // A null or empty avatar URL falls back to the bundled default picture, so a recycled row
        // never keeps the previous author's image.
        if (!TextUtils.isEmpty(assignmentWall.getUserAvatar())) {
            ImageUtils.getBitmap(mRequestQueue, viewHolder.iv_avatar, assignmentWall.getUserAvatar(), 0);
        } else {
            viewHolder.iv_avatar.setImageResource(R.mipmap.course_work_user_avatar);
        }
        viewHolder.tv_username.setText(assignmentWall.getUserName());
        viewHolder.tv_time.setText(assignmentWall.getCreateTime());


        String content = assignmentWall.getContent();
        // Text is hidden when null or empty but still set, so the recycled view never keeps stale
        // text.
        viewHolder.etv_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        viewHolder.etv_content.setText(content);

        //点赞，传递参数
        viewHolder.tv_like_count.setTag(position);
        viewHolder.iv_like.setImageResource(assignmentWall.isLike() ?
                R.mipmap.course_work_like_after : R.mipmap.course_work_like_before);

        final ViewHolder finalViewHolder = viewHolder;
        // The like icon's tag holds the count view, whose own tag holds the row position, so the
        // click handler gets both the view to update and the position.
        viewHolder.iv_like.setTag(viewHolder.tv_like_count);
        viewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped on the bean first, so the listener gets the new value and
                // the icon below matches it; the count text is left for the listener to change.
                assignmentWall.setLike(!assignmentWall.isLike());
                if (itemClickListener != null) {
                    TextView likeCountTV = (TextView) v.getTag();
                    itemClickListener.clickLike(assignmentWall.isLike(), (int) likeCountTV.getTag(), likeCountTV);
                }
                finalViewHolder.iv_like.setImageResource(assignmentWall.isLike() ?
                        R.mipmap.course_work_like_after : R.mipmap.course_work_like_before);

            }
        });

        viewHolder.iv_jingxuan.setVisibility(assignmentWall.isTop() ? View.VISIBLE : View.GONE);
        int likeCount = assignmentWall.getLikeCount();// 点赞人数
        // Zero likes hides the liker names and blanks the count; a likeCount of 3 shows "3" and
        // the names.
        if (likeCount > 0) {
            viewHolder.tv_like_users.setData(assignmentWall.getLikeUsers());
            viewHolder.tv_like_users.setVisibility(View.VISIBLE);
            viewHolder.tv_like_count.setText(likeCount + "");
        } else {
            viewHolder.tv_like_users.setVisibility(View.GONE);
            viewHolder.tv_like_count.setText("");
        }

        // A post without an audio file hides the whole player; otherwise the total time text is
        // taken from getExt3 as is.
        FileBean audioMultimedia = assignmentWall.getAudioMultimedia();
        if (audioMultimedia == null) {
            viewHolder.audio_view.setVisibility(View.GONE);
        } else {
            viewHolder.audio_view.setVisibility(View.VISIBLE);
            viewHolder.total_time_tv.setText(audioMultimedia.getExt3());
        }

        // Rows seen for the first time start paused; existing entries are kept, so scrolling back
        // restores the right icon.
        if(!clickAudioPosition.containsKey(position)){
            clickAudioPosition.put(position, false);
        }
        viewHolder.iv_play_voice.setTag(position);
        viewHolder.iv_play_voice.setImageResource(
                clickAudioPosition.get(position) ? R.mipmap.submit_course_work_voice_pause : R.mipmap.submit_course_work_voice_play);
        viewHolder.iv_play_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv = (ImageView) v;
                audioPosition = (int) v.getTag();
                // Only this row's flag changes; clearing another row's flag is left to the caller
                // through initAudio.
                clickAudioPosition.put(audioPosition, !clickAudioPosition.get(audioPosition));
                iv.setImageResource(
                        clickAudioPosition.get(audioPosition) ? R.mipmap.submit_course_work_voice_pause : R.mipmap.submit_course_work_voice_play);
                if (itemClickListener != null) {
                    // playState is 1 when this tap turned the flag on and 2 when it turned it off;
                    // the row's time labels and seek bar are passed for the caller to drive.
                    itemClickListener.clickAudio(audioPosition, iv,
                            finalViewHolder.curr_time_tv,
                            finalViewHolder.total_time_tv,
                            finalViewHolder.seekBar,
                            clickAudioPosition.get(audioPosition) ? 1 : 2);
                }
            }
        });

        return convertView;

    }

    /**
     * Caches the row's child views; the audio controls are looked up inside the audio container,
     * so the layout must nest them there.
     */
    static class ViewHolder {
        ShapedImageView iv_avatar;
        TextView tv_username, tv_time;
        ImageView iv_jingxuan, iv_like;
        FlowView tv_like_users;//点赞的人
        ExpandTextView etv_content;
        TextView tv_like_count;//点赞的个数
        NoScrollGridView gridView;
        TextView curr_time_tv, total_time_tv;
        SeekBar seekBar;
        ImageView iv_play_voice;
        View audio_view;

        public ViewHolder(View v) {
            iv_avatar = v.findViewById(R.id.portrait_si);
            tv_username = v.findViewById(R.id.nickname_tv);
            tv_time = v.findViewById(R.id.time_tv);
            etv_content = v.findViewById(R.id.content_et);
            iv_like = v.findViewById(R.id.iv_like);
            iv_jingxuan = v.findViewById(R.id.jingxuan_image);
            tv_like_count = v.findViewById(R.id.tv_like_count);
            tv_like_users = v.findViewById(R.id.tv_like_users);
            gridView = v.findViewById(R.id.gridView);
            audio_view = v.findViewById(R.id.audio);
            iv_play_voice = audio_view.findViewById(R.id.iv_play_voice);
            curr_time_tv = audio_view.findViewById(R.id.current_time);
            seekBar = audio_view.findViewById(R.id.seekBar);
            total_time_tv = audio_view.findViewById(R.id.total_time);
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void clickLike(boolean isLike, int position, TextView likeCountTV);

        void clickImage(int position, ArrayList<String> datas);

        void clickVideo(String url);

        void clickAudio(int audioPosition, View imagePlay, TextView tv_current, TextView tv_total, SeekBar seekbar, int playState);
    }

    /**
     * Last row whose play button was tapped, or -1 before any tap.
     */
    public int getAudioPosition() {
        return audioPosition;
    }

    /**
     * Marks the last tapped row as not playing so it shows the play icon on its next bind; before
     * any tap this stores a false entry under -1.
     */
    public void initAudio(){
        clickAudioPosition.put(audioPosition, false);
    }

}
