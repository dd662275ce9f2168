/*
 * Hosts a Youzan shop browser inside a FrameLayout UI module and connects it to the script side.
 * Script calls arrive through invokeSyncMethod and invokeAsyncMethod, which dispatch by name to
 * methods that act on the browser held as child 0. SDK events and page callbacks become named
 * events on the model's event center through the fireEvent overloads. init or refershInit must add
 * a browser before the other browser methods run, since most of them read getChildAt(0) without a
 * null check, and loadView must set the model before any event fires. Fullscreen video is shown by
 * moving the custom view into a container on the activity's decor view, and a decor layout
 * listener hides certain layouts until onDispose removes it.
 */
package cyrenor.module.M0017_youzan.implement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.youzan.androidsdk.event.AbsAddToCartEvent;
import com.youzan.androidsdk.event.AbsAddUpEvent;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsAuthorizationErrorEvent;
import com.youzan.androidsdk.event.AbsAuthorizationSuccessEvent;
import com.youzan.androidsdk.event.AbsBuyNowEvent;
import com.youzan.androidsdk.event.AbsCheckAuthMobileEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsPaymentFinishedEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsOfCartModel;
import com.youzan.androidsdk.model.goods.GoodsOfSettleModel;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdk.model.trade.TradePayFinishedModel;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanBrowser;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoActivityResultListener;
import core.interfaces.DoIPageView;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoEventCenter;
import core.object.DoInvokeResult;
import core.object.DoUIModule;

import cyrenor.module.M0017_youzan.define.M0017_youzan_IMethod;
import cyrenor.module.M0017_youzan.define.M0017_youzan_MAbstract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves the one model set by loadView. Its children are YouzanBrowser instances,
 * and they are cast back without a type check wherever child 0 is read and in onDispose.
 */
public class M0017_youzan_View extends FrameLayout implements DoIUIModuleView, M0017_youzan_IMethod, DoActivityResultListener{
	/**
	 * 每个UIview都会引用一个具体的model实例；
	 */
	private M0017_youzan_MAbstract model;
	/**
	 * Set from the constructor argument and cast to Activity for orientation, window flags, the
	 * decor view and startActivityForResult. The constructor already casts it in disableDownload,
	 * so a non-Activity context throws ClassCastException at construction.
	 */
	Context mContext = null;
	/**
	 * Non-null only while a custom view is shown; showCustomView and hideCustomView use it as the
	 * shown flag.
	 */
	FrameLayout fullscreenContainer = null;
	/**
	 * The chrome client callback for the custom view now on screen; it is notified and cleared
	 * together with fullscreenContainer.
	 */
	IX5WebChromeClient.CustomViewCallback customViewCallback = null;
	
	/**
	 * History index stored when each page finishes loading; onPageStarted compares against it to
	 * decide whether loadStartUrl fires.
	 */
	int currentIndex = 0;

	public M0017_youzan_View(Context context) {
		super(context);
		mContext = context;
		// The decor listener is added at construction, before any browser exists, so it also
		// reacts to layouts that happen after browsers are added.
		disableDownload();
	}

	//初始化youzan控件
	private void initYouzan(final YouzanBrowser youzanBrowser) {
		youzanBrowser.needLoading(false);
		
		youzanBrowser.setWebChromeClient(new WebChromeClient(){
			@Override
		    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback paramCustomViewCallback) {
		        showCustomView(view, paramCustomViewCallback);
		        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        youzanBrowser.onPause();
		        youzanBrowser.onResume(); 
		    }  
		  
		    @Override
		    public void onHideCustomView() {
		        // Portrait is requested even when nothing was shown, because only hideCustomView
		        // returns early, not this callback.
		        hideCustomView();
		        ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		    }
		    
		    @Override
		    public void onReceivedTitle(WebView webview, String title) {
		        super.onReceivedTitle(webview, title);
		        // The event text is the browser's current title, not the title argument of the
		        // callback.
		        fireEvent("loadTitle", youzanBrowser.getTitle());
		    }  
		});
		
		//订阅事件
		youzanBrowser.subscribe(new AbsAuthEvent() {
		    @Override
		    public void call(Context context, boolean isQueryLoginState) {
		    	// The result carries only the model key; isQueryLoginState is not passed on to the
		    	// script side.
		    	DoInvokeResult _result = new DoInvokeResult(model.getUniqueKey());
				 DoEventCenter _eventCenter = model.getEventCenter();
				 if(_eventCenter!=null)
					 _eventCenter.fireEvent("shouldLogIn", _result);
		    }
		});
		
		youzanBrowser.subscribe(new AbsAuthorizationSuccessEvent() {
		    @Override
		    public void call(Context context) {
		        System.out.println("authorizationSuccess");
		        fireEvent("authorizationSuccess");
		    }
		});
		
		youzanBrowser.subscribe(new AbsAuthorizationErrorEvent() {
		    @Override
		    public void call(Context context, int code, String msg) {
		        System.out.println("authorizationFail");
		        // Only the message goes into the event node; the error code is not forwarded.
		        JSONObject child = new JSONObject();
		        try {
		            child.put("msg", msg);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		 		fireEvent("authorizationFail",child);
		    }
		});
		
		
		// Both overrides defer to the base class, so this subscription adds only the base
		// behaviour.
		youzanBrowser.subscribe(new AbsCheckAuthMobileEvent() {
		    @Override
		    public String subscribe() {
		        return super.subscribe();
		    }

		    @Override
		    public void call(Context context, final String data) {
		        super.call(context, data);
		    }

		});
		
		//订阅 addUp 事件，以 settlement 事件返回商品列表
		youzanBrowser.subscribe(new AbsAddUpEvent() {
		    @Override
		    public void call(Context context, final List<GoodsOfSettleModel> goodsOfSettleModelList) {
		        // Builds the array from each model's toString with the class name removed, so that
		        // text must parse as a JSON object. An item that fails to parse is skipped and the
		        // rest are still sent, and an empty list fires settlement with an empty array.
		        JSONArray resultArray=new JSONArray();
		        for(GoodsOfSettleModel model:goodsOfSettleModelList){
		        	String json = model.toString().replace("GoodsOfSettleModel", "");
		        	try {
						resultArray.put(new JSONObject(json));
					} catch (JSONException e) {
						e.printStackTrace();
					}
		        }
		    		// Here model is the view's field again, since the loop variable of the same
		    		// name is scoped to the for loop.
		    		DoInvokeResult _result = new DoInvokeResult(model.getUniqueKey());
					_result.setResultArray(resultArray);
					DoEventCenter _eventCenter = model.getEventCenter();
					if(_eventCenter!=null)
						_eventCenter.fireEvent("settlement", _result);
		    }

		});
		
		//点击商品详情页面立即购买
		youzanBrowser.subscribe(new AbsBuyNowEvent() {
			@Override
			public void call(Context context, GoodsOfCartModel goodsOfCartModel) {
				// Same toString-to-JSON conversion as the settlement handler; if parsing fails, no
				// buyNow event fires at all.
				String json = goodsOfCartModel.toString().replace("GoodsOfCartModel", "");
				try {
					JSONObject _node = new JSONObject(json);
					fireEvent("buyNow",_node);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
        
		
		youzanBrowser.subscribe(new AbsPaymentFinishedEvent() {
			@Override
			public void call(Context context, TradePayFinishedModel model) {
				// The parameter model shadows the field here, but fireEvent reads the field, so
				// the event still goes to this view's module.
				String json = model.toString().replace("TradePayFinishedModel", "");
				try {
					JSONObject _node = new JSONObject(json);
					fireEvent("paySuccess",_node);
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		});
		
		//选择文件
		youzanBrowser.subscribe(new AbsChooserEvent() {
		    @Override
		    public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
		        //打开系统文件管理器
		    	DoIPageView pageView = (DoIPageView) DoServiceContainer.getPageViewFactory().getAppContext();
				pageView.registActivityResultListener(M0017_youzan_View.this);
				((Activity) mContext).startActivityForResult(intent, requestCode);
		    }
		});
		
		// Subscribed with an empty body, so state events are received and ignored.
		youzanBrowser.subscribe(new AbsStateEvent() {
			@Override
			public void call(Context context) {
			}
		});
		
		//分享
		youzanBrowser.subscribe(new AbsShareEvent() {
		    @Override
		    public void call(Context context, GoodsShareModel shareModel) {
		        	try {
						// Copies each share field into the onShare node under a key named after
						// its getter.
						JSONObject child = new JSONObject();
						child.put("title", shareModel.getTitle());
			            child.put("link", shareModel.getLink());
			            child.put("imgUrl", shareModel.getImgUrl());
			            child.put("desc", shareModel.getDesc());
			            child.put("imgWidth", shareModel.getImgWidth());
			            child.put("imgHeight", shareModel.getImgHeight());
			            child.put("timeLineTitle", shareModel.getTimeLineTitle());
			            fireEvent("onShare", child);
			            
					} catch (JSONException e) {
						e.printStackTrace();
					}
		    	
		    }
		});
		
		//添加到购物车
		youzanBrowser.subscribe(new AbsAddToCartEvent() {
		    @Override
		    public void call(Context context, GoodsOfCartModel goodsOfCartModel) {
		        String json = goodsOfCartModel.toString().replace("GoodsOfCartModel", "");
				try {
					JSONObject _node = new JSONObject(json);
					// The event name is addToChar exactly as written, and script listeners must
					// use that spelling.
					fireEvent("addToChar",_node);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
		    
		   
		}); 
		
		youzanBrowser.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Fires loadFinished with the URL first, then stores the finished page's history
				// index for the next onPageStarted check.
				JSONObject obj = new JSONObject();
				try {
					obj.put("url", url);
					fireEvent("loadFinished", obj);
					
					// For example, with 1 stored here, a later start that reads index 2 fires
					// loadStartUrl, while a start that reads 0 or 1 does not.
					currentIndex = youzanBrowser.copyBackForwardList().getCurrentIndex();
					 
					System.out.println(currentIndex);
				} catch (JSONException e) {
					e.printStackTrace();
				}  
				
			}

			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		        JSONObject obj = new JSONObject();
				try {
					obj.put("url", url);
					// URLs that contain the passport host never fire loadStartUrl, whatever the
					// index.
					Boolean isPassportUrl = url.contains("passport.youzan.com");
					if(youzanBrowser.copyBackForwardList().getCurrentIndex()>currentIndex && !isPassportUrl){
				        fireEvent("loadStartUrl", obj); 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		       
		    }
		});
    
	}
	/**
	 * 重写该方法，当界面返回以后，收起等等之类的可能会使用该方法；
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		((DoIPageView)DoServiceContainer.getPageViewFactory().getAppContext()).unregistActivityResultListener(this); 
		// The listener was unregistered just above, so each chooser launch is handled once.
		// resultCode is not passed on; receiveFile gets only the request code and data, and an
		// exception inside the try, such as one from a missing child, is only logged.
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0); 
		try{
			youzanBrowser.receiveFile(requestCode, data);
		}
		catch(Exception e){
			Log.e("YouzanView", Log.getStackTraceString(e));
		}
	}
	
	/**
	 * 为了全面屏的显示
	 */
	private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {  
	    // Notifies the previous callback and takes the previous container off the decor view
	    // before both references are replaced by the new ones.
	    if (fullscreenContainer != null) {  
	        customViewCallback.onCustomViewHidden();  
	        ((FrameLayout) ((Activity)mContext).getWindow().getDecorView()).removeView(fullscreenContainer);
	    }  
	  
	    // 1. Create the fullscreen container and stash the custom view callback  
	    fullscreenContainer = new FullscreenHolder(mContext);  
	    // Kept so hideCustomView can notify the same callback when fullscreen ends.
	    customViewCallback = callback;  
	  
	    // 2. Add the custom view to the container  
	    fullscreenContainer.addView(view);  
	  
	    // 3. Add the container to the view hierarchy  
	    FrameLayout decor = (FrameLayout) ((Activity)mContext).getWindow().getDecorView();  
	    // The container is added to the decor view rather than to this module, so it spans the
	    // whole window and not just this view's bounds.
	    decor.addView(fullscreenContainer);  
	  
	    // 4. Change the state of the window  
	  
	    showFullScreen((Activity)mContext,true);   
	}  
	  
	  
	private void hideCustomView() {    
	    // Returns when nothing is shown, so a second hide call does nothing.
	    if (fullscreenContainer == null) {  
	        return;  
	    }
	  
	    // 1. Remove the custom view  
	    FrameLayout decor = (FrameLayout) ((Activity)mContext).getWindow().getDecorView();  
	    decor.removeView(fullscreenContainer);  
	    // The container's children are removed before it is dropped, so the custom view loses its
	    // parent and can be added elsewhere later; adding a view that still has a parent throws
	    // IllegalStateException.
	    fullscreenContainer.removeAllViews();  
	    fullscreenContainer = null;  
	  
	    // 2. Call the custom view callback
	    customViewCallback.onCustomViewHidden();  
	    // With both fields cleared, showCustomView later sees no previous container to tear down.
	    customViewCallback = null;  
	  
	    // 3. Restore the state of the window.  
	    showFullScreen((Activity)mContext,false);    
	} 
	
	/**
	 * 全屏容器界面
	 */
	private class FullscreenHolder extends FrameLayout {  
	  
	    public FullscreenHolder(Context ctx) {  
	        super(ctx);  
	        setBackgroundColor(ctx.getResources().getColor(android.R.color.transparent));  
	    }  
	  
	}   
	 
	
	/**
	 * 全屏显示
	 * @param activity
	 * @param showFullScreen
	 */
	public void showFullScreen(Activity activity, boolean showFullScreen){

        // Entering sets FLAG_FULLSCREEN through the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS. Leaving clears both, whether or not they were set before
        // entering.
        if(showFullScreen){

                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();

                    // The OR sets this one flag and keeps the others already in params.flags.
                    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

                    activity.getWindow().setAttributes(params);

                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);



        }else{

                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();

                    // ANDing with the complement clears only FLAG_FULLSCREEN.
                    params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    activity.getWindow().setAttributes(params);

                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

    }
	
	
	/**
	 * 触发同步事件。
	 * 
	 * @_messageName : 事件名称
	 * @jsonNode : 事件返回的参数节点
	 */
	private void fireEvent(String _messageName, JSONObject jsonNode) {
		// The three overloads each build a result keyed by the model's unique key and differ only
		// in payload: a JSON node, a text, or none. model must already be set by loadView, or this
		// line throws NullPointerException.
		DoInvokeResult _result = new DoInvokeResult(model.getUniqueKey());
		_result.setResultNode(jsonNode);
		DoEventCenter _eventCenter = model.getEventCenter();
		// A module without an event center drops the event without any error.
		if (_eventCenter != null)
			_eventCenter.fireEvent(_messageName, _result);
	}

	/**
	 * Text payload variant, used for the page title.
	 */
	private void fireEvent(String _messageName, String text) {
		DoInvokeResult _result = new DoInvokeResult(model.getUniqueKey());
		_result.setResultText(text);
		DoEventCenter _eventCenter = model.getEventCenter();
		if (_eventCenter != null)
			_eventCenter.fireEvent(_messageName, _result);
	}

	/**
	 * Payload-free variant; the event carries only the model key.
	 */
	private void fireEvent(String _messageName) {
		DoInvokeResult _result = new DoInvokeResult(model.getUniqueKey());
		DoEventCenter _eventCenter = model.getEventCenter();
		if (_eventCenter != null)
			_eventCenter.fireEvent(_messageName, _result);
	}

	/**
	 * 初始化加载view准备,_doUIModule是对应当前UIView的model实例
	 */
	@Override
	public void loadView(DoUIModule _doUIModule) throws Exception {
		// A model of any other type throws ClassCastException here.
		this.model = (M0017_youzan_MAbstract) _doUIModule;

	}
	
	/**
	 * Kept so onDispose can remove exactly this listener from the decor view.
	 */
	private OnLayoutChangeListener downloadHider;

	// 隐藏界面上带“下载”文字的控件所在的布局
	private void disableDownload(){
		 
		View view = ((Activity)mContext).getWindow().getDecorView();
		// Runs on every layout pass of the decor view until onDispose removes it, so matching views
		// that appear later are hidden too.
		view.addOnLayoutChangeListener(downloadHider = new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				try {
					// The list is refilled on each layout pass, since views found on earlier
					// passes are not remembered.
					ArrayList<View> targetViews = new ArrayList<View>();
					view.findViewsWithText(targetViews, "下载", View.FIND_VIEWS_WITH_TEXT);
					if (targetViews.size() > 0) {
						for (int i = 0; i < targetViews.size(); i++) {
							// Hides the parent of each match, not the match itself, and only when
							// that parent is a LinearLayout; matches under other parent types stay
							// visible.
							if(targetViews.get(i).getParent()!=null && targetViews.get(i).getParent() instanceof LinearLayout){
								if(targetViews.get(i).getParent()!=null)
									((ViewGroup) targetViews.get(i).getParent()).setVisibility(View.GONE);
							}
						}
					}
				}catch (Exception e){
					Log.d("YouzanView", e.getMessage());
				}
			}
		});
	}
	
	public String getMetaValue(Context context, String metaKey) {
		// Returns null for a null context or key, an unknown package, an application without a
		// meta-data bundle, or a key that is absent.
		if(context == null || metaKey == null)
			return null;

		String metaValue = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundleMetaData = null;
			if (appInfo != null) bundleMetaData = appInfo.metaData;
			// Bundle.getString also returns null when the value is stored as another type, such as
			// an integer meta-data value.
			if (bundleMetaData != null) metaValue = bundleMetaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {

		}
		
		return metaValue;
	}

	/**
	 * 动态修改属性值时会被调用，方法返回值为true表示赋值有效，并执行onPropertiesChanged，否则不进行赋值；
	 * 
	 * @_changedValues<key,value>属性集（key名称、value值）；
	 */
	public boolean onPropertiesChanging(Map<String, String> _changedValues) {
		// Accepts every change without checking it.
		return true;
	}

	/**
	 * 属性赋值成功后被调用，可以根据组件定义相关属性值修改UIView属性值；
	 * 
	 * @_changedValues<key,value>属性集（key名称、value值）；
	 */
	public void onPropertiesChanged(Map<String, String> _changedValues) {
		// Only the basic properties that the helper handles take effect; the module adds no
		// property handling of its own.
		DoUIModuleHelper.handleBasicViewProperChanged(this.model, _changedValues);

	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 * 
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V），获取参数值使用API提供DoJsonHelper类；
	 * @_scriptEngine 当前Page JS上下文环境对象
	 * @_invokeResult 用于返回方法结果对象
	 */
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Names are matched exactly and are case-sensitive; a name matched by none of the checks
		// returns false.
		if ("logIn".equals(_methodName)) {
			this.logIn(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		
		if ("init".equals(_methodName)) {
			this.init(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}
		
		if ("logOut".equals(_methodName)) {
			this.logOut(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}
		
		if ("load".equals(_methodName)) {
			this.load(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}
		
		if ("reload".equals(_methodName)) {
			this.reload(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}
		
		if ("canGoBack".equals(_methodName)) {
			this.canGoBack(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}

		if ("goBack".equals(_methodName)) {
			this.goBack(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}
		
		if ("goRootBack".equals(_methodName)) {
			this.goRootBack(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}
		
		// The exposed method name is refershInit as spelled here.
		if ("refershInit".equals(_methodName)) {
			this.refershInit(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}
		
		if ("getUrl".equals(_methodName)) {
			this.getUrl(_dictParas,_scriptEngine,_invokeResult);
			return true;
		}

		return false;
	}

	/**
	 * 异步方法（通常都处理些耗时操作，避免UI线程阻塞），JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 * 
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V），获取参数值使用API提供DoJsonHelper类；
	 * @_scriptEngine 当前Page JS上下文环境
	 * @_callbackFuncName 回调函数名 #如何执行异步方法回调？可以通过如下方法：
	 *                    _scriptEngine.callback(_callbackFuncName,
	 *                    _invokeResult);
	 *                    参数解释：@_callbackFuncName回调函数名，@_invokeResult传递回调函数参数对象；
	 *                    #如何执行同步方法返回结果？通过如下方法：
	 *                    _invokeResult.setResultText(String);
	 */
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) throws Exception {
		// share is the only asynchronous method, and it never calls back with _callbackFuncName.
		if ("share".equals(_methodName)) {
			this.share(_dictParas, _scriptEngine, _callbackFuncName);
			return true;
		}

		return false;
	}

	@Override
	public void onRedraw() {
		// Reapplies layout parameters computed from the model's current properties.
		this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
	}

	/**
	 * 获取当前model实例
	 */
	@Override
	public DoUIModule getModel() {
		return model;
	}

	
	
	@Override
	public void logIn(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {

		// A missing userId or avatar becomes an empty string; the other yzlogin arguments are
		// fixed as two empty strings and "0".
		String userId = DoJsonHelper.getString(_dictParas, "userId", "");
		String avatar = DoJsonHelper.getString(_dictParas, "avatar", "");
		
		// The browser captured here is the one that is child 0 when logIn runs; a browser added
		// later by refershInit does not receive this token.
		final YouzanBrowser youzanBrowser = (YouzanBrowser) this.getChildAt(0);
		// On success the token is synced into the browser through post, and LoginSuccess fires
		// with the open id. On failure nothing reaches the script side.
		YouzanSDK.yzlogin(userId, avatar ,"", "", "0", new YzLoginCallback() {
		    @Override
		    public void onSuccess(final YouzanToken token) {
		        System.out.println("login success");  
		        youzanBrowser.post(new Runnable() {
                    @Override
                    public void run() {
                    	youzanBrowser.sync(token);
                    }
		        });
		        
		        try {
					JSONObject obj = new JSONObject();
					obj.put("openId", token.getYzOpenId());
					fireEvent("LoginSuccess", obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		        
		    }

		    @Override
		    public void onFail(String msg) {
		        System.out.println("login fail");
		    }
		});	
	}

	@Override
	public void logOut(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception { 
		// Only the SDK session is cleared; the browser stays on its current page.
		YouzanSDK.userLogout(mContext); 
		        
	}

	@Override
	public void load(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {  
 
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		// load builds the browser through init when there is none yet, so it works without an
		// earlier init call.
		if(youzanBrowser == null)
			init(_dictParas, _scriptEngine, _invokeResult);
		
		youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		String url = DoJsonHelper.getString(_dictParas, "url", "");
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ 
			// 0：允许混合内容
			youzanBrowser.getSettings().setMixedContentMode(0); 
		} 
		// JavaScript and DOM storage are switched on again on every load, before loadUrl runs.
		youzanBrowser.getSettings().setJavaScriptEnabled(true);
		youzanBrowser.getSettings().setDomStorageEnabled(true); 
		youzanBrowser.resumeTimers();
		youzanBrowser.loadUrl(url);
		 
	}

	 
	@Override
	public void reload(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		youzanBrowser.reload();
	}

	@Override
	public void canGoBack(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		// The result is the browser's back-history state at the moment of the call.
		_invokeResult.setResultBoolean(youzanBrowser.canGoBack());
		
	}

	@Override
	public void goBack(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		youzanBrowser.goBack();		
	}

	
	@Override
	public void goRootBack(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
        // Steps back by the current index to reach the first history entry. For example, at index
        // 3 this calls goBackOrForward(-3), and at index 0 it moves zero steps.
        youzanBrowser.goBackOrForward(-youzanBrowser.copyBackForwardList().getCurrentIndex());
        System.out.println(youzanBrowser.copyBackForwardList().getCurrentIndex());

		 
	}
	
	@Override
	public void refershInit(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception { 
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		// An existing browser is logged out, destroyed and removed first, so exactly one child
		// remains afterwards. With no browser present, a new one is added without a logout and
		// without SDK initialization.
		if(youzanBrowser!=null){
			YouzanSDK.userLogout(mContext);  
			youzanBrowser.destroy();  
			removeAllViews();
		}  
		
		final YouzanBrowser browser = new YouzanBrowser(this.mContext); 
		initYouzan(browser);
		// No layout params are given here, and FrameLayout's defaults fill the parent in both
		// directions, the same as in init.
		this.addView(browser); 
	}
	
	
	
	@Override
	public void getUrl(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		// Returns the current URL of child 0 as result text.
		_invokeResult.setResultText(youzanBrowser.getUrl());
		 
	}

	@Override
	public void share(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, String _callbackFuncName)
			throws Exception {
		YouzanBrowser youzanBrowser = (YouzanBrowser)this.getChildAt(0);
		// Only triggers the browser's page share; any result comes back through the subscribed
		// share event as onShare.
		youzanBrowser.sharePage();
	}

	@Override
	public void init(JSONObject _dictParas,
			DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult)
			throws Exception {

		// Credentials come from application meta-data; a key absent from the manifest yields null,
		// which is passed to the SDK unchanged.
		String id = getMetaValue(mContext, "M0017_youzan_client_id");
		String key = getMetaValue(mContext, "M0017_youzan_app_key");
		
		// Skipped when the SDK already reports ready, so repeated init calls only add another
		// browser.
		if (!YouzanSDK.isReady()) {
		    YouzanSDK.init(mContext.getApplicationContext(), id, key,new YouZanSDKX5Adapter());
		    YouzanSDK.isDebug(false);
		}
		
		YouzanBrowser youzanBrowser = new YouzanBrowser(mContext);
		
		initYouzan(youzanBrowser);
		
		// Each init call adds a new browser on top while the older ones stay as children, and
		// child 0, which the other methods use, remains the first one added.
		this.addView(youzanBrowser, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onDispose() {
		((Activity)mContext).getWindow().getDecorView().removeOnLayoutChangeListener(downloadHider);
		for (int i = 0; i < getChildCount(); i++) {
			((YouzanBrowser) getChildAt(i)).destroy();
		}
	}

}
