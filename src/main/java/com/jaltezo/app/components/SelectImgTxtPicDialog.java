/*
 * A bottom dialog offering gallery, camera or cancel. Each photo button turns crop on and compress
 * off in cropParams, builds a CropHelper intent and starts it on the stored activity, which gets
 * the result under CropHelper's request codes. Every button ends by dismissing the dialog, and
 * dismissing clears the activity.
 */
package com.jaltezo.app.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jaltezo.app.R;

import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

public class SelectImgTxtPicDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private CropParams cropParams;
	
	public SelectImgTxtPicDialog(Activity activity) {
		// The chained constructor must run first, so the activity is stored only after the layout
		// and listeners exist.
		this(activity, 0);
		this.activity = activity;
	}

	/**
	 * Only this constructor sets cropParams, which both photo buttons need. cropParams.refreshUri() runs
	 * once, at construction.
	 */
	public SelectImgTxtPicDialog(Activity acticity, CropParams params) {
		this(acticity);
		this.cropParams = params;
		this.cropParams.refreshUri();
	}

	public SelectImgTxtPicDialog(Context context, int theme) {
		super(context, R.style.BottomDialog);
		setContentView(R.layout.layout_picture_select_meirongtu);
		findViewById(R.id.select_pic).setOnClickListener(this);
		findViewById(R.id.take_photo).setOnClickListener(this);
		findViewById(R.id.action_cancel).setOnClickListener(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		this.activity = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_pic: {
			cropParams.crop = true;
			cropParams.compress = false;
			Intent intent = CropHelper.buildGalleryIntent(cropParams);
			activity.startActivityForResult(intent, CropHelper.REQUEST_GALLERY);
			// Dismissing comes after startActivityForResult because dismiss clears the activity.
			this.dismiss();
			break;
		}
		case R.id.take_photo: {
			cropParams.crop = true;
			cropParams.compress = false;
			Intent intent = CropHelper.buildCameraIntent(cropParams);
			activity.startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
			this.dismiss();
			break;
		}

		case R.id.action_cancel:
		default: {
			this.dismiss();
		}
		}
	}

}
