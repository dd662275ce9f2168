/*
 * Bridges the script engine to a SlowScrollView. loadView stores the model, the two invoke methods
 * dispatch script calls by name, and onRedraw applies the model's layout. Script offsets are in
 * design units and are multiplied by the model's Y zoom to get pixels. The line is both passed to
 * setUpBorder and kept here, because rebound needs it. The content is the UI module built from the
 * template file, wrapped in a FrameLayout as the only child.
 */
package cyrenor.module.M0017_ScrollView.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import cyrenor.module.M0017_ScrollView.define.M0017_ScrollView_IMethod;
import cyrenor.module.M0017_ScrollView.define.M0017_ScrollView_MAbstract;
import cyrenor.module.M0017_ScrollView.scrollview.fixHead.SlowScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * 滚动视图：内容是template指定的UI文件；line是手指上滑不能越过的位置(设计单位)，rebound慢慢回到它
 */
public class M0017_ScrollView_View extends SlowScrollView implements DoIUIModuleView, M0017_ScrollView_IMethod {

	/**
	 * Set in loadView; every method that reads properties or zoom needs it first.
	 */
	private M0017_ScrollView_MAbstract model;
	/** The line in pixels (SlowScrollView keeps its border private). */
	private int line = 2000;

	public M0017_ScrollView_View(Context context) {
		super(context);
	}

	@Override
	public void loadView(DoUIModule _doUIModule) throws Exception {
		this.model = (M0017_ScrollView_MAbstract) _doUIModule;
	}

	/**
	 * 加载默认的UI文件(template属性)作为滚动内容
	 */
	public void loadDefalutScriptFile() throws Exception {
		String path = model.getPropertyValue("template");
		// A missing or empty template leaves the view without a child, so toEnd scrolls to 0 and
		// screenShot draws the view itself.
		if (path == null || path.length() <= 0) return;
		DoUIModule content = DoServiceContainer.getUIModuleFactory().createUIModuleBySourceFile(path, model.getCurrentPage(), true);
		// ScrollView measures its child without a height limit; a frame keeps the content's own size.
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView((View) content.getCurrentUIModuleView());
		this.addView(frame);
	}

	@Override
	public boolean onPropertiesChanging(Map<String, String> _changedValues) {
		// Accepts every change; onPropertiesChanged applies only the basic view properties, and
		// template is read in loadDefalutScriptFile.
		return true;
	}

	@Override
	public void onPropertiesChanged(Map<String, String> _changedValues) {
		DoUIModuleHelper.handleBasicViewProperChanged(this.model, _changedValues);
	}

	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		if ("scrollTo".equals(_methodName)) {
			this.scrollTo(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("setLine".equals(_methodName)) {
			this.setLine(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("toEnd".equals(_methodName)) {
			this.toEnd(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("rebound".equals(_methodName)) {
			this.rebound(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("toBegin".equals(_methodName)) {
			this.toBegin(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		// Returning false tells the caller this view did not handle the name.
		return false;
	}

	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		if ("screenShot".equals(_methodName)) {
			this.screenShot(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}
		return false;
	}

	@Override
	public void onDispose() {
	}

	@Override
	public void onRedraw() {
		this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
	}

	@Override
	public DoUIModule getModel() {
		return model;
	}

	/** offset: 纵向位置(设计单位) */
	@Override
	public void scrollTo(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Example: offset 100 with a Y zoom of 1.5 scrolls to pixel 150, and the cast drops any
		// fraction. A missing offset scrolls to the top.
		scrollTo(0, (int) (DoJsonHelper.getInt(_dictParas, "offset", 0) * model.getYZoom()));
	}

	/** line: 手指上滑不能越过的位置(设计单位) */
	@Override
	public void setLine(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// The pixel value is stored before calling setUpBorder, because rebound reads this field.
		// A missing line gives 0.
		line = (int) (DoJsonHelper.getInt(_dictParas, "line", 0) * model.getYZoom());
		setUpBorder(line);
	}

	@Override
	public void toEnd(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Brings the bottom of the content to the bottom of the view. Content 3000 px high in a
		// 1000 px view scrolls to 2000.
		scrollTo(0, getChildCount() > 0 ? getChildAt(0).getHeight() - getHeight() : 0);
	}

	/** 慢慢滚回line */
	@Override
	public void rebound(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		smoothScrollToSlow(0, line, 500);
	}

	@Override
	public void toBegin(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		scrollTo(0, 0);
	}

	/** 把整个内容画成PNG存到数据目录，回调文件路径 */
	@Override
	public void screenShot(JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// The child holds the whole content, including parts off screen, so the image covers all
		// of it. It must already be laid out, because createBitmap rejects a zero width or height.
		View v = getChildCount() > 0 ? getChildAt(0) : this;
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		// Each shot gets a new file named by the current time in milliseconds. mkdirs creates the
		// temp folder the first time.
		File file = new File(DoServiceContainer.getDataFS().getRootPath() + "/temp/M0017_ScrollView/" + System.currentTimeMillis() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		DoInvokeResult result = new DoInvokeResult(model.getUniqueKey());
		result.setResultText(file.getAbsolutePath());
		// The callback runs only after the PNG has been written and the stream closed, with the
		// absolute path as result text.
		_scriptEngine.callback(_callbackFuncName, result);
	}
}
