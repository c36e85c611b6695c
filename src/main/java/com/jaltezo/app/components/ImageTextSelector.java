/*
 * Keeps an ordered list of item views in step with the children of an inner linear layout and tags
 * each view with its current index. Inserts and removals change the list and the layout at the
 * same index, then renumber the tags of the views that shifted. Views appearing or leaving inside
 * the inner layout are animated by a layout transition.
 */
package com.jaltezo.app.components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltezo.app.R;

import java.util.LinkedList;
import java.util.List;

public class ImageTextSelector extends LinearLayout{

	private LinearLayout mPad;
	private List<View> mViewList;
	private LayoutTransition mTransition;
	
	public ImageTextSelector(Context context){
		this(context,null);
	}
	
	public ImageTextSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.image_text_selector, this,true);
		mPad=(LinearLayout) findViewById(R.id.common_pad);
		mViewList=new LinkedList<View>();
		onLayoutChanged();
	}
	
	/**
	 * isPrior true inserts at position, false inserts just after it; with [A,B,C],
	 * addViewAt(1,X,false) gives [A,B,X,C], tags X as 2, and retags C as 3.
	 */
	public void addViewAt(int position,View view ,Boolean isPrior){
		if(isPrior){
			mViewList.add(position, view);
			view.setTag(position);
			mPad.addView(view, position);
			resetPosition(position,false);
		}else{
			mViewList.add(position+1, view);
			view.setTag(position+1);
			mPad.addView(view,position+1);
			resetPosition(position+1,false);
		}
	}
	
	/**
	 * The size is read before the list grows, so the tag and the pad index are both the next free
	 * index.
	 */
	public void addViewAtLast(View view ){
		view.setTag(mViewList.size());
		mPad.addView(view,mViewList.size());
		mViewList.add(mViewList.size(),view);
	}
	
	
	public View getChildView(int index){
		
		return mViewList.get(index);
		
	}
	
    /**
     * Returns the backing list itself, so changes made through it do not reach the inner layout or
     * the tags.
     */
    public List<View> getmViewList() {
		return mViewList;
	}

	public void onLayoutChanged(){
    	mTransition=new LayoutTransition();  
    	mTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, mTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
    	mTransition.setAnimator(LayoutTransition.APPEARING, mTransition.getAnimator(LayoutTransition.APPEARING));
    	mTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, mTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
    	mTransition.setAnimator(LayoutTransition.DISAPPEARING, mTransition.getAnimator(LayoutTransition.DISAPPEARING));
    	mPad.setLayoutTransition(mTransition);
    }
	
    public void removeView(int position){
    	mViewList.remove(position);
    	mPad.removeViewAt(position);
    	resetPosition(position, true);
    }
    
    /**
     * false starts renumbering one past position, true at position; after removeView(1) on
     * [A,B,C], C is retagged 1.
     */
    public void resetPosition(int position,boolean isPrior){
    	int positionStart;
    	if(!isPrior){
    		positionStart=position+1;
    	}else{
    		positionStart=position;
    	}
		for (int i = positionStart ; i < mViewList.size() ; i++) {
			mViewList.get(i).setTag(i);
		}
    }
    
}
