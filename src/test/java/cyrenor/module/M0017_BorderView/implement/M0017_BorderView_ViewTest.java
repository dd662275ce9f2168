/*
 * Creates an M0017_BorderView UI module and checks the GradientDrawable set as its background.
 * Fill and stroke colours come from colour strings read as red, green, blue then alpha. The stroke
 * width and corner radius are design values scaled by the module's x zoom.
 */
package cyrenor.module.M0017_BorderView.implement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import core.DoServiceContainer;
import core.object.DoUIModule;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGradientDrawable;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class M0017_BorderView_ViewTest {
	@Test
	public void drawsItsBorder() throws Exception {
		TestEngine engine = new TestEngine();
		DoUIModule m = DoServiceContainer.getUIModuleFactory().createUIModule("M0017_BorderView", engine.page,
				Map.of("bgColor", "FF0000FF", "borderColor", "00FF00FF", "borderWidth", "10", "borderRadius", "20"));
		GradientDrawable d = (GradientDrawable) ((View) m.getCurrentUIModuleView()).getBackground();
		ShadowGradientDrawable s = shadowOf(d);
		assertEquals(Color.RED, s.getLastSetColor());
		assertEquals(Color.GREEN, s.getStrokeColor());
		// The stroke width is the truncated product: 10 at zoom 1.5 gives 15, and at zoom 0.96
		// gives 9.
		assertEquals((int) (10 * m.getXZoom()), s.getStrokeWidth());
		// The radius stays a float, so it is compared with a tolerance instead.
		assertEquals(20 * m.getXZoom(), d.getCornerRadius(), 0.5);
	}
}
