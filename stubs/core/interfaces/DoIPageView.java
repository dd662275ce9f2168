// Stand-in for the script engine (a host program, not served by any registry): the activity that shows a page.
package core.interfaces;

public interface DoIPageView {
	DoIPage getPageModel();
	void setPageModel(DoIPage page);
	void registActivityListener(DoActivityListener listener);
	void unregistActivityListener(DoActivityListener listener);
	void registActivityResultListener(DoActivityResultListener listener);
	void unregistActivityResultListener(DoActivityResultListener listener);
}
