/*
 * Creates the shared map manager once at application start, so later screens can reach it through
 * this application.
 */
package com.fenvitix.employee.application;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

public class MyApplication extends Application {
	/**
	 * 百度地图管理，公交换乘查询（temp.BusLineSearch）用它初始化MKSearch
	 */
	public BMapManager mBMapManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mBMapManager = new BMapManager(this);
	}
}
