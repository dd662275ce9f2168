/*
 * Builds an M0017_ListView whose row templates are two .ui files written into the source file
 * system, and whose data is a do_ListData module holding three rows. It binds the data by the
 * module's unique key, attaches the list to the page so it lays out, and checks three things: each
 * row is built from the template its row picks, a row's text reaches its button, and tapping a row
 * fires touch with the position.
 */
package cyrenor.module.M0017_ListView.implement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import core.DoServiceContainer;
import core.helper.DoIOHelper;
import core.object.DoModule;
import core.object.DoUIModule;
import cyrenor.module.M0017_BorderView.implement.M0017_BorderView_View;
import frame.object.DoSourceFS;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestEngine;

@RunWith(RobolectricTestRunner.class)
public class M0017_ListView_ViewTest {
	@Test
	public void showsRowsFromTemplatesAndReportsTaps() throws Exception {
		TestEngine engine = new TestEngine();
		DoServiceContainer.setSourceFS(new DoSourceFS(null));
		String root = DoServiceContainer.getSourceFS().getRootPath();
		// Template 0 is a button and template 1 a border view, each 80 high.
		DoIOHelper.writeAllText(root + "/b.ui", "{type:'M0004_Button',properties:{height:'80'}}");
		DoIOHelper.writeAllText(root + "/g.ui", "{type:'M0017_BorderView',properties:{height:'80'}}");
		DoModule data = DoServiceContainer.getMultitonModuleFactory().createMultitonModule("do_ListData");
		// Rows without a template key use template 0, while the middle row picks template 1.
		data.invokeSyncMethod("addData", new JSONObject("{data:[{text:'a'},{template:1},{text:'c'}]}"), engine, null);
		DoUIModule m = DoServiceContainer.getUIModuleFactory().createUIModule("M0017_ListView", engine.page,
				Map.of("width", "750", "height", "1000", "templates", "source://b.ui,source://g.ui"));
		assertTrue(m.invokeSyncMethod("bindItems", new JSONObject().put("data", data.getUniqueKey()), engine, null));
		ListView v = (ListView) m.getCurrentUIModuleView();
		((ViewGroup) engine.pageActivity.findViewById(android.R.id.content)).addView(v);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, v.getChildCount());
		// The third row uses template 0, and its text field becomes the button's text.
		assertEquals("c", ((Button) v.getChildAt(2)).getText().toString());
		assertTrue(v.getChildAt(1) instanceof M0017_BorderView_View);
		engine.listen(m, "touch");
		// touch reports the tapped position, here 1.
		v.performItemClick(v.getChildAt(1), 1, 1);
		assertEquals(1, engine.last("touch"));
	}
}
