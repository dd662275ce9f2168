/*
 * Keeps a Volley request queue next to the base adapter's list and declares a holder with a cover
 * image and a title view.
 */
package com.garmelix.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garmelix.module.adapter.base.BaseAdapter;

import java.util.List;

public class ReadAdapter extends BaseAdapter{
    /**
     * Queue passed in by the caller and held for the adapter's lifetime.
     */
    private RequestQueue mRequestQueue;
    public ReadAdapter(Context context, List list, RequestQueue requestQueue) {
        super(context, list);
        this.mRequestQueue = requestQueue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    static class ViewHolder {
        ImageView iv_cover;
        TextView tv_title;
    }
}
