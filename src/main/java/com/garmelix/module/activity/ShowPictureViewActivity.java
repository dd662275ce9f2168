/*
 * Shows a swipeable, zoomable full-screen gallery of the picture paths passed in the intent extras
 * "picList", "index" and "type", and lets the caller remove pictures when "type" is 1. The inner
 * adapter reads the shared picturePaths list directly and builds each page on demand. A page
 * decodes a local file, or loads a network image through the application's Volley queue, depending
 * on MyUtils.getHttpUrlPath. The shared index and counter text are kept in step by onPageSelected,
 * setIndex and setPosition, so the delete dialog removes the visible picture. Back key, tapping a
 * picture and deleting the last picture all end in finishActivity, which hands the possibly
 * shortened list back to the caller.
 */
package com.garmelix.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gartevia.DoApplication;
import com.garmelix.R;
import com.garmelix.module.activity.base.BaseActivity;
import com.garmelix.module.custom.CancelOrOkDialog;
import com.garmelix.module.custom.preview.HackyViewPager;
import com.garmelix.module.custom.preview.PhotoView;
import com.garmelix.module.custom.preview.PhotoViewAttacher;
import com.garmelix.module.tools.ImageUtils;
import com.garmelix.module.tools.MyUtils;

import java.util.ArrayList;

public class ShowPictureViewActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Holds one page per entry of picturePaths, supplied by SamplePagerAdapter.
     */
    private HackyViewPager mViewPager;

    /**
     * Zero-based position of the visible picture; the delete dialog removes the entry at this
     * position, so every page change must update it.
     */
    private int index;

    /**
     * Replaced in initViewData by the intent's list; the adapter reads this field live, so
     * removals appear once notifyDataSetChanged is called.
     */
    private ArrayList<String> picturePaths = new ArrayList<>();
    /**
     * Shows "current/total", e.g. "2/5" when index is 1 and five paths remain.
     */
    private TextView countTextView;

    private SamplePagerAdapter mAdapter;

    /**
     * Made visible only when type is 1.
     */
    private ImageView delete_iv;

    /**
     * Application-wide queue taken from DoApplication and used by getBitmap for network pictures.
     */
    private RequestQueue requestQueue;

    // 1:编辑模式
    private int type;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_preview_picture);
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void initViews() {
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        countTextView = (TextView) findViewById(R.id.tv_count);
        mViewPager = (HackyViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void setListener() {
        mViewPager.setOnPageChangeListener(this);
        delete_iv.setOnClickListener(this);
    }

    @Override
    protected void initViewData() {
        // initViewData relies on the views found in initViews and fills all the shared state from
        // the launching intent.
        requestQueue = ((DoApplication) getApplication()).getRequestQueue();
        index = getIntent().getIntExtra("index", 0);
        // The caller must supply "picList", since size() is called on it below and by the adapter.
        picturePaths = getIntent().getStringArrayListExtra("picList");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            delete_iv.setVisibility(View.VISIBLE);
        }
        // Uses the raw requested index; setIndex then rewrites the counter with the clamped value.
        countTextView.setText((index + 1) + "/" + picturePaths.size());
        mAdapter = new SamplePagerAdapter(this);
        mViewPager.setAdapter(mAdapter);
        // The adapter is attached first so that setCurrentItem has pages to select.
        setIndex(index);
    }

    /**
     * Clamps the start page into 0..size-1, so index 7 with 3 pictures opens page 2, and keeps index
     * and the counter on it. With an empty list no page is selected. The jump is not animated.
     */
    private void setIndex(int position) {
        if (position < 0)
            position = 0;
        if (picturePaths.size() > 0) {
            position = position > (picturePaths.size() - 1) ? picturePaths.size() - 1 : position;
            index = position;
            countTextView.setText((index + 1) + "/" + picturePaths.size());
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // On confirmation the entry at index is removed. An empty list closes the viewer
                // and returns the empty list; otherwise the pager is refreshed and the dialog is
                // dismissed here.
                new CancelOrOkDialog(ShowPictureViewActivity.this, "要删除这张图片吗?") {
                    @Override
                    public void ok() {
                        super.ok();
                        // Removes by position, so the picture that was after it now takes this
                        // index.
                        picturePaths.remove(index);
                        if (picturePaths.size() == 0) {
                            finishActivity();
                        } else {
                            setPosition();
                            dismiss();
                        }
                    }
                }.show();
                break;
        }
    }

    /**
     * Keeps index on the picture that slid into the removed slot, or steps back one if the removed
     * picture was last: with three paths and index 2 removed, size becomes 2, index becomes 1 and
     * the counter reads "2/2".
     */
    private void setPosition() {
        // 删除的是最后一张时，回到新的最后一张
        if (index >= picturePaths.size()) {
            index = picturePaths.size() - 1;
        }
        countTextView.setText((index + 1) + "/" + picturePaths.size());
        // Because getItemPosition returns POSITION_NONE, every page is rebuilt, so the removed
        // picture's page disappears.
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step with swipes so a later delete targets the picture on screen.
        index = position;
        countTextView.setText((index + 1) + "/" + picturePaths.size());
    }

    /**
     * Builds fresh page views for each position from the outer picturePaths list and keeps no
     * cache of its own.
     */
    private class SamplePagerAdapter extends PagerAdapter {

        private Context mContext;

        public SamplePagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return picturePaths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is a black RelativeLayout with a PhotoView filling it and a centered
            // ProgressBar that stays hidden unless a network load starts.
            RelativeLayout rl = new RelativeLayout(mContext);
            rl.setBackgroundColor(getResources().getColor(R.color.black));
            PhotoView photoView = new PhotoView(mContext);
            rl.addView(photoView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setVisibility(View.GONE);
            rl.addView(progressBar, params);
            photoView.setMaxScale(5.0f);//设置图片放大的最大倍数
            // A tap on the picture closes the viewer through finishActivity, so the caller still
            // receives the current list.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finishActivity();
                }
            });
            try {
                String picture_path = picturePaths.get(position);
                // An empty result marks the path as local. Otherwise the original picture_path,
                // not the result, is handed to the network loader.
                String path = MyUtils.getHttpUrlPath(picture_path);
                if (TextUtils.isEmpty(path)) {//本地图片
                    setLocalImage(picture_path, photoView);
                } else {//网络图片
                    progressBar.setVisibility(View.VISIBLE);
                    getBitmap(photoView, progressBar, picture_path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page is added to the container before it is returned, and destroyItem removes
            // the same view.
            container.addView(rl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return rl;
        }

        /**
         * An empty path leaves the view blank. Decoding errors propagate to instantiateItem's
         * catch.
         */
        private void setLocalImage(String picture_path, ImageView imageView) throws Exception {
            if (!TextUtils.isEmpty(picture_path)) {
                // 通过bitmap 直接设置
                Bitmap bitmap = ImageUtils.
                        resizeRealImage(mContext.getApplicationContext(), picture_path, -1, -1);
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so after a removal the shifted positions are rebuilt
            // rather than kept with stale pictures.
            return POSITION_NONE;
        }

    }

    /**
     * Puts the current list back into the launching intent under "picList" and returns it with
     * result code 10000 before closing. The caller therefore sees every deletion made here.
     */
    private void finishActivity() {
        Intent intent = getIntent();
        intent.putStringArrayListExtra("picList", picturePaths);
        setResult(10000, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the result is set before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads through ImageUtils.getBitmap on the shared queue. An error hides the spinner and shows
     * a fallback drawable. A response with a null bitmap leaves the spinner and the view
     * unchanged; one with a bitmap hides the spinner and shows it.
     */
    public void getBitmap(final ImageView iv, final ProgressBar pb, String path) {
        ImageUtils.getBitmap(requestQueue, path, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.submit_course_work_record_voice_bg);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                final Bitmap bitmap = response.getBitmap();
                System.out.println("isImmediate is " + isImmediate + " bitmap is " + bitmap);
                if (bitmap != null) {
                    pb.setVisibility(View.GONE);
                    iv.setImageBitmap(response.getBitmap());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter reference before the base class tears down.
        mAdapter = null;
        super.onDestroy();
    }
}
