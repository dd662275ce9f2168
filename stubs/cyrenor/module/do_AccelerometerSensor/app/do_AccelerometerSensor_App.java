// Stand-in for the script engine (a host program, not served by any registry): the application delegate of the stock module do_AccelerometerSensor, an empty shell.
package cyrenor.module.do_AccelerometerSensor.app;

import android.content.Context;

import core.interfaces.DoIAppDelegate;

public class do_AccelerometerSensor_App implements DoIAppDelegate {
	private static final do_AccelerometerSensor_App instance = new do_AccelerometerSensor_App();

	public static do_AccelerometerSensor_App getInstance() { return instance; }
	public String getTypeID() { return "do_AccelerometerSensor"; }
	public void onCreate(Context context) { }
}
