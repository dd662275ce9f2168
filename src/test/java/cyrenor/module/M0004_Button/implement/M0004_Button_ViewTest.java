/*
 * Creates an M0004_Button UI module on a test page through the module factory and checks the
 * Button it yields. The text comes through as given, the colour string is read as red, green, blue
 * then alpha, the font size is scaled by the module's x zoom, and a click fires touch.
 */
package cyrenor.module.M0004_Button.implement;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.Button;

import core.DoServiceContainer;
import core.object.DoUIModule;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class M0004_Button_ViewTest {
	@Test
	public void showsTextAndFiresTouch() throws Exception {
		TestEngine engine = new TestEngine();
		DoUIModule m = DoServiceContainer.getUIModuleFactory().createUIModule("M0004_Button", engine.page,
				Map.of("text", "确定", "fontColor", "FF0000FF", "fontSize", "34"));
		Button b = (Button) m.getCurrentUIModuleView();
		assertEquals("确定", b.getText().toString());
		// FF0000FF is red with full alpha, which is opaque red.
		assertEquals(Color.RED, b.getCurrentTextColor());
		// Size 34 is multiplied by the x zoom, and the 0.5 delta allows for rounding.
		assertEquals(34 * m.getXZoom(), b.getTextSize(), 0.5);
		engine.listen(m, "touch");
		b.performClick();
		// One click records exactly one event name.
		assertEquals(1, engine.names.size());
	}
}
