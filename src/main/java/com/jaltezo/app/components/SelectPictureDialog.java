package com.jaltezo.app.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jaltezo.app.R;

import org.a.a.a.CropHandler;
import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

/**
 * 选取图片对话框
 * SelectPictureDialog 
 * 
 *
 */
public class SelectPictureDialog  extends Dialog implements View.OnClickListener{

    private CropParams cropParams;
    private Activity activity;
    
	/**
	 * The theme argument is not used; the dialog always uses R.style.BottomDialog.
	 */
	public SelectPictureDialog(Activity acticity, int theme) {
		super(acticity, R.style.BottomDialog);
		this.activity=acticity;
		setOwnerActivity(acticity);
		// Without params of its own the dialog uses those the activity's result handling reads.
		cropParams = acticity instanceof CropHandler ? ((CropHandler) acticity).getCropParams() : new CropParams(acticity);
		setContentView(R.layout.layout_picture_select_meirongtu);
		findViewById(R.id.select_pic).setOnClickListener(this);
		findViewById(R.id.take_photo).setOnClickListener(this);
		findViewById(R.id.action_cancel).setOnClickListener(this);
	}
	
	
	public SelectPictureDialog(Activity acticity,CropParams params)
	{
		this(acticity, 0);
		cropParams=params;
        // j and k are set once here, not on each click.
        cropParams.crop=true;
        cropParams.compress=false;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		this.activity=null;
	}

	@Override
	public void show() {
		// dismiss() clears activity, so a dialog shown again takes it back from its owner.
		this.activity=getOwnerActivity();
		super.show();
	}


	@Override
	public void onClick(View v)
	{
       // This runs on every click, cancel included, before the switch; either constructor sets
       // params.
       cropParams.refreshUri();
       switch (v.getId()){
           case R.id.select_pic:{
                Intent intent = CropHelper.buildGalleryIntent(cropParams);
                activity.startActivityForResult(intent, CropHelper.REQUEST_GALLERY);
                // dismiss() clears activity, so it must follow startActivityForResult.
                this.dismiss();
                break;
           }
           case R.id.take_photo:{
               Intent intent = CropHelper.buildCameraIntent(cropParams);
               activity.startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
               this.dismiss();
               break;
           }
             
           
           case R.id.action_cancel:
           default:{
        	   this.dismiss();
           }
       }
	}



}
