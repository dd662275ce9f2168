/*
 * Model base for the strip that, after the base initialisation, registers its script properties: a
 * number index defaulting to 0, and strings templates and items defaulting to empty.
 */
package cyrenor.module.M0017_SegmentView.define;

import core.object.DoProperty;
import core.object.DoUIModule;

public abstract class M0017_SegmentView_MAbstract extends DoUIModule  {

	protected M0017_SegmentView_MAbstract() throws Exception {
		super();
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
		this.registProperty(new DoProperty("index", DoProperty.PropertyDataType.Number, "0", false));
		this.registProperty(new DoProperty("templates", DoProperty.PropertyDataType.String, "", true));
		this.registProperty(new DoProperty("items", DoProperty.PropertyDataType.String, "", true));
	}

}
