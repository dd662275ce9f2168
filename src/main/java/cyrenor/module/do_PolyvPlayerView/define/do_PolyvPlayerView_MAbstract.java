/*
 * Abstract model base for the player component; its constructor and onInit only delegate to
 * DoUIModule.
 */
package cyrenor.module.do_PolyvPlayerView.define;

import core.object.DoUIModule;

/**
 * 自定义扩展UIModule组件实现
 *
 */
public abstract class do_PolyvPlayerView_MAbstract extends DoUIModule {

	protected do_PolyvPlayerView_MAbstract() throws Exception {
		super();
	}
	
    @Override
    public void onInit() throws Exception {
        super.onInit();
    }

}
