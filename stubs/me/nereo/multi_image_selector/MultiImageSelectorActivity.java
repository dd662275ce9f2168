// Stand-in for the multi_image_selector library's picker (not served by any registry): lists the image files of a
// local folder (system property multi_image_selector.dir, else the app's external Pictures folder) by name in a
// checkable ListView and returns the checked paths in "select_result": at most "max_select_count" in mode 1, one in
// mode 0. There is no camera here, so "show_camera" adds nothing.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MultiImageSelectorActivity extends Activity {
    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mList;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean multi = getIntent().getIntExtra("select_count_mode", 1) == 1;
        mMax = multi ? getIntent().getIntExtra("max_select_count", 9) : 1;
        String dir = System.getProperty("multi_image_selector.dir");
        // One folder on disk is listed, while the library's picker queries the device's media
        // store for images.
        File folder = dir != null ? new File(dir) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles(f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)"));
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) mPaths.add(f.getAbsolutePath());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithResult());
        mList = new ListView(this);
        mList.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, mPaths));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mList.getCheckedItemCount() > mMax) {
                mList.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(done);
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWithResult() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) if (checked.get(i)) result.add(mPaths.get(i));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }
}
