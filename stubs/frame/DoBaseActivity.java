// Stand-in for the script engine (a host program, not served by any registry): the activity a page is shown in; hands its life cycle and results to the registered listeners.
package frame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import core.DoServiceContainer;
import core.interfaces.DoActivityListener;
import core.interfaces.DoActivityResultListener;
import core.interfaces.DoBaseActivityListener;
import core.interfaces.DoIPage;
import core.interfaces.DoIPageView;

import java.util.ArrayList;
import java.util.List;

public class DoBaseActivity extends Activity implements DoIPageView {
	private static boolean landscape;
	private DoIPage page;
	private final List<DoActivityListener> listeners = new ArrayList<>();
	private final List<DoActivityResultListener> resultListeners = new ArrayList<>();

	public static void setLandscape(boolean isLandscape) { landscape = isLandscape; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (landscape) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public DoIPage getPageModel() { return page; }
	public void setPageModel(DoIPage page) { this.page = page; }
	public void registActivityListener(DoActivityListener listener) { listeners.add(listener); }
	public void unregistActivityListener(DoActivityListener listener) { listeners.remove(listener); }
	public void registActivityResultListener(DoActivityResultListener listener) { resultListeners.add(listener); }
	public void unregistActivityResultListener(DoActivityResultListener listener) { resultListeners.remove(listener); }

	@Override
	protected void onResume() {
		super.onResume();
		DoServiceContainer.getPageViewFactory().setCurrentActivity(this);
		for (DoActivityListener l : new ArrayList<>(listeners)) if (l instanceof DoBaseActivityListener) ((DoBaseActivityListener) l).onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (DoActivityListener l : new ArrayList<>(listeners)) if (l instanceof DoBaseActivityListener) ((DoBaseActivityListener) l).onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (DoActivityListener l : new ArrayList<>(listeners)) if (l instanceof DoBaseActivityListener) ((DoBaseActivityListener) l).onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (DoActivityListener l : new ArrayList<>(listeners)) if (l instanceof DoBaseActivityListener) ((DoBaseActivityListener) l).onStop();
	}

	@Override
	protected void onDestroy() {
		DoServiceContainer.getPageViewFactory().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (DoActivityResultListener l : new ArrayList<>(resultListeners)) l.onActivityResult(requestCode, resultCode, data);
	}

	/** Modules declare their own configurationChanged(Configuration) listener types; each gets the new configuration. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (DoActivityListener l : new ArrayList<>(listeners)) {
			try {
				l.getClass().getMethod("configurationChanged", Configuration.class).invoke(l, newConfig);
			} catch (NoSuchMethodException e) {
				// not a configuration listener
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
