/*
 * ListView subclass whose only addition is a public setDisplayHint that forwards to the protected
 * onDisplayHint.
 */
package com.gartevia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The address history list of IPListActivity: a ListView whose text filter is driven by the
 * activity's SearchView. setDisplayHint lets the activity hide the filter's popup (AbsListView
 * dismisses it on an INVISIBLE hint), since the SearchView already shows the text.
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Exposes the protected callback so the owner can push a display hint without changing the
	 * view's actual visibility.
	 */
	public void setDisplayHint(int hint) {
		onDisplayHint(hint);
	}
}
