/*
 * Builds the first entry of a repair diary. It shows the user's avatar and nickname, plus the date
 * and tags passed in by the launching Intent, and lets the user choose an institution and a tag
 * and attach two photos. It then posts everything and opens CreateDiaryActivity. Photo picking
 * goes through SelectPictureDialog and the crop library: the shared field position records which
 * picture widget was tapped, and the crop callbacks pass the file to setPic. Each widget's upload
 * callback stores the returned URL in coverUrl or preoperativeUrl, and submit is refused until
 * both URLs and at least one tag id are present.
 */
package com.jaltezo.app.module.diary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.jaltezo.app.R;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.base.adapter.CommonAdapter;
import com.jaltezo.app.base.adapter.ViewHolder;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.SelectPictureDialog;
import com.jaltezo.app.components.TopicCreateImage;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.DiaryTag;
import com.jaltezo.app.module.bean.Hospital;
import com.jaltezo.app.module.bean.ProductTag;
import com.jaltezo.app.module.product.adapter.DialogListAdapter;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.TimeUtils;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.CropHandler;
import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

/**
 * 修复日记-新建修复日记
 */
public class AddCoverActivity extends BaseActivity implements View.OnClickListener, CropHandler {

	@Override
	protected int getContentView() {
		return R.layout.activity_add_diary_cover;
	}

	/**
	 * Ids of tags chosen in the tag dialog. Each choice appends, so choosing twice leaves two ids,
	 * and the whole list is sent as the "tags" JSON array.
	 */
	List<Integer> tags = new ArrayList<Integer>();

	private TextView selectInstitution;
	String selectedTime;// 所选时间
	List<DiaryTag> selectedTagList;// 所选标签
	private Hospital hospital;// 所属机构

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		// The extras must carry "time" and "tags", where "tags" is a serializable list of DiaryTag
		// shown in the flow layout and sent as items.
		selectedTime = getIntent().getExtras().getString("time");
		selectedTagList = (List<DiaryTag>) getIntent().getExtras().getSerializable("tags");
		selectInstitution = (TextView) getViewFinder().findView(R.id.selectInstitution);
		
		int hospital_id = getIntent().getExtras().getInt("hospital_id");
		String hospital_name = getIntent().getExtras().getString("hospital_name");
		// A hospital_id of 0, which is also what getInt returns when the key is absent, means no
		// preselected institution, so hospital stays null and no hospital_id is posted.
		if(hospital_id != 0) {
			hospital = new Hospital();
			hospital.id = hospital_id;
			hospital.name = hospital_name;
			selectInstitution.setText(hospital.name);
		}

		myAvatar = (ImageView) getViewFinder().findView(R.id.myAvatar);
		userName = (TextView) getViewFinder().findView(R.id.userName);
		time = (TextView) getViewFinder().findView(R.id.time);
		diaryTagListView = (FlowLayout) getViewFinder().findView(R.id.diaryTagList);
		ImageLoader.getInstance().displayImage(SharePre.getInstance().getString("portrait"), myAvatar,
				Constants.options_portrait_user);
		userName.setText(SharePre.getInstance().getString("nickname"));
		time.setText(TimeUtils.timestamp2string(selectedTime) + "      做了");

		diaryTagListView.setAdapter(new FlowListAdapter(this, selectedTagList, R.layout.item_tag));

		// One CropParams instance serves both picture widgets and is handed to the crop library
		// through getCropParams.
		mCropParams = new CropParams(this);
		getViewFinder().onClick(this, R.id.select_tag_layout, R.id.select_institution_layout, 
				R.id.select_tag, R.id.selectInstitution, R.id.submit);
		selectTag = (TextView) getViewFinder().findView(R.id.select_tag);

		coverPic = (TopicCreateImage) getViewFinder().findView(R.id.image_cover);
		preoperativeSidePic = (TopicCreateImage) getViewFinder().findView(R.id.image_preoperative_side);

		coverPic.setVisible(View.GONE);
		coverPic.setLoadingVisible(View.GONE);
		preoperativeSidePic.setVisible(View.GONE);
		preoperativeSidePic.setLoadingVisible(View.GONE);
		// click sets position to 0 so setPic places the picked file in the cover widget. delete
		// clears coverUrl, which blocks submit until a new upload reports its URL through
		// callback.
		coverPic.setImageClickListener(new TopicCreateImage.OnImageClickListener() {
			@Override
			public void delete(String path) {
				coverPic.setImageView(R.mipmap.ic_add_gray);
				coverUrl = null;
				coverPic.setVisible(View.GONE);
			}

			@Override
			public void click(String path) {
				position = 0;
				new SelectPictureDialog(AddCoverActivity.this, mCropParams).show();
			}

			@Override
			public void callback(String imageUrl) {
				coverUrl = imageUrl;
			}
		});

		// Same wiring as the cover widget, but position 1 sends the picked file to this widget and
		// the URL lands in preoperativeUrl.
		preoperativeSidePic.setImageClickListener(new TopicCreateImage.OnImageClickListener() {
			@Override
			public void delete(String path) {
				preoperativeSidePic.setImageView(R.mipmap.ic_add_gray);
				preoperativeUrl = null;
				preoperativeSidePic.setVisible(View.GONE);
			}

			@Override
			public void click(String path) {
				position = 1;
				new SelectPictureDialog(AddCoverActivity.this, mCropParams).show();
			}

			@Override
			public void callback(String imageUrl) {
				preoperativeUrl = imageUrl;
			}
		});
	}

	/**
	 * 提交日记
	 */
	private void createDiary() {
		showDialogProgress();
		// Turns the selected DiaryTag list into ids; for example, tags with ids 3 and 7 become the
		// JSON string "[3,7]" posted as items.
		List<Integer> list = new ArrayList<>();
		for(int i = 0; i < selectedTagList.size(); i++) {
			list.add(selectedTagList.get(i).id);
		}
		RequestParams params = new RequestParams();
		params.put("start_time", TimeUtils.timestamp2string2(selectedTime));
		params.put("items", JSON.toJSONString(list));
		params.put("tags", JSON.toJSONString(tags));
		params.put("font_image", coverUrl);
		params.put("side_image", preoperativeUrl);
		// hospital_id is sent only when an institution was preselected or picked.
		if(hospital != null)
		params.put("hospital_id", hospital.id);
		Log.i(TAG, params.toString());
		HttpHelper httpHelper = new HttpHelper();
		 httpHelper.setUrl("http://app-server.example/api/timeline/head/").setMethod(HttpHelper.POST).setParams(params)
				 .setResponseHandler(new ResponseHandler<String>() {

			@Override
			public void onFail(String json) {
				super.onFail(json);
				Log.i(TAG, json);
				dismissDialogProgress();
			}

			@Override
			public void onSuccess(String result) {
				dismissDialogProgress();
				Intent intent = new Intent(AddCoverActivity.this, CreateDiaryActivity.class);
				Log.i(TAG, result);
				// The reply must be a JSON object with an integer timeline_id. That id, the
				// formatted start date and the first selected tag's name go to
				// CreateDiaryActivity.
				int timelineId = JSON.parseObject(result).getInteger("timeline_id");
				Log.i(TAG, timelineId + "");
				intent.putExtra("id", timelineId);
				intent.putExtra("start_time", TimeUtils.timestamp2string2(selectedTime));
				intent.putExtra("tag", selectedTagList.get(0).name);
				startActivity(intent);
				finish();
				// Also finishes the previous date and tag screen through its static instance, so
				// neither setup screen stays behind the diary editor.
				SelectDateTagActivity.getInstance().finish();
			}
		}).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_tag_layout:
		case R.id.select_tag:
			showTagList();
			break;
		case R.id.select_institution_layout:
		case R.id.selectInstitution:
			// Request code 1993 is the one onActivityResult checks before reading the "hospital"
			// extra.
			startActivityForResult(new Intent(this, SelectInstitutionActivity.class), 1993);
			break;
		case R.id.submit:
			// Photos are checked before the tag, so a user missing both sees only the photo
			// message.
			if(coverUrl == null || preoperativeUrl == null) {
				ToastUtil.showMsg("请上传术前照片和术后照片");
				return ;
			}
			if(tags.size() == 0) {
				ToastUtil.showMsg("请选择标签");
				return ;
			}
			createDiary();
			break;
		}
	}
	
	TextView selectTag;
	Dialog tagDialog;

	/**
	 * 选择标签
	 */
	private void showTagList() {
		// The first call fetches the tag list and builds the dialog, and later calls reuse it
		// without refetching. If the fetch fails, tagDialog stays null and the next tap fetches
		// again.
		if (tagDialog == null) {
			showDialogProgress();
			HttpHelper httpHelper = new HttpHelper();
			 httpHelper.setUrl("http://app-server.example/api/tagsV2/")
					.setResponseHandler(new ResponseHandler<List<ProductTag>>() {

						@Override
						public void onFinished() {
							super.onFinished();
							dismissDialogProgress();
						}

						@Override
						public void onSuccess(List<ProductTag> list) {
							tagDialog = new Dialog(AddCoverActivity.this, R.style.style_dialog_progress);
							tagDialog.setContentView(R.layout.list_dialog);
							ListView listview = (ListView) tagDialog.findViewById(R.id.dialog_listview);
							listview.setAdapter(new DialogListAdapter(list));
							listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// The label shows only the latest tag name, while its id is
									// appended to tags alongside any earlier picks.
									ProductTag tag = (ProductTag) parent.getAdapter().getItem(position);
									selectTag.setText(tag.name);
									tags.add(tag.id);
									tagDialog.dismiss();
								}
							});
							tagDialog.show();
							dismissDialogProgress();
						}
					}).build();
		}else
			tagDialog.show();
	}

	private FlowLayout diaryTagListView;
	private ImageView myAvatar;
	private TextView userName;
	private TextView time;
	public CropParams mCropParams;

	@Override
	protected void onDestroy() {
		// 释放资源
		CropHelper.clearCropDir();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results other than RESULT_OK are dropped. Request 1993 is the institution picker, and
		// every other request code is handed to CropHelper.handleResult.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1993) {
				// The picker returns a serializable Hospital under "hospital", replacing any
				// preselected institution.
				hospital = (Hospital) intent.getExtras().getSerializable("hospital");
				selectInstitution.setText(hospital.name);
			} else
				CropHelper.handleResult(this, requestCode, resultCode, intent);
		}
	}

	@Override
	public void onCompressed(Uri uri) {
		// onCompressed and onPhotoCropped test mCropParams.compress with opposite values, so for each
		// picked image only one of the two calls setPic.
		if (mCropParams.compress) {
			setPic(uri.getPath());
		}
	}

	@Override
	public void onFailed(String message) {
		// On crop failure only a toast is shown; position, the widgets and both URLs keep their
		// previous values.
		Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		if (!mCropParams.compress) {
			setPic(uri.getPath());
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void handleIntent(Intent intent, int requestCode) {
		// The crop library asks the activity to launch the camera or gallery Intent, so the result
		// returns to onActivityResult and is forwarded to CropHelper.handleResult.
		startActivityForResult(intent, requestCode);
	}

	TopicCreateImage coverPic, preoperativeSidePic;
	String coverUrl, preoperativeUrl;
	/**
	 * 0 means the cover widget and any other value the preoperative side widget. It is set by the
	 * widget's click before the picture dialog opens and read later by setPic.
	 */
	int position;

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	/**
	 * Shows the file and starts its upload. The URL arrives later through the widget's callback,
	 * so submit stays blocked until that upload reports back.
	 */
	private void setPic(String path) {
		if (position == 0) {
			coverPic.setFilePath(path);
			coverPic.setCenterCrop();
			coverPic.uploadFile();
			coverPic.setVisible(View.VISIBLE);
		} else {
			preoperativeSidePic.setFilePath(path);
			preoperativeSidePic.setCenterCrop();
			preoperativeSidePic.uploadFile();
			preoperativeSidePic.setVisible(View.VISIBLE);
		}
	}

	class FlowListAdapter extends CommonAdapter<DiaryTag> {

		public FlowListAdapter(Context ctx, List list, int layoutId) {
			super(ctx, list, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, DiaryTag item) {
			// Each tag chip wraps its width but is fixed at 15dp high, converted to pixels by
			// ScreenUtils.dip2px.
			holder.getConvertView().setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(15.0F)));
			holder.setText(R.id.name, item.name);
		}

	}
}
