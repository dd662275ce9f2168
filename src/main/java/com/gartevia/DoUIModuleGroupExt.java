/*
 * Maps component type-ID strings to concrete UI component classes for the framework's module group
 * interface. createUIModule turns an ID into a new model object. createUIModuleView later turns an
 * existing model into a new Android view, choosing the view class by the model's type ID and
 * building it on the Context taken from the model's current page. Both methods walk a chain of
 * string comparisons, return at the first match and return null when nothing matches. To register
 * a component, add its paired imports and one branch in each method, using the same ID string in
 * both.
 */
package com.gartevia;

import android.content.Context;

import core.interfaces.DoIUIModuleGroup;
import core.interfaces.DoIUIModuleView;
import core.object.DoUIModule;

import cyrenor.module.M0004_Button.implement.M0004_Button_Model;
import cyrenor.module.M0004_Button.implement.M0004_Button_View;
import cyrenor.module.M0017_BorderView.implement.M0017_BorderView_Model;
import cyrenor.module.M0017_BorderView.implement.M0017_BorderView_View;
import cyrenor.module.M0017_ListView.implement.M0017_ListView_Model;
import cyrenor.module.M0017_ListView.implement.M0017_ListView_View;
import cyrenor.module.M0017_ScrollView.implement.M0017_ScrollView_Model;
import cyrenor.module.M0017_ScrollView.implement.M0017_ScrollView_View;
import cyrenor.module.M0017_SegmentView.implement.M0017_SegmentView_Model;
import cyrenor.module.M0017_SegmentView.implement.M0017_SegmentView_View;
import cyrenor.module.M0017_youzan.implement.M0017_youzan_Model;
import cyrenor.module.M0017_youzan.implement.M0017_youzan_View;
import cyrenor.module.do_ALayout.implement.do_ALayout_Model;
import cyrenor.module.do_ALayout.implement.do_ALayout_View;
import cyrenor.module.do_Button.implement.do_Button_Model;
import cyrenor.module.do_Button.implement.do_Button_View;
import cyrenor.module.do_ExpandableListView.implement.do_ExpandableListView_Model;
import cyrenor.module.do_ExpandableListView.implement.do_ExpandableListView_View;
import cyrenor.module.do_FrameAnimationView.implement.do_FrameAnimationView_Model;
import cyrenor.module.do_FrameAnimationView.implement.do_FrameAnimationView_View;
import cyrenor.module.do_GestureView.implement.do_GestureView_Model;
import cyrenor.module.do_GestureView.implement.do_GestureView_View;
import cyrenor.module.do_GridView.implement.do_GridView_Model;
import cyrenor.module.do_GridView.implement.do_GridView_View;
import cyrenor.module.do_ImageView.implement.do_ImageView_Model;
import cyrenor.module.do_ImageView.implement.do_ImageView_View;
import cyrenor.module.do_Label.implement.do_Label_Model;
import cyrenor.module.do_Label.implement.do_Label_View;
import cyrenor.module.do_LinearLayout.implement.do_LinearLayout_Model;
import cyrenor.module.do_LinearLayout.implement.do_LinearLayout_View;
import cyrenor.module.do_ListView.implement.do_ListView_Model;
import cyrenor.module.do_ListView.implement.do_ListView_View;
import cyrenor.module.do_Picker.implement.do_Picker_Model;
import cyrenor.module.do_Picker.implement.do_Picker_View;
import cyrenor.module.do_PolyvPlayerView.implement.do_PolyvPlayerView_Model;
import cyrenor.module.do_PolyvPlayerView.implement.do_PolyvPlayerView_View;
import cyrenor.module.do_ProgressBar.implement.do_ProgressBar_Model;
import cyrenor.module.do_ProgressBar.implement.do_ProgressBar_View;
import cyrenor.module.do_ProgressBar2.implement.do_ProgressBar2_Model;
import cyrenor.module.do_ProgressBar2.implement.do_ProgressBar2_View;
import cyrenor.module.do_RichLabel.implement.do_RichLabel_Model;
import cyrenor.module.do_RichLabel.implement.do_RichLabel_View;
import cyrenor.module.do_RichLabel1.implement.do_RichLabel1_Model;
import cyrenor.module.do_RichLabel1.implement.do_RichLabel1_View;
import cyrenor.module.do_ScrollView.implement.do_ScrollView_Model;
import cyrenor.module.do_ScrollView.implement.do_ScrollView_View;
import cyrenor.module.do_SegmentView.implement.do_SegmentView_Model;
import cyrenor.module.do_SegmentView.implement.do_SegmentView_View;
import cyrenor.module.do_SlideListView.implement.do_SlideListView_Model;
import cyrenor.module.do_SlideListView.implement.do_SlideListView_View;
import cyrenor.module.do_SlideView.implement.do_SlideView_Model;
import cyrenor.module.do_SlideView.implement.do_SlideView_View;
import cyrenor.module.do_SwitchView.implement.do_SwitchView_Model;
import cyrenor.module.do_SwitchView.implement.do_SwitchView_View;
import cyrenor.module.do_TextBox.implement.do_TextBox_Model;
import cyrenor.module.do_TextBox.implement.do_TextBox_View;
import cyrenor.module.do_TextField.implement.do_TextField_Model;
import cyrenor.module.do_TextField.implement.do_TextField_View;
import cyrenor.module.do_ViewShower.implement.do_ViewShower_Model;
import cyrenor.module.do_ViewShower.implement.do_ViewShower_View;
import cyrenor.module.do_WebView.implement.do_WebView_Model;
import cyrenor.module.do_WebView.implement.do_WebView_View;
import cyrenor.module.do_WebView1.implement.do_WebView1_Model;
import cyrenor.module.do_WebView1.implement.do_WebView1_View;
import cyrenor.module.do_Xe.implement.do_Xe_Model;
import cyrenor.module.do_Xe.implement.do_Xe_View;

/**
 * 扩展组件定义
 *
 */
public class DoUIModuleGroupExt implements DoIUIModuleGroup{
	/**
	 * Returns a fresh model instance on every call, with nothing cached, so two calls with
	 * "do_Label" give two separate objects. The ID is compared as "literal".equals(id), so a null
	 * ID matches no branch and falls through to null instead of throwing.
	 */
	@Override
	public DoUIModule createUIModule(String id) throws Exception {
		// Branches are tested from top to bottom and the first equal string returns immediately.
		// Comparison is exact and case-sensitive, so "do_label" or "do_Label " matches nothing.
		if("do_GestureView".equals(id))
			return new do_GestureView_Model();
		// Each string here pairs with the same string in createUIModuleView, which builds the
		// *_View class from the same component package as the model created here.
		if("M0004_Button".equals(id))
			return new M0004_Button_Model();
		if("do_ScrollView".equals(id))
			return new do_ScrollView_Model();
		if("do_SlideListView".equals(id))
			return new do_SlideListView_Model();
		if("do_WebView".equals(id))
			return new do_WebView_Model();
		if("do_Picker".equals(id))
			return new do_Picker_Model();
		if("do_Label".equals(id))
			return new do_Label_Model();
		if("do_GridView".equals(id))
			return new do_GridView_Model();
		if("do_ALayout".equals(id))
			return new do_ALayout_Model();
		if("M0017_BorderView".equals(id))
			return new M0017_BorderView_Model();
		if("do_PolyvPlayerView".equals(id))
			return new do_PolyvPlayerView_Model();
		if("do_ImageView".equals(id))
			return new do_ImageView_Model();
		if("do_SwitchView".equals(id))
			return new do_SwitchView_Model();
		if("do_ListView".equals(id))
			return new do_ListView_Model();
		if("do_TextBox".equals(id))
			return new do_TextBox_Model();
		if("M0017_ListView".equals(id))
			return new M0017_ListView_Model();
		if("do_TextField".equals(id))
			return new do_TextField_Model();
		if("do_LinearLayout".equals(id))
			return new do_LinearLayout_Model();
		if("do_RichLabel".equals(id))
			return new do_RichLabel_Model();
		if("do_FrameAnimationView".equals(id))
			return new do_FrameAnimationView_Model();
		if("do_WebView1".equals(id))
			return new do_WebView1_Model();
		if("do_WebView".equals(id))
			return new do_WebView_Model();
		if("M0017_SegmentView".equals(id))
			return new M0017_SegmentView_Model();
		if("do_ExpandableListView".equals(id))
			return new do_ExpandableListView_Model();
		if("do_ProgressBar".equals(id))
			return new do_ProgressBar_Model();
		if("do_RichLabel1".equals(id))
			return new do_RichLabel1_Model();
		if("do_RichLabel".equals(id))
			return new do_RichLabel_Model();
		if("do_Button".equals(id))
			return new do_Button_Model();
		if("do_SegmentView".equals(id))
			return new do_SegmentView_Model();
		if("M0017_ScrollView".equals(id))
			return new M0017_ScrollView_Model();
		if("do_ProgressBar2".equals(id))
			return new do_ProgressBar2_Model();
		if("do_ProgressBar".equals(id))
			return new do_ProgressBar_Model();
		if("do_ViewShower".equals(id))
			return new do_ViewShower_Model();
		if("do_SlideView".equals(id))
			return new do_SlideView_Model();
		if("M0017_youzan".equals(id))
			return new M0017_youzan_Model();
		if("do_Xe".equals(id))
			return new do_Xe_Model();
		// An unknown ID yields null rather than an exception, so callers must check the result
		// before using it as a module.
		return null;
	}

	/**
	 * Expects a model already attached to a page. The page's view object is read before any type
	 * check, so a module whose getCurrentPage() returns null fails with a NullPointerException,
	 * even for a type with no branch below.
	 */
	@Override
	public DoIUIModuleView createUIModuleView(DoUIModule uiModule) throws Exception {
		// The page view is cast to Context, so it must be an Android Context such as an Activity,
		// or the cast throws ClassCastException. Every view below is constructed on this same
		// context.
		Context context = (Context)uiModule.getCurrentPage().getPageView();
		// getTypeID() is called again for each comparison rather than stored once. A module whose
		// type matches a late branch, such as "do_Xe", is therefore checked against every earlier
		// string first.
		if("do_GestureView".equals(uiModule.getTypeID()))
			return new do_GestureView_View(context);
		if("M0004_Button".equals(uiModule.getTypeID()))
			return new M0004_Button_View(context);
		if("do_ScrollView".equals(uiModule.getTypeID()))
			return new do_ScrollView_View(context);
		if("do_SlideListView".equals(uiModule.getTypeID()))
			return new do_SlideListView_View(context);
		if("do_WebView".equals(uiModule.getTypeID()))
			return new do_WebView_View(context);
		if("do_Picker".equals(uiModule.getTypeID()))
			return new do_Picker_View(context);
		if("do_Label".equals(uiModule.getTypeID()))
			return new do_Label_View(context);
		if("do_GridView".equals(uiModule.getTypeID()))
			return new do_GridView_View(context);
		if("do_ALayout".equals(uiModule.getTypeID()))
			return new do_ALayout_View(context);
		if("M0017_BorderView".equals(uiModule.getTypeID()))
			return new M0017_BorderView_View(context);
		if("do_PolyvPlayerView".equals(uiModule.getTypeID()))
			return new do_PolyvPlayerView_View(context);
		if("do_ImageView".equals(uiModule.getTypeID()))
			return new do_ImageView_View(context);
		if("do_SwitchView".equals(uiModule.getTypeID()))
			return new do_SwitchView_View(context);
		if("do_ListView".equals(uiModule.getTypeID()))
			return new do_ListView_View(context);
		if("do_TextBox".equals(uiModule.getTypeID()))
			return new do_TextBox_View(context);
		if("M0017_ListView".equals(uiModule.getTypeID()))
			return new M0017_ListView_View(context);
		if("do_TextField".equals(uiModule.getTypeID()))
			return new do_TextField_View(context);
		if("do_LinearLayout".equals(uiModule.getTypeID()))
			return new do_LinearLayout_View(context);
		if("do_RichLabel".equals(uiModule.getTypeID()))
			return new do_RichLabel_View(context);
		if("do_FrameAnimationView".equals(uiModule.getTypeID()))
			return new do_FrameAnimationView_View(context);
		if("do_WebView1".equals(uiModule.getTypeID()))
			return new do_WebView1_View(context);
		if("do_WebView".equals(uiModule.getTypeID()))
			return new do_WebView_View(context);
		if("M0017_SegmentView".equals(uiModule.getTypeID()))
			return new M0017_SegmentView_View(context);
		if("do_ExpandableListView".equals(uiModule.getTypeID()))
			return new do_ExpandableListView_View(context);
		if("do_ProgressBar".equals(uiModule.getTypeID()))
			return new do_ProgressBar_View(context);
		if("do_RichLabel1".equals(uiModule.getTypeID()))
			return new do_RichLabel1_View(context);
		if("do_RichLabel".equals(uiModule.getTypeID()))
			return new do_RichLabel_View(context);
		if("do_Button".equals(uiModule.getTypeID()))
			return new do_Button_View(context);
		if("do_SegmentView".equals(uiModule.getTypeID()))
			return new do_SegmentView_View(context);
		if("M0017_ScrollView".equals(uiModule.getTypeID()))
			return new M0017_ScrollView_View(context);
		if("do_ProgressBar2".equals(uiModule.getTypeID()))
			return new do_ProgressBar2_View(context);
		if("do_ProgressBar".equals(uiModule.getTypeID()))
			return new do_ProgressBar_View(context);
		if("do_ViewShower".equals(uiModule.getTypeID()))
			return new do_ViewShower_View(context);
		if("do_SlideView".equals(uiModule.getTypeID()))
			return new do_SlideView_View(context);
		if("M0017_youzan".equals(uiModule.getTypeID()))
			return new M0017_youzan_View(context);
		if("do_Xe".equals(uiModule.getTypeID()))
			return new do_Xe_View(context);
		// A type ID with no branch here yields null. A model created by createUIModule gets a view
		// only if its type ID also appears in this chain.
		return null;
	}

}
