/*
 * Base model for the scroll view module. On init it registers, after the parent's properties, the
 * one extra string property the view reads its content file from.
 */
package cyrenor.module.M0017_ScrollView.define;

import core.object.DoProperty;
import core.object.DoUIModule;

public abstract class M0017_ScrollView_MAbstract extends DoUIModule {

	protected M0017_ScrollView_MAbstract() throws Exception {
		super();
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
		// template: the UI file shown as the scroll content, loaded once when the view is loaded.
		this.registProperty(new DoProperty("template", DoProperty.PropertyDataType.String, "", true));
	}
}
