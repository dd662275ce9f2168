/*
 * Registers one property, templates, defaulting to empty; the view splits it on commas into the UI
 * files used for rows.
 */
package cyrenor.module.M0017_ListView.implement;

import core.object.DoProperty;
import core.object.DoUIModule;

/**
 * 列表：每行用templates中的一个UI文件显示(行的template值为下标，缺省0)
 */
public class M0017_ListView_Model extends DoUIModule {

	public M0017_ListView_Model() throws Exception {
		super();
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
		this.registProperty(new DoProperty("templates", DoProperty.PropertyDataType.String, "", true));
	}
}
