/*
 * Abstract base for the youzan UI module model, whose onInit only delegates to the DoUIModule
 * initialisation.
 */
package cyrenor.module.M0017_youzan.define;

import core.object.DoUIModule;

public abstract class M0017_youzan_MAbstract extends DoUIModule {

	protected M0017_youzan_MAbstract() throws Exception {
		super();
	}

	@Override
	public void onInit() throws Exception {
		super.onInit();
	}
}
