/*
 * Base list adapter that reads straight from the caller's list, so the caller's later changes to
 * that list show after refreshItem; a null list counts as empty, and each item's id is its
 * position.
 */
package com.garmelix.module.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * 列表适配器基类：保存 context 和数据列表（调用方的列表本身）。
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List mData;

    public BaseAdapter(Context context, List list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshItem() {
        notifyDataSetChanged();
    }
}
