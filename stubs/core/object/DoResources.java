// Stand-in for the script engine (a host program, not served by any registry): the app's resources, kept with the module delegates.
package core.object;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import core.interfaces.DoIAppDelegate;

import java.util.List;

public class DoResources extends Resources {
	private final List<DoIAppDelegate> appDelegates;

	public DoResources(AssetManager assets, DisplayMetrics metrics, Configuration config, List<DoIAppDelegate> appDelegates) {
		super(assets, metrics, config);
		this.appDelegates = appDelegates;
	}
}
