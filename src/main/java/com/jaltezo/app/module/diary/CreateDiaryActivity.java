/*
 * Lets the user write a diary entry for a timeline, attach a required front photo, a required side
 * photo and extra photos, choose public or private, and post it all. Tapping a photo slot or the
 * add button stores a slot code in position and opens the picture dialog. Results come back
 * through onActivityResult and CropHelper to the crop callbacks, and setPic uses position to send
 * the file to the front slot, the side slot or a new tile. Each image view uploads its own file
 * and reports the URL through callback, which fills coverUrl, preoperativeUrl or img_urls, the
 * values that publishing reads.
 */
package com.jaltezo.app.module.diary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.FlowLayout.LayoutParams;
import com.jaltezo.app.components.SelectPictureDialog;
import com.jaltezo.app.components.TopicCreateImage;
import com.jaltezo.app.components.TopicCreateImage.OnImageClickListener;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.TimeUtils;
import com.jaltezo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.CropHandler;
import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

/**
 * 发布日记
 */
public class CreateDiaryActivity extends BaseActivity implements OnClickListener, CropHandler {
	
	private final int IMAGES_COUNT = 10;
	private EditText editText;
	private TextView isPublic;
	private TextView selectedTag;
	private TextView today;

	private TextView afterBegin;

	/**
	 * Timeline id, sent as timeline_id; it falls back to 1 when the intent has no "id" extra.
	 */
	private int id;
	private String start_time;
	int position;		// 0：正面，1：侧面，2：其他图片
	TopicCreateImage coverPic;
	TopicCreateImage preoperativeSidePic;
	/**
	 * URLs of extra images, appended by each tile's callback in the order uploads finish;
	 * publishing sends them after the two required URLs.
	 */
	public List<String> img_urls = new ArrayList<String>();
	FlowLayout flowLayout;
	public ImageView iv_add;
	/**
	 * Tiles now in the flow layout; its size decides when the add button comes back after a
	 * delete.
	 */
	public List<TopicCreateImage> images = new ArrayList<TopicCreateImage>();
	public CropParams mCropParams;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_create_diary;
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		id = getIntent().getIntExtra("id", 1);
		start_time = getIntent().getStringExtra("start_time");
		selectedTag = getViewFinder().findView(R.id.tv_selected_topic);
		selectedTag.setText(getIntent().getStringExtra("tag"));
		editText = getViewFinder().findView(R.id.et_content);
		isPublic = getViewFinder().findView(R.id.tv_is_public);
		today = getViewFinder().findView(R.id.tv_selected_today);
		today.setText(TimeUtils.getToday());
		afterBegin = getViewFinder().findView(R.id.tv_day_after_begin);
		afterBegin.setText(TimeUtils.HandleTime(start_time));
		
		// One CropParams is shared by every picture dialog and by getCropParams, so the compress
		// flag read in the crop callbacks is the one the dialog used.
		mCropParams = new CropParams(this);
		
		flowLayout = getViewFinder().findView(R.id.flow_layout);
		// Spacing is the app width minus 310dp, e.g. 1080px wide at density 3 gives 1080 - 930 =
		// 150px between tiles.
		flowLayout.setHorizontalSpacing(App.getInstance().getWidth() - ScreenUtils.dip2px(310));
		
		iv_add = getViewFinder().findView(R.id.iv_add);
		getViewFinder().onClick(this, R.id.iv_add, R.id.tv_is_public, R.id.btn_create_diary, R.id.tv_create_diary_protocol);
		
		coverPic = getViewFinder().findView(R.id.iv_cover);
		preoperativeSidePic = getViewFinder().findView(R.id.iv_preoperative_side);
		
		// Both required slots start hidden and only become visible once setPic hands them a
		// picture.
		coverPic.setVisible(View.GONE);
		coverPic.setLoadingVisible(View.GONE);
		preoperativeSidePic.setVisible(View.GONE);
		preoperativeSidePic.setLoadingVisible(View.GONE);
		
		coverPic.setImageClickListener(new OnImageClickListener() {
			
			@Override
			public void delete(String path) {
				coverPic.setImageView(R.drawable.createtopic_image_empty);
				coverUrl = null;
				coverPic.setVisible(View.GONE);
				
				// The flow layout is hidden only when no extra image URL remains.
				if (img_urls.size() == 0) {
					flowLayout.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void callback(String url) {
				coverUrl = url;
				// Extra photos become reachable only after both required uploads have reported a
				// URL.
				if (coverUrl != null && preoperativeUrl != null) {
					flowLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void click(String url) {
				position = 0;
				new SelectPictureDialog(CreateDiaryActivity.this, mCropParams).show();
			}
		});
		
		preoperativeSidePic.setImageClickListener(new OnImageClickListener() {
			
			@Override
			public void delete(String path) {
				preoperativeSidePic.setImageView(R.drawable.createtopic_image_empty);
				preoperativeUrl = null;
				preoperativeSidePic.setVisible(View.GONE);
				
				if (img_urls.size() == 0) {
					flowLayout.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void callback(String url) {
				preoperativeUrl = url;
				if (coverUrl != null && preoperativeUrl != null) {
					flowLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void click(String url) {
				position = 1;
				new SelectPictureDialog(CreateDiaryActivity.this, mCropParams).show();
			}
		});
	}

	/**
	 * Null until the matching upload reports back, and reset to null on delete; publishing is
	 * refused while either is null.
	 */
	String coverUrl;
	String preoperativeUrl;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_create_diary_protocol:			// 发帖协议
			startActivity(new Intent(this, AdWebViewActivity.class)
				.putExtra("info", "http://app.example/api/timeline/protocol/")
				.putExtra("name", "发帖协议"));
			break;
		case R.id.iv_add:								// 添加图片
			position = 2;
			new SelectPictureDialog(this, mCropParams).show();
			break;
		case R.id.tv_is_public:							// 设置公开或私密
			// Selected means private; publishing maps selected to is_public 0 and unselected to 1.
			isPublic.setSelected(!isPublic.isSelected());
			if (isPublic.isSelected()) {
				isPublic.setText("私密");
			} else {
				isPublic.setText("公开");
			}
			break;
		case R.id.btn_create_diary:						// 发布日记
			// Only empty text is rejected here.
			if (editText.getText().length() == 0) {
				ToastUtil.showMsg("至少写十个字");
				return;
			}
			
			if (coverUrl == null || preoperativeUrl == null) {
				ToastUtil.showMsg("上传术后正面和术后侧面照片");
				return;
			}
			// The front and side URLs are placed ahead of the extra images in a copy for this
			// request, so the server reads them as the first two entries, and a tap after a failed
			// one does not send them twice.
			List<String> urls = new ArrayList<String>(img_urls);
			urls.add(0, coverUrl);
			urls.add(1, preoperativeUrl);
			
			RequestParams params = new RequestParams();
			params.put("timeline_id", id);
			params.put("content", editText.getText().toString());
			params.put("images", JSON.toJSONString(urls));		// 前两个是正面和侧面
			if (isPublic.isSelected()) {
				params.put("is_public", 0);
			} else {
				params.put("is_public", 1);
			}
			
			new HttpHelper().setUrl("http://app.example/api/timeline/point/").setMethod(HttpHelper.POST)
			.setParams(params)
			.setResponseHandler(new ResponseHandler<String>() {
				@Override
				public void onSuccess(String response) {
					// Closing the screen on success is the only reaction defined for the request.
					finish();
				}
				
			}).build();
			break;
		}
	}
	
	// 分发启动其他 Activity 的请求
	@Override
	public void handleIntent(Intent intent, int requestCode) {
		// Camera and gallery requests are started from this activity so their results come back
		// through onActivityResult.
		startActivityForResult(intent, requestCode);
	}
	
	// 获得裁剪参数
	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}
	
	@Override
	public void onCompressed(Uri uri) {		// 图片压缩完成
		// Exactly one of onCompressed and onPhotoCropped passes the picture on, chosen by the
		// compress flag, so each picture is placed once.
		if (mCropParams.compress) {
			setPic(uri.getPath());
		}
	}
	@Override
	public void onPhotoCropped(Uri uri) {	// 图片裁剪完成
		if (!mCropParams.compress) {
			setPic(uri.getPath());
		}
	}
	@Override
	public void onCancel() {				// 取消图片处理
	}
	@Override
	public void onFailed(String msg) {		// 图片处理失败
		Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_LONG).show();
	}

	private void setPic(String filePath) {
		// Position picks the target: 0 the front slot, 1 the side slot, any other value a new
		// tile.
		if (position == 0) {
			coverPic.setFilePath(filePath);
			coverPic.setCenterCrop();
			coverPic.uploadFile();
			coverPic.setVisible(View.VISIBLE);
		} else if (position == 1) {
			preoperativeSidePic.setFilePath(filePath);
			preoperativeSidePic.setCenterCrop();
			preoperativeSidePic.uploadFile();
			preoperativeSidePic.setVisible(View.VISIBLE);
		} else {
			add2FlowLayout(filePath);
		}
    }
	
	private void add2FlowLayout(String path) {
		// An empty or null path adds nothing.
		if (!TextUtils.isEmpty(path)) {
			final TopicCreateImage image = new TopicCreateImage(this);
			int pixels = ScreenUtils.dip2px(120);
			LayoutParams layoutParams = new LayoutParams(pixels, pixels);
			image.setLayoutParams(layoutParams);
			image.setFilePath(path);
			image.setImageClickListener(new OnImageClickListener() {
				
				@Override
				public void delete(String path) {
					if (img_urls.contains(path)) {
						img_urls.remove(path);
					}
					// The layout is hidden only when no extra URL is left and at least one
					// required URL is missing.
					if (img_urls.size() == 0 && (coverUrl == null || preoperativeUrl == null)) {
						flowLayout.setVisibility(View.GONE);		// 隐藏
					}
					images.remove(image);
					flowLayout.removeView(image);
					
					// After deleting one of three tiles the count is 2, so the add button shows
					// again.
					if (images.size() < 3) {
						iv_add.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void click(String path) {
					position = 2;
					new SelectPictureDialog(CreateDiaryActivity.this, mCropParams).show();
				}

				@Override
				public void callback(String url) {
					// Stored in completion order, which is the order the server receives extra
					// images.
					img_urls.add(url);
				}
				
			});
			// Inserting at childCount - 1 keeps the add button as the last child, after every
			// tile.
			flowLayout.addView(image, flowLayout.getChildCount() - 1);
			images.add(image);
			image.uploadFile();
			
			// 子 View 含添加按钮，最多三张图片
			if (flowLayout.getChildCount() > 3) {
				// With three tiles the child count is 4, which is above 3, so the add button
				// hides.
				iv_add.setVisibility(View.GONE);
			} else {
				iv_add.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 收起键盘
	 */
	private void dismissInput(View editText) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only OK results reach CropHelper; other result codes are dropped here.
			CropHelper.handleResult(this, requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Temporary crop files are removed before the activity is torn down.
		CropHelper.clearCropDir();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// The keyboard is closed before the exit confirmation dialog appears.
		dismissInput(editText);
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_content_exit);
		// Not cancelable, so the dialog can only be closed by its two buttons.
		dialog.setCancelable(false);
		TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
		msg.setText("放弃已编辑的内容并离开？");
		TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		cancel.setText("取消");
		TextView ensure = (TextView) dialog.findViewById(R.id.tv_ensure);
		ensure.setText("离开");
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.tv_ensure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The superclass method is called directly because calling onBackPressed here
				// would open the dialog again.
				CreateDiaryActivity.super.onBackPressed();
			}
		});
		dialog.show();
	}
	
	@Override
	public void back(View view) {
		// The title bar back action leads to the same exit confirmation as the hardware back key.
		onBackPressed();
	}
}
