/*
 * Script-facing entry point of the M0017_Polyv module: it maps method names from the script engine
 * to handlers, reads each handler's JSON parameters with defaults, and forwards the work to
 * PolyvUtil.getInstance(). The constructor hands PolyvUtil the app activity, this module's unique
 * key and its event center before any handler can run. Synchronous handlers receive a
 * DoInvokeResult; getCurrentTime, getState and stopDownload pass it on. Asynchronous handlers pass
 * the callback function name on instead. Only download, play and getInfo reject an empty id.
 */
package cyrenor.module.M0017_Polyv.implement;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.interfaces.DoIScriptEngine;
import core.object.DoInvokeResult;
import core.object.DoSingletonModule;

import cyrenor.module.M0017_Polyv.PolyvUtil;
import cyrenor.module.M0017_Polyv.define.M0017_Polyv_IMethod;

import org.json.JSONObject;

public class M0017_Polyv_Model extends DoSingletonModule implements M0017_Polyv_IMethod {

    public M0017_Polyv_Model() throws Exception {
        super();
        Activity context = DoServiceContainer.getPageViewFactory().getAppContext();
        // Every handler below works through this same PolyvUtil.getInstance() call, so this init
        // comes first for all of them.
        PolyvUtil.getInstance().init(context, getUniqueKey(), getEventCenter());
    }

    /**
     * Seven names are handled here, and each returns true after its handler finishes. Any other
     * name falls through to DoSingletonModule's own dispatch at the end.
     */
    @Override
    public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        if ("download".equals(_methodName)) {
            this.download(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("getCurrentTime".equals(_methodName)) {
            this.getCurrentTime(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("getState".equals(_methodName)) {
            this.getState(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("play".equals(_methodName)) {
            this.play(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("stop".equals(_methodName)) {
            this.stop(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }
        if ("stopDownload".equals(_methodName)) {
            this.stopDownload(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }

        if ("showWindow".equals(_methodName)) {
            this.showWindow(_dictParas, _scriptEngine, _invokeResult);
            return true;
        }

        return super.invokeSyncMethod(_methodName, _dictParas, _scriptEngine, _invokeResult);
    }

    /**
     * Five callback-based names are routed here. This class never calls the callback itself; it
     * only passes the callback name on. Unknown names go to the superclass.
     */
    @Override
    public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        if ("getInfo".equals(_methodName)) {
            this.getInfo(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("getList".equals(_methodName)) {
            this.getList(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }
        if ("getCacheState".equals(_methodName)) {
            this.getCacheState(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        if ("clearCache".equals(_methodName)) {
            this.clearCache(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        if ("clearCacheById".equals(_methodName)) {
            this.clearCacheById(_dictParas, _scriptEngine, _callbackFuncName);
            return true;
        }

        return super.invokeAsyncMethod(_methodName, _dictParas, _scriptEngine, _callbackFuncName);
    }

    @Override
    public void download(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
                         DoInvokeResult _invokeResult) throws Exception {
        final String id = DoJsonHelper.getString(_dictParas, "id", "");
        // When bitRate is absent it defaults to 1, the same default used by stopDownload and
        // showWindow.
        final int bitRate = DoJsonHelper.getInt(_dictParas, "bitRate", 1);
        // A missing id becomes "" through its default and is rejected here, so downLoad is never
        // called with an empty id.
        if (TextUtils.isEmpty(id)) {
            throw new Exception("id不能为空！");
        }
        PolyvUtil.getInstance().downLoad(id, bitRate);
    }

    @Override
    public void getCurrentTime(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // The parameters are not read; the invoke result is handed to PolyvUtil unchanged.
        PolyvUtil.getInstance().getCurrentTime(_invokeResult);
    }

    @Override
    public void getState(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        PolyvUtil.getInstance().getState(_invokeResult);
    }

    @Override
    public void play(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        final String id = DoJsonHelper.getString(_dictParas, "id", "");
        if (TextUtils.isEmpty(id)) {
            throw new Exception("id不能为空！");
        }
        // Both values default to 0, so a call with only {"id":"x"} becomes play("x", 0, 0).
        final int process = DoJsonHelper.getInt(_dictParas, "process", 0);
        final int bitRate = DoJsonHelper.getInt(_dictParas, "bitRate", 0);
        PolyvUtil.getInstance().play(id, process, bitRate);
    }

    @Override
    public void stop(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Takes no parameters.
        PolyvUtil.getInstance().stop();
    }

    @Override
    public void stopDownload(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // There is no empty-id check here, so a missing id reaches stopDownload as "".
        String id = DoJsonHelper.getString(_dictParas, "id", "");
        int bitRate = DoJsonHelper.getInt(_dictParas, "bitRate", 1);
        PolyvUtil.getInstance().stopDownload(id, bitRate, _invokeResult);
    }

    @Override
    public void showWindow(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
        // Defaults are bitRate 1 and process 0, and an empty id is not rejected.
        String id = DoJsonHelper.getString(_dictParas, "id", "");
        int bitRate = DoJsonHelper.getInt(_dictParas, "bitRate", 1);
        int process = DoJsonHelper.getInt(_dictParas, "process", 0);
        // The app activity's decor view is passed as the container. The current page root view's x
        // and y zoom factors go along with the full parameter object.
        Activity activity = DoServiceContainer.getPageViewFactory().getAppContext();
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        double xZoom = _scriptEngine.getCurrentPage().getRootView().getXZoom();
        double yZoom = _scriptEngine.getCurrentPage().getRootView().getYZoom();
        PolyvUtil.getInstance().showWindow(activity, id, bitRate, process, viewGroup, xZoom, yZoom, _dictParas, _scriptEngine);
    }

    @Override
    public void getInfo(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        String id = DoJsonHelper.getString(_dictParas, "id", "");
        if (TextUtils.isEmpty(id)) {
            throw new Exception("id不能为空！");
        }
        PolyvUtil.getInstance().getInfo(id, _scriptEngine, _callbackFuncName);
    }

    @Override
    public void getList(JSONObject _dictParas, DoIScriptEngine _scriptEngine,
                        String _callbackFuncName) throws Exception {
        // pageIndex is zero-based for the script and becomes one-based below. For example,
        // pageIndex 0 with the default pageSize 10 requests page 1 with 10 items.
        int pageIndex = DoJsonHelper.getInt(_dictParas, "pageIndex", 0);
        int pageSize = DoJsonHelper.getInt(_dictParas, "pageSize", 10);
        PolyvUtil.getInstance().getVideoList(pageIndex + 1, pageSize, _scriptEngine, _callbackFuncName);
    }

    @Override
    public void getCacheState(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // An absent id is passed on as "" without any check.
        String id = DoJsonHelper.getString(_dictParas, "id", "");
        PolyvUtil.getInstance().getCacheState(id, _scriptEngine, _callbackFuncName);
    }

    @Override
    public void clearCache(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // No parameters are read; only the engine and the callback name are passed on.
        PolyvUtil.getInstance().clearCache(_scriptEngine, _callbackFuncName);
    }

    @Override
    public void clearCacheById(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
        // As in getCacheState, a missing id is passed on as "" unchecked.
        String id = DoJsonHelper.getString(_dictParas, "id", "");
        PolyvUtil.getInstance().clearCacheById(id, _scriptEngine, _callbackFuncName);
    }
}
