// Stand-in for the script engine (a host program, not served by any registry): sets up its services and folders.
package frame;

import core.DoServiceContainer;
import frame.framework.DoLogEngine;

public class DoServiceFrame {
	private static String sourceRootPath, initDataRootPath, dataRootPath;

	/** Keeps the package's source, initial data and data folders, and makes the factories and the log engine. */
	public static void init(String sourcePath, String middlePath, String initDataPath, String dataPath, boolean isOutPut) {
		sourceRootPath = sourcePath;
		initDataRootPath = initDataPath;
		dataRootPath = dataPath;
		DoServiceContainer.setPageViewFactory(new DoPageViewFactory());
		DoServiceContainer.setLogEngine(new DoLogEngine());
		DoServiceContainer.setUIModuleFactory(new DoUIModuleFactory());
		DoServiceContainer.setSingletonModuleFactory(new DoSingletonModuleFactory());
		DoServiceContainer.setMultitonModuleFactory(new DoMultitonModuleFactory());
	}

	public static String getSourceRootPath() { return sourceRootPath; }
	public static String getInitDataRootPath() { return initDataRootPath; }
	public static String getDataRootPath() { return dataRootPath; }
}
