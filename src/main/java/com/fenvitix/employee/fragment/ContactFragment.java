/*
 * Shows the staff contact list with a live search box, and lets the user open a contact or call
 * one. allData holds every loaded contact, first from the local cache and then replaced by the
 * server response. currentData holds the entries the search currently matches, and the click and
 * call handlers index into it. Each change to the search text either restores currentData from
 * allData or rebuilds it through filterData. A touch scroll hides the soft keyboard.
 */
package com.fenvitix.employee.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvitix.employee.activity.ContactDetailActivity;
import com.fenvitix.employee.activity.HelpActivity;
import com.fenvitix.employee.adapter.ContactAdapter;
import com.fenvitix.employee.bean.ContactBean;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.customView.BackImageView;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.AcaheString;
import com.fenvitix.employee.util.CharacterParser;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.HKCallManager;
import com.fenvitix.employee.util.XUtils;
import com.cyvovik.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment {
	private View layout;

	@ViewInject(R.id.lv_contact)
	ListView lv_contact;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.iv_back)
	BackImageView iv_back;
	
	@ViewInject(R.id.et_search)
	EditText et_search;
	
	@ViewInject(R.id.iv_del)
	ImageView iv_del;
	
	@ViewInject(R.id.bt_sure)
	Button bt_help;

	private Dialog myDialog;

	private List<ContactBean> currentData;
	
	private Context mContext;
	private ContactAdapter contactAdapter;
	private List<ContactBean> allData;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private LoginBean loginBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		layout = inflater.inflate(R.layout.fragment_contact, null);
		ViewUtils.inject(this, layout);
		// init must run before initEvent, because initEvent registers a listener on
		// contactAdapter, which init creates.
		init();
		initEvent();
		return layout;
	}

	private void initEvent() {
		lv_contact.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState== AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
					hideSoftKeyBoard();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		contactAdapter.setButtonListen(new ContactAdapter.ButtonListen() {
			
			@Override
			public void ButtonClick(int position) {
				// The position indexes currentData, which always holds the entries the adapter
				// shows. The call goes from the phone number in the cached login to the tapped
				// contact's phone.
				HKCallManager.cloudCall(mContext, loginBean.getPhoneNum(), currentData.get(position).getPhone());
			}
		});
	}

	public void onPause() {
		super.onPause();
		if(myDialog!=null){
			myDialog.dismiss();
		}
	};

	@SuppressLint("NewApi")
	private void init() {
		tv_title.setText("通讯录");
		iv_back.setVisibility(View.GONE);

		loginBean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		
		allData = new ArrayList<>();
		currentData = new ArrayList<>();
		
		// The adapter starts on allData. currentData mirrors it until the search handler switches
		// the adapter to currentData through setData.
		contactAdapter = new ContactAdapter(mContext, allData);
		lv_contact.setAdapter(contactAdapter);
		initData();
		
		
		//实例化汉字转拼音类
				characterParser = CharacterParser.getInstance();
		
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Moving the selection and setting the adapter again scrolls the list back to the
				// top on every keystroke.
				lv_contact.setSelection(0);
				lv_contact.setAdapter(contactAdapter);
				// Input that is blank after trimming, for example "  ", hides the clear icon and
				// restores every contact.
				if(s.toString().trim().length()==0){
					iv_del.setVisibility(View.GONE);
					currentData.clear();
					currentData.addAll(allData);
					contactAdapter.setData(currentData);
					contactAdapter.notifyDataSetChanged();
				}else{
					iv_del.setVisibility(View.VISIBLE);
					filterData(s.toString().trim().toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext, ContactDetailActivity.class);
				Bundle bundle = new Bundle();
				// The bean is cast to Serializable, so ContactBean must implement it or the tap
				// fails.
				bundle.putSerializable("ContactBean", (Serializable) currentData.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	@OnClick(R.id.bt_sure)
	public void bt_help(View v){
		Intent intent = new Intent(mContext, HelpActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.iv_del)
	private void iv_del(View v){
		// Setting empty text fires onTextChanged, which restores the full list and hides this
		// icon.
		et_search.setText("");
	}
	
	/**
	 * A contact is kept if its name contains the input as typed, if its lowercase pinyin contains
	 * the lowercased input, or if the input's letters appear in order within the pinyin. For
	 * example, with pinyin "zhangsan" and input "zs", 'z' is found at 0, then 's' is searched for
	 * from 1 and found at 5, so the contact is added.
	 */
	private void filterData(String filterStr){
		if (!TextUtils.isEmpty(filterStr)) { // 非空
			currentData.clear();
			for (ContactBean c : allData) {
				String s = c.getName();// 全名
				String str = characterParser.getSelling(s); // 拼音
				
				filterStr = filterStr.trim();
				/**
				 * indexof：输入汉字 contains：输入拼音或字母
				 */
				if (s.indexOf(filterStr.toString()) != -1) {
					currentData.add(c);
				} else if (str.contains(filterStr.toLowerCase())) {// 拼音为小写，转化为小写比较
					currentData.add(c);
				}else{
					// The index starts at -1, so the first letter is searched for from position 0.
					int index = -1;
					for (int i = 0; i < filterStr.length(); i++) {
						int indexOf = str.indexOf((filterStr.charAt(i)+"").toLowerCase(), index+1);
						// indexOf searches from index+1, so a found position is always greater
						// than index; only -1 (letter not found) ends the loop.
						if(indexOf<=index){
							break;
						}else{
							index = indexOf;
							// The contact is added only after the last letter matches, so each
							// contact is added at most once.
							if(i==filterStr.length()-1){
								currentData.add(c);
							}
						}
					}
				}
			}
			contactAdapter.setData(currentData);
			contactAdapter.notifyDataSetChanged();
		} else { // 空则填充所有
			currentData.clear();
			currentData.addAll(allData);
		}
	}

	private void initData() {
		// The list cached for this user is shown at once, so the screen is filled before the
		// network request returns.
		ArrayList<ContactBean> list = (ArrayList<ContactBean>) ACache.get(mContext).getAsObject("contactlist" + AcaheString.USER_ID);
		if(list!=null){
			allData.clear();
			allData.addAll(list);
			currentData.clear();
			currentData.addAll(allData);
			contactAdapter.notifyDataSetChanged();
		}
		String url = "http://app.example/HKS_APP_Interface/AddressList.ashx?staffid="
				+ AcaheString.USER_ID;
		XUtils.getXUtil(mContext, url, new DataCallBack() {

			@Override
			public void success(String data) {
				Gson gson = new Gson();
				ArrayList<ContactBean> list = gson.fromJson(data,
						new TypeToken<ArrayList<ContactBean>>() {
						}.getType());
				// A fixed extra entry is appended to every server list before caching, so it also
				// appears in later cached loads.
				ContactBean ben = new ContactBean();
				ben.setName("软件开发者");
				ben.setPhone("13800000000");
				list.add(ben);
				// Saved under the same key that initData reads, so the next opening shows this
				// list first.
				ACache.get(mContext).put("contactlist" + AcaheString.USER_ID,
						list);
				allData.clear();
				allData.addAll(list);
				currentData.clear();
				currentData.addAll(allData);
				contactAdapter.notifyDataSetChanged();
			}
		});
	}
	
	// 隐藏键盘
			private void hideSoftKeyBoard() {
			      try {
					// getCurrentFocus can return null when no view has focus; the resulting
					// exception is caught here, so scrolling never crashes.
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService("input_method");
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println(e.getMessage()+"========");
				}
			}


}
