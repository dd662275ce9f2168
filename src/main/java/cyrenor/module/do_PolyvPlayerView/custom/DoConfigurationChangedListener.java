/*
 * Callback contract that receives the new Configuration when the hosting activity's configuration
 * changes.
 */
package cyrenor.module.do_PolyvPlayerView.custom;

import android.content.res.Configuration;

import core.interfaces.DoActivityListener;

/**
 * 屏幕配置变化监听
 */
public interface DoConfigurationChangedListener extends DoActivityListener {

	void configurationChanged(Configuration newConfig);
}
