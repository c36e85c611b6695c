/*
 * Countdown timer for AdvertisementActivity that updates the exit label on each tick. When it
 * ends, it opens the activity's prepared intent and finishes the activity.
 */
package com.jaltezo.app.module.ad;

import android.os.CountDownTimer;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;

class TimeCount extends CountDownTimer {

	final AdvertisementActivity activity;

	public TimeCount(AdvertisementActivity activity, long millisInFuture,
			long countDownInterval) {
		// 参数依次为总时长,和计时的时间间隔
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.startActivity(activity.intent);
		activity.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The cast applies before the division, which truncates, so 3400 ms left shows 3.
		activity.exit.setText(String.valueOf((int) millisUntilFinished / 1000)
				+ App.getInstance().getString(R.string.jump_out));
	}
}
