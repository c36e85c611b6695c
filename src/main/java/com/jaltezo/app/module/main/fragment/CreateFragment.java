/*
 * Builds the create screen: onCreateExecute binds the views, wires three buttons to onClick and
 * requests the timeline, and toHandler renders the result into the list with an empty notice and
 * item clicks that open the diary editor. The chat button opens a chat with a fixed expert
 * contact. If ChatHelper is not logged in, it first fetches IM credentials over HTTP and logs in
 * through EMChatManager. It then stores the credentials and login flag in SharePre and loads
 * groups and conversations before opening that chat. loadingView, diaryList and notice must be
 * bound before getDiaryData's callbacks run.
 */
package com.jaltezo.app.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.IMUser;
import com.jaltezo.app.module.bean.Instance;
import com.jaltezo.app.module.create.CreateActivity;
import com.jaltezo.app.module.diary.CreateDiaryActivity;
import com.jaltezo.app.module.diary.SelectDateTagActivity;
import com.jaltezo.app.module.main.DiaryDialogListAdapter;
import com.jaltezo.app.util.SharePre;

import java.util.List;

public class CreateFragment extends BaseFragment implements View.OnClickListener {
	private View diaryView;
	private ListView diaryList;
	DiaryDialogListAdapter mAdapter;
	LoadingView loadingView;
	 private TextView notice;
	/**
	 * Requests the timeline. Success goes to toHandler, and failure switches loadingView to its
	 * network-failure state, so loadingView has to be bound before this is called.
	 */
	public void getDiaryData() {
		new HttpHelper().setUrl("http://api.example/api/timeline/")
				.setResponseHandler(new ResponseHandler<List<Instance>>() {

					@Override
					public void onFail(String msg) {
						super.onFail(msg);
						loadingView.loadFailed(LoadingView.Mode.NETWORK);
					}

					@Override
					public void onSuccess(List<Instance> result) {
						toHandler(result);
					}

				}).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_custom_diary:
			// Opens SelectDateTagActivity with no extras.
			startActivity(new Intent(getActivity(), SelectDateTagActivity.class));
			break;
		case R.id.create_media_diary:
			Intent intent = new Intent(getActivity(), CreateActivity.class);
			// CreateActivity reads the type extra, and this button always sends 0.
			intent.putExtra("type", 0);
			startActivity(intent);
			break;

		case R.id.create_chat:
			// When already logged in, the fixed expert contact is registered with ChatHelper and
			// the chat is opened directly with chatType 1 and that userId.
			if (ChatHelper.getInstance().isLoggedIn()) {
				Intent intent2 = new Intent(App.getInstance().getContext(),
						com.jaltezo.app.module.chat.ChatActivity.class);
				EaseUser easeUser = new EaseUser("e23248f72cb3f645fe66fba0058449");
				easeUser.setAvatar("http://media.example/uploads/2016/04/11/%E4%B8%93%E5%AE%B6%E7%BB%84%E5%A4%B4%E5%83%8F.jpg");
				easeUser.setNick("示例专家组");
				ChatHelper.getInstance().saveContact(easeUser);
				intent2.putExtra("userId", "e23248f72cb3f645fe66fba0058449");
				intent2.putExtra("chatType", 1);
				startActivity(intent2);
			}else {
				// When not logged in, the chat opens only if both this credential request and the
				// IM login succeed; a login error is only logged.
				new HttpHelper().setUrl("https://api.example/api/im/user/").setResponseHandler(new ResponseHandler<IMUser>() {
					@Override
					public void onSuccess(final IMUser result) {
						EMChatManager.getInstance().login(result.im_username,result.im_password,new EMCallBack() {
			                @Override
			                public void onSuccess() {
			                	// The server-issued credentials and the im_is_login flag are
			                	// persisted in SharePre before any other setup.
			                	SharePre.getInstance().putString("im_username", result.im_username);
			                	SharePre.getInstance().putString("im_password", result.im_password);
			                	SharePre.getInstance().putBoolean("im_is_login", true);
			                	// The current user's contact is built from the just-stored
			                	// username plus the portrait and nickname already held in
			                	// SharePre.
			                	EaseUser easeUser = new EaseUser(SharePre.getInstance().getString("im_username"));
			                	easeUser.setAvatar(SharePre.getInstance().getString("portrait"));
			    				easeUser.setNick(SharePre.getInstance().getString("nickname"));
			    				ChatHelper.getInstance().setCurrentUserName(easeUser.getUsername());
			    				ChatHelper.getInstance().registerGroupAndContactListener();
			    				ChatHelper.getInstance().saveContact(easeUser);
			                    Log.i("EASEUI", "登陆成功");
			                    
			                     // Groups and conversations are loaded after the user name is set
			                     // and the listeners are registered, and before the chat screen
			                     // opens.
			                     EMGroupManager.getInstance().loadAllGroups();
			                     EMChatManager.getInstance().loadAllConversations(); 
			                     EaseUser expert = new EaseUser("e23248f72cb3f645fe66fba0058449");
			                     expert.setAvatar("http://media.example/uploads/2016/04/11/%E4%B8%93%E5%AE%B6%E7%BB%84%E5%A4%B4%E5%83%8F.jpg");
			                     expert.setNick("示例专家组");
			                     ChatHelper.getInstance().saveContact(expert);
			                     // Opens the same fixed expert chat as the logged-in branch, using
			                     // the same userId and chatType 1.
			                     Intent intent2 = new Intent(App.getInstance().getContext(),
			             				com.jaltezo.app.module.chat.ChatActivity.class);
			             		intent2.putExtra("userId", "e23248f72cb3f645fe66fba0058449");
			             		intent2.putExtra("chatType", 1);
			             		startActivity(intent2);
			                }

			                @Override
			                public void onProgress(int progress, String status) {

			                }

			                @Override
			                public void onError(int code, String message) {
			                    Log.i("EASEUI", "环信登陆失败");
			                }
			            });
					}
				}).build();
			}
			

			break;

		default:
			break;
		}
	}


	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		diaryView = getViewFinder().findView(R.id.lv_diary);
		diaryList = (ListView)getViewFinder().findView(R.id.diarys_list);
		 loadingView = getViewFinder().findView(R.id.loadingView);
		  notice = getViewFinder().findView(R.id.notice);
		getViewFinder().onClick(this, R.id.create_custom_diary,
				R.id.create_media_diary,R.id.create_chat);
		
		// The request starts only after every view is bound, because its handlers write to
		// loadingView, diaryList and notice.
		getDiaryData();
	}

	@Override
	protected View onCreateViewExecute(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(App.getInstance().getContext(), R.layout.fragment_create,
				null);
	}

	/**
	 * Each call builds a fresh adapter instead of appending, so the list shows exactly the latest
	 * result. A count of 0 shows the notice text; any other count hides it.
	 */
	public void toHandler(List<Instance> result){
			
				loadingView.loadingSuccess();
				mAdapter = new DiaryDialogListAdapter(getActivity(),
						result, R.layout.item_projects_list);
				diaryList.setAdapter(mAdapter);
				 if (mAdapter.getCount() == 0) {
		                notice.setText("没有发过案例");
		                notice.setVisibility(View.VISIBLE);
		            }else {
		            	notice.setVisibility(View.GONE);
		            }
				 diaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens the diary editor for the tapped entry, passing its id, start_time
						// and the first element of items as tag.
						Instance instance = mAdapter.getItem((int) id);
						Intent intent = new Intent(getActivity(),
								CreateDiaryActivity.class);
						intent.putExtra("id", instance.id);
						intent.putExtra("start_time", instance.start_time);
						intent.putExtra("tag", instance.items.get(0));
						startActivity(intent);
						
					}
				});
	}
}
