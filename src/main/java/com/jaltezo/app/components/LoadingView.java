/*
 * Overlay that covers content while data loads, then either hides itself on success or replaces
 * the progress area with a status message chosen by Mode.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltezo.app.R;

public class LoadingView extends RelativeLayout {

	public enum Mode {
		NETWORK,EMPTY,BUSY;
	}

	private LinearLayout mLoadingView;
	private TextView tv_status;

	public LoadingView(Context context){
		this(context,null);
	}
	
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.loading_view, this,true);
		setBackgroundColor(getResources().getColor(R.color.background));
		mLoadingView=(LinearLayout) findViewById(R.id.loading_ll_loading);
		tv_status=(TextView) findViewById(R.id.loading_tv_status);
	}
	
	/**
	 * Shows the progress area and hides any earlier status text.
	 */
	public void loading(){
		setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.VISIBLE);
		tv_status.setVisibility(View.GONE);
	}
	
	public void loadingSuccess(){
		setVisibility(View.GONE);
	}
	/**
	 * Shows the failure layout with the EMPTY message.
	 */
	public void loadEmpty(){
		loadFailed(Mode.EMPTY);
	}
	
	/**
	 * Leaves this view's own visibility unchanged, so the message shows only while the view is
	 * still visible, as after loading(); a null mode reaches the last branch and shows
	 * R.string.un_login.
	 */
	public void loadFailed(Mode mode){
		mLoadingView.setVisibility(View.GONE);
		tv_status.setVisibility(View.VISIBLE);
		if(mode==Mode.NETWORK){
			tv_status.setText(R.string.network_error);
		}else if(mode==Mode.BUSY){
			tv_status.setText(R.string.connect_busy_and_again);
		}else if(mode==Mode.EMPTY){
			tv_status.setText(R.string.has_none_item);
		}else{
			tv_status.setText(R.string.un_login);
		}
	}


}
