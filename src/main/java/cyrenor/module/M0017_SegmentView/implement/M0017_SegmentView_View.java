/*
 * Script-facing segment strip built on the auto-scrolling RecyclerView. The templates property
 * gives comma-separated template paths, and the items property or bindItems gives a list data
 * module; each rebuild turns every row into an item view from the template its template field
 * selects and stores it in mDataList, which the adapter shows. Swipes and the roll timer reach
 * scrollToIndex, which sums item widths into a pixel distance that niceSmoothScrollBy plays out in
 * steps from a background thread via uiHandler. IS_SCROLLING_FLAG keeps scrolls from overlapping
 * and drops taps meanwhile; indexChanged fires at most once a second.
 */
package cyrenor.module.M0017_SegmentView.implement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import core.DoServiceContainer;
import core.helper.DoJsonHelper;
import core.helper.DoScriptEngineHelper;
import core.helper.DoTextHelper;
import core.helper.DoUIModuleHelper;
import core.interfaces.DoIListData;
import core.interfaces.DoIScriptEngine;
import core.interfaces.DoIUIModuleView;
import core.object.DoInvokeResult;
import core.object.DoMultitonModule;
import core.object.DoUIModule;

import cyrenor.module.M0017_SegmentView.OnActionListener;
import cyrenor.module.M0017_SegmentView.OnMyItemClickListener;
import cyrenor.module.M0017_SegmentView.autorecycle.AutoAdapter;
import cyrenor.module.M0017_SegmentView.autorecycle.AutoRecycleView;
import cyrenor.module.M0017_SegmentView.define.M0017_SegmentView_IMethod;
import cyrenor.module.M0017_SegmentView.define.M0017_SegmentView_MAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class M0017_SegmentView_View extends AutoRecycleView implements DoIUIModuleView, M0017_SegmentView_IMethod, OnActionListener {

	Context mContext;
	/**
	 * The adapter is built on this very list, so clearing or filling it changes what shows after a
	 * notify; rebuilds refill it in bound-list order.
	 */
	List<View> mDataList = new ArrayList<View>();

	private M0017_SegmentView_MAbstract model;
	List<String> itemTemplatePaths = new ArrayList<String>();
	DoIListData mData;

	AutoAdapter mAdapter;
	private OnMyItemClickListener itemClickListener;

	public M0017_SegmentView_View(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * 初始化加载view准备,_doUIModule是对应当前UIView的model实例
	 */
	@Override
	public void loadView(DoUIModule _doUIModule) throws Exception {
		model = (M0017_SegmentView_MAbstract) _doUIModule;

		// Starts with three items per page; setItemCount replaces this adapter and hands on the listener.
		mAdapter = new AutoAdapter(mDataList,mContext,3);
		mAdapter.setOnMyItemClickListener(itemClickListener = new OnMyItemClickListener() {
			@Override
			public void onClick(int position) {
				// Taps arriving while any scroll runs are dropped.
				if(IS_SCROLLING_FLAG){
					return;
				}
				itemClicked(position);
			}
		});

		// Set before the adapter, which is only attached once templates arrive; the parent calls
		// this listener at scroll rest with no null check.
		this.setOnActionListenr(this);

		addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Dragging and settling both set the guard, which also blocks scrollToIndex and
				// taps.
				if(newState  == SCROLL_STATE_IDLE){
					IS_SCROLLING_FLAG = false;
				}else{
					IS_SCROLLING_FLAG = true;
				}
			}
		});
	}

	/**
	 * 动态修改属性值时会被调用，方法返回值为true表示赋值有效，并执行onPropertiesChanged，否则不进行赋值；
	 * 
	 * @_changedValues<key,value>属性集（key名称、value值）；
	 */
	@Override
	public boolean onPropertiesChanging(Map<String, String> _changedValues) {
		return true;
	}

	/**
	 * 属性赋值成功后被调用，可以根据组件定义相关属性值修改UIView可视化操作；
	 * 
	 * @_changedValues<key,value>属性集（key名称、value值）；
	 */
	@Override
	public void onPropertiesChanged(Map<String, String> _changedValues) {

		DoUIModuleHelper.handleBasicViewProperChanged(this.model, _changedValues);
		if (_changedValues.containsKey("templates")){
			// The new paths replace the earlier ones.
			initViewTemplate(_changedValues.get("templates"));
			// The adapter is attached only here, so nothing shows until templates are first set;
			// rows are not rebuilt, so they keep their old templates until the next refresh or
			// binding.
			this.setAdapter(mAdapter);
		}
		// The index is parsed with 0 as the fallback; in a change that also sets items, this runs
		// first, so it measures the earlier rows.
		if(_changedValues.containsKey("index")){
			int _index = DoTextHelper.strToInt(_changedValues.get("index"), 0);
			scrollToIndex(_index);
		}
		if(_changedValues.containsKey("items")){
			setItems(_changedValues.get("items"));
		}

	}

	/**
	 * 同步方法，JS脚本调用该组件对象方法时会被调用，可以根据_methodName调用相应的接口实现方法；
	 *
	 * @_methodName 方法名称
	 * @_dictParas 参数（K,V），获取参数值使用API提供DoJsonHelper类；
	 * @_scriptEngine 当前Page JS上下文环境对象
	 * @_invokeResult 用于返回方法结果对象
	 */
	@Override
	public boolean invokeSyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Returns true only for the five names below; any other name returns false.
		if ("bindItems".equals(_methodName)) {
			this.bindItems(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("refreshItems".equals(_methodName)) {
			this.refreshItems(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("startRoll".equals(_methodName)) {
			this.startRoll(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if ("stopRoll".equals(_methodName)) {
			this.stopRoll(_dictParas, _scriptEngine, _invokeResult);
			return true;
		}
		if("setItemCount".equals(_methodName)){
			this.setItemCount(_dictParas,_scriptEngine,_invokeResult);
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
	 * @_callbackFuncName 回调函数名
	 */
	@Override
	public boolean invokeAsyncMethod(String _methodName, JSONObject _dictParas, DoIScriptEngine _scriptEngine, String _callbackFuncName) {
		return false;
	}

	/**
	 * 释放资源处理，前端JS脚本调用closePage或执行removeui时会被调用；
	 */
	@Override
	public void onDispose() {

	}

	/**
	 * 重绘组件
	 */
	@Override
	public void onRedraw() {

		/**
		 * 重新修改UIView宽高
		 */
		this.setLayoutParams(DoUIModuleHelper.getLayoutParams(this.model));
	}


	@Override
	public DoUIModule getModel() {
		return model;
	}


	/**========================================  UI方法  ===========================================*/

	@Override
	public void bindItems(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		String _data = DoJsonHelper.getString(_dictParas, "data","");

		// A missing data name is thrown to the script caller, while rebuild failures below are
		// only logged.
		if (_data == null || _data.length() <= 0) throw new Exception("segmentView 未指定 data参数！");

		DoMultitonModule _multitonModule = DoScriptEngineHelper.parseMultitonModule(_scriptEngine, _data);
		if (_multitonModule == null) throw new Exception("segmentView data参数无效！");
		// A module that is not a list keeps the earlier binding, which is then rebuilt anyway.
		if(_multitonModule instanceof DoIListData){
			mData = (DoIListData)_multitonModule;
		}
		try {
			removeAllViewsAndModule();
			getItemView();
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("bindItems错误： \t", e);
			e.printStackTrace();
		}
	}

	@Override
	public void refreshItems(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		try {
			removeAllViewsAndModule();
			getItemView();
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("refreshItems错误： \t", e);
			e.printStackTrace();
		}
	}

	@Override
	public void startRoll(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		// Disabling first cancels any running timer and clears canRun, so setAutoScrollTime only
		// builds its timer; with no interval given, enable() builds a fresh one at the old
		// interval.
		disable();
		String _interval = DoJsonHelper.getString(_dictParas,"interval", "");
		if(!"".equals(_interval)){
			// Interval is in seconds. Non-numeric text throws NumberFormatException.
			// setAutoScrollTime makes a timer at the new interval, which enable() then starts.
			setAutoScrollTime(Integer.valueOf(_interval));
		}
		enable();
	}

	@Override
	public void stopRoll(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		disable();
	}

	@Override
	public void setItemCount(JSONObject _dictParas, DoIScriptEngine _scriptEngine, DoInvokeResult _invokeResult) throws Exception {
		String _count = DoJsonHelper.getString(_dictParas,"count","");
		// A missing count reads as empty text and throws NumberFormatException; 0 is accepted here
		// but throws in the adapter's width division once cells are made.
		int COUNT = Integer.valueOf(_count);
		mAdapter = new AutoAdapter(mDataList,mContext,COUNT);
		mAdapter.setOnMyItemClickListener(itemClickListener);
		// setAdapter drops the cells made at the old width, so new cells are the strip's width / count.
		setAdapter(mAdapter);
	}

	private void initViewTemplate(String templates){
		try{
			// E.g. "a,b" gives paths 0 and 1. Text of only commas splits to no parts and is
			// rejected; that and a null value are logged, and the old paths stay.
			String[] temArr = templates.split(",");
			if(temArr.length == 0){
				throw new RuntimeException("模版templates.length = 0");
			}
			itemTemplatePaths.clear();
			itemTemplatePaths.addAll(Arrays.asList(temArr));
		}catch (Exception e){
			DoServiceContainer.getLogEngine().writeError("解析templates错误： \t", e);
			e.printStackTrace();
		}
	}

	/**
	 * Same as bindItems, but the current page's script engine parses the name and every failure,
	 * missing data included, is only logged.
	 */
	private void setItems(String _data){
		try {
			if (_data == null || _data.length() <= 0) throw new Exception("segmentView 未指定 data参数！");

			DoMultitonModule _multitonModule = DoScriptEngineHelper.parseMultitonModule(DoScriptEngineHelper.getCurrentPageScriptEngine(), _data);
			if (_multitonModule == null) throw new Exception("segmentView data参数无效！");
			if(_multitonModule instanceof DoIListData){
				mData = (DoIListData)_multitonModule;
			}
			removeAllViewsAndModule();
			getItemView();
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			DoServiceContainer.getLogEngine().writeError("bindItems错误： \t", e);
			e.printStackTrace();
		}
	}


	private void removeAllViewsAndModule(){
		mDataList.clear();
		mAdapter.notifyDataSetChanged();
	}

	private void getItemView() throws Exception{
		if (mData == null || itemTemplatePaths.size() <= 0) return;
		for (int i = 0; i < mData.getCount(); i++) {
			try {
				JSONObject o = (JSONObject) mData.getData(i);
				// Template number from the row's template field, with "0" supplied for an absent
				// field and -1 as the number fallback; e.g. template "1" picks the second path.
				int itemIndex = DoTextHelper.strToInt(DoJsonHelper.getString(o, "template", "0"), -1);
				// An index of -1 or past the end throws IndexOutOfBoundsException, which is not
				// caught per row, so it ends the rebuild with the rows built so far; callers log
				// it.
				String path = itemTemplatePaths.get(itemIndex);
				if (path == null) {
					throw new RuntimeException("绑定一个无效的模版Index值");
				}
				DoUIModule _itemModule = DoServiceContainer.getUIModuleFactory().createUIModuleBySourceFile(
						path, model.getCurrentPage(), true);
				_itemModule.setModelData(o);
				ItemView _itemView = new ItemView(mContext);
				// Each module view sits in its own FrameLayout at the module's real size; that
				// wrapper is the view the adapter moves between cells.
				_itemView.addView((View) _itemModule.getCurrentUIModuleView(), new FrameLayout.LayoutParams((int)_itemModule.getRealWidth(), (int)_itemModule.getRealHeight()));
				mDataList.add(_itemView);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	class ItemView extends FrameLayout {
		public ItemView(Context context) {
			super(context);
		}
	}


	@Override
	public void onLeftScrolling() {
		// One item forward, wrapping past the end: e.g. with 3 items at index 2 this asks for 3,
		// which scrollToIndex turns into 0 and a forward scroll by item 2's width.
		scrollToIndex(currentIndex+1);
	}


	@Override
	public void onRightScrolling() {
		scrollToIndex(-1);
	}

	@Override
	public void onScrollover(){
		IS_SCROLLING_FLAG = false;
	}

	private void itemClicked(int i){
		fireIndexChanged(i);
	}


	/**
	 * Net forward minus backward steps made by niceSmoothScrollBy, changed from its background
	 * thread only for non-zero distances.
	 */
	volatile int totalCount = 0;
	private volatile boolean IS_SCROLLING_FLAG = false;
	/**
	 * With handler and runnable, allows one indexChanged event per 1000 ms; taps in between are
	 * dropped.
	 */
	private boolean canClickFlag = true;
	private Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			canClickFlag = true;
		}
	};

	private void scrollToIndex(int index)  {

		// One scroll at a time: the guard stays set until the scroll thread finishes or the strip
		// reports rest, and every early return below clears it so later scrolls are not blocked.
		if(IS_SCROLLING_FLAG){
			return;
		}

		IS_SCROLLING_FLAG = true;

		if (mDataList ==null || mDataList.size() == 0){
			IS_SCROLLING_FLAG = false;
			return;
		}

		int scrollLen = 0;

		// Step back: refused while totalCount is 0; from item 0 it wraps to the last item and
		// moves back by that item's width, refusing a width of 0.
		if (index == -1){
			if(totalCount == 0){
				IS_SCROLLING_FLAG = false;
				return;
			}
			if(currentIndex == 0){
				scrollLen = mDataList.get(mDataList.size()-1).getWidth() * -1;
				if(scrollLen == 0){
					IS_SCROLLING_FLAG = false;
					return;
				}
				currentIndex = mDataList.size()-1;
				niceSmoothScrollBy(scrollLen);
				return;
			}
			scrollLen = mDataList.get(currentIndex - 1).getWidth() * -1;
			currentIndex--;
			niceSmoothScrollBy(scrollLen);
			return;
		}

		// Brings the index into range, e.g. 7 with 3 items becomes 1.
		while (index > mDataList.size() -1){
			index = index - mDataList.size();
		}

		// Forward distance sums item widths from the current item up to the target, wrapping past
		// the end; e.g. four 300 px items from 3 to 1 add items 3 and 0, giving 600 px.
		if (index >= currentIndex){
			for (int i = currentIndex; i < index; i++){
				scrollLen += mDataList.get(i).getWidth();
			}
		}else{
			for (int i = currentIndex;i<mDataList.size();i++){
				scrollLen += mDataList.get(i).getWidth();
			}
			for (int i = 0;i < index;i++){
				scrollLen += mDataList.get(i).getWidth();
			}
		}
		// A target equal to the current item gives 0 px; the scroll thread still runs and then
		// clears the guard.
		currentIndex = index;
		niceSmoothScrollBy(scrollLen);
	}

	private void fireIndexChanged(int position){
		if(canClickFlag){
			DoInvokeResult result = new DoInvokeResult(model.getUniqueKey());
			result.setResultInteger(position);
			model.getEventCenter().fireEvent("indexChanged", result);
			canClickFlag = false;
			handler.postDelayed(runnable,1000);
		}
	}

	private void niceSmoothScrollBy(final int scrollLen){
		try{
			// Five steps of a sixth each, every 50 ms, then the remainder: e.g. 605 px moves 100
			// five times then 105; -300 moves -50 five times then -50.
			final int scrollPerTime = Math.abs(scrollLen)/6;
			new Thread(){
				@Override
				public void run() {
					super.run();
					for (int i=0;i<5;i++){
						if (scrollLen > 0){
							uiHandler.obtainMessage(1,scrollPerTime).sendToTarget();
						}else{
							uiHandler.obtainMessage(1,scrollPerTime*-1).sendToTarget();
						}
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if(scrollLen>0){
						uiHandler.obtainMessage(1,scrollLen-(scrollPerTime*5)).sendToTarget();
						totalCount++;
					}else if(scrollLen<0){
						uiHandler.obtainMessage(1,scrollLen+(scrollPerTime*5)).sendToTarget();
						totalCount--;
					}
					try {
						// The guard is released 100 ms after the last step is posted, about 350 ms
						// after the scroll began.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					IS_SCROLLING_FLAG = false;
				}
			}.start();
		}catch (Exception e){

		}
	}

	/**
	 * Created on the constructing thread's looper; each message scrolls horizontally by its boxed
	 * Integer, then rebinds all cells.
	 */
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int scrollLen = (Integer)msg.obj;
			scrollBy(scrollLen,0);
			getAdapter().notifyDataSetChanged();
		}
	};
}
