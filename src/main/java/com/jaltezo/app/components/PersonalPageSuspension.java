/*
 * Inflates a bar of four ViewSelector buttons into this LinearLayout and hands them out through
 * getters. setChildOnClickListener gives all four the same listener, so the caller tells them
 * apart by view id.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;

/**
 * 个人页面悬浮层
 * 发帖、活动、关注、粉丝按钮
 * PersonalPageSuspension 
 * 
 * 
 */
public  class PersonalPageSuspension  extends LinearLayout  {

	/**
	 * Found once in the constructor; each cast assumes the layout's view with that id is a
	 * ViewSelector.
	 */
	private ViewSelector postBtn;
	private ViewSelector activityBtn;
	private ViewSelector focusBtn;
	private ViewSelector fansBtn;
	/**
	 *create a PersonalPageSuspension with default views
	 */
	public PersonalPageSuspension(Context context) {
		this(context, null);
	}

	/**
	 * create a PersonalPageSuspension with special attributes
	 * @param context
	 * @param attrs
	 */
	public PersonalPageSuspension(Context context,AttributeSet attrs) {
		super(context,attrs);
		
		//inflate the layout
		LayoutInflater.from(context).inflate(R.layout.layout_personal_page_suspension, this,true);
		// The layout was attached to this view, so the finder searches this view's own new
		// children.
		ViewFinder finder = new ViewFinder(this);
		 this.postBtn=(ViewSelector) finder.findView(R.id.activity_post_btn);
		 this.activityBtn=(ViewSelector) finder.findView(R.id.activity_activity_btn);
		 this.focusBtn=(ViewSelector) finder.findView(R.id.activity_focus_btn);
		 this.fansBtn=(ViewSelector) finder.findView(R.id.activity_fans_btn);
		
		}
	public ViewSelector getActivityBtn() {
		return activityBtn;
	}

	public ViewSelector getFansBtn() {
		return fansBtn;
	}

	public ViewSelector getFocusBtn() {
		return focusBtn;
	}

	public ViewSelector getPostBtn() {
		return postBtn;
	}

	
	/**
	 * Set click response to all buttons on screen.
	 * @param listener
	 */
	public void setChildOnClickListener(OnClickListener listener)
	{
		// Call only after construction; one listener then handles clicks from all four buttons.
		this.postBtn.setOnClickListener(listener);
		this.activityBtn.setOnClickListener(listener);
		this.focusBtn.setOnClickListener(listener);
		this.fansBtn.setOnClickListener(listener);
	}
	

}
