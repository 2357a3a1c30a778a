/*
 * Screen that shows a Baidu map and plans a transit route from the device's current position to a
 * target position passed in the intent. onCreate reads the saved city and map center, centers the
 * map, registers the search callbacks and builds the destination node end. Location fixes reach
 * MyLocationListenner, which stores the scaled position in curpos and calls GoBusLine when it
 * changes. GoBusLine fills start and starts an asynchronous transit search.
 * onGetTransitRouteResult draws the first plan and lists up to three plans in text views that
 * redraw their plan when tapped.
 */
package com.fenvitix.employee.temp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenvitix.employee.application.MyApplication;
import com.cyvovik.R;

import java.util.ArrayList;
import java.util.List;

public  class BusLineSearch extends Activity{
	
	/**
	 * start is refilled by each GoBusLine call from curpos; end is built once, at the end of
	 * onCreate, from pos.
	 */
	public MKPlanNode start ;
	public MKPlanNode end  ;
	
	int nodeIndex = -2; // 节点索引,供浏览节点时使用
	MKRoute route = null; // 保存驾车/步行路线数据的变量，供浏览节点时使用
	/**
	 * Filled by onGetPoiResult with the uid of each POI whose ePoiType is 2.
	 */
	private List<String> busLineIDList=null;//保存公交线路ID的变量
	int busLineIndex=0;
	/**
	 * pos is the target as "longitude,latitude" from the intent; curpos is overwritten by the
	 * location listener and parsed by GoBusLine as already scaled coordinates.
	 */
	public String pos="";
	public String curpos="";
	/**
	 * Plan texts joined with '#', rebuilt on every transit result and split again to fill the
	 * three text views.
	 */
	public String allResults="";
	public int tuceng=0;
	MapView mMapView = null;	// 地图View
	MKSearch mSearch = null;	// 搜索模块，也可去掉地图模块独立使用
	public int cityid=1;
	public String cityname ="厦门";
	/**
	 * Shared scratch values: onCreate sets them to the target's latitude and longitude, and each
	 * GoBusLine call overwrites them with the scaled current latitude and longitude.
	 */
	public double x=0;
	public double y=0;
	
	//声明一个MKSearch 实例
	MKSearch mMKSearch=null;
	
	//定位回调监听器实例
	public MyLocationListenner myListener = new MyLocationListenner();
	//声明LocationClient类实例
	public LocationClient mLocationClient = null;
	/**
	 * Name of the private preferences file that holds cityid, pos and cityname.
	 */
	public static final String PREFS_NAME = "hkv9_";
	protected static final String SACLE_PARAM = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication app=(MyApplication)this.getApplication();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.busline);
		
		// Without extras, pos and curpos stay empty, so end falls at 0,0 and GoBusLine only shows
		// a toast until a location fix arrives.
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			pos = extras.getString("pos");
			curpos = extras.getString("curpos");
		}
	
		//定位初始化
		mLocationClient = new LocationClient(this);//实例化LocationClient类
		// Each fix the client delivers goes to myListener.onReceiveLocation, which may start a
		// search.
		mLocationClient.start();
		mLocationClient.registerLocationListener(myListener); //注册监听函数
		
		 SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);         
		 // The defaults for cityid, the center point and cityname apply only when the preferences
		 // have no entry.
		 cityid   = settings.getInt("cityid", 1);
		 String citypos = settings.getString("pos", "24.482243,118.143447");
		 Log.e("citypos:",citypos);
		 String pos_x="24.482243"; 
		 String pos_y="118.143447";
		 // The stored string is latitude first: "24.482243,118.143447" gives pos_x 24.482243 and
		 // pos_y 118.143447.
		 if(citypos.contains(",")){
			 pos_x = citypos.split(",")[0];
			 pos_y = citypos.split(",")[1];
		 }
		 Log.e("pos_x", pos_x);
		 Log.e("pos_y", pos_y);
		 
		
		mMapView = (MapView)findViewById(R.id.bmapView);
		start = new MKPlanNode();
		mMapView.invalidate();
		MapController mapController = mMapView.getController();
		cityname = settings.getString("cityname", "厦门");
		Log.e("用户的cityname",  "[" + cityname + "]");
		// GeoPoint takes integer millionths, so 24.482243 * 1E6 is truncated to 24482243.
		GeoPoint point =new GeoPoint((int)(Double.valueOf(pos_x) * 1E6), (int)(Double.valueOf(pos_y) * 1E6));
    
		//地图展示
		mMapView = (MapView)findViewById(R.id.bmapView);
		
		start = new MKPlanNode();
		mMapView.invalidate();
		// The map opens on the stored city point at zoom level 14, before any route is drawn.
		mapController.setCenter(point);
		mapController.setZoom(14);
		
		mSearch = new MKSearch();
		// All search results arrive in these callbacks. Only the POI, bus detail and transit
		// callbacks do anything; the others are empty.
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			
			public void onGetPoiDetailSearchResult(int type, int error) {
				
			}
			
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// 错误号可参考MKEvent中的定义
				if (error != 0 || res == null) {
					Toast.makeText(BusLineSearch.this, "抱歉，未找到结果222", Toast.LENGTH_LONG).show();
					return;
				}
				MKPoiInfo curPoi = null;
					
				int totalPoiNum = res.getCurrentNumPois();
					
				busLineIDList.clear();
					
				// Keeps only POIs whose ePoiType is 2, in result order; curPoi ends as the last
				// one kept, so null afterwards means none matched.
				for (int idx = 0; idx < totalPoiNum; idx++) {
				
					//公交车类型
					if( 2!=res.getPoi(idx).ePoiType)
						continue;
					
					curPoi = res.getPoi(idx);
											
					busLineIDList.add(curPoi.uid);
					System.out.println(curPoi.uid);

				}
				if(curPoi==null){
					Toast.makeText(BusLineSearch.this, "抱歉，未找到结果111", Toast.LENGTH_LONG).show();
					return ;
				}
					
				route = null;
			}
			
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

			}
			
			//获取公交车详细信息的回调参数
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				
				if (iError != 0 || result == null) {
					Toast.makeText(BusLineSearch.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Replaces every overlay with the bus line's route, then pans to the route's
				// start.
				RouteOverlay routeOverlay = new RouteOverlay(BusLineSearch.this, mMapView);
				
				routeOverlay.setData(result.getBusRoute());
				// 清除其他图层
				mMapView.getOverlays().clear();
				// 添加路线图层
				mMapView.getOverlays().add(routeOverlay);
				// 执行刷新使生效
				mMapView.refresh();
				// 将地图移动到路线起点
				mMapView.getController().animateTo(result.getBusRoute().getStart());		
			}

			
			
			
			public void onGetTransitRouteResult(final MKTransitRouteResult result,
					int iError) {
				// A null result is ignored with no toast, and iError is not checked here.
				if(result!=null){

		
					Log.e("wangwu", "公交换乘方案数："+ result.getNumPlan());
					//地图上的标识用
					TransitOverlay routeOverlay = new TransitOverlay(BusLineSearch.this, mMapView);
					
					
					// Plan 0 is drawn at once, the same drawing a tap on tv1 repeats.
					routeOverlay.setData(result.getPlan(0));
					// 清除其他图层
					mMapView.getOverlays().clear();
					// 添加路线图层
					mMapView.getOverlays().add(routeOverlay);
					// 执行刷新使生效
					mMapView.invalidate();
					mMapView.getController().animateTo(result.getStart().pt);
					// 执行刷新使生效
					mMapView.refresh();
			
						
					ArrayList<String> ResStringList = new ArrayList<String>();
							
					// Builds one sentence per plan. For a plan with lines L1, L2 and L3 it reads
					// "先从 A 上车，乘坐L1路，在 B下车，再从 … ，最后从 … 下车" followed by two newlines.
					for (int i = 0; i < result.getNumPlan(); i++) {
						
						MKTransitRoutePlan routePlan = result.getPlan(i);

				
						int lineNum = routePlan.getNumLines();
						
						Log.e("1111111","方案"+(i+1)+"包含的公交线路段数:"+lineNum);
																
						StringBuffer reStringBuffer = new StringBuffer("");
						
						/* 扩展点：
						 *  对lineNum<3的情况可作优化：清空其他placemark
						 */
						
						for (int j = 0; j < lineNum; j++) {
							
							MKLine mkLine = routePlan.getLine(j);
							MKPoiInfo onstopInfo = mkLine.getGetOnStop();
							MKPoiInfo offstopInfo = mkLine.getGetOffStop();
							String lineName = mkLine.getTitle();
							String startPointName = onstopInfo.name;
							String endPointName = offstopInfo.name;
							String keyword = "";
							String endword = "";
							
							// With one line only the j == 0 branch runs, so that plan gets "先" and
							// no trailing blank lines.
							if (j == 0) {
								keyword = "先";
					
							} else if (j == lineNum - 1) {
								keyword = "，最后";
								endword = "\n\n";
						
							} else {
								keyword = "，再";
						
							}
							
							reStringBuffer.append(keyword+"从 "+startPointName+" 上车，乘坐"+lineName+"路，在 "+
									endPointName+"下车"+endword);
									
								}
						
						if(ResStringList.contains("方案"+i+reStringBuffer.toString()))//去掉结果中跟前一个重复的
							continue;
						// Stored labels number plans from 1, so the second plan is saved as
						// "方案2…".
						ResStringList.add("方案"+(i+1)+reStringBuffer.toString());	
						
				}		
	
					allResults = "";
					
					final TextView tv1 = (TextView)findViewById(R.id.tv_mobile);
					final TextView tv2 = (TextView)findViewById(R.id.tv_staffname);
					final TextView tv3 = (TextView)findViewById(R.id.textView3);
					
					// Example: two plans give "方案1…#方案2…#"; split drops the trailing empty part,
					// leaving indexes 0 and 1.
					for (String s : ResStringList) {
						allResults += s + "#";
					}
					// A view becomes visible only when at least that many plans exist; views with
					// no plan keep their earlier state and text.
					if (ResStringList.size() > 0){
						tv1.setVisibility(View.VISIBLE);
						tv1.setText(allResults.split("#")[0]);	
					}
					if (ResStringList.size() > 1){
						tv2.setVisibility(View.VISIBLE);
						tv2.setText(allResults.split("#")[1]);
					}
					if (ResStringList.size() > 2){
						tv3.setVisibility(View.VISIBLE);
						tv3.setText(allResults.split("#")[2]);
					}

					
					// Each listener keeps the final result it was created with, so tv1, tv2 and
					// tv3 redraw plans 0, 1 and 2 of that search. The next transit result replaces
					// the listeners.
					tv1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							//地图上的标识用
							TransitOverlay routeOverlay = new TransitOverlay(BusLineSearch.this, mMapView);
							routeOverlay.setData(result.getPlan(0));
							// 清除其他图层
							mMapView.getOverlays().clear();
							// 添加路线图层
							mMapView.getOverlays().add(routeOverlay);
							// 执行刷新使生效
							mMapView.invalidate();
							mMapView.getController().animateTo(result.getStart().pt);
							// 执行刷新使生效
							mMapView.refresh();
						}
					});
					tv2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							//地图上的标识用
							TransitOverlay routeOverlay = new TransitOverlay(BusLineSearch.this, mMapView);
							routeOverlay.setData(result.getPlan(1));
							// 清除其他图层
							mMapView.getOverlays().clear();
							// 添加路线图层
							mMapView.getOverlays().add(routeOverlay);
							// 执行刷新使生效
							mMapView.invalidate();
							mMapView.getController().animateTo(result.getStart().pt);
							// 执行刷新使生效
							mMapView.refresh();
						}
					});
					tv3.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Log.e("[v]","[" + result.getPlan(2) + "]");
							
							//地图上的标识用
							TransitOverlay routeOverlay = new TransitOverlay(BusLineSearch.this, mMapView);
							routeOverlay.setData(result.getPlan(2));
							// 清除其他图层
							mMapView.getOverlays().clear();
							// 添加路线图层
							mMapView.getOverlays().add(routeOverlay);
							// 执行刷新使生效
							mMapView.invalidate();
							
							mMapView.getController().animateTo(result.getStart().pt);
							// 执行刷新使生效
							mMapView.refresh();
						}
					});
				}
			}
			
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

			}
			
			public void onGetAddrResult(MKAddrInfo res, int error) {

			}
			
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {

			}

			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
				
			}
		});
		
		// The customer's position comes longitude first, so the part after the comma goes first.
		// Without a comma, x and y stay 0 and end sits at 0,0.
		if(pos.indexOf(",")>-1)
		{
			x=Double.parseDouble(pos.split(",")[1]);
			y=Double.parseDouble(pos.split(",")[0]);
		}
		
		end= new MKPlanNode();
		end.pt = new GeoPoint((int)(x * 1E6), (int)(y * 1E6));
		

	}
	
	@Override
	protected void onPause() {
		// The map view is paused and resumed along with the activity.
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Location updates stop before the map and search are destroyed, because each update can
		// call GoBusLine, which uses both.
		mLocationClient.stop();
		mMapView.destroy();
		mSearch.destory();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 is the one onOptionsItemSelected matches; 8 sets its order in the menu.
		menu.add(0, 2, 8, "从当前位置").setIcon(android.R.drawable.ic_dialog_map);
		return true;
	}
	
	/**
	 * Id 2 repeats the search from the last known curpos. The method returns false for every item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		case 2:
			GoBusLine();
		}
		return false;
	}

	//声明定位回调监听器
	public class MyLocationListenner implements BDLocationListener {
		
		//接收异步返回的定位结果，参数是BDLocation类型参数
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Log.e("[cur]",location.getLongitude()+ "_"+ location.getLatitude());
				
				// Coordinates are stored already scaled by 1E6, so a longitude
				// of 118.143447 becomes about "1.18143447E8". GoBusLine then only casts and
				// does not scale again.
				String here = Double.toString(location.getLongitude()* 1E6) + "," + Double.toString(location.getLatitude()* 1E6);
				// A fix whose string differs from curpos, including the first one while curpos is
				// still empty, starts a new search; a repeated position does not.
				if (!curpos.equals(here)) {// 当前位置没有发生改变时不重新导航
					curpos = here;
					GoBusLine();					
				}
			}
		}

		/**
		 * Only builds a text summary of the POI fix and logs it; it never changes curpos or starts
		 * a search.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			
			if (poiLocation != null) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("Poi time : ");
				sb.append(poiLocation.getTime());
				sb.append("\nerror code : ");
				sb.append(poiLocation.getLocType());
				sb.append("\nlatitude : ");
				sb.append(poiLocation.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(poiLocation.getLongitude());
				sb.append("\nradius : ");
				sb.append(poiLocation.getRadius());
				if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation){
					sb.append("\naddr : ");
					sb.append(poiLocation.getAddrStr());
				} 
			if(poiLocation.hasPoi()){
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			}else{				
				sb.append("noPoi information");
			}
		Log.e("[pos]",sb.toString());
			}
		}
	}
	
	/**
	 * Needs curpos to be set; without one it only shows a toast. Overlays are cleared before
	 * parsing, so a curpos with no comma leaves an empty map and sends no search.
	 */
	public void GoBusLine() {
		if (curpos.length()<1) {
			Toast.makeText(BusLineSearch.this, "无法获得您的位置", Toast.LENGTH_LONG).show();
		} else {
			mMapView.getOverlays().clear();
			
			if (curpos.indexOf(",") > -1) {

				// Example: curpos "1.18143447E8,2.4482243E7" parses to x 2.4482243E7 and y
				// 1.18143447E8, so start.pt becomes GeoPoint(24482243, 118143447), latitude first.
				x = Double.parseDouble(curpos.split(",")[1]);
				y = Double.parseDouble(curpos.split(",")[0]);
				
				start.pt = new GeoPoint((int)x, (int)y);

				mSearch.setTransitPolicy(4);

				Log.e("[curpos_]", "[" + x + "_" + y + "]");

				// The search is asynchronous; its plans arrive later in onGetTransitRouteResult.
				mSearch.transitSearch(cityname, start,end);

				// A zero longitude on end means pos held no comma, so the target was never set.
				// The toast appears right after the search is sent.
				if(end.pt.getLongitudeE6()==0)
				{
					Toast.makeText(BusLineSearch.this, "客户坐标未设置", Toast.LENGTH_LONG).show();
				}
			}
			Log.e("细节", "["+cityname+"][" + x + "][" + y + "][" + curpos+ "]");
		}
	}

}
