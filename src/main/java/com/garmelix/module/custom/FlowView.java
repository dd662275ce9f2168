/*
 * Renders a list of like records as one text: the user names joined by commas. setData, addData
 * and removeData change the backing list, and each one rebuilds the whole text through
 * notifyDataSetChanged, which can also be called directly after the list is changed elsewhere.
 */
package com.garmelix.module.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.coder.zzq.toolkit.Toolkit;
import com.garmelix.R;
import com.garmelix.module.bean.LikeBean;

import java.util.ArrayList;
import java.util.List;

public class FlowView extends AppCompatTextView {
    /**
     * setData stores the caller's list itself, so later addData and removeData calls change that
     * same list.
     */
    private List<LikeBean> mData = new ArrayList<>();

    public FlowView(Context context) {
        super(context);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public FlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Only the text color is applied here; the styled attributes are obtained and then recycled in
     * finally without any value being read from them.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes
                (attrs, R.styleable.praiseListView, 0, 0);
        try {
            setTextColor(getResources().getColor(R.color.font_666666));
        } finally {
            typedArray.recycle();
        }
    }

    public void setData(List<LikeBean> data) {
        if (data == null) return;
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(LikeBean bean) {
        if (bean == null) return;
        mData.add(bean);
        notifyDataSetChanged();
    }

    public void removeData(LikeBean bean) {
        if (bean == null) return;
        // Finds the first entry with an equal id; if none matches, the list and the text stay as
        // they are.
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            LikeBean likeBean = mData.get(i);
            if (bean.getId().equals(likeBean.getId())) {
                index = i;
                break;
            }
        }
        if (index == -1) return;
        mData.remove(index);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            LikeBean bean = mData.get(i);
            // Null entries and empty names are skipped, and the separator is added only after a
            // name has already been written, so A, empty, B becomes "A, B" with no leading or
            // doubled comma.
            if (bean == null || TextUtils.isEmpty(bean.getLikeUserName())) continue;
            if (builder.length() > 0)
                builder.append(", ");
            builder.append(bean.getLikeUserName());
        }
        setText(builder);
    }

    private SpannableString setImageSpan() {
        SpannableString spannableString = new SpannableString("  ");
        ImageSpan imageSpan = new ImageSpan(Toolkit.getContext(), R.mipmap.icon_praise, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
