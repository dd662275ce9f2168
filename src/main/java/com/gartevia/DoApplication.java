/*
 * Application subclass that loads three native libraries when the class initializes. On creation
 * it keeps itself as a static instance, fills and runs the app delegate list, and prepares the
 * picture selector, SmartShow and cache layers. Every resource lookup goes through a new
 * DoResources built from the base context's assets, metrics and configuration plus the same
 * delegate list. It also hands out one lazily built Volley queue and can install a crash handler
 * that writes a report to a log file before passing the crash on.
 */
package com.gartevia;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.coder.zzq.smartshow.core.SmartShow;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.garmelix.module.cache.BitmapCache;
import com.garmelix.module.cache.CacheManager;
import com.garmelix.module.service.PictureSelectorEngineImp;

import core.helper.DoIOHelper;
import core.interfaces.DoIAppDelegate;
import core.interfaces.DoIApplication;
import core.object.DoResources;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DoApplication extends Application implements DoIApplication,IApp {

    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static DoApplication instance;

    static {
        // Runs once at class initialization, before onCreate; if a library can't be loaded,
        // UnsatisfiedLinkError stops the class from initializing.
        System.loadLibrary("ijkffmpeg");
        System.loadLibrary("ijksdl");
        System.loadLibrary("ijkplayer");
    }

    public static DoApplication getInstance() {
        return instance;
    }

    /**
     * Static and appended to without a duplicate check: a delegate added twice gets onCreate
     * twice, and this same list is passed to each DoResources.
     */
    private static List<DoIAppDelegate> appDelegateArrays = new ArrayList<>();
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        MultiDex.install(getApplicationContext());
        super.onCreate();
        instance = this;
        // Fills the delegate list before the loop, so delegates run in the order initAppDelegate
        // adds them.
        DoServiceDebug.initAppDelegate();
        for (DoIAppDelegate appDelegate : appDelegateArrays) {
            appDelegate.onCreate(this);
        }
        PictureAppMaster.getInstance().setApp(this);

        SmartShow.init(this);

        // The context is set before CacheManager.getInstance() is taken and handed to BitmapCache.
        CacheManager.setContext(this);
        BitmapCache.setCacheManager(CacheManager.getInstance());
    }

    /**
     * Volley网络请求队列
     */
    public RequestQueue getRequestQueue() {
        // Built from the application context on first use and returned again on later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public Resources getResources() {
        // Built fresh on every call, with nothing cached, from the base context's assets, metrics
        // and configuration, with the delegate list handed along.
        AssetManager assetManager = getBaseContext().getResources().getAssets();
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        Configuration config = getBaseContext().getResources().getConfiguration();
        return new DoResources(assetManager, displayMetrics, config, appDelegateArrays);
    }

    public static void addAppDelegate(DoIAppDelegate appDelegate) {
        appDelegateArrays.add(appDelegate);
    }


    private MyCrashHandler mCrashHandler;

    @Override
    public void setCrashLogFile(String logPath) {
        // Only the first call installs a handler, so a later logPath is ignored. The handler is
        // set only on the calling thread, and passes the exception on to the one it replaces.
        if (mCrashHandler == null) {
            mCrashHandler = new MyCrashHandler(logPath);
            Thread.currentThread().setUncaughtExceptionHandler(mCrashHandler);
        }
    }
    private class MyCrashHandler implements Thread.UncaughtExceptionHandler {
        private String logPath;
        // The thread's handler before this one (its thread group, which hands on to the default
        // handler that ends the process); it gets the exception once the log is written.
        private Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();

        public MyCrashHandler(String logPath) {
            this.logPath = logPath;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            StringBuilder report = new StringBuilder();
            // Report layout: stack trace, a dashed line, one NAME:value line per static Build
            // field, another dashed line, then the time as yyyy-MM-dd HH:mm:ss in US locale.
            report.append(stringWriter.toString() + "\n");
            report.append("----------\n");
            try {
                Field[] fields = Build.class.getFields();
                for (Field field : fields) {
                    // Robolectric adds an instance field (__robo_data__) to android classes; get(null) throws on it
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                    report.append(field.getName() + ":" + field.get(null).toString() + "\n");
                }
                report.append("-------------\n");
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                report.append(dateTimeFormat.format(new Date()));
                DoIOHelper.writeAllText(logPath, report.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
            previous.uncaughtException(thread, throwable);
        }
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine object on each call.
        return new PictureSelectorEngineImp();
    }

    @Override
    public Context getAppContext() {
        return this;
    }

}
