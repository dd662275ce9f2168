/*
 * Model for the scroll view module; once its view has loaded, it tells that view to load its
 * default script file.
 */
package cyrenor.module.M0017_ScrollView.implement;

import cyrenor.module.M0017_ScrollView.define.M0017_ScrollView_MAbstract;

/**
 * 
 * 可以自己扩充的一个滚动视图,就是ScrollView
 */
public class M0017_ScrollView_Model extends M0017_ScrollView_MAbstract{

	public M0017_ScrollView_Model() throws Exception {
		super();
	}
	@Override
	public void didLoadView() throws Exception {
		super.didLoadView();
		// The cast throws if the current view is of another type.
		M0017_ScrollView_View view = (M0017_ScrollView_View) this.getCurrentUIModuleView();
		view.loadDefalutScriptFile();
	}
}
