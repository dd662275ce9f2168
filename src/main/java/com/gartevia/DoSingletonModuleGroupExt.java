/*
 * Turns a module type ID into a new singleton model object by comparing it, exactly and
 * case-sensitively, with 24 fixed IDs in turn. Each matching call builds a fresh instance, and the
 * parent script engine is not used. A null or unlisted ID falls through every test and gets null
 * back.
 */
package com.gartevia;

import core.interfaces.DoIScriptEngine;
import core.interfaces.DoISingletonModuleGroup;
import core.object.DoSingletonModule;

import cyrenor.module.M0017_Polyv.implement.M0017_Polyv_Model;
import cyrenor.module.M0017_YjswCourse.implement.M0017_YjswCourse_Model;
import cyrenor.module.do_AccelerometerSensor.implement.do_AccelerometerSensor_Model;
import cyrenor.module.do_Album.implement.do_Album_Model;
import cyrenor.module.do_Algorithm.implement.do_Algorithm_Model;
import cyrenor.module.do_Alipay1.implement.do_Alipay1_Model;
import cyrenor.module.do_Audio.implement.do_Audio_Model;
import cyrenor.module.do_CacheManager.implement.do_CacheManager_Model;
import cyrenor.module.do_Camera.implement.do_Camera_Model;
import cyrenor.module.do_DataCache.implement.do_DataCache_Model;
import cyrenor.module.do_DateTimePicker.implement.do_DateTimePicker_Model;
import cyrenor.module.do_Device.implement.do_Device_Model;
import cyrenor.module.do_Dialog.implement.do_Dialog_Model;
import cyrenor.module.do_External.implement.do_External_Model;
import cyrenor.module.do_Global.implement.do_Global_Model;
import cyrenor.module.do_InitData.implement.do_InitData_Model;
import cyrenor.module.do_JPush.implement.do_JPush_Model;
import cyrenor.module.do_Network.implement.do_Network_Model;
import cyrenor.module.do_Notification.implement.do_Notification_Model;
import cyrenor.module.do_Qiniu.implement.do_Qiniu_Model;
import cyrenor.module.do_Storage.implement.do_Storage_Model;
import cyrenor.module.do_TencentQQ.implement.do_TencentQQ_Model;
import cyrenor.module.do_TencentWX.implement.do_TencentWX_Model;
import cyrenor.module.do_UMengAnalytics.implement.do_UMengAnalytics_Model;

/**
 * Registered with the singleton module factory by DoServiceDebug.init.
 */
public class DoSingletonModuleGroupExt implements DoISingletonModuleGroup {

    @Override
    public DoSingletonModule createSingletonModule(DoIScriptEngine parent, String typeID) throws Exception {
        // The literal is the receiver of equals, so a null typeID compares false instead of
        // throwing. Matching is exact: "do_network" with a small n misses "do_Network" and ends
        // with null.
        if("M0017_Polyv".equals(typeID)) {
            return new M0017_Polyv_Model();
        }
        if("do_AccelerometerSensor".equals(typeID)) {
            return new do_AccelerometerSensor_Model();
        }
        if("do_CacheManager".equals(typeID)) {
            return new do_CacheManager_Model();
        }
        if("do_InitData".equals(typeID)) {
            return new do_InitData_Model();
        }
        if("do_Network".equals(typeID)) {
            return new do_Network_Model();
        }
        if("do_DataCache".equals(typeID)) {
            return new do_DataCache_Model();
        }
        if("do_External".equals(typeID)) {
            return new do_External_Model();
        }
        if("do_Qiniu".equals(typeID)) {
            return new do_Qiniu_Model();
        }
        if("do_Audio".equals(typeID)) {
            return new do_Audio_Model();
        }
        if("do_Global".equals(typeID)) {
            return new do_Global_Model();
        }
        if("do_TencentWX".equals(typeID)) {
            return new do_TencentWX_Model();
        }
        // IDs are distinct, so the order of these tests only changes how many comparisons run, not
        // which model is returned; "do_Alipay1" is matched after twelve equals calls.
        if("do_Alipay1".equals(typeID)) {
            return new do_Alipay1_Model();
        }
        if("do_TencentQQ".equals(typeID)) {
            return new do_TencentQQ_Model();
        }
        if("do_JPush".equals(typeID)) {
            return new do_JPush_Model();
        }
        if("do_Camera".equals(typeID)) {
            return new do_Camera_Model();
        }
        if("do_UMengAnalytics".equals(typeID)) {
            return new do_UMengAnalytics_Model();
        }
        if("do_Storage".equals(typeID)) {
            return new do_Storage_Model();
        }
        if("do_Device".equals(typeID)) {
            return new do_Device_Model();
        }
        if("do_Dialog".equals(typeID)) {
            return new do_Dialog_Model();
        }
        if("do_Album".equals(typeID)) {
            return new do_Album_Model();
        }
        if("do_Algorithm".equals(typeID)) {
            return new do_Algorithm_Model();
        }
        if("do_DateTimePicker".equals(typeID)) {
            return new do_DateTimePicker_Model();
        }
        if("do_Notification".equals(typeID)) {
            return new do_Notification_Model();
        }
        // Each ID here also has a delegate added in DoServiceDebug.initAppDelegate; this last one,
        // "M0017_YjswCourse", takes all 24 comparisons.
        if("M0017_YjswCourse".equals(typeID)) {
            return new M0017_YjswCourse_Model();
        }
      // Unknown IDs get null rather than an exception, so the null reaches the caller.
      return null;
    }
}
