/*
 * Builds and publishes a post made of an ordered list of text and image blocks, plus a title, one
 * tag, an optional product and optional social shares. Blocks live as child views of
 * mImageTextSelector, and the buttons inside them report clicks back to onClick with their block
 * index stored as the view tag. Before launching the text editor or the picture dialog, onClick
 * stores the target index in position and whether an existing block is replaced in isEdit.
 * onActivityResult and the crop callbacks read both values when the result arrives. On submit,
 * create validates the blocks through getContent, posts everything as JSON and, on success, shares
 * and finishes.
 */
package com.jaltezo.app.module.create;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaltezo.app.R;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.BtnSelector;
import com.jaltezo.app.components.ImageTextSelector;
import com.jaltezo.app.components.ImageTextView;
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.components.SelectPictureDialog;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ImageContent;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.bean.ProductTag;
import com.jaltezo.app.module.product.adapter.DialogListAdapter;
import com.jaltezo.app.share.SinaShare;
import com.jaltezo.app.share.WXShareCircle;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.CropHandler;
import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

public class CreateActivity extends BaseActivity implements OnClickListener,
		CropHandler {

	/**
	 * Passed to every SelectPictureDialog and returned by getCropParams; its compress flag decides
	 * whether onPhotoCropped and onCompressed add or update a block at all.
	 */
	public CropParams mCropParams;

	private View productView;

	/**
	 * Keeps the ordered blocks and add-buttons whose list create turns into the posted content.
	 */
	ImageTextSelector mImageTextSelector;
	/**
	 * Index of the block to insert at or replace; valid only between the click that sets it and
	 * the matching result callback.
	 */
	private int position;
	private Boolean isEdit = false;
	
	private EditText etTitle;
	private TextView productSelect;

	// 提交数据
	private int type;
	/**
	 * Set from the launching intent when type is 1, or by the product picker; null means no
	 * product, and is posted as id 0.
	 */
	private Product product;

	private ImageView weixinBtn, weiboBtn;
	/**
	 * These mirror the toggle state of the two share buttons and are only read after a successful
	 * post.
	 */
	Boolean sendWeixin = false, sendWeibo = false;

	// 选择产品栏
	ScoreComponent scoreButton;
	TextView productName, commentCount;
	TextView price;
	ImageView productIcon;
	// 标签列表
	List<Integer> tags;
	/**
	 * Cached after the first successful tag fetch so later taps reuse it without a network call.
	 */
	Dialog tagDialog;
	TextView tagSelect;

	/**
	 * Filled during a submit: the URL from the server reply, plus the first text and first image
	 * path found by getContent, used as share content.
	 */
	String shareUrl, firstContent, firstImage;

	/**
	 * Hides the soft keyboard for the window of the given view; called before every dialog or
	 * screen change so it does not cover them.
	 */
	private void dismissInput(View v) {
		// 关闭键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void back(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Unlike the text editor, this always asks for confirmation, even when nothing was
		// entered.
		dismissInput(etTitle);

		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_normal);
		dialog.setCancelable(false);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		TextView positiveButton = (TextView) dialog
				.findViewById(R.id.positiveButton);
		TextView negativeButton = (TextView) dialog
				.findViewById(R.id.negativeButton);

		message.setText("放弃已编辑的内容并离开？");
		positiveButton.setText("取消");
		negativeButton.setText("离开");
		// The positive button only closes the dialog, keeping the user on this screen.
		dialog.findViewById(R.id.positiveButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
		// The negative button closes the dialog and then runs the inherited back handling, leaving
		// the screen and discarding the draft.
		dialog.findViewById(R.id.negativeButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						CreateActivity.super.onBackPressed();
					}
				});
		dialog.show();

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_create;
	}

	@Override
	public void handleIntent(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 9588 is the result code EditTextActivity sets when it returns non-empty text, whatever
		// request code launched it, so both new-text and edit-text flows land here.
		if (resultCode == 9588) {
			String content = data.getExtras().getString("content");
			if (isEdit) {
				View v = mImageTextSelector.getChildView(position);
				if (v instanceof ImageTextView) {
					((ImageTextView) v).setResource(content);
				}
			} else {
				// Text blocks are built with 0 as the third argument, image blocks with 1,
				// matching the getType checks elsewhere.
				ImageTextView imageTextView = new ImageTextView(this, this, 0);
				imageTextView.setResource(content);
				mImageTextSelector.addViewAt(position, imageTextView, true);
			}
		} else if (resultCode == 9527) {
			// The product picker may return without data, in which case the current product is
			// kept.
			if (data != null) {
				product = (Product) data.getExtras().getSerializable("product");
				setProductView(product);
			}
		} else if (requestCode == CropHelper.REQUEST_CAMERA || requestCode == CropHelper.REQUEST_GALLERY) {
			// Camera and gallery results go to the crop helper, which later calls onPhotoCropped,
			// onCompressed or onFailed.
			CropHelper.handleResult(this, requestCode, resultCode, data);
		}

	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		// Missing extra defaults to 0, the mode where the user picks a product; with 1 the product
		// comes fixed from the intent and cannot be changed.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			product = (Product) getIntent().getSerializableExtra("product");
		}

		mCropParams = new CropParams(this);
		mImageTextSelector = (ImageTextSelector) getViewFinder().findView(
				R.id.image_text_selector);
		// Starts the editor with a single add-button at the end, so an empty post still offers a
		// way to add the first block.
		mImageTextSelector.addViewAtLast(new BtnSelector(this, true, this));
		etTitle = (EditText) getViewFinder().findView(R.id.et_title);
		tagSelect = (TextView) getViewFinder().findView(R.id.tag_select);
		productSelect = (TextView) getViewFinder().findView(R.id.product_select);
		weixinBtn = (ImageView) getViewFinder().findView(R.id.weixin_btn);
		weiboBtn = (ImageView) getViewFinder().findView(R.id.weibo_btn);
		productName = (TextView) getViewFinder().findView(R.id.product_name);
		commentCount = (TextView) getViewFinder().findView(R.id.comment_count);
		price = (TextView) getViewFinder().findView(R.id.price);
		productIcon = (ImageView) getViewFinder().findView(R.id.product_icon);
		scoreButton = (ScoreComponent) getViewFinder()
				.findView(R.id.score_button);
		productView = getViewFinder().findView(R.id.product_view);

		// Registers this activity as the listener for each listed view, routing taps into the
		// switch in onClick.
		getViewFinder().onClick(this, R.id.tag_select_box, R.id.product_select_box,
				R.id.weixin_btn, R.id.weibo_btn, R.id.product_view,
				R.id.forward_btn);

		// Hides the product bar when no product was passed in.
		setProductView(product);

	}

	@Override
	protected void onDestroy() {
		// Deletes cropped image files once the screen is gone.
		CropHelper.clearCropDir();
		super.onDestroy();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onCompressed(Uri uri) {
		// Compression is handled here only when compress is false, with the same insert-or-replace
		// logic as onPhotoCropped.
		if (!mCropParams.compress) {
			if (isEdit) {
				View v = mImageTextSelector.getChildView(position);
				if (v instanceof ImageTextView) {
					((ImageTextView) v).setResource(uri.getPath());
				}
			} else {
				ImageTextView imageTextView = new ImageTextView(this, this, 1);
				imageTextView.setResource(uri.getPath());
				mImageTextSelector.addViewAt(position, imageTextView, true);
			}
		}
	}

	@Override
	public void onFailed(String message) {
		Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_btn:
			// Toggles the button's selected state and copies it into the flag that create reads
			// after posting.
			weixinBtn.setSelected(!weixinBtn.isSelected());
			sendWeixin = weixinBtn.isSelected();
			break;
		case R.id.weibo_btn:
			weiboBtn.setSelected(!weiboBtn.isSelected());
			sendWeibo = weiboBtn.isSelected();
			break;
		case R.id.tag_select_box:
			dismissInput(etTitle);
			showTagList();
			break;
		case R.id.product_select_box:
		case R.id.product_view:
			dismissInput(etTitle);
			// Product choice is locked when the screen was opened with type 1.
			if (type == 0) {
				startActivityForResult(new Intent(this,
						ProductTagActivity.class), 9527);
			}
			break;
		case R.id.component_remove:
			dismissInput(etTitle);
			// Copied into a final local so the delete listener removes the block that was tapped,
			// even if more taps happen while the dialog is open.
			final int ix = (Integer) v.getTag();

			final Dialog dialog = new Dialog(this, R.style.Dialog);
			dialog.setContentView(R.layout.dialog_normal);
			dialog.setCancelable(false);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			TextView positiveButton = (TextView) dialog
					.findViewById(R.id.positiveButton);
			TextView negativeButton = (TextView) dialog
					.findViewById(R.id.negativeButton);

			message.setText("是否删除选中项？");
			positiveButton.setText("取消");
			negativeButton.setText("删除");
			dialog.findViewById(R.id.positiveButton).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
			dialog.findViewById(R.id.negativeButton).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							mImageTextSelector.removeView(ix);
						}
					});
			dialog.show();
			break;
		case R.id.component_add_image:
			dismissInput(etTitle);

			// The add-image button's tag is the index where the new image block will be inserted
			// once cropping completes.
			position = (Integer) v.getTag();
			isEdit = false;
			new SelectPictureDialog(CreateActivity.this, mCropParams).show();
			break;
		case R.id.component_add_btn:
			dismissInput(etTitle);

			int btnPosition = (Integer) v.getTag();
			// Inserts another add-button (created with false, unlike the initial one) at the
			// tapped index; the final false argument differs from the true used when a content
			// block is added.
			mImageTextSelector.addViewAt(btnPosition, new BtnSelector(this, false,
					this), false);
			break;
		case R.id.component_add_text:
			dismissInput(etTitle);

			int pos = (Integer) v.getTag();
			Intent intent = new Intent(CreateActivity.this,
					EditTextActivity.class);
			Bundle bundle = new Bundle();
			this.position = pos;
			this.isEdit = false;
			// A new text block always starts empty in the editor.
			bundle.putString("content", "");
			intent.putExtras(bundle);
			startActivityForResult(intent, 9588);
			break;
		case R.id.component_content:
			dismissInput(etTitle);

			int index = (Integer) v.getTag();
			View childView = mImageTextSelector.getChildView(index);
			if (childView instanceof ImageTextView) {
				ImageTextView imageTextView = (ImageTextView) childView;
				// Tapping a text block reopens the editor with its current text; tapping an image
				// block reopens the picture dialog to replace that image.
				if (imageTextView.getType() == 0) {
					Intent it = new Intent(this, EditTextActivity.class);
					Bundle mBundle = new Bundle();
					position = index;
					isEdit = true;
					mBundle.putString("content", imageTextView.getText());
					it.putExtras(mBundle);
					// Request code 0 is not checked in onActivityResult; the editor's 9588 result
					// code, together with isEdit being true, is what makes the reply replace this
					// block.
					startActivityForResult(it, 0);
				} else {
					position = index;
					isEdit = true;
					new SelectPictureDialog(CreateActivity.this, mCropParams)
							.show();
				}
			}
			break;
		case R.id.edit_text_btn:
			dismissInput(etTitle);

			// Same edit flow as for a text block, but reached from the block's own edit button and
			// without checking the block type.
			int i = (Integer) v.getTag();
			View cv = mImageTextSelector.getChildView(i);
			if (cv instanceof ImageTextView) {
				ImageTextView imageTextView = (ImageTextView) cv;
				Intent it = new Intent(this, EditTextActivity.class);
				Bundle mBundle = new Bundle();
				position = i;
				isEdit = true;
				mBundle.putString("content", imageTextView.getText());
				it.putExtras(mBundle);
				startActivityForResult(it, 0);
			}
			break;
		case R.id.forward_btn:
			dismissInput(etTitle);
			// Submits the post; all validation happens inside create.
			create();
			break;
		}

	}

	@Override
	public void onPhotoCropped(Uri uri) {
		if (!mCropParams.compress) {
			if (isEdit) {
				View v = mImageTextSelector.getChildView(position);
				if (v instanceof ImageTextView) {
					((ImageTextView) v).setResource(uri.getPath());
				}
			} else {
				ImageTextView imageTextView = new ImageTextView(this, this, 1);
				imageTextView.setResource(uri.getPath());
				mImageTextSelector.addViewAt(position, imageTextView, true);
			}
		}

	}

	private List<ImageContent> imageContentList;

	/**
	 * Rebuilds imageContentList from the blocks in order, ranking each entry by its position in
	 * that list, so add-buttons are skipped and leave no gaps. Example: blocks [text "a",
	 * add-button, image "p.jpg", text "b"] give ranks 0, 1, 2, set firstContent to "a" and
	 * firstImage to "p.jpg", and return 1.
	 */
	private int getContent(List<View> viewList) {
		imageContentList = new ArrayList<ImageContent>();
		Boolean hasImage = false, hasText = false;

		for (int i = 0; i < viewList.size(); i++) {
			View view = viewList.get(i);
			if (view instanceof ImageTextView) {
				ImageTextView v = (ImageTextView) view;
				ImageContent mImageContent = new ImageContent();
				if (v.getType() == 0) {
					mImageContent.setContent(v.getText());
					mImageContent.setRank(imageContentList.size());
					imageContentList.add(mImageContent);
					if(!hasText){
						firstContent = v.getText();
					}
					hasText = true;
				} else {
					// An image block with no path yet stops the scan and returns 4, leaving
					// imageContentList partly built.
					if (v.getText() == null || v.getText().equals("")) {
						return 4;
					} else {
						mImageContent.setImage(v.getText());
						mImageContent.setRank(imageContentList.size());
						imageContentList.add(mImageContent);
						if(!hasImage){
							firstImage = v.getText();
						}
						hasImage = true;
					}
				}
			}
		}
		// 1 means at least one image and one text, 2 means no image (checked before text, so an
		// empty post also gives 2), and 3 means images but no text.
		return (hasImage && hasText) ? 1 : (!hasImage ? 2 : 3);
	}

	private void create() {

		// The title is checked first; block and tag checks only run once it is non-empty.
		final String title = etTitle.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.showMsg(R.string.et_title_no_data);
		} else {
			int status = getContent(mImageTextSelector.getmViewList());
			if (status == 2) {
				ToastUtil.showMsg("请上传至少一张图片");
			} else if (status == 3) {
				ToastUtil.showMsg("请至少填写一段文字");
			} else if (status == 4) {
				ToastUtil.showMsg("请耐心等待图片上传完毕");
			} else {
				// A post needs at least one tag; only the single most recently chosen tag is ever
				// sent.
				if (tags == null || tags.size() == 0) {
					ToastUtil.showMsg(R.string.et_tag_no_data);
					dismissDialogProgress();
				} else {
					System.out.println(imageContentList);
					System.out.println(JSON.toJSONString(imageContentList));

					// Posts id 0 when no product is attached.
					int pID = (product == null) ? 0 : product.id;

					// Sends the title, mode, product id and the tag and block lists as JSON
					// strings; the progress dialog is dismissed in onFinished.
					new HttpHelper()
							.setMethod(HttpHelper.POST)
							.setUrl("http://api.app.example/api/topicsV2/")
							.put("title", title).put("type", type)
							.put("product_id", pID)
							.put("tags", JSON.toJSONString(tags))
							.put("datas", JSON.toJSONString(imageContentList))
							.setResponseHandler(
									new ResponseHandler<JSONObject>() {
										@Override
										public void onFinished() {
											super.onFinished();
											dismissDialogProgress();
										}

										@Override
										public void onSuccess(JSONObject t) {
											// The share URL from the reply is used by both
											// optional shares; the image address is built by
											// appending the first image path to a fixed media
											// host.
											shareUrl = t.getString("share_url");
											
											if(sendWeibo){
												new SinaShare(CreateActivity.this, title, firstContent,"http://media.app.example/"+firstImage,shareUrl).share();
											}
											if(sendWeixin){
												new WXShareCircle(CreateActivity.this, title, firstContent,"http://media.app.example/"+firstImage,shareUrl).share();
											}
											ToastUtil.showMsg("发布成功");
											// Closes the screen only on success, so a failed post
											// leaves the draft in place for another try.
											finish();
										}
									}).build();
				}
			}
		}
	}

	/**
	 * Shows the product bar filled from the product fields, or hides it entirely for null.
	 */
	private void setProductView(Product p) {
		if (p == null) {
			productView.setVisibility(View.GONE);
		} else {
			productView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					p.image_url.thumbnail, productIcon,
					Constants.img1options);

			productName.setText(p.name);

			scoreButton.setStatus(p.grade_average);

			commentCount.setText(p.comment_count + "人点评");
			price.setText(p.specs);
		}
	}

	private void showTagList() {
		// Tags are fetched only when no dialog has been cached; a failed fetch leaves tagDialog
		// null so the next tap tries again.
		if (tagDialog == null) {

			showDialogProgress();
			new HttpHelper()
					.setUrl("http://api.app.example/api/tagsV2/")
					.setResponseHandler(
							new ResponseHandler<List<ProductTag>>() {
								@Override
								public void onFinished() {
									super.onFinished();
									dismissDialogProgress();
								}

								@Override
								public void onSuccess(List<ProductTag> t) {
									tagDialog = new Dialog(CreateActivity.this,
											R.style.LoadingDialog);
									tagDialog.setContentView(R.layout.dialog);

									ListView lv = (ListView) tagDialog
											.findViewById(R.id.tag_list);
									lv.setAdapter(new DialogListAdapter(t));
									lv.setOnItemClickListener(new OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											ProductTag p = (ProductTag) parent
													.getAdapter().getItem(
															position);
											tagSelect.setText("#" + p.name);
											// Replaces the list with a one-element list, so
											// choosing another tag discards the earlier choice
											// instead of adding to it.
											tags = new ArrayList<Integer>();
											tags.add(p.id);
											tagDialog.dismiss();
										}
									});
									tagDialog.show();
									dismissDialogProgress();
								}
							}).build();
		} else {
			// Reuses the cached dialog, so the tag list is not refreshed after the first fetch.
			tagDialog.show();
		}
	}
}
