/*
 * Loads the signed-in user's profile, fills an edit form with it, and sends the edited fields back
 * with a PUT request. onCreateExecute binds the views, click handlers and CropParams, getData
 * fetches the user whose id is stored in SharePre, and toHandler fills the views. Picking a city
 * goes through UserCityActivity under request code 9526. Picking an avatar goes through
 * SelectPictureDialog, and the camera or gallery result is passed to CropHelper.handleResult with
 * this activity as the CropHandler. onPhotoCropped or onCompressed then shows a preview and
 * uploads the file, keeping the returned filename in url. The shared progress bar's visibility
 * marks an upload in progress, and commit waits on it before sending url, cityPinyin and the form
 * values.
 */
package com.jaltezo.app.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.jaltezo.app.R;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.DialogForArrays;
import com.jaltezo.app.components.DialogForArrays.OnItemClick;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.SelectPictureDialog;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.HttpUpload;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.a.a.a.BitmapUtil;
import org.a.a.a.CropHandler;
import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

/**
 * 编辑个人信息
 * 
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, CropHandler {

	/** 编辑图片 **/
	CropParams mCropParams;
	/**
	 * Set only by a successful upload; commit adds it as "avatar" only when non-empty, so an
	 * unchanged avatar is not sent.
	 */
	String url;// 修改的头像链接
	
	private ImageView iv_avatar;
	private EditText et_nickname;
	private TextView tv_city;
	
	TextView tv_years;
	TextView tv_gender;
	TextView tv_skinType;
	/**
	 * Filled only by the city picker, so commit sends "city" only after a city is picked on this
	 * screen; the server's value goes to SharePre, not here.
	 */
	private String cityPinyin;//城市拼音
	LoadingView loadingView;
	@Override
	protected int getContentView() {
		return R.layout.activity_user_info;
	}

	@Override
	protected void onDestroy() {
		CropHelper.clearCropDir();
		super.onDestroy();
	}

	@Override
	public void getData() {
		// The user id comes from SharePre "user_id", defaulting to 0, and is formatted into the
		// path; on failure the network-failure state is shown, and btn_reload sets the loading
		// state and calls this method again.
		new HttpHelper().setUrl(String.format("http://api.example/foundation/users/%1$s/", SharePre.getInstance().getInt("user_id", 0))).setResponseHandler(new ResponseHandler<User>() {

			@Override
			public void onFail(String status) {
				super.onFail(status);
				loadingView.loadFailed(LoadingView.Mode.NETWORK);
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onSuccess(User result) {
				toHandler(result);
			}
		}).build();
	}

	final void toHandler(User result) {
		// A null user shows the empty state and leaves every field as it was.
		if (result == null) {
			loadingView.loadEmpty();
		} else {
			loadingView.loadingSuccess();
			if (!TextUtils.isEmpty(result.avatar)) {
				ImageLoader.getInstance().displayImage(result.avatar, iv_avatar, Constants.options_portrait_user, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// This is the same progress bar that commit checks, so the initial avatar
						// load hides it once the image is complete; a failed load leaves its
						// visibility unchanged.
						getViewFinder().findView(R.id.progress_bar).setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
			// The placeholder nickname "昵称未设置" is kept out of the field, so commit's empty check
			// asks for a real one; the cursor is placed at the end of the text.
			if(!result.getNickname().equals("昵称未设置")){
				 et_nickname.setText(result.getNickname());
				  et_nickname.setSelection(result.getNickname().length());
			}
			// 0 shows 女 and any other value shows 男; commit maps 男 back to "1" and anything else
			// to "0".
			tv_gender.setText(result.gender == 0 ? "女" : "男");
			if (!TextUtils.isEmpty(result.city)) {
				tv_city.setText(result.city);
			}
			if(!TextUtils.isEmpty(result.city_pinyin)){
				// Written under the same "cityPinyin" key that onActivityResult uses for a newly
				// picked city.
				SharePre.getInstance().putString("cityPinyin", result.city_pinyin);
			}
			tv_years.setText(result.years);
			tv_skinType.setText(result.skin_type);
		}
	}

	@Override
	public void handleIntent(Intent intent, int requestCode) {
		// Starting the intent for a result sends camera and gallery results back through
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}


	/** 编辑图片完成，自动上传头像到服务器 */
	private void uploadFile(String file) {
		if (!TextUtils.isEmpty(file)) {
			HttpUpload.upload(file, new ResponseHandler<String>() {

				@Override
				public void onSuccess(String result) {
					// The upload response is JSON whose "filename" string becomes the avatar value
					// commit sends.
					url = JSON.parseObject(result).getString("filename");
					getViewFinder().findView(R.id.progress_bar).setVisibility(View.GONE);
				}

				@Override
				public void onFinished() {
					super.onFinished();
					// A failed upload ends here too, so it hides the progress bar as well.
					getViewFinder().findView(R.id.progress_bar).setVisibility(View.GONE);
				}

			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 9526//城市选择
				&& resultCode == Activity.RESULT_OK) {
			// Matches the 9526 request code of the ll_city click; "info" is the display name and
			// "pinyin" is the value that is stored and sent.
			String cityName = data.getStringExtra("info");
			cityPinyin = data.getStringExtra("pinyin");
			tv_city.setText(cityName);
			SharePre.getInstance().putString("cityPinyin", cityPinyin);
		} else if (requestCode == CropHelper.REQUEST_CAMERA  //图片剪切
				|| requestCode == CropHelper.REQUEST_GALLERY) {
			// Passed on whatever the resultCode, so CropHelper decides whether the result was a
			// success or a cancellation.
			CropHelper.handleResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		// Must exist before any SelectPictureDialog is opened or getCropParams is called, because
		// both use this instance.
		mCropParams = new CropParams(this);
		getViewFinder().onClick(this, R.id.btn_navigation_back, R.id.ll_city, R.id.ll_gender, R.id.ll_year, R.id.iv_avatar,R.id.tv_edit_user, R.id.btn_reload , R.id.ll_skinType , R.id.tv_edit_avatar);
		getViewFinder().findView(R.id.tv_edit_user).setVisibility(View.VISIBLE);
		loadingView = (LoadingView) getViewFinder().findView(R.id.fl_loading);
		tv_city = (TextView) getViewFinder().findView(R.id.tv_city);
		tv_gender = (TextView) getViewFinder().findView(R.id.tv_gender);
		tv_years = (TextView) getViewFinder().findView(R.id.tv_years);
		iv_avatar = (ImageView) getViewFinder().findView(R.id.iv_avatar);
		et_nickname = (EditText) getViewFinder().findView(R.id.et_nickname);
		tv_skinType = (TextView) getViewFinder().findView(R.id.tv_skinType);
		// A placeholder shown until toHandler loads the user's avatar.
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.login_bg_background, iv_avatar, Constants.options_portrait_user);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigation_back: {
				finish();
				break;
			}
			case R.id.ll_city: {
				startActivityForResult(new Intent(this, UserCityActivity.class), 9526);
				break;
			}
			case R.id.ll_gender: {
				// The current text is passed along with the array, and the chosen item replaces
				// it; commit reads these TextViews back as the values to send.
				new DialogForArrays(this).setArrays(R.array.gender, tv_gender.getText().toString()).setOnItemClick(new OnItemClick() {

					@Override
					public void click(String item) {
						tv_gender.setText(item);
					}
				}).show();
				break;
			}
			case R.id.ll_year: {
				new DialogForArrays(this).setArrays(R.array.years, tv_years.getText().toString()).setOnItemClick(new OnItemClick() {

					@Override
					public void click(String item) {
						tv_years.setText(item);
					}
				}).show();
				break;
			}
			case R.id.ll_skinType: {//	肤质
				new DialogForArrays(this).setArrays(R.array.skin_type, tv_skinType.getText().toString()).setOnItemClick(new OnItemClick() {

					@Override
					public void click(String item) {
						tv_skinType.setText(item);
					}
				}).show();
				break;
			}
			case R.id.iv_avatar: {
				new SelectPictureDialog(this, mCropParams).show();
				break;
			}
			case R.id.btn_reload: {
				loadingView.loading();
				getData();
				break;
			}
			case R.id.tv_edit_user: {
				commit();
				break;
			}
			case R.id.tv_edit_avatar: {//修改头像
				new SelectPictureDialog(this, mCropParams).show();
				break;
			}
		}
	}
	
	/**
	 * 确认提交
	 */
	private void commit() {
		// The nickname is trimmed before checking, so a nickname of only spaces counts as empty; 8
		// characters pass and 9 are rejected.
		String nickname = et_nickname.getText().toString().trim();
		if(TextUtils.isEmpty(nickname.trim())){
			ToastUtil.showMsg(R.string.please_input_phone);
			return;
		}else if(nickname.length() > 8){
			ToastUtil.showMsg("昵称长度不能超过8位");
			return;
		}
		
		String years = tv_years.getText().toString();
		// The progress bar stays visible from when a cropped or compressed image is shown until
		// its upload ends, so submitting is refused while an avatar is still uploading.
		if (getViewFinder().findView(R.id.progress_bar).getVisibility() == View.VISIBLE) {
			ToastUtil.showMsg(R.string.crop_or_compress_image);
		} else {
			RequestParams params = new RequestParams();
			params.put("nickname", nickname.trim());
			if (!TextUtils.isEmpty(url)) {
				params.put("avatar", url);
				Log.i("得到的地址是："+url,"USERICON");
			}
			if(!TextUtils.isEmpty(cityPinyin)){
				params.put("city", cityPinyin);
			}
			// Empty optional values for avatar, city and skin type are left out of the request,
			// while nickname, gender and years are always sent.
			params.put("gender", tv_gender.getText().toString().equals("男") ? "1" : "0");
			params.put("years", years);
			String skinType = tv_skinType.getText().toString();
			if(!TextUtils.isEmpty(skinType)){
				params.put("skin_type", skinType);
			}
			// The screen closes only on success; onFinished dismisses the progress dialog whatever
			// the outcome.
			new HttpHelper().setUrl("http://api.example/foundation/user-modify/").setMethod(HttpHelper.PUT).setParams(params).setResponseHandler(new ResponseHandler<String>() {
				@Override
				public void onSuccess(String result) {
					Log.i(TAG, result.toString());
					finish();
				}

				@Override
				public void onFail(String status) {
					super.onFail(status);
				}

				@Override
				public void onFinished() {
					super.onFinished();
					dismissDialogProgress();
				}
			}).build();
		}
	}

	

	@Override
	public void onPhotoCropped(Uri uri) {
		// Same preview-and-upload as onCompressed, skipped while mCropParams.compress is set.
		if (!mCropParams.compress) {
			iv_avatar.setImageBitmap(BitmapUtil.decode(UserInfoActivity.this, uri));
			getViewFinder().findView(R.id.progress_bar).setVisibility(View.VISIBLE);
			uploadFile(uri.getPath());
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onCompressed(Uri uri) {
		// The decoded preview is shown at once, and the progress bar stays visible until
		// uploadFile's handler hides it.
		iv_avatar.setImageBitmap(BitmapUtil.decode(UserInfoActivity.this, uri));
		getViewFinder().findView(R.id.progress_bar).setVisibility(View.VISIBLE);
		uploadFile(uri.getPath());
	}

	@Override
	public void onFailed(String message) {
		// Only a toast is shown; the avatar preview, url and progress bar are left unchanged.
		Toast.makeText(UserInfoActivity.this, "图片裁剪失败", Toast.LENGTH_LONG).show();
	}
}
