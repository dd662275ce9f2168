/*
 * Wires modules into the framework at startup. init starts the frame service with the given paths,
 * then the JavaScript and HTML services, and registers the page factory and one group each with
 * the UI, singleton and multiton module factories. initAppDelegate appends each module's app
 * singleton to DoApplication's delegate list, which DoApplication.onCreate runs right after
 * calling it. The 24 modules added there are the same 24 type IDs that DoSingletonModuleGroupExt
 * can build.
 */
package com.gartevia;

import core.DoServiceContainer;

import cyrenor.module.M0017_Polyv.app.M0017_Polyv_App;
import cyrenor.module.M0017_YjswCourse.app.M0017_YjswCourse_App;
import cyrenor.module.do_AccelerometerSensor.app.do_AccelerometerSensor_App;
import cyrenor.module.do_Album.app.do_Album_App;
import cyrenor.module.do_Algorithm.app.do_Algorithm_App;
import cyrenor.module.do_Alipay1.app.do_Alipay1_App;
import cyrenor.module.do_Audio.app.do_Audio_App;
import cyrenor.module.do_CacheManager.app.do_CacheManager_App;
import cyrenor.module.do_Camera.app.do_Camera_App;
import cyrenor.module.do_DataCache.app.do_DataCache_App;
import cyrenor.module.do_DateTimePicker.app.do_DateTimePicker_App;
import cyrenor.module.do_Device.app.do_Device_App;
import cyrenor.module.do_Dialog.app.do_Dialog_App;
import cyrenor.module.do_External.app.do_External_App;
import cyrenor.module.do_Global.app.do_Global_App;
import cyrenor.module.do_InitData.app.do_InitData_App;
import cyrenor.module.do_JPush.app.do_JPush_App;
import cyrenor.module.do_Network.app.do_Network_App;
import cyrenor.module.do_Notification.app.do_Notification_App;
import cyrenor.module.do_Page.implement.DoPageFactory;
import cyrenor.module.do_Qiniu.app.do_Qiniu_App;
import cyrenor.module.do_Storage.app.do_Storage_App;
import cyrenor.module.do_TencentQQ.app.do_TencentQQ_App;
import cyrenor.module.do_TencentWX.app.do_TencentWX_App;
import cyrenor.module.do_UMengAnalytics.app.do_UMengAnalytics_App;

import doscriptenginehtml.DoServiceHtml;

import doscriptenginejavascript.DoServiceJavascript;

import frame.DoServiceFrame;

/**
 * 配置初始化。
 */
public class DoServiceDebug {
	/**
	 * 初始化框架与扩展服务，并注册各模块工厂。
	 */
	public static void init(String sourcePath, String middlePath, String initDataPath, String dataPath, boolean isOutPut) throws Exception{
		// Paths and isOutPut go through unchanged; an exception here or in any later step leaves
		// init, so the registrations after it are skipped.
		DoServiceFrame.init(sourcePath, middlePath, initDataPath, dataPath, isOutPut);
		DoServiceJavascript.init();//初始化Javascript扩展服务
		DoServiceHtml.init();//初始化HTML扩展服务
		//设置Page工厂
		DoServiceContainer.setPageFactory(new DoPageFactory());
		// Each factory gets one group; the singleton group maps type ID strings to new model
		// objects and returns null for an unknown ID.
		DoServiceContainer.getUIModuleFactory().registGroup(new DoUIModuleGroupExt());
  		DoServiceContainer.getSingletonModuleFactory().registGroup(new DoSingletonModuleGroupExt());
		DoServiceContainer.getMultitonModuleFactory().registGroup(new DoMultitonModuleGroupExt());
	}
	/**
	 * Appends without clearing or checking, so a second call would put each delegate in the list
	 * twice.
	 */
	public static void initAppDelegate() {
        // The order of these calls is the order in which the delegates' onCreate runs, and the
        // order of the list each DoResources receives.
        DoApplication.addAppDelegate(M0017_Polyv_App.getInstance());
        DoApplication.addAppDelegate(do_AccelerometerSensor_App.getInstance());
        DoApplication.addAppDelegate(do_CacheManager_App.getInstance());
        DoApplication.addAppDelegate(do_InitData_App.getInstance());
        DoApplication.addAppDelegate(do_Network_App.getInstance());
        DoApplication.addAppDelegate(do_DataCache_App.getInstance());
        DoApplication.addAppDelegate(do_External_App.getInstance());
        DoApplication.addAppDelegate(do_Qiniu_App.getInstance());
        DoApplication.addAppDelegate(do_Audio_App.getInstance());
        DoApplication.addAppDelegate(do_Global_App.getInstance());
        DoApplication.addAppDelegate(do_TencentWX_App.getInstance());
        DoApplication.addAppDelegate(do_TencentQQ_App.getInstance());
        DoApplication.addAppDelegate(do_JPush_App.getInstance());
        DoApplication.addAppDelegate(do_Camera_App.getInstance());
        DoApplication.addAppDelegate(do_UMengAnalytics_App.getInstance());
        DoApplication.addAppDelegate(do_Storage_App.getInstance());
        DoApplication.addAppDelegate(do_Device_App.getInstance());
        DoApplication.addAppDelegate(do_Dialog_App.getInstance());
        DoApplication.addAppDelegate(do_Album_App.getInstance());
        // do_Alipay1 is added after do_Album here but is tested between do_TencentWX and
        // do_TencentQQ in DoSingletonModuleGroupExt; the two orders are independent.
        DoApplication.addAppDelegate(do_Alipay1_App.getInstance());
        DoApplication.addAppDelegate(do_Algorithm_App.getInstance());
        DoApplication.addAppDelegate(do_DateTimePicker_App.getInstance());
        DoApplication.addAppDelegate(do_Notification_App.getInstance());
        DoApplication.addAppDelegate(M0017_YjswCourse_App.getInstance());
    }

}
