/*
 * Shows a full-screen advert passed in by LogoActivity and counts down its duration before opening
 * MainActivity. A TimeCount drives the countdown label and the final jump. Tapping the picture or
 * the exit label triggers the same jump early, and the picture also adds the advert's link, link
 * type and title to the outgoing intent.
 */
package com.jaltezo.app.module.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.module.bean.Advert;
import com.jaltezo.app.module.main.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdvertisementActivity extends BaseActivity implements
		View.OnClickListener {

	private Advert advert;
	private ImageView imageView;
	TextView exit;
	private int duration;
	private TimeCount mTimeCount;
	Intent intent;
	int what = 0;

	@Override
	public void finish() {
		super.finish();
		// Cancelling here stops the timer from running onFinish a second time after an early tap.
		mTimeCount.cancel();
	}

	@Override
	protected int getContentView() {
		return R.layout.ad_activity_advertisement;
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		intent = new Intent(AdvertisementActivity.this, MainActivity.class);
		advert = (Advert) getIntent().getExtras().getSerializable("advert");

		imageView = (ImageView) getViewFinder().findView(R.id.ad_activity_advertiscement_iv_pic);
		ImageLoader.getInstance().displayImage(advert.image, imageView,
				Constants.img1options);
		getViewFinder().onClick(this,
				R.id.ad_activity_advertiscement_iv_pic,
				R.id.ad_activity_advertiscement_exit);

		exit = (TextView) getViewFinder()
				.findView(R.id.ad_activity_advertiscement_exit);

		duration = advert.duration;
		// Duration is in seconds, so 5 gives a 5000 ms countdown that ticks every second.
		mTimeCount = new TimeCount(this, duration * 1000, 1000);// 构造CountDownTimer对象
		mTimeCount.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_activity_advertiscement_iv_pic:
			intent.putExtra("android_url", advert.android_url)
					.putExtra("url_type", advert.urltype)
					.putExtra("name", advert.title);
			// Runs the jump directly, and the extras are set first so MainActivity receives them.
			mTimeCount.onFinish();
			break;
		case R.id.ad_activity_advertiscement_exit:
			mTimeCount.onFinish();
			break;
		}
	}
}
