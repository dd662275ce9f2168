/*
 * Registers the border properties on init with defaults of opaque black (RRGGBBAA), width 1 and
 * radius 0; the view reads them back through getPropertyValue when drawing.
 */
package cyrenor.module.M0017_BorderView.implement;

import core.object.DoProperty;
import core.object.DoUIModule;

/**
 * 带边框的容器：边框颜色(RRGGBBAA)、宽度和圆角(设计单位)
 */
public class M0017_BorderView_Model extends DoUIModule {

	public M0017_BorderView_Model() throws Exception {
		super();
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
		this.registProperty(new DoProperty("borderColor", DoProperty.PropertyDataType.String, "000000FF", false));
		this.registProperty(new DoProperty("borderWidth", DoProperty.PropertyDataType.Number, "1", false));
		this.registProperty(new DoProperty("borderRadius", DoProperty.PropertyDataType.Number, "0", false));
	}
}
