/*
 * Activity on BaseActivity whose getContentView returns 0 and whose onCreateExecute body is empty.
 */
package com.garlelio.app.module.user;

import android.os.Bundle;

import com.jaltezo.app.base.BaseActivity;

public class UserSetUpActivity extends BaseActivity {
	@Override
	protected int getContentView() {
		return 0;
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {

	}
}
