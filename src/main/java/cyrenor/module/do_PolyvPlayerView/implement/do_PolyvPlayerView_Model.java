/*
 * Concrete, instantiable model for the player component that adds no state. Being a
 * do_PolyvPlayerView_MAbstract, it passes the cast done in the view's loadView.
 */
package cyrenor.module.do_PolyvPlayerView.implement;

import cyrenor.module.do_PolyvPlayerView.define.do_PolyvPlayerView_MAbstract;

/**
 * 可用于实现单个组件属性的设置及获取，可用于处理组件的业务逻辑
 * 可调用getPropertyValue获取当前属性值。可调用setPropertyValue来改变当前属性值，但不会同步改变UI上的值，需要在do_PolyvPlayerView_View类中进行处理。
 */
public class do_PolyvPlayerView_Model extends do_PolyvPlayerView_MAbstract{

	public do_PolyvPlayerView_Model() throws Exception {
		super();
	}

}
