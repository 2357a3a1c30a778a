/*
 * Shows an AMap 2D map, tracks the device's location and plans public-transport, driving or
 * walking routes to a destination. The destination comes from three preset addresses in the
 * launching Intent, from text typed into the destination field, or from an activity result. On the
 * first location fix, or when a preset button is pressed, the place name is geocoded in
 * onGeocodeSearched and then handed to searchRouteResult. The matching route callback stores the
 * returned paths, draws the first one and refreshes the gallery of route cards; choosing a card
 * redraws that path, and tapping it opens a detail screen. Typing in the field runs a POI search
 * whose results fill a drop-down list; picking an entry routes straight to that point. The
 * routeType field decides which result list every adapter and drawing method reads, and
 * isSearchStart tells the geocode callback whether it resolved the start or the end.
 */
package com.fenvitix.employee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMapTouchListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.bean.RouteLineInfo;
import com.fenvitix.employee.bean.RouteLineStepBean;
import com.fenvitix.employee.customView.GalleryFlow;
import com.fenvitix.employee.util.MyBusRouteOverlay;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity receives its own location, geocode, POI and route search callbacks, so all search
 * results come back into this one class on the main thread.
 */
@ContentView(R.layout.activity_map_route)
public class MapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
		OnRouteSearchListener, LocationSource, AMapLocationListener,
		OnGeocodeSearchListener {
	/**
	 * Set to this in onCreate; passed as the Context for dialogs, toasts, overlays and the POI
	 * search.
	 */
	public MapActivity mContext;
	private AMap aMap;
	@ViewInject(R.id.iv_clean)
	private ImageView iv_clean;
	@ViewInject(R.id.et_end_place)
	private EditText et_end_place;
	@ViewInject(R.id.btn_order_line)
	private Button btn_order_line;
	@ViewInject(R.id.btn_hold_line)
	private Button btn_hold_line;
	@ViewInject(R.id.btn_home_line)
	private Button btn_home_line;
	@ViewInject(R.id.gallery)
	private GalleryFlow mGallery;

	/**
	 * isEndChange is set false just before a programmatic setText so that the text watcher skips
	 * one change and then re-arms itself. isSearchStart records whether the pending geocode query
	 * is for the start point or the end point.
	 */
	private boolean isEndChange = true, isSearchStart;
	/**
	 * 1, 2 or 3 for the preset lines, following the button handlers below; it chooses which preset
	 * address the first location fix routes to.
	 */
	private int lineType;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	private RouteSearch routeSearch;
	/**
	 * strStart is fixed to a current-location label in iniUI; startSearchResult and
	 * endSearchResult compare against that literal and use locPoint instead of geocoding.
	 */
	private String strStart, strEnd;
	private BusRouteResult busRouteResult;
	private DriveRouteResult driveRouteResult;
	@ViewInject(R.id.lv_end_search)
	private ListView lv_end_search;
	private GeocodeSearch geocoderSearch;
	private GeocodeQuery startQuery, endQuery;
	private LocationManagerProxy mAMapLocationManager;
	private GalleryAdapter adapter;
	private OnLocationChangedListener mListener;
	private PopAdapter listAdapter;
	/**
	 * Default query city; the first location fix replaces it with the city code, which geocode,
	 * bus-route and POI queries then use.
	 */
	private String city = "厦门";
	/**
	 * Replaced in iniUI by the "first" extra whenever an Intent is present.
	 */
	private String addr = "软件园二期";
	private String secondAddr, home;
	private int busMode = 0;// 公交模式
	private int drivingMode = 0;// 驾车模式
	private int walkMode = 0;// 步行模式
	/**
	 * Every preset button, the activity result and a POI pick reset this to 1; in the shown code
	 * only the short-distance bus fallback sets it to 3.
	 */
	private int routeType = 1;// 1代表公交模式，2代表驾车模式，3代表步行模式
	private WalkRouteResult walkRouteResult;
	/**
	 * startPoint stays null until the first fix, and onLocationChanged uses that null to detect
	 * the first fix; locPoint keeps that fix so the current-location label can be resolved later.
	 */
	private LatLonPoint locPoint = null, startPoint = null, endPoint = null;
	/**
	 * Updated by setcurrent and read by the gallery tap handler to open the detail screen for the
	 * chosen card.
	 */
	private int index = 0;// 当前选中的路线
	LatLonPoint addrPoint, secondLatLonPoint;
	/**
	 * These lists back the gallery and are cleared and refilled by their route callbacks; the one
	 * matching routeType is the live one.
	 */
	private List<BusPath> busList = new ArrayList<BusPath>();
	private List<DrivePath> driveList = new ArrayList<DrivePath>();
	private List<WalkPath> walkList = new ArrayList<WalkPath>();
	// 地图控制器
	@ViewInject(R.id.bmapView)
	private MapView mapView;
	/**
	 * Most recent POI query; onPoiSearched ignores results whose query differs, so a slow reply to
	 * an earlier keystroke cannot replace the list for the current text.
	 */
	private PoiSearch.Query endSearchQuery;
	/**
	 * Shared by PopAdapter for display and by the list click handler for the chosen coordinates.
	 */
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pans the window instead of resizing it when the keyboard opens, so the map view keeps
		// its size.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The MapView must get onCreate before initMap calls getMap; the other lifecycle overrides
		// forward the remaining events to it.
		mapView.onCreate(savedInstanceState);
		mContext = this;
		// The dialog shown here stays up until the first search callback calls dismissDialog.
		showDialog(mContext);
		initMap();
		iniUI();
		// registerListener attaches a touch listener to aMap, so it has to run after initMap has
		// set aMap.
		registerListener();
	}

	private void initMap() {
		// The guard keeps setUpMap from running a second time if aMap is already set.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		// Both search clients report back to this activity, so every geocode and route result
		// arrives in the callbacks below.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stopping location in onPause releases the manager; the map calls activate again when it
		// resumes location, which builds a new manager.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void finish() {
		// The keyboard is hidden before the activity finishes so it does not stay open over the
		// previous screen.
		hideSoftKeyBoard();
		super.finish();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.lock_pattern_node_pressed));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this as the location source makes the map call activate and deactivate.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);// 放大缩小控件
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/**
	 * 定位成功后回调函数
	 */

	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes are forwarded only between activate and deactivate, while mListener is set.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			if (startPoint == null) {// 第一次定位时使用
				// The fix's city code replaces the default city for all later queries.
				city = aLocation.getCityCode();
				startPoint = new LatLonPoint(aLocation.getLatitude(),
						aLocation.getLongitude());
				locPoint = startPoint;
				// Only on the first fix, this routes to the preset address that matches lineType;
				// any other lineType value leaves the map without a route.
				switch (lineType) {
				case 1:
					searchRoute(addr);
					break;
				case 2:
					searchRoute(secondAddr);
					break;
				case 3:
					searchRoute(home);
					break;
				}
			}
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * 激活定位
	 */
	public void activate(OnLocationChangedListener listener) {
		// The map's listener is kept so that each fix can be passed back to draw the location dot.
		mListener = listener;
		// The manager is created once per activation; a second activate while it is active only
		// replaces the listener.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			/*
			 * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			mAMapLocationManager.requestLocationData(
					"lbs", 2000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	public void deactivate() {
		// Clearing the listener first makes any fix that arrives late ignored by
		// onLocationChanged.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		// Nulling the manager lets the next activate build a fresh one.
		mAMapLocationManager = null;
	}

	/**
	 * 各种监听事件
	 */
	private void registerListener() {
		et_end_place.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A programmatic setText comes with isEndChange false; this branch consumes that
				// single change and sets the flag back to true.
				if (isEndChange) {
					// Whitespace-only text counts as empty and hides both the clear icon and the
					// suggestion list.
					if (s.toString().trim().length() == 0) {
						iv_clean.setVisibility(View.GONE);
						lv_end_search.setVisibility(View.GONE);
					} else {
						// Typing starts a fuzzy POI search only while the field has focus, so text
						// set while focus is elsewhere does not open suggestions.
						if (et_end_place.isFocused()) {
							iv_clean.setVisibility(View.VISIBLE);
							mPoiSearch(s.toString());// 模糊查询
						}
					}
				} else {
					isEndChange = true;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		et_end_place.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 内容为空时隐藏清除按钮和搜索列表
				if (et_end_place.getText().toString().trim().length() == 0) {
					iv_clean.setVisibility(View.GONE);
					lv_end_search.setVisibility(View.GONE);
				} else {
					if (et_end_place.isFocused()) {
						iv_clean.setVisibility(View.VISIBLE);
					}
				}
				// Clicking searches again only when the list is hidden, so repeated taps with the
				// list open send no new queries; mPoiSearch skips empty text.
				if (lv_end_search.getVisibility() == View.GONE) {
					mPoiSearch(et_end_place.getText().toString());// 模糊查询
				}
			}

		});
		lv_end_search.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The keyboard is hidden as soon as the user starts dragging the suggestion list,
				// so more entries can be seen.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					hideSoftKeyBoard();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// A map touch hides the keyboard, moves focus to the map and hides the clear icon; the
		// suggestion list is left as it is.
		aMap.setOnMapTouchListener(new OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent arg0) {
				hideSoftKeyBoard();
				mapView.requestFocus();// 点击获取焦点
				iv_clean.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result carries "end" and "start" place names; startSearchResult resolves the start,
		// then chains to the end and finally to a bus route search.
		if (resultCode == RESULT_OK) {
			strEnd = data.getStringExtra("end");
			strStart = data.getStringExtra("start");
			et_end_place.setText(strEnd);
			routeType = 1;
			startSearchResult(strStart);
			System.out.println(strEnd + "       " + strStart);
		}
	}

	@OnClick(R.id.iv_clean)
	private void iv_clean(View v) {
		// Clearing the text fires the watcher, which hides the clear icon and the suggestion list
		// when isEndChange is true.
		et_end_place.setText("");
	}

	@OnClick(R.id.btn_order_line)
	private void btn_order_line(View v) {// 公司路线
		// Highlights the company button, shows its address without starting a POI search and
		// geocodes it; the route is then searched from the current startPoint.
		bottomButton(1);
		strEnd = addr;
		isEndChange = false;
		et_end_place.setText(strEnd);
		routeType = 1;
		lineType = 1;
		endSearchResult(strEnd);
	}

	@OnClick(R.id.btn_hold_line)
	private void btn_hold_line(View v) {// 备用路线
		// Same flow as the company button, with the backup address and lineType 2.
		bottomButton(2);
		strEnd = secondAddr;
		isEndChange = false;
		et_end_place.setText(strEnd);
		routeType = 1;
		lineType = 2;
		endSearchResult(strEnd);
	}

	@OnClick(R.id.btn_home_line)
	private void btn_home_line(View v) {// 回家路线
		// Same flow as the company button, with the home address and lineType 3.
		bottomButton(3);
		strEnd = home;
		isEndChange = false;
		et_end_place.setText(strEnd);
		routeType = 1;
		lineType = 3;
		endSearchResult(strEnd);
	}

	/**
	 * All three buttons are reset to white first, then order and backup are greyed and made
	 * unclickable when their address is null, and the selected one is painted blue last. For
	 * example, type 2 with addr null greys the order button and lights the backup button; the home
	 * address is not checked here.
	 */
	private void bottomButton(int type) {// 控制三个Button颜色
		btn_order_line.setBackgroundColor(getResources().getColor(R.color.white));
		btn_order_line.setTextColor(getResources().getColor(R.color.text_3));
		btn_hold_line.setBackgroundColor(getResources().getColor(R.color.white));
		btn_hold_line.setTextColor(getResources().getColor(R.color.text_3));
		btn_home_line.setBackgroundColor(getResources().getColor(R.color.white));
		btn_home_line.setTextColor(getResources().getColor(R.color.text_3));
		if (addr == null) {
			btn_order_line.setBackgroundColor(getResources().getColor(
					R.color.qianhuise));
			btn_order_line.setTextColor(getResources()
					.getColor(R.color.text_3));
			btn_order_line.setClickable(false);
		}
		if (secondAddr == null) {
			btn_hold_line.setBackgroundColor(getResources().getColor(
					R.color.qianhuise));
			btn_hold_line.setTextColor(getResources()
					.getColor(R.color.text_3));
			btn_hold_line.setClickable(false);
		}
		switch (type) {
		case 1:
			btn_order_line.setBackgroundColor(getResources().getColor(
					R.color.blue_main_bt));
			btn_order_line.setTextColor(getResources()
					.getColor(R.color.white));
			break;
		case 2:
			btn_hold_line.setBackgroundColor(getResources().getColor(
					R.color.blue_main_bt));
			btn_hold_line.setTextColor(getResources()
					.getColor(R.color.white));
			break;
		case 3:
			btn_home_line.setBackgroundColor(getResources().getColor(
					R.color.blue_main_bt));
			btn_home_line.setTextColor(getResources()
					.getColor(R.color.white));
			break;
		}
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// The progress dialog shown here is dismissed by whichever route callback answers.
		showDialog(mContext, "查询中...");
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
				endPoint);
		if (routeType == 1) {// 公交路径规划
			// Mode 0 is passed for each query type, and the last argument 0 leaves night buses
			// out, as the comment notes.
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
					fromAndTo, busMode, city, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (routeType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo, drivingMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (routeType == 3) {// 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, walkMode);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}

	@Override
	public void iniUI() {
		tv_title.setText("地图");
		// The extras "first", "second" and "home" hold the three preset addresses, and "type"
		// picks the active one, defaulting to 1.
		Intent intent = getIntent();
		if (intent != null) {
			addr = intent.getStringExtra("first");
			secondAddr = intent.getStringExtra("second");
			home = intent.getStringExtra("home");
			lineType = intent.getIntExtra("type", 1);
			bottomButton(lineType);// 是那条路线就点亮那条按纽
			switch (lineType) {
			case 1:
				et_end_place.setText(addr);
				// Moves the cursor to the end of the inserted address.
				et_end_place.setSelection(addr.length());
				break;
			case 2:
				et_end_place.setText(secondAddr);
				et_end_place.setSelection(et_end_place.length());
				break;
			case 3:
				et_end_place.setText(home);
				et_end_place.setSelection(home.length());
				break;
			}

		}
		// The start is always the current-location label at first, so startSearchResult uses
		// locPoint unless an activity result supplies another start.
		strStart = "我的位置";

		mGallery.setSpacing(mContext.getResources().getDimensionPixelSize(
				R.dimen.x10));
		mGallery.setFadingEdgeLength(0);
		mGallery.setGravity(Gravity.CENTER_VERTICAL);
		// With callbacks off during a fling, onItemSelected fires once when the gallery settles,
		// so the map redraws one path rather than each card passed.
		mGallery.setCallbackDuringFling(false);
		adapter = new GalleryAdapter();
		mGallery.setAdapter(adapter);
		mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting a card draws that card's path in place of the current one.
				setcurrent(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mGallery.setOnTouchListener(new OnTouchListener() {
			// Horizontal positions of the current gesture, held by this listener between events.
			float start = 0, end = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int even = event.getAction();
				switch (even) {
				case MotionEvent.ACTION_DOWN:
					start = event.getX();
					// Setting end to start makes a tap with no MOVE events measure zero distance.
					end = start;
					break;
				case MotionEvent.ACTION_MOVE:
					end = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					System.out.println((start - end) + "----------");
					// A finger that moved more than 20 px horizontally counts as a swipe between
					// cards. A smaller movement counts as a tap and opens the detail screen once a
					// route has been listed.
					if (Math.abs(start - end) > 20) {

					} else if (index < adapter.getCount()) {
						Intent intent = new Intent(MapActivity.this,
								RouteLinesInfoActivity.class);
						RouteLineInfo bean = getRouteLineInfo(index);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", bean);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				}
				// Returning false lets the Gallery also handle the event, so scrolling and
				// selection keep working beside the tap detection.
				return false;
			}
		});
		// This builds listAdapter, which onPoiSearched updates when suggestions arrive.
		initListView();// 放在iniUi方法最后
	}

	public void netWorkState(int type) {

	}

	/**
	 * 当前选中的路线改变时
	 */
	private void setcurrent(int position) {
		// The index is stored so that a later tap on the gallery opens details for this card.
		index = position;
		switch (routeType) {
		case 1:
			// Each branch clears all overlays, then draws the chosen path from the list and result
			// that match routeType, zooming to fit it.
			aMap.clear();// 清理地图上的所有覆盖物
			MyBusRouteOverlay routeOverlay = new MyBusRouteOverlay(mContext,
					aMap, busList.get(position), busRouteResult.getStartPos(),
					busRouteResult.getTargetPos());
			routeOverlay.removeFromMap();
			routeOverlay.setColors(Color.BLUE);
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
			break;
		case 2:
			aMap.clear();// 清理地图上的所有覆盖物
			DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
					mContext, aMap, driveList.get(position),
					driveRouteResult.getStartPos(),
					driveRouteResult.getTargetPos());
			drivingRouteOverlay.removeFromMap();// 去掉DrivingRouteOverlay上所有的Marker。
			drivingRouteOverlay.addToMap(); // 将DrivingRouteOverlay添加到地图上
			drivingRouteOverlay.zoomToSpan();
			break;
		case 3:
			aMap.clear();// 清理地图上的所有覆盖物
			WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(mContext,
					aMap, walkList.get(position), walkRouteResult.getStartPos(),
					walkRouteResult.getTargetPos());
			walkRouteOverlay.removeFromMap();
			walkRouteOverlay.addToMap();
			walkRouteOverlay.zoomToSpan();
			break;
		}

	}

	/**
	 * Used by the first location fix: the preset address becomes strEnd and is geocoded as the end
	 * point.
	 */
	public void searchRoute(String address) {
		strEnd = address;
		endSearchResult(strEnd);
	}

	/**
	 * 结束搜索位置
	 * 
	 * @param strEnd
	 *            根据strEnd搜索endPoint
	 */
	public void endSearchResult(String strEnd) {// 根据地名搜坐标
		// Marks the pending geocode as the end point, so the callback goes on to the route search
		// instead of chaining.
		isSearchStart = false;
		// The current-location label needs no geocoding; the stored fix is used and the route
		// search starts at once.
		if ("我的位置".equals(strEnd)) {// 起点
			endPoint = locPoint;
			searchRouteResult(startPoint, endPoint);
		} else {
			showDialog(mContext);
			// The query is limited to the current city value, which is a city code once the first
			// fix has arrived.
			endQuery = new GeocodeQuery(strEnd, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
			geocoderSearch.getFromLocationNameAsyn(endQuery);
		}
	}

	/**
	 * 根据strStart搜索startPoint
	 */
	public void startSearchResult(String strStart) {
		// Resolving the start always leads on to endSearchResult, either directly or from the
		// geocode callback, so an address pair costs at most two geocode calls before the route
		// query.
		isSearchStart = true;
		if ("我的位置".equals(strStart)) {// 起点
			startPoint = locPoint;
			endSearchResult(strEnd);
		} else {
			showDialog(mContext);
			// 第一个参数表示地址title，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
			startQuery = new GeocodeQuery(strStart, city);
			geocoderSearch.getFromLocationNameAsyn(startQuery);
		}
	}

	/**
	 * 地址转坐标回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// The dialog is dismissed before any branch, so every reply, including an error, removes
		// it.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first geocoded address is used; the flag decides whether it fills
				// startPoint and chains to the end, or fills endPoint and searches the route.
				if (isSearchStart) {
					GeocodeAddress address = result.getGeocodeAddressList().get(
							0);
					startPoint = address.getLatLonPoint();// 起点坐标
					endSearchResult(strEnd);
				} else {
					GeocodeAddress address = result.getGeocodeAddressList().get(
							0);
					endPoint = address.getLatLonPoint();// 终点坐标
					searchRouteResult(startPoint, endPoint);
				}
			} else {
				// When nothing matches, the map is cleared, suggestions are fetched for the
				// field's text and the keyboard opens so the user can pick or type an address.
				aMap.clear();
				mPoiSearch(et_end_place.getText().toString());
				showSoftKeyBoard(et_end_place);
				System.out.println("找不到位置的地址：" + strEnd);
				showToast(mContext, "对不起，没有搜索到相关数据！请手动输入地址。");
			}
		} else if (rCode == 27) {
			showToast(mContext, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast(mContext, "key验证无效！");
		} else {
			showToast(mContext, "未知错误，请稍后重试!");
		}

	}

	/**
	 * 坐标转地址回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

	}

	/**
	 * 公交模式的回调
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		dismissDialog();
		// The map is cleared even when the search fails, so an old route never stays beside an
		// error.
		aMap.clear();// 清理地图上的所有覆盖物
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busRouteResult = result;
				// busList takes all returned paths, so the gallery shows one card per path, and
				// the first path is drawn.
				busList.clear();
				busList.addAll(busRouteResult.getPaths());
				adapter.notifyDataSetChanged();
				BusPath busPath = busRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				MyBusRouteOverlay routeOverlay = new MyBusRouteOverlay(mContext,
						aMap, busPath, busRouteResult.getStartPos(),
						busRouteResult.getTargetPos());
				// removeFromMap drops any markers this overlay already holds before it draws the
				// polyline and markers afresh.
				routeOverlay.removeFromMap();
				routeOverlay.setColors(Color.BLUE);
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
			} else {
				// 如果查询的结果为空时的处理
				LatLng lng = new LatLng(result.getStartPos().getLatitude(),
						result.getStartPos().getLongitude());
				LatLng lng2 = new LatLng(result.getTargetPos().getLatitude(),
						result.getTargetPos().getLongitude());
				// With no bus path, a straight-line distance under 4000 m switches to walking and
				// searches again between the same positions. For example, 2500 m searches a walk,
				// while 6000 m only shows the toast.
				if (AMapUtils.calculateLineDistance(lng, lng2) < 4000) {
					routeType = 3;
					searchRouteResult(result.getStartPos(), result.getTargetPos());
					showToast(mContext, "距离比较近，建议步行前往！");
				} else {
					System.out.println("找不到位置的地址：" + strEnd);
					showToast(mContext, "对不起，没有搜索到相关数据！请手动输入地址。");
				}
			}
		} else if (rCode == 27) {
			showToast(mContext, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast(mContext, "key验证无效！");
		} else {
			showToast(mContext, "未知错误，请稍后重试!");
		}
	}

	/**
	 * 驾车模式回调
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Same pattern as the bus callback, but a result with no paths only shows a toast, with no
		// fallback.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				driveList.clear();
				driveList.addAll(driveRouteResult.getPaths());
				adapter.notifyDataSetChanged();
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						mContext, aMap, drivePath,
						driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				showToast(mContext, "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			showToast(mContext, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast(mContext, "key验证无效！");
		} else {
			showToast(mContext, "未知错误，请稍后重试!");
		}
	}

	/**
	 * 步行模式
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Same pattern for walking; successful results fill walkList and draw the first walk path.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkRouteResult = result;
				walkList.clear();
				walkList.addAll(walkRouteResult.getPaths());
				adapter.notifyDataSetChanged();
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
						mContext, aMap, walkPath,
						walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				showToast(mContext, "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			showToast(mContext, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast(mContext, "key验证无效！");
		} else {
			showToast(mContext, "未知错误，请稍后重试!");
		}
	}

	/**
	 * 路线方案卡片的适配器
	 */
	private class GalleryAdapter extends BaseAdapter {

		/**
		 * The count follows routeType, so after a callback changes the type and calls
		 * notifyDataSetChanged, the gallery shows the other list.
		 */
		public int getCount() {
			switch (routeType) {
			case 1:
				return busList.size();
			case 2:
				return driveList.size();
			case 3:
				return walkList.size();
			default:
				return 0;
			}
		}

		public Object getItem(int position) {
			switch (routeType) {
			case 1:
				return busList.get(position);
			case 2:
				return driveList.get(position);
			case 3:
				return walkList.get(position);
			}
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Cards are inflated at the x650 by y120 dimensions and reuse their holder; their text
		 * comes from getRouteLineInfo, rebuilt from the path on each bind.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MapActivity.this).inflate(
						R.layout.item_routeline, null);
				convertView.setLayoutParams(new Gallery.LayoutParams(
						mContext.getResources().getDimensionPixelSize(
								R.dimen.x650), mContext.getResources()
								.getDimensionPixelSize(R.dimen.y120)));
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_busline = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.btn_show_info = (Button) convertView
						.findViewById(R.id.btn_show_info);
				holder.rel_parent = (RelativeLayout) convertView
						.findViewById(R.id.rel_routeinfo_parent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RouteLineInfo bean = getRouteLineInfo(position);
			// Text is bound only when the layout contains tv_content.
			if (holder.tv_content != null) {
				holder.tv_content.setText(bean.getContent());
				holder.tv_busline.setText(bean.getTitle());
			}
			return convertView;
		}

	}

	class ViewHolder {
		TextView tv_content, tv_busline;
		Button btn_show_info;
		RelativeLayout rel_parent;
	}

	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {

	}

	public void onLocationChanged(Location location) {

	}

	/**
	 * 获取RouteLineInfo对象
	 */
	private RouteLineInfo getRouteLineInfo(int position) {
		// Stays null for any routeType other than 1, 2 or 3.
		RouteLineInfo bean = null;
		switch (routeType) {
		case 1:
			bean = getBusInfo(position);
			break;
		case 2:
			bean = getDriveInfo(position);
			break;
		case 3:
			bean = getWalkInfo(position);
			break;
		}
		return bean;
	}

	/**
	 * 封装步行信息
	 */
	private RouteLineInfo getWalkInfo(int position) {
		// Each walk step becomes a type 2 entry with its instruction. The title uses whole minutes
		// from the duration in seconds and kilometres as a float, so 1530 s and 2300 m give 25
		// minutes and 2.3 km.
		ArrayList<RouteLineStepBean> list = new ArrayList<RouteLineStepBean>();
		WalkPath line = walkList.get(position);
		for (WalkStep ws : line.getSteps()) {
			RouteLineStepBean bean = new RouteLineStepBean();
			bean.setType(2);
			bean.setContent(ws.getInstruction());
			list.add(bean);
		}
		RouteLineInfo bean = new RouteLineInfo();
		bean.setTitle(
				(line.getDuration() / 60) + "分钟  " + line.getDistance() / 1000f
						+ "公里");
		bean.setContent("");
		bean.setList(list);
		return bean;
	}

	/**
	 * 封装驾车信息
	 */
	private RouteLineInfo getDriveInfo(int position) {
		ArrayList<RouteLineStepBean> list = new ArrayList<RouteLineStepBean>();
		// toRoad joins named roads with "-->", skipping empty names and repeats of the last named
		// road. For example, roads A, empty, A, B give "A-->B", because the empty step leaves
		// lastRoad at A.
		String lastRoad = "";
		String toRoad = "";
		DrivePath line = driveList.get(position);
		for (DriveStep ds : line.getSteps()) {
			RouteLineStepBean bean = new RouteLineStepBean();
			bean.setType(3);
			bean.setContent(ds.getInstruction());
			list.add(bean);
			String road = ds.getRoad();
			if (!"".equals(road) && road != null && !road.equals(lastRoad)) {
				if ("".equals(toRoad)) {
					toRoad = road;
				} else {
					toRoad += ("-->" + road);
				}
			}
			if (!"".equals(road) && road != null) {
				lastRoad = road;
			}
		}
		RouteLineInfo bean = new RouteLineInfo();
		bean.setTitle(
				(line.getDuration() / 60) + "分钟  " + line.getDistance() / 1000f
						+ "公里");
		bean.setContent(toRoad);
		bean.setList(list);
		return bean;
	}

	/**
	 * 封装公交的信息
	 */
	private RouteLineInfo getBusInfo(int position) {
		// Walk steps become type 2 entries and bus legs type 1 entries; stationNum adds up the
		// stations passed over all legs, and title joins the line names with "->".
		ArrayList<RouteLineStepBean> list = new ArrayList<RouteLineStepBean>();
		int stationNum = 0;
		String title = "";
		BusPath line = busList.get(position);
		for (BusStep step : line.getSteps()) {
			RouteBusWalkItem walk = step.getWalk();
			if (walk != null) {
				RouteLineStepBean bean = new RouteLineStepBean();
				bean.setType(2);
				bean.setContent("步行" + walk.getDistance() + "米 约"
						+ (walk.getDuration() / 60 == 0 ? 1 : walk.getDuration() / 60) + "分钟");
				list.add(bean);
			}

			RouteBusLineItem busLine = step.getBusLine();
			if (busLine != null) {
				RouteLineStepBean bean = new RouteLineStepBean();
				bean.setType(1);
				bean.setBusName(busLine.getBusLineName().split("\\(")[0]);
				bean.setFrom(busLine.getDepartureBusStation().getBusStationName()
						+ "站");
				bean.setTo(busLine.getArrivalBusStation().getBusStationName()
						+ "站");
				bean.setStationNum(busLine.getPassStationNum());
				list.add(bean);
				stationNum += busLine.getPassStationNum();
				if (title.equals("")) {
					title = busLine.getBusLineName().split("\\(")[0];
				} else {
					title += "->" + busLine.getBusLineName().split("\\(")[0];
				}
			}
		}

		// Summary of whole minutes, total stations and total walking distance for the whole path.
		String content = (line.getDuration() / 60) + "分钟," + stationNum + "个站,"
				+ "步行" + line.getWalkDistance() + "米";
		RouteLineInfo bean = new RouteLineInfo();
		bean.setTitle(title);
		bean.setContent(content);
		bean.setList(list);
		return bean;
	}

	/**
	 * POI查询监听回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The dialog is dismissed first, so every reply removes it.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null
					&& result.getPois() != null && result.getPois().size() > 0) {
				// Results for any query other than the latest are dropped and leave the list
				// unchanged.
				if (result.getQuery().equals(endSearchQuery)) {
					poiItems.clear();
					poiItems.addAll(result.getPois());
					listAdapter.notifyDataSetChanged();
					lv_end_search.setVisibility(View.VISIBLE);
					// Focus goes back to the field so that the next keystroke still passes the
					// watcher's focus check.
					et_end_place.requestFocus();
				}
			} else {
				// An empty result clears and hides the list, while the field keeps its text.
				poiItems.clear();
				listAdapter.notifyDataSetChanged();
				lv_end_search.setVisibility(View.GONE);
			}
		} else if (rCode == 27) {
			showToast(mContext, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast(mContext, "key验证无效！");
		} else {
			showToast(mContext, "未知错误，请稍后重试!");
		}

	}

	/**
	 * 初始化POI模糊搜索列表
	 */
	private void initListView() {
		listAdapter = new PopAdapter();
		lv_end_search.setAdapter(listAdapter);
		lv_end_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A pick hides the list, shows the POI name without starting a new search, and
				// searches a bus route from startPoint straight to the POI's coordinates, so no
				// geocoding is needed.
				lv_end_search.setVisibility(View.GONE);
				PoiItem bean = poiItems.get(position);
				LatLonPoint searchPoint = bean.getLatLonPoint();
				String addr = bean.toString();
				isEndChange = false;
				et_end_place.setText(addr);
				et_end_place.setSelection(addr.length());
				routeType = 1;
				searchRouteResult(startPoint, searchPoint);
				hideSoftKeyBoard();
			}
		});
	}

	private void mPoiSearch(String str) {
		// Only the exact empty string is skipped; whitespace-only text is still sent as a keyword.
		if (!"".equals(str)) {
			// 第一个参数是搜索关键字，第二个参数是POI搜索类型，第三个参数是搜索城市
			endSearchQuery = new PoiSearch.Query(str, "", city);
			endSearchQuery.setPageNum(0);// 设置查询页码
			endSearchQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
			PoiSearch poiSearch = new PoiSearch(mContext, endSearchQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	}

	/**
	 * Each drop-down row shows a POI's name on the first line and its snippet on the second, both
	 * read from poiItems.
	 */
	public class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return poiItems.size();
		}

		@Override
		public Object getItem(int position) {
			return poiItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hd;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_pop_list, null);
				hd = new ViewHolder();
				hd.tv = (TextView) convertView.findViewById(R.id.tv_pop_list);
				hd.tv2 = (TextView) convertView
						.findViewById(R.id.tv_pop_list_addr);
				convertView.setTag(hd);
			} else {
				hd = (ViewHolder) convertView.getTag();
			}
			PoiItem bean = poiItems.get(position);
			// The POI's toString is used as its name here and is the same text placed in the field
			// when it is picked.
			hd.tv.setText(bean.toString());
			hd.tv2.setText(bean.getSnippet());
			return convertView;

		}

		class ViewHolder {
			TextView tv, tv2;

		}

	}

}
