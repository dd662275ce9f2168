/*
 * Registers the button's script properties on init with their defaults: empty text, fontColor
 * opaque black as RRGGBBAA, and fontSize 17.
 */
package cyrenor.module.M0004_Button.implement;

import core.object.DoProperty;
import core.object.DoUIModule;

/**
 * 按钮：文字、文字颜色(RRGGBBAA)和字号，点击时触发touch事件
 */
public class M0004_Button_Model extends DoUIModule {

	public M0004_Button_Model() throws Exception {
		super();
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
		this.registProperty(new DoProperty("text", DoProperty.PropertyDataType.String, "", false));
		this.registProperty(new DoProperty("fontColor", DoProperty.PropertyDataType.String, "000000FF", false));
		this.registProperty(new DoProperty("fontSize", DoProperty.PropertyDataType.Number, "17", false));
	}
}
