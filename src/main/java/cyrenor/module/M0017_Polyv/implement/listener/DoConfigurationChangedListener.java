/*
 * Extends the activity listener contract with one callback that receives a new Configuration
 * object.
 */
package cyrenor.module.M0017_Polyv.implement.listener;

import android.content.res.Configuration;

import core.interfaces.DoActivityListener;

/**
 * Activity 转屏监听
 */
public interface DoConfigurationChangedListener extends DoActivityListener {
    public void configurationChanged(Configuration newConfig);
}
