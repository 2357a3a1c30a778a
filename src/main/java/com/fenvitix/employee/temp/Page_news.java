/*
 * Shows a four-tab list of news records fetched from a server over HTTP: one tab holds every
 * record and three hold filtered subsets. onCreate reads the staff id from shared preferences,
 * builds the tabs and calls getdata. getdata fetches on a background thread and posts the raw text
 * to MessageHandler on the calling thread. The handler splits the text into '|'-separated records,
 * sorts them by substring into list1 to list4 and their listTag copies, and binds one adapter per
 * tab. Each adapter rebuilds a row from its own list string, and a row click opens
 * Page_news_detail with field 5 of the record as the url extra.
 */
package com.fenvitix.employee.temp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyvovik.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Hosts the tab contents through ActivityGroup's local activity manager, which initTableHost
 * passes to the TabHost.
 */
public class Page_news extends ActivityGroup {

	public static final String PREFS_NAME = "hkv9_";
	String baseUrl = "http://app.example/";

	/**
	 * Accumulated records, each followed by '|': list1 gets every record, list2 those containing
	 * "notice", list3 those containing "#news#", and list4 those containing "action". Adapters
	 * read rows back from these strings by position, so a string's record order must match its
	 * listTag list.
	 */
	String list1 = "";
	String list2 = "";
	String list3 = "";
	String list4 = "";

	/**
	 * Item lists given to the adapters. Their sizes set each ListView's row count, while the row
	 * text comes from the matching list string.
	 */
	List<String> listTag = new ArrayList<String>();
	List<String> listTag2 = new ArrayList<String>();
	List<String> listTag3 = new ArrayList<String>();
	List<String> listTag4 = new ArrayList<String>();

	ListView listView;
	ListView listView2;
	ListView listView3;
	ListView listView4;
	ViewHolder holder;
	MyAdapter myAdapter;
	MyAdapter2 myAdapter2;
	MyAdapter3 myAdapter3;
	MyAdapter4 myAdapter4;
	private Handler messageHandler;
	/**
	 * Holds the last raw response, overwritten by MessageHandler before parsing.
	 */
	public String data = "0##";
	private TabHost mTabHost;

	/**
	 * Set in onCreate and read by MessageHandler for the database helper and by the back-button
	 * listener to finish the activity.
	 */
	public static Context mContext;

	static String imeiID = "";
	public static String pos = "";
	protected static final int WEB_WIDTH = 0;
	protected static final String SACLE_PARAM = null;
	/**
	 * Read from preferences (0 when absent) and sent as the staffid query parameter of each fetch.
	 */
	public static int staffid = 0;
	public ImageView btn_order;
	public Vibrator vibrator;
	static EditText keywords;
	/**
	 * Process-wide loader; it must be initialised, as onCreate does, before any adapter calls
	 * displayImage.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	View.OnTouchListener gestureListener;
	public static WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_news);

		mContext = this;
		// The options show ico_userhead until an image arrives, cache images in memory and on
		// disc, and decode them scaled down by powers of two.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ico_userhead)
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory()
				.build();

		mTabHost = (TabHost) findViewById(R.id.tab_news_title);
		mTabHost.setup();

		SharedPreferences settings = Page_news.this.getSharedPreferences(
				PREFS_NAME, MODE_PRIVATE);
		baseUrl = "http://app.example/";
		imeiID = settings.getString("imeiID", "0");
		staffid = settings.getInt("staffid", 0);

		initTableHost();

		// An empty keyword encodes to an empty k parameter.
		getdata("");

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(OnClickListener2);
		// 实现OnTabChangeListener接口，并重写onTabChanged（）方法
		mTabHost.setOnTabChangedListener(new OnTabChangedListener());

	}

	/**
	 * Adds four tabs tagged tab01 to tab04, each with an indicator inflated from tab_style and
	 * content taken from the views tab_s1 to tab_s4 already in the layout. onTabChanged compares
	 * against these tags, so a renamed tag must be changed in both places.
	 */
	private void initTableHost() {
		mTabHost.setup(Page_news.this.getLocalActivityManager());
		View v1 = LayoutInflater.from(this).inflate(R.layout.tab_style, null);
		TextView t1 = (TextView) v1.findViewById(R.id.tab_label);
		t1.setText("全部");

		View v2 = LayoutInflater.from(this).inflate(R.layout.tab_style, null);
		TextView t2 = (TextView) v2.findViewById(R.id.tab_label);
		t2.setText("公告");
		View v3 = LayoutInflater.from(this).inflate(R.layout.tab_style, null);
		TextView t3 = (TextView) v3.findViewById(R.id.tab_label);
		t3.setText("新闻");
		View v4 = LayoutInflater.from(this).inflate(R.layout.tab_style, null);
		TextView t4 = (TextView) v4.findViewById(R.id.tab_label);
		t4.setText("活动");

		mTabHost.addTab(mTabHost.newTabSpec("tab01").setIndicator(v1)
				.setContent(R.id.tab_s1));
		mTabHost.addTab(mTabHost.newTabSpec("tab02").setIndicator(v2)
				.setContent(R.id.tab_s2));
		mTabHost.addTab(mTabHost.newTabSpec("tab03").setIndicator(v3)
				.setContent(R.id.tab_s3));
		mTabHost.addTab(mTabHost.newTabSpec("tab04").setIndicator(v4)
				.setContent(R.id.tab_s4));

	}

	// 重写OnTabChangeListener接口的onTabChanged（）方法
	class OnTabChangedListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {

			// 设置当前选项卡
			mTabHost.setCurrentTabByTag(tabId);

			// The list views are looked up again on every tab change, so the fields stay set even
			// if no data has arrived.
			listView = (ListView) findViewById(R.id.lv_newslist);
			listView2 = (ListView) findViewById(R.id.lv_newslist2);
			listView3 = (ListView) findViewById(R.id.lv_newslist3);
			listView4 = (ListView) findViewById(R.id.lv_newslist4);

			Log.e("mhost:", "tabId:" + tabId);

			if (tabId.equals("tab01")) {

			}
			if (tabId.equals("tab02")) {
				for (int i = 0; i < listView2.getCount(); i++) {
					RelativeLayout linearlayout = (RelativeLayout) listView2
							.getAdapter().getView(i, null, null);
					TextView tv_url = (TextView) linearlayout
							.findViewById(R.id.tv_url);
					if (!tv_url.getText().toString().contains("notice")) {
						linearlayout.setVisibility(View.GONE);
						Log.e("操作", "隐藏");
					}
				}
			}
			if (tabId.equals("tab03")) {
				for (int i = 0; i < listView3.getCount(); i++) {
					RelativeLayout linearlayout = (RelativeLayout) listView3
							.getAdapter().getView(i, null, null);
					TextView tv_url = (TextView) linearlayout
							.findViewById(R.id.tv_url);
					if (!tv_url.getText().toString().contains("news"))
						linearlayout.setVisibility(View.GONE);
				}
			}
			if (tabId.equals("tab04")) {
				for (int i = 0; i < listView4.getCount(); i++) {
					RelativeLayout linearlayout = (RelativeLayout) listView4
							.getAdapter().getView(i, null, null);
					TextView tv_url = (TextView) linearlayout
							.findViewById(R.id.tv_url);
					if (!tv_url.getText().toString().contains("action"))
						;
				}
			}
		}
	}

	/**
	 * The handler takes the calling thread's Looper, so this must be called on a thread that has
	 * one; from onCreate, parsing and adapter binding run on the UI thread. The keyword is
	 * URL-encoded as GBK for the k parameter, and it is left off if that encoding throws.
	 */
	public void getdata(final String key) {

		Log.e("data", "getdata一次");
		Looper looper = Looper.myLooper();
		messageHandler = new MessageHandler(looper);

		new Thread() {
			// The blocking HTTP call runs on this new thread so the looper thread is not held. The
			// empty string returned on failure is still posted.
			public void run() {

				String url = baseUrl + "ajax10/news_list.aspx?staffid="
						+ staffid + "&k=";
				try {
					url += URLEncoder.encode(key, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Message message = Message.obtain();
				String response = getMainXml(url);
				message.obj = response;
				messageHandler.sendMessage(message);
			}
		}.start();

	}

	/**
	 * Blocking GET with 4000 ms connect and read timeouts. It returns the body only for status
	 * 200, and an empty string for any other status or any exception, so callers see every failure
	 * as "".
	 */
	public String getMainXml(String Url) {
		String result = "";

		try {
			DefaultHttpClient client = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(Url);
			HttpConnectionParams.setConnectionTimeout(httpGet.getParams(), 4000);
			HttpConnectionParams.setSoTimeout(httpGet.getParams(), 4000);
			HttpResponse response = client.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());

			}
		} catch (Exception e) {
		}
		return result;
	}

	class MessageHandler extends android.os.Handler {

		public MessageHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the Looper chosen in getdata. Because it calls findViewById and setAdapter, that
		 * Looper has to be the UI thread's.
		 */
		public void handleMessage(Message msg) {

			Context mContext = Page_news.mContext;
			// Opens the app database through DBHelper, inserts a row with name "test" into info
			// and reads back the name column of the last row. The cursor and helper are closed
			// before the response is handled.
			DBHelper helper = new DBHelper(mContext);

			ContentValues cv = new ContentValues();
			cv.put("name", "test");
			helper.insert(cv, "info");

			Cursor c = helper.rawQuery("select * from info", null);
			c.moveToLast();
			String name = c.getString(c.getColumnIndex("name"));
			c.close();
			helper.close();

			data = msg.obj.toString();

			String mess = String.valueOf(data.length());

			Log.e("data length:", mess + "k");

			// A response of length 0 or 1, such as the "" that getMainXml returns on failure, is
			// only logged. Nothing clears the list strings or listTag lists here, so each message
			// adds to what earlier ones left.
			if (data.length() > 1) {

				// 解析數據
				for (int i = 0; i < data.split("\\|").length; i++) {

					list1 += data.split("\\|")[i] + "|";
					if (data.split("\\|")[i].contains("notice")) {
						list2 += data.split("\\|")[i] + "|";
					}
					if (data.split("\\|")[i].contains("#news#")) {
						list3 += data.split("\\|")[i] + "|";
					}
					if (data.split("\\|")[i].contains("action")) {
						list4 += data.split("\\|")[i] + "|";
					}
				}
				Log.e("list1", list1);
				Log.e("list2", list2);
				Log.e("list3", list3);
				Log.e("list4", list4);

				// String.split drops trailing empty strings, so "a|b|" gives two entries, not
				// three. An empty list string would give one empty entry, so it adds none.
				for (int i = 0; !list1.isEmpty() && i < list1.split("\\|").length; i++) {
					listTag.add(list1.split("\\|")[i]);
				}
				for (int i = 0; !list2.isEmpty() && i < list2.split("\\|").length; i++) {
					listTag2.add(list2.split("\\|")[i]);
				}
				for (int i = 0; !list3.isEmpty() && i < list3.split("\\|").length; i++) {
					listTag3.add(list3.split("\\|")[i]);
				}
				for (int i = 0; !list4.isEmpty() && i < list4.split("\\|").length; i++) {
					listTag4.add(list4.split("\\|")[i]);
				}

				// The resource id passed to each adapter is never used for rows, because every
				// getView inflates listview_news itself.
				listView = (ListView) findViewById(R.id.lv_newslist);
				myAdapter = new MyAdapter(Page_news.this, android.R.layout.simple_expandable_list_item_1,
						listTag);
				listView.setAdapter(myAdapter);
				listView.setItemsCanFocus(false);

				listView2 = (ListView) findViewById(R.id.lv_newslist2);
				myAdapter2 = new MyAdapter2(Page_news.this, android.R.layout.simple_expandable_list_item_1,
						listTag2);
				listView2.setAdapter(myAdapter2);
				listView2.setItemsCanFocus(false);

				listView3 = (ListView) findViewById(R.id.lv_newslist3);
				myAdapter3 = new MyAdapter3(Page_news.this, android.R.layout.simple_expandable_list_item_1,
						listTag3);
				listView3.setAdapter(myAdapter3);
				listView3.setItemsCanFocus(false);

				listView4 = (ListView) findViewById(R.id.lv_newslist4);
				myAdapter4 = new MyAdapter4(Page_news.this, android.R.layout.simple_expandable_list_item_1,
						listTag4);
				listView4.setAdapter(myAdapter4);
				listView4.setItemsCanFocus(false);
			} else {
				Log.e("接受到的数据异常", data);

			}
		}
	}

	/**
	 * 全部
	 */
	class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Record fields split on '#': 0 is an image URL, 1 the title, 2 the memo, 3 and 4 feed
		 * tv_url, 4 is the type ("notice" or "action") and 5 the detail URL. A record with fewer
		 * than six fields throws here or on click. convertView is ignored, so every call inflates
		 * a new row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(R.layout.listview_news, null);

			final View.OnClickListener myClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// CLEAR_TOP removes any activities above an existing Page_news_detail in the
					// task before it receives the new url.
					Intent intent = new Intent(Page_news.this,
							Page_news_detail.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The record is read again at click time by the captured position, so list1
					// must not be reordered while rows are on screen.
					String str_url = list1.split("\\|")[position].split("#")[5];
					intent.putExtra("url", str_url);
					startActivity(intent);
				}
			};
			view.setOnClickListener(myClickListener);

			TextView tv = (TextView) view.findViewById(R.id.tv_news_title);
			TextView tvm = (TextView) view.findViewById(R.id.tv_news_memo);
			tv.setText(list1.split("\\|")[position].split("#")[1]);
			tvm.setText(list1.split("\\|")[position].split("#")[2]);

			// onTabChanged searches this text for its keywords.
			TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
			tv_url.setText(list1.split("\\|")[position].split("#")[3]
					+ data.split("\\|")[position].split("#")[4]);

			ImageView iv_notice = (ImageView) view.findViewById(R.id.iv_notice);
			if (list1.split("\\|")[position].split("#")[4].equals("notice")) {

				iv_notice.setVisibility(View.VISIBLE);
			}

			ImageView iv_action = (ImageView) view.findViewById(R.id.iv_action);
			// Only "action" rows get an image. The image view is given 146 by 106 pixel
			// LinearLayout params, and any exception while loading is swallowed, which leaves the
			// row without a picture.
			if (list1.split("\\|")[position].split("#")[4].equals("action")) {

				iv_action.setVisibility(View.VISIBLE);

				try {
					// The holder is stored as the row's tag and in the shared holder field. No row
					// reads it back, because each call inflates a fresh view.
					holder = new ViewHolder();
					holder.image = (ImageView) view
							.findViewById(R.id.iv_news_imgurl);
					view.setTag(holder);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							146, 106);
					holder.image.setLayoutParams(params);

					imageLoader.displayImage(
							list1.split("\\|")[position].split("#")[0],
							holder.image, options);

				} catch (Exception ex) {
				}

			}

			return view;
		}

	}

	/**
	 * 公告
	 */
	class MyAdapter2 extends ArrayAdapter<String> {

		public MyAdapter2(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(R.layout.listview_news, null);

			final View.OnClickListener myClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Page_news.this,
							Page_news_detail.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					String str_url = list2.split("\\|")[position].split("#")[5];
					intent.putExtra("url", str_url);
					startActivity(intent);
				}
			};
			view.setOnClickListener(myClickListener);

			TextView tv = (TextView) view.findViewById(R.id.tv_news_title);
			TextView tvm = (TextView) view.findViewById(R.id.tv_news_memo);
			tv.setText(list2.split("\\|")[position].split("#")[1]);
			tvm.setText(list2.split("\\|")[position].split("#")[2]);

			TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
			// Here tv_url is fields 3 and 4 of this list2 record, so onTabChanged's "notice" test
			// sees the type field.
			tv_url.setText(list2.split("\\|")[position].split("#")[3]
					+ list2.split("\\|")[position].split("#")[4]);

			ImageView iv_notice = (ImageView) view.findViewById(R.id.iv_notice);
			if (list2.split("\\|")[position].split("#")[4].equals("notice")) {

				iv_notice.setVisibility(View.VISIBLE);
			}

			ImageView iv_action = (ImageView) view.findViewById(R.id.iv_action);
			// A record can contain "notice" elsewhere and still be of type "action", so this tab
			// can show action images too.
			if (list2.split("\\|")[position].split("#")[4].equals("action")) {

				iv_action.setVisibility(View.VISIBLE);

				try {
					holder = new ViewHolder();
					holder.image = (ImageView) view
							.findViewById(R.id.iv_news_imgurl);
					view.setTag(holder);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							146, 106);
					holder.image.setLayoutParams(params);

					imageLoader.displayImage(
							list2.split("\\|")[position].split("#")[0],
							holder.image, options);

				} catch (Exception ex) {
				}

			}

			return view;
		}

	}

	/**
	 * 新闻
	 */
	class MyAdapter3 extends ArrayAdapter<String> {

		public MyAdapter3(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(R.layout.listview_news, null);

			final View.OnClickListener myClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Page_news.this,
							Page_news_detail.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					String str_url = list3.split("\\|")[position].split("#")[5];
					intent.putExtra("url", str_url);
					startActivity(intent);
				}
			};
			view.setOnClickListener(myClickListener);

			TextView tv = (TextView) view.findViewById(R.id.tv_news_title);
			TextView tvm = (TextView) view.findViewById(R.id.tv_news_memo);
			tv.setText(list3.split("\\|")[position].split("#")[1]);
			tvm.setText(list3.split("\\|")[position].split("#")[2]);

			TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
			// Fields 3 and 4 of the record are joined here, so a "news" type puts "news" into the
			// text that onTabChanged tests for tab03.
			tv_url.setText(list3.split("\\|")[position].split("#")[3]
					+ list3.split("\\|")[position].split("#")[4]);

			ImageView iv_notice = (ImageView) view.findViewById(R.id.iv_notice);
			if (list3.split("\\|")[position].split("#")[4].equals("notice")) {

				iv_notice.setVisibility(View.VISIBLE);
			}

			ImageView iv_action = (ImageView) view.findViewById(R.id.iv_action);
			// A list3 record can contain "#news#" in another field and still carry the "action"
			// type.
			if (list3.split("\\|")[position].split("#")[4].equals("action")) {

				iv_action.setVisibility(View.VISIBLE);

				try {
					holder = new ViewHolder();
					holder.image = (ImageView) view
							.findViewById(R.id.iv_news_imgurl);
					view.setTag(holder);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							146, 106);
					holder.image.setLayoutParams(params);

					imageLoader.displayImage(
							list3.split("\\|")[position].split("#")[0],
							holder.image, options);

				} catch (Exception ex) {
				}

			}

			return view;
		}

	}

	/**
	 * 活动
	 */
	class MyAdapter4 extends ArrayAdapter<String> {

		public MyAdapter4(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(R.layout.listview_news, null);

			final View.OnClickListener myClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Page_news.this,
							Page_news_detail.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// The detail URL is field 5 of the list4 record at this position.
					String str_url = list4.split("\\|")[position].split("#")[5];
					intent.putExtra("url", str_url);
					startActivity(intent);
				}
			};
			view.setOnClickListener(myClickListener);

			TextView tv = (TextView) view.findViewById(R.id.tv_news_title);
			TextView tvm = (TextView) view.findViewById(R.id.tv_news_memo);
			tv.setText(list4.split("\\|")[position].split("#")[1]);
			tvm.setText(list4.split("\\|")[position].split("#")[2]);

			TextView tv_url = (TextView) view.findViewById(R.id.tv_url);
			tv_url.setText(list4.split("\\|")[position].split("#")[3]
					+ list4.split("\\|")[position].split("#")[4]);

			ImageView iv_notice = (ImageView) view.findViewById(R.id.iv_notice);
			if (list4.split("\\|")[position].split("#")[4].equals("notice")) {

				iv_notice.setVisibility(View.VISIBLE);
			}

			ImageView iv_action = (ImageView) view.findViewById(R.id.iv_action);
			// Rows whose type field is "action" load their image from field 0 with the shared
			// options.
			if (list4.split("\\|")[position].split("#")[4].equals("action")) {

				iv_action.setVisibility(View.VISIBLE);

				try {
					holder = new ViewHolder();
					holder.image = (ImageView) view
							.findViewById(R.id.iv_news_imgurl);
					view.setTag(holder);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							146, 106);
					holder.image.setLayoutParams(params);

					imageLoader.displayImage(
							list4.split("\\|")[position].split("#")[0],
							holder.image, options);

				} catch (Exception ex) {
				}

			}

			return view;
		}

	}

	/**
	 * Wraps the row image view so it can be attached to the row as its tag.
	 */
	private class ViewHolder {
		public ImageView image;
	}

	/**
	 * Finishes the activity held in mContext when the iv_back view is clicked. Any other view id
	 * does nothing.
	 */
	View.OnClickListener OnClickListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				Activity a = (Activity) mContext;
				a.finish();
				break;

			}

		}

	};

}
