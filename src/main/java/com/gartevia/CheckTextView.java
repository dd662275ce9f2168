/*
 * A text view that works as a checkbox: each click flips a boolean, and each real change puts the
 * on or off image in the right-hand compound drawable slot and then tells an optional listener.
 */
package com.gartevia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import core.helper.DoResourcesHelper;

public class CheckTextView extends AppCompatTextView implements View.OnClickListener{
	
	private Drawable onDrawable;
	private Drawable offDrawable;
	/**
	 * Starts false with no image set, so setChecked(false) on a new view does nothing and the
	 * image first appears on the first change of state.
	 */
	private boolean mChecked;
	private OnCheckedChangeListener mOnCheckedChangeListener; 
	
	public CheckTextView(Context context) {
		super(context);
		init();
	}
	public CheckTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	private void init(){
		
		onDrawable = getResources().getDrawable(DoResourcesHelper.getIdentifier("appworker_main_checkbox_on",  "drawable", null));
		offDrawable = getResources().getDrawable(DoResourcesHelper.getIdentifier("appworker_main_checkbox_off",  "drawable", null));
		
		// The view is its own click listener; another setOnClickListener call replaces it, and
		// clicks then stop toggling.
		setOnClickListener(this);
	}
	
	public void setChecked(boolean checked){
		// Setting the current value again is a no-op: no redraw and no listener call.
		if(mChecked != checked){
			mChecked = checked;
			if(mChecked){
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first.
				onDrawable.setBounds(0,0, onDrawable.getMinimumWidth(), onDrawable.getMinimumHeight()); 
				setCompoundDrawables(null, null, onDrawable, null);
			}else{
				offDrawable.setBounds(0, 0, offDrawable.getMinimumWidth(), offDrawable.getMinimumHeight());
				setCompoundDrawables(null, null, offDrawable, null);
			}
			// The listener runs after the image is swapped, for clicks and for direct setChecked
			// calls alike.
			if(mOnCheckedChangeListener != null){
				mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
			}
		}
	}
	public void setOnCheckedChangeListener(OnCheckedChangeListener l){
		mOnCheckedChangeListener = l;
	}
	public boolean isChecked(){
		return mChecked;
	}
	@Override
	public void onClick(View v) {
		setChecked(!mChecked);
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(TextView v, boolean isChecked);
	}
}
