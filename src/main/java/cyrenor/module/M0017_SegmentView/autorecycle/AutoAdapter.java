/*
 * Shows a list of item views in a horizontal RecyclerView, one per FrameLayout cell sized to a
 * fraction of the parent's width. With four or more views the position range is effectively
 * endless and positions map back by modulo, so the strip loops; fewer views are shown once each.
 * Taps on a cell report the mapped list index to the registered listener.
 */
package cyrenor.module.M0017_SegmentView.autorecycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cyrenor.module.M0017_SegmentView.OnMyItemClickListener;

import java.util.List;

public class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.BaseViewHolder> {

    /**
     * Kept by reference, so the owner's later fills and clears show after a notify.
     */
    private final List<View> mData;
    private BaseViewHolder holder;

    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener l) {
        this.listener = l;
    }
    Context mContext;
    /**
     * Cells per parent width; 0 makes onCreateViewHolder's division throw.
     */
    private int itemPerPage;

    public AutoAdapter(List<View> data,Context context,int itemCount){
        mData = data;
        mContext = context;
        itemPerPage = itemCount;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout fLayout = new FrameLayout(parent.getContext());
        int parentHeight = parent.getHeight();
        int parentWidth = parent.getWidth();
        // E.g. a 900 px parent with 3 per page gives 300 px cells at full parent height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(parentWidth / itemPerPage, parentHeight);
        fLayout.setLayoutParams(layoutParams);
        fLayout.setTag("fLayout");
        holder = new BaseViewHolder(fLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (mData.size() > 0) {
            int loc = position % mData.size();
            View view = mData.get(loc);
            // A view can have only one parent, and modulo mapping may leave it in another cell, so
            // it is detached before being added here; the cell drops the item view it held before.
            if (view.getParent() != null) {
                FrameLayout parent = (FrameLayout) view.getParent();
                parent.removeView(view);
            }
            holder.fLayout.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.fLayout.addView(view, params);
            holder.fLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // Reports the mapped index, e.g. position 7 with 5 views reports 2;
                        // getItemId returns its argument.
                        listener.onClick((int)getItemId(position%mData.size()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 3 views give exactly 3 positions, with no looping.
        if(mData.size() < 4){
            return mData.size();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class BaseViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fLayout;

        BaseViewHolder(View itemView) {
            super(itemView);
            fLayout = (FrameLayout) itemView;
        }
    }
}
