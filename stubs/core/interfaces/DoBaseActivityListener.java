// Stand-in for the script engine (a host program, not served by any registry): a page activity hands its life cycle to these.
package core.interfaces;

public interface DoBaseActivityListener extends DoActivityListener {
	void onResume();
	void onPause();
	void onRestart();
	void onStop();
}
