// Stand-in for PictureSelector 2.x (not served by any registry): the picker screen. It lists the video (or
// image) files under the shared DCIM, Movies, Pictures and Download folders in a grid, thumbnails
// drawn by the image engine; tapping one returns it, Back cancels.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {
    private static final String[] FOLDERS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS};
    private static final String VIDEO = ".mp4.3gp.mkv.webm.mov.", IMAGE = ".jpg.jpeg.png.gif.webp.bmp.";
    private PictureSelectionModel config;
    private ImageEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionModel.current;
        setRequestedOrientation(config.orientation);
        engine = config.engine != null ? config.engine
                : PictureAppMaster.getInstance().getApp().getPictureSelectorEngine().createEngine();
        boolean video = config.mimeType == PictureMimeType.ofVideo();
        List<LocalMedia> medias = new ArrayList<>();
        // Files are found by walking these four shared folders and matching file extensions, and
        // they are kept in the order listFiles gives them. No storage permission is asked for
        // first: a folder that cannot be read lists as null and adds nothing. PictureSelector
        // itself asks for the permission and queries MediaStore, newest first, grouped into
        // albums.
        for (String folder : FOLDERS) scan(Environment.getExternalStoragePublicDirectory(folder), video, medias);

        FrameLayout root = new FrameLayout(this);
        TextView empty = new TextView(this);
        empty.setText(video ? "没有找到视频" : "没有找到图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GridView grid = new GridView(this);
        grid.setNumColumns(config.spanCount);
        grid.setEmptyView(empty);
        int size = getResources().getDisplayMetrics().widthPixels / config.spanCount;
        grid.setAdapter(new ArrayAdapter<LocalMedia>(this, 0, medias) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(getContext());
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    cell.addView(new ImageView(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView tv = new TextView(getContext());
                    tv.setTextColor(Color.WHITE);
                    cell.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
                }
                LocalMedia media = getItem(position);
                engine.loadImage(getContext(), media.getPath(), (ImageView) cell.getChildAt(0));
                long s = media.getDuration() / 1000;
                ((TextView) cell.getChildAt(1)).setText(video ? String.format(Locale.US, "%02d:%02d", s / 60, s % 60) : "");
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            config.listener.onResult(Collections.singletonList(medias.get(position)));
            finish();
        });
        root.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
    }

    private void scan(File dir, boolean video, List<LocalMedia> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            int dot = name.lastIndexOf('.');
            if (f.isDirectory()) scan(f, video, out);
            else if (dot > 0 && (video ? VIDEO : IMAGE).contains(name.substring(dot) + ".")) out.add(read(f, video));
        }
    }

    private static LocalMedia read(File f, boolean video) {
        String path = f.getAbsolutePath();
        if (!video) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            return new LocalMedia(path, f.length(), 0, o.outWidth, o.outHeight);
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return new LocalMedia(path, f.length(), num(r, MediaMetadataRetriever.METADATA_KEY_DURATION),
                    (int) num(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    (int) num(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            return new LocalMedia(path, f.length(), 0, 0, 0);
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long num(MediaMetadataRetriever r, int key) {
        String v = r.extractMetadata(key);
        return v == null ? 0 : Long.parseLong(v);
    }

    @Override
    public void onBackPressed() {
        config.listener.onCancel();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (config.windowStyle != null) overridePendingTransition(0, config.windowStyle.activityExitAnimation);
    }
}
