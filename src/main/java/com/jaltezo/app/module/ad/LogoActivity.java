/*
 * Splash screen that checks login and configures analytics, then asks the advert endpoint whether
 * to show an advert. Each failure path posts a message to handler, which opens MainActivity after
 * 2 seconds. These paths are a failed request, is_show other than 1, and an image load that fails
 * or is cancelled. When the advert image finishes loading, the activity waits 800 ms and opens
 * AdvertisementActivity with the advert attached.
 */
package com.jaltezo.app.module.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Advert;
import com.jaltezo.app.module.main.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class LogoActivity extends BaseActivity {
	// The loader holds its view weakly: kept here so that the preload isn't cancelled by GC.
	private ImageView imageView;

	/**
	 * Any message, whatever its what value, replaces this screen with MainActivity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startActivity(new Intent(LogoActivity.this, MainActivity.class));
			finish();
		};
	};

	/**
	 * Left empty so back cannot leave the splash before it moves on.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected int getContentView() {
		return R.layout.ad_activity_logo;
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		App.getInstance().checkIsLogin();
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		new HttpHelper().setUrl("http://app.example/api/advert/").setResponseHandler(
				new ResponseHandler<String>() {

					@Override
					public void onFail(String message) {
						super.onFail(message);
						handler.sendEmptyMessageDelayed(0, 2000);
					}

					@Override
					public void onSuccess(String json) {
						JSONObject result = JSON.parseObject(json);
						// Only 1 shows the advert, and any other value takes the 2-second route to
						// MainActivity.
						if (result.getInteger("is_show") == 1) {
							final Advert advert = JSON.parseObject(
									result.getString("advert"), Advert.class);
							// Off-screen view used only as the loader's target, so the image loads
							// before the advert screen opens.
							imageView = new ImageView(LogoActivity.this);
							ImageLoader.getInstance().displayImage(advert.image,
									imageView, Constants.img1options,
									new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri,
												View view) {
										}

										@Override
										public void onLoadingFailed(String imageUri,
												View view, FailReason failReason) {
											// A failed image load falls back to the same delayed
											// MainActivity route.
											handler.sendEmptyMessageDelayed(0, 2000);

										}

										@Override
										public void onLoadingComplete(String imageUri,
												View view, Bitmap loadedImage) {
											// Posted through the app-wide handler rather than this
											// activity's handler, 800 ms after loading completes.
											App.getInstance().getHandler()
													.postDelayed(new Runnable() {
														@Override
														public void run() {
															Intent intent = new Intent(
																	LogoActivity.this,
																	AdvertisementActivity.class);
															Bundle bundle = new Bundle();
															// AdvertisementActivity reads it back under the same
															// key.
															bundle.putSerializable(
																	"advert", advert);
															intent.putExtras(bundle);
															startActivity(intent);
															finish();
														}
													}, 800);

										}

										@Override
										public void onLoadingCancelled(String imageUri,
												View view) {
											// Cancellation is treated like failure.
											handler.sendEmptyMessageDelayed(0, 2000);
										}
									});

						} else {
							handler.sendEmptyMessageDelayed(0, 2000);
						}
					}
				}).build();

	}
}
