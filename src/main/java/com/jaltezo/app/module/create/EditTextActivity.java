/*
 * Full-screen text editor for one text block, opened by CreateActivity with the current text in
 * the "content" extra. On confirm it returns non-empty text with result code 9588, echoing the
 * "position" and "is_edit" extras it received; empty text just closes the screen without setting a
 * result. Leaving with unsaved text first asks for confirmation.
 */
package com.jaltezo.app.module.create;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseActivity;

public class EditTextActivity extends BaseActivity implements OnClickListener {

	private EditText contentText;
	private String content;
	private int position;
	/**
	 * Read from the launching extras only to be echoed back; when the key is absent, Bundle yields
	 * false.
	 */
	private Boolean isEdit;
	
	private void dismissInput(View v){
		//关闭键盘
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	@Override
	public void onBackPressed() {
		
		dismissInput(contentText);
		
		// Nothing typed means nothing to lose, so leaving needs no confirmation.
		if(TextUtils.isEmpty(contentText.getText().toString())){
			super.onBackPressed();
		}else{
			
			final Dialog dialog = new Dialog(this,R.style.Dialog);
			dialog.setContentView(R.layout.dialog_normal);
			dialog.setCancelable(false);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			TextView positiveButton = (TextView) dialog.findViewById(R.id.positiveButton);
			TextView negativeButton = (TextView) dialog.findViewById(R.id.negativeButton);
			
			message.setText("放弃已编辑的内容并离开？");
			positiveButton.setText("取消");
			negativeButton.setText("离开");
			dialog.findViewById(R.id.positiveButton).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.findViewById(R.id.negativeButton).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// Only the negative button leaves; the positive one just closes the dialog and
					// keeps the text.
					EditTextActivity.super.onBackPressed();
				}
			});
			dialog.show();
		}
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		contentText = (EditText) getViewFinder().findView(R.id.input_content);		
		// Bundle returns 0 when the key is absent, so position defaults to the first index.
		position = getIntent().getExtras().getInt("position");
		isEdit = getIntent().getExtras().getBoolean("is_edit");
		content = getIntent().getExtras().getString("content");
		contentText.setText(content);
		
		
		getViewFinder().onClick(this, R.id.back_btn, R.id.forward_btn);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_edit_text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.forward_btn:
			dismissInput(contentText);
			content = contentText.getText().toString();
			// Text containing only spaces still counts as content and is returned.
			if(content.length()>0){
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putInt("position", position);
				mBundle.putBoolean("is_edit", isEdit);
				mBundle.putString("content", content);
				intent.putExtras(mBundle);
				// CreateActivity treats this result code as text to insert or replace, whichever
				// request code opened this screen.
				setResult(9588, intent);
				finish();				
			}else{
				// No result is set here, so the caller does not get the 9588 code and leaves its
				// blocks unchanged.
				finish();
			}
			break;

		default:
			break;
		}
	}
}
