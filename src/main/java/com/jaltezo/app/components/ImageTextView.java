/*
 * One editor item that shows either a text block or an image, chosen by the type given at
 * construction: 0 means text, any other value means image. setResource fills the item and gives it
 * LinearLayout height params. getText then returns the stored text, or the image path the image
 * later reports through its callback. A single listener serves the edit, add and remove buttons
 * and the text, and each of them carries a copy of this view's tag so the listener can tell items
 * apart.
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
import com.jaltezo.app.util.ScreenUtils;

public class ImageTextView extends RelativeLayout {
	private TopicCreateImage mImageView;
	private View editBtn;
	private View removeBtn;
	private View addBtn;
	private TextView mTextView;
	private int type;
	String content;
	
	
	public ImageTextView(Context context){
		this(context,null);
	}
	
	/**
	 * type is set after the delegated constructor runs, so items built with the other constructors
	 * keep type 0 and behave as text.
	 */
	public ImageTextView(Context context,OnClickListener listener,int type){
		this(context,null);
		setChildOnClickListener(listener);
		this.type=type;
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.image_text_view, this,true);
		mTextView=(TextView) findViewById(R.id.component_content);
		mImageView=(TopicCreateImage) findViewById(R.id.image_content);
		editBtn=findViewById(R.id.edit_text_btn);
		removeBtn=findViewById(R.id.component_remove);
		addBtn=findViewById(R.id.component_add_btn);
		
	}
	
	/**
	 * Text items get a 100dp height and image items 240dp. For images, content is not set here but
	 * only when the image calls callback, and a click opens content as a file URL.
	 */
	public void setResource(String content){
		if(type==0){
			this.content=content;
			mTextView.setText(content);
			mImageView.setVisibility(View.GONE);
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(100)));
		}else{
			mImageView.setFilePath(content);
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(240)));
			mImageView.setCenterCrop();
			mImageView.setVisible(View.GONE);
			mImageView.setImageClickListener(new TopicCreateImage.OnImageClickListener() {
				@Override
				public void delete(String path) {
				}
				
				@Override
				public void callback(String path) {
					ImageTextView.this.content=path;
				}
				
				@Override
				public void click(String path) {
					new DialogForShowImage(ImageTextView.this.getContext()).setImgUrl("file://"+content).show();
				}
			});
			mImageView.uploadFile();
			mTextView.setVisibility(View.GONE);
		}
	}
	
	public String getText(){
		return content;
	}
	
	public int getType() {
		return type;
	}
	
	public void setChildOnClickListener(OnClickListener listener){
		editBtn.setOnClickListener(listener);
		addBtn.setOnClickListener(listener);
		removeBtn.setOnClickListener(listener);
		mTextView.setOnClickListener(listener);
	}
	
	/**
	 * Copies the tag onto every clickable child, so when ImageTextSelector tags an item with its
	 * index, clicks on the buttons or the text report that index.
	 */
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		editBtn.setTag(tag);
		addBtn.setTag(tag);
		removeBtn.setTag(tag);
		mTextView.setTag(tag);
	}

}
