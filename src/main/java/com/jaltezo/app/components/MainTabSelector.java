/*
 * Bar of five tab buttons inflated from a layout. setChildOnClickListener gives every tab the same
 * listener, and setStatus marks one tab as selected and clears the other four.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;

public class MainTabSelector extends LinearLayout {
	private View homeBtn;
	private View productBtn;
	private View postBtn;
	private View dicBtn;
	private View mineBtn;
	
	
	public MainTabSelector(Context context) {
		this(context,null);
	}

	public MainTabSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.main_tab_selector, this,true);
		ViewFinder cn=new ViewFinder(this);
		homeBtn=cn.findView(R.id.home_btn);
		productBtn=cn.findView(R.id.product_btn);
		postBtn=cn.findView(R.id.post_btn);
		dicBtn=cn.findView(R.id.dic_btn);
		mineBtn=cn.findView(R.id.mine_btn);
	}

	/**
	 * All five tabs share this listener, so it has to tell them apart by the clicked view.
	 */
	public void setChildOnClickListener(OnClickListener listener){
		homeBtn.setOnClickListener(listener);
		productBtn.setOnClickListener(listener);
		postBtn.setOnClickListener(listener);
		dicBtn.setOnClickListener(listener);
		mineBtn.setOnClickListener(listener);
	}
	
	/**
	 * Index order is home 0, product 1, post 2, dic 3, mine 4; for example, setStatus(2) selects
	 * only postBtn. Any other value, negative included, goes to default and leaves every tab's
	 * selection as it was.
	 */
	public void setStatus(int statusNum){
		switch (statusNum) {
		case 0:
			homeBtn.setSelected(true);
			productBtn.setSelected(false);
			postBtn.setSelected(false);
			dicBtn.setSelected(false);
			mineBtn.setSelected(false);
			break;
		case 1:
			homeBtn.setSelected(false);
			productBtn.setSelected(true);
			postBtn.setSelected(false);
			dicBtn.setSelected(false);
			mineBtn.setSelected(false);
			break;
		case 2:
			homeBtn.setSelected(false);
			productBtn.setSelected(false);
			postBtn.setSelected(true);
			dicBtn.setSelected(false);
			mineBtn.setSelected(false);
			break;
		case 3:
			homeBtn.setSelected(false);
			productBtn.setSelected(false);
			postBtn.setSelected(false);
			dicBtn.setSelected(true);
			mineBtn.setSelected(false);
			break;
		case 4:
			homeBtn.setSelected(false);
			productBtn.setSelected(false);
			postBtn.setSelected(false);
			dicBtn.setSelected(false);
			mineBtn.setSelected(true);
			break;
		default:
			break;
		}
	}
	
}
