/*
 * Shows a staff member's order list with a notice pager above it, and drives each order's service
 * actions from buttons in the rows. onCreateView binds the views and restores the cached
 * LoginBean, which sets USER_ID. A pull-to-refresh then re-sends the login, loads the notices and
 * loads the orders. Orders get day labels and per-day numbers in setDate, and a placeholder
 * "today" row is added when none comes back. Row buttons start or finish service, open map routes
 * or place calls. Notices live in the static list_notice and are mirrored one-to-one into
 * noticeFragments, which the pager adapter reads by position, so both lists must keep the same
 * length and order.
 */
package com.fenvitix.employee.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvitix.employee.activity.MapActivity;
import com.fenvitix.employee.activity.SignatureActivity;
import com.fenvitix.employee.adapter.SigninAdapter;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.bean.NoticeBean;
import com.fenvitix.employee.bean.SignInListBean;
import com.fenvitix.employee.bean.SigninBean;
import com.fenvitix.employee.customView.BackImageView;
import com.fenvitix.employee.customView.xListView.XListView;
import com.fenvitix.employee.temp.Page_web;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.AcaheString;
import com.fenvitix.employee.util.Const;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.HKCallManager;
import com.fenvitix.employee.util.StringUtils;
import com.fenvitix.employee.util.XUtils;
import com.cyvovik.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SignInFragment extends Fragment {
	@ViewInject(R.id.lv_signin)
	XListView lv_signin;
	

	@ViewInject(R.id.tv_title)
	TextView tv_title;

	@ViewInject(R.id.iv_back)
	BackImageView iv_back;

	private SigninAdapter adapter;

	/**
	 * Backing list shared with SigninAdapter; it is cleared and refilled in place so the adapter
	 * keeps the same reference, and positions passed back by the adapter's button callbacks index
	 * straight into it.
	 */
	private List<SigninBean> list_signinBean = new ArrayList<SigninBean>();

	private View layout;

	private Context mContext;

	@ViewInject(R.id.tv_notice_title)
	TextView tv_notice_title;

	@ViewInject(R.id.tv_notice_count)
	TextView tv_notice_count;

	@ViewInject(R.id.vp_notice)
	ViewPager vp_notice;
	
	@ViewInject(R.id.ll_notice)
	LinearLayout ll_notice;

	/**
	 * Static, so every instance shares it; index i here is page i of the pager and entry i of
	 * noticeFragments.
	 */
	public static List<NoticeBean> list_notice = new ArrayList<NoticeBean>();
	/**
	 * fragment列表
	 */
	private List<NoticeFragment> noticeFragments;
	/**
	 * Created once in controlNoticeViewPager and replaced with a fresh instance each time
	 * setNoticeData rebuilds the pages.
	 */
	NoticeViewPagerAdapter noticeViewPagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext must be set before iniUI, which reads the cache through it.
		mContext = getActivity();
		layout = inflater.inflate(R.layout.fragment_signin, null);
		// Fills every @ViewInject field from the inflated layout; iniUI and initEvent use those
		// fields, so this must run first.
		ViewUtils.inject(this, layout);
		iniUI();
		initEvent();
		return layout;
	}
	/**
	 * Comes from the cache in iniUI, is replaced by the sendLogin response, and is read again from
	 * the cache in Call; its address feeds the map intents and its phone number feeds calls.
	 */
	private LoginBean loginBean;
	@SuppressLint("NewApi")
	private void iniUI() {
		loginBean= (LoginBean)ACache.get(mContext).getAsObject("loginbean");
		if(loginBean!=null){
			// USER_ID is what getOrderInfo puts in its request and cache key, so orders can load
			// only after a cached login has set it.
			AcaheString.USER_ID = loginBean.getID();
			loginBean.setPassword(true);
			ACache.get(mContext).put("loginbean", loginBean);
		}
	
		tv_title.setText("考勤");
		lv_signin.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled; onLoadMore is empty, so there is no paging.
		lv_signin.setPullLoadEnable(false);
		iv_back.setVisibility(View.GONE);
		
        // Must exist before controlNoticeViewPager, because the pager adapter's getCount reads
        // this list.
        noticeFragments = new ArrayList<NoticeFragment>();
		adapter = new SigninAdapter(mContext, list_signinBean);
		lv_signin.setAdapter(adapter);
		
		controlNoticeViewPager();
	}

	private void initEvent() {

		lv_signin.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The login and notice requests need fields of loginBean; the order request needs
				// only USER_ID, so it runs even without a login.
				if(loginBean!=null){
					sendLogin(mContext,loginBean.getPhoneNum());
				    getNoticeList();
				}
			    getOrderInfo(mContext);
			}

			@Override
			public void onLoadMore() {

			}
		});

		lv_signin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				// the list's first row is the pull-to-refresh header
				int position = arg2 - 1;
				// A tap on the header gives -1, so nothing is opened.
				if(position>=0){
					String url = "http://new.app.staff-service.example/ajax10/orderdetail_v3.aspx?orderid="+ list_signinBean.get(position).getOrderid();
					Intent intent = new Intent(mContext, Page_web.class).putExtra("url", url);
					// Request code 0; onActivityResult refreshes on RESULT_OK for any request
					// code, so returning from the detail page can reload the list.
					startActivityForResult(intent, 0);
				}
				
			}
		});

		lv_signin.reflushData();
		adapter.setButtonListener(new SigninAdapter.ButtonListener() {

			@Override
			public void bt_startService(final View v, final int position) {
				// The button label is the state. "开始服务" posts a type 1 status update. Its success
				// sets the status to "3", turns the button green and relabels it "服务结束". The next
				// tap on that label opens the signature screen. "已签单" does nothing.
				String btn_text = ((Button) v).getText().toString();
				if ("已签单".equals(btn_text)) {
					// already signed: nothing to do
				} else if ("开始服务".equals(btn_text)) {
					RequestParams params = new RequestParams();
					params.addBodyParameter("orderid",
							list_signinBean.get(position).getOrderid());
					params.addBodyParameter("type", "1");
					String url = "http://new.app.staff-service.example/HKS_APP_Interface/OrderServiceStatusUpdate.ashx";
					XUtils.postXUtil(mContext, url, params, new DataCallBack() {
						@Override
						public void success(String data) {
							// Updates only the local row and button, without reloading the list
							// from the server.
							list_signinBean.get(position).setStatus("3");
							v.setBackgroundResource(R.color.green_btn);
							((Button) v).setText("服务结束");
							Toast.makeText(mContext, "开始服务", Toast.LENGTH_SHORT).show();
						}
					});
				} else if ("服务结束".equals(btn_text)) {
					Intent intent = new Intent(mContext,
							SignatureActivity.class);
					intent.putExtra("orderid",
							list_signinBean.get(position).getOrderid());
					// Request code 10; a RESULT_OK from the signature screen triggers reflushData
					// in onActivityResult.
					startActivityForResult(intent, 10);

				}
			}

			@Override
			public void bt_routeLine(int position) {
				Intent intent = new Intent(mContext, MapActivity.class);
				intent = getDayOrder(intent, position);
				intent.putExtra("home", loginBean.getAddr());
				startActivity(intent);
				
			}

			@Override
			public void bt_callCostomer(int position) {
				// The number text is normalised, then split on any of the listed separators. For
				// example, "123/456" gives two entries and a chooser labelled "电话1" and "电话2"; a
				// single entry dials the whole normalised string.
				String tel = list_signinBean.get(position).getServerTel();
				tel = StringUtils.getTelnum(tel);
				final String[] tels = tel.split("[、,，：;:；^/.]");
				if (tels.length > 1) {
					String[] arr1 = { "电话1" };
					// Grows the label array by one per extra number, so three numbers give labels
					// 电话1 to 电话3 in the same order as tels.
					for (int i = 1; i < tels.length; i++) {
						arr1 = insert(arr1, "电话" + (i + 1));
					}
					new AlertDialog.Builder(mContext)
							.setTitle("请选择要拨打的号码")
							.setItems(arr1, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// which is the index of the chosen label, and labels were
									// built in tels order, so it selects the matching number.
									Call(tels[which]);
								}
							}).show();
				} else {
					Call(tel);
				}
			}

			@Override
			public void btn_gohome(int position) {
				String home = loginBean.getAddr();
				// Only null is rejected; an empty address still opens the map.
				if (home == null) {
					Toast.makeText(mContext, "暂未设置家庭住址！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(mContext, MapActivity.class);
					intent = getDayOrder(intent, position);
					// Put after getDayOrder, so this type 3 replaces the type that getDayOrder
					// set, since putExtra overwrites a key.
					intent.putExtra("type", 3);
					intent.putExtra("home", home);
					startActivity(intent);
				}
			}

			@Override
			public void btn_holdday_line(int position) {
				// Always type 2 with this row as "first". The next row is added as "second" only
				// when it exists and carries the same day label.
				SigninBean thisBean = list_signinBean.get(position);
				Intent intent = new Intent(mContext, MapActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("first", thisBean.getServerAddr());
				intent.putExtra("firstServiceTime", thisBean.getServerTime());
				intent.putExtra("home", loginBean.getAddr());
				int nextPosition = position + 1;
				if (nextPosition < list_signinBean.size()) {
					SigninBean nextBean = list_signinBean.get(nextPosition);
					if (thisBean.getDay().equals(nextBean.getDay())) {
						intent.putExtra("second", nextBean.getServerAddr());
						intent.putExtra("secondServiceTime",
								nextBean.getServerTime());
					}
				}

				startActivity(intent);

			}
		});
	}

	public void Call(String tel) {	
		// Reloaded from the cache so a login saved by sendLogin since creation is used; the call
		// links the staff phone with the target number through HKCallManager.
		loginBean= (LoginBean)ACache.get(mContext).getAsObject("loginbean");
		HKCallManager.cloudCall(mContext, loginBean.getPhoneNum(), tel);			
		
	}

	/**
	 * Returns a new array one longer with str appended; the input is not modified.
	 */
	private static String[] insert(String[] arr, String str) {
		int size = arr.length;

		String[] tmp = new String[size + 1];

		System.arraycopy(arr, 0, tmp, 0, size);

		tmp[size] = str;

		return tmp;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (myDialog != null)
			myDialog.dismiss();
	}

	private Dialog myDialog;
	/**
	 * The "8:00 ~ 12:00" slot is treated as the first stop (type 1), and the next same-day row, if
	 * any, becomes the second. Any other slot is the second stop (type 2), and the previous
	 * same-day row becomes the first. For example, with two today rows, morning A then B, tapping
	 * B gives first=A, second=B, type 2.
	 */
	private Intent getDayOrder(Intent intent, int position) {
		SigninBean thisBean = list_signinBean.get(position);
		if ("8:00 ~ 12:00".equals(thisBean.getServerTime())) {
			intent.putExtra("first", thisBean.getServerAddr());
			intent.putExtra("type", 1);
			int nextPosition = position + 1;
			if (nextPosition < list_signinBean.size()) {
				SigninBean nextBean = list_signinBean.get(nextPosition);
				if (thisBean.getDay().equals(nextBean.getDay())) {
					intent.putExtra("second", nextBean.getServerAddr());
				}
			}
		} else {
			intent.putExtra("second", thisBean.getServerAddr());
			intent.putExtra("type", 2);
			int lastPosition = position - 1;
			if (lastPosition >= 0) {
				SigninBean lastBean = list_signinBean.get(lastPosition);
				if (thisBean.getDay().equals(lastBean.getDay())) {
					intent.putExtra("first", lastBean.getServerAddr());
				}
			}
		}

		return intent;
	}

	private void getNoticeList() {
		// Notices are filtered by the login's city and shop IDs, so this needs a non-null
		// loginBean.
		String url = "http://new.app.staff-service.example/HKS_APP_Interface/news.ashx?city="+loginBean.getCityid()+"&shop="+loginBean.getShopId();
		XUtils.getXUtil(null, url, new DataCallBack() {
			@Override
			public void success(String data) {
				Gson gson = new Gson();
				ArrayList<NoticeBean> noticeList = gson.fromJson(data,
						new TypeToken<ArrayList<NoticeBean>>() {
						}.getType());
				// An empty or null result hides the notice strip. Otherwise the shared list is
				// replaced in place and the pages are rebuilt before the strip is shown;
				// setNoticeData relies on the list being non-empty.
				if (noticeList == null || noticeList.size() == 0){
					ll_notice.setVisibility(View.GONE);
				}else{
					list_notice.clear();
					list_notice.addAll(noticeList);
					setNoticeData();
					ll_notice.setVisibility(View.VISIBLE);
				}
					
			}
			@Override
			public void failure(Context context, HttpException error, String strMsg) {
				// Hides the strip before the base failure handling runs.
				ll_notice.setVisibility(View.GONE);
				super.failure(context, error, strMsg);
			}
		});
	}

	/**
	 * The parameter shadows the field mContext, and it is the one used for the cache put below.
	 */
	private void getOrderInfo(Context mContext) {
		String url = "http://new.app.staff-service.example/HKS_APP_Interface/GetStaffsOrders.ashx?staffid="
				+ AcaheString.USER_ID;
		XUtils.getXUtil(null, url, new DataCallBack() {
			@Override
			public void success(String data) {
				// Stops the refresh spinner before parsing, so it stops even if the body has no
				// order list.
				lv_signin.stopRefresh();
				Gson gson = new Gson();
				SignInListBean bean = gson.fromJson(data, SignInListBean.class);
				// The whole response is cached per user before any rows are changed.
				ACache.get(mContext).put(
						"signinlist" + AcaheString.USER_ID, bean);
				ArrayList<SigninBean> signinList = bean.getOrderDataLst();
				// With a null order list the old rows and adapter stay untouched. Otherwise the
				// rows are labelled by setDate, and the list is cleared and rebuilt.
				if (signinList != null) {
					setDate(signinList);
					list_signinBean.clear();
					signinList = removeData(signinList);
					boolean isHaveToday = false;
					for (SigninBean bean1 : signinList) {
						if ("今天".equals(bean1.getDay())) {
							isHaveToday = true;
							break;
						}
					}
					// Guarantees a "今天" section: a placeholder row with number 1 and status "9"
					// goes at the head when no order is for today.
					if (!isHaveToday) {
						SigninBean todayBean = new SigninBean();
						todayBean.setDanzi(1);
						todayBean.setStatus("9");
						todayBean.setDay("今天");
						list_signinBean.add(todayBean);
					}
					list_signinBean.addAll(signinList);
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Context context, HttpException error,
					String strMsg) {
				super.failure(context, error, strMsg);
				// The "查无数据" message clears old rows; other failures keep them. Either way, an
				// empty list gets the same placeholder today row as the success path.
				if("查无数据".equals(strMsg))
					list_signinBean.clear();
				lv_signin.stopRefresh();
				if(list_signinBean.size() == 0){
					SigninBean bean = new SigninBean();
					bean.setDanzi(1);
					bean.setStatus("9");
					bean.setDay("今天");
					list_signinBean.add(bean);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private ArrayList<SigninBean> removeData(ArrayList<SigninBean> signinList) {
		return signinList;
	}

	/**
	 * Current local hour, 0 to 23.
	 */
	public int getHour() {
		Time t = new Time();
		t.setToNow();
		return t.hour;
	}
	
	private String getSysData(){
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/M/d");    
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		return formatter.format(curDate);
	}
	
	private boolean isRemoveOrder(SigninBean bean){
		//如果是早上单子并且现在已过预约服务时间一小时，该单子移除
		if(getSysData().equals(bean.getStimeStr()) && "8:00 ~ 12:00".equals(bean.getServerTime()) && getHour() >= 13)
			return true;
		return false;
	}
	
	/**
	 * Both today and each order's stimeStr are parsed as yyyy/MM/dd, and their millisecond gap is
	 * divided by 86,400,000 into whole days. Offsets 0, 1 and 2 get the labels 今天, 明天 and 后天, plus
	 * a running number per label starting at 1 in list order; other offsets keep their existing
	 * label. For example, three orders today and one tomorrow are numbered 1, 2, 3 and 1.
	 */
	private void setDate(ArrayList<SigninBean> signinList) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		Date sysday;
		int today = 0;
		int tom = 0;
		int the = 0;
		for (SigninBean bean : signinList) {
			String date = bean.getStimeStr();

			sysday = null;
			Date day = null;
			try {
				sysday = formatter.parse(str);
				day = formatter.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			long sysdd = sysday.getTime();
			long dd = day.getTime();

			int cha = (int) ((dd - sysdd) / (1000 * 60 * 60 * 24));

			switch (cha) {
			case 0:
				bean.setDay("今天");
				bean.setDanzi(++today);
				break;
			case 1:
				bean.setDay("明天");
				bean.setDanzi(++tom);
				break;
			case 2:
				bean.setDay("后天");
				bean.setDanzi(++the);
				break;
			}
		}
	}

	/**
	 * 控制NoticeViewPager
	 */
	private void controlNoticeViewPager() {
		// The child manager is used because the notice pages are nested inside this fragment.
		FragmentManager fm = getChildFragmentManager();

		if (noticeViewPagerAdapter == null) {
			noticeViewPagerAdapter = new NoticeViewPagerAdapter(fm);
		}
		
		vp_notice.setAdapter(noticeViewPagerAdapter);
		// page is zero-based, so page 0 shows "1/N". Selecting a page sets the title and pushes
		// the body into that page's fragment, indexing list_notice and noticeFragments alike.
		vp_notice.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				tv_notice_count.setText((page + 1) + "/"
						+ noticeFragments.size());
				tv_notice_title.setText(list_notice.get(page).getTitle());
				noticeFragments.get(page)
						.setData(list_notice.get(page).getBody());

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Builds one page per notice, each with its index and body as arguments. It then installs a
	 * new adapter rather than notifying the old one and resets the counter and title to the first
	 * notice. list_notice must be non-empty because of get(0).
	 */
	private void setNoticeData() {
		noticeFragments.clear();
		for (int i = 0; i < list_notice.size(); i++) {
			NoticeFragment f = new NoticeFragment();
			Bundle args = new Bundle();
			args.putInt("index", i);
			args.putString("content", list_notice.get(i).getBody());
			f.setArguments(args);
			noticeFragments.add(f);
		}

		FragmentManager fm = getChildFragmentManager();

		noticeViewPagerAdapter = new NoticeViewPagerAdapter(fm);
		vp_notice.setAdapter(noticeViewPagerAdapter);
		tv_notice_count.setText("1" + "/" + noticeFragments.size());
		tv_notice_title.setText(list_notice.get(0).getTitle());
		vp_notice.setCurrentItem(0);
	}

	/**
	 * Reads noticeFragments from the outer field on every call, so the page count follows that
	 * list's current size.
	 */
	class NoticeViewPagerAdapter extends FragmentPagerAdapter {
		public NoticeViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return noticeFragments.get(position);
		}

		@Override
		public int getCount() {
			return noticeFragments.size();
		}

		public void update(List<NoticeFragment> list) {
			noticeFragments = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any request code, covering both the detail page (0) and the signature screen
		// (10).
		if (resultCode == Activity.RESULT_OK) {
			lv_signin.reflushData();
		}

	}
	
	
	 /**
	  * Logs in again with the device ID, phone and version tag. The parsed response replaces
	  * loginBean, gets the phone and password flags set, and is written back to the cache that
	  * iniUI and Call read.
	  */
	 private void sendLogin(Context mContext,final String phone) {
			String url = "http://new.app.staff-service.example/HKS_APP_Interface/AppLogin.ashx?imei="+ getIMEI() + "&mobilephone=" + phone+  "&ver=" + getVersionName();
			XUtils.getXUtil(null,   url, new DataCallBack() {
				
				@Override
				public void success(String data) {				
					Gson gson = new Gson();
					loginBean = gson.fromJson(data,new TypeToken<LoginBean>() {
							}.getType());			
					loginBean.setPhoneNum(phone);
					loginBean.setPassword(Const.LOGIN_PSW);
					loginBean.setPassword(true);
					ACache.get(mContext).put("loginbean", loginBean);								
				}
			});		
		}
	 
	    /**
	     * Returns the telephony device ID, or a fixed fallback string when the device reports
	     * none.
	     */
	    private String getIMEI() {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// 唯一的设备ID：
			// GSM手机的 IMEI 和 CDMA手机的 MEID.
			// Return null if device ID is not available.
			if (tm.getDeviceId() != null) {
				return tm.getDeviceId();
			}
			return "354717043034447";
		}
	 /**
	  * Builds a tag from the app version name, device model, SDK and release, plus a text dump of
	  * the display metrics. Spaces and newlines become underscores, and the tag is URL-encoded as
	  * UTF-8. The result is appended to the login URL as the ver value.
	  */
	 private String getVersionName() {
			// 获取packagemanager的实例
			PackageManager packageManager = mContext.getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			String strURL = "";
			try {
				PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
				String str = "";
				DisplayMetrics dm = new DisplayMetrics();
				dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
				int screenWidth = dm.widthPixels;// 屏幕宽（像素，如：480px）
				int screenHeight = dm.heightPixels;// 屏幕高（像素，如：800p）
				float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
				float xdpi = dm.xdpi;
				float ydpi = dm.ydpi;
				str += "fenbianlv:" + dm.widthPixels + " * " + dm.heightPixels + "\n";
				str += "width:" + String.valueOf(screenWidth) + "pixels\n";
				str += "height:" + String.valueOf(screenHeight) + "pixels\n";
				str += "density:" + String.valueOf(density) + "\n";
				str += "X:" + String.valueOf(xdpi) + "像素每英寸\n";
				str += "Y:" + String.valueOf(ydpi) + "像素每英寸\n";
				// The display metrics text is logged and also embedded in the version tag.
				Log.i("1", str);
				String version = "v20150303_" + packInfo.versionName;
				version += ("_" + Build.MODEL + "_" + Build.VERSION.SDK + "_" + Build.VERSION.RELEASE + "_" + str);
				version = version.replaceAll(" ", "_");// 去掉空格
				version = version.replaceAll("\n", "_");// 去掉回车
				String ENCODING = "utf-8";
				version = URLEncoder.encode(version, ENCODING);
				strURL = version;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always appends "&_" plus a random number from 0 to 999998, which adds an extra query
			// parameter to the login URL. If building the tag threw, only this suffix is returned.
			Random ran = new Random();
			int rant = ran.nextInt(999999);
			strURL += ("&_" + rant);
			return strURL;
		}
}
