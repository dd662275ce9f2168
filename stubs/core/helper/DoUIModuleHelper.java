// Stand-in for the script engine (a host program, not served by any registry): placing UI module views on a page.
package core.helper;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import core.object.DoUIModule;

import java.util.Map;

public class DoUIModuleHelper {
	public static int getCalcValue(double value) {
		return (int) Math.round(value);
	}

	/** The module's place and size on the page in pixels (design units scaled by the page zoom). */
	public static FrameLayout.LayoutParams getLayoutParams(DoUIModule model) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) model.getRealWidth(), (int) model.getRealHeight());
		lp.leftMargin = (int) model.getRealX();
		lp.topMargin = (int) model.getRealY();
		return lp;
	}

	/** The properties every UI module has: x, y, width, height, bgColor (RRGGBBAA) and visible. */
	public static void handleBasicViewProperChanged(DoUIModule model, Map<String, String> changed) {
		View view = (View) model.getCurrentUIModuleView();
		if (changed.containsKey("x") || changed.containsKey("y") || changed.containsKey("width") || changed.containsKey("height")) {
			view.setLayoutParams(getLayoutParams(model));
		}
		String bg = changed.get("bgColor");
		if (bg != null && bg.length() == 8) {
			view.setBackgroundColor(Color.parseColor("#" + bg.substring(6) + bg.substring(0, 6)));
		}
		if (changed.containsKey("visible")) {
			view.setVisibility("false".equals(changed.get("visible")) ? View.GONE : View.VISIBLE);
		}
	}
}
