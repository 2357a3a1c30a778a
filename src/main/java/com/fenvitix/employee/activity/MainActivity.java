/*
 * Hosts five tab pages in a ViewPager and keeps a row of tab buttons in step with the page that is
 * showing. In onCreate, iniUI builds two parallel lists, one of buttons and one of fragments, and
 * may start an update check. Then controlViewPager wires the adapter and the listeners. A tap on a
 * tab and a swipe to a page both go through setcurrent, which recolours the buttons so only the
 * selected one is highlighted. The index of each button in mTabs must match the index of its page
 * in fragments.
 */
package com.fenvitix.employee.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.fragment.ContactFragment;
import com.fenvitix.employee.fragment.EarningFragment;
import com.fenvitix.employee.fragment.MyFragment;
import com.fenvitix.employee.fragment.SearchFragment;
import com.fenvitix.employee.fragment.SignInFragment;
import com.fenvitix.employee.temp.UpdateManager;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里是主要界面，是所有的fragement的一个集合<br/>
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
	@ViewInject(R.id.viewpager_main)
	ViewPager viewpager_main;
	@ViewInject(R.id.tab_signin)
	Button tab_signin;
	@ViewInject(R.id.tab_contact)
	Button tab_contact;
	@ViewInject(R.id.tab_search)
	Button tab_search;
	@ViewInject(R.id.tab_earning)
	Button tab_earning;
	@ViewInject(R.id.tab_my)
	Button tab_my;
	/**
	 * Page order for the adapter; index i here is the page shown for tab i in mTabs.
	 */
	private List<Fragment> fragments;
	/**
	 * Tab buttons in on-screen order; setcurrent and clearButtonColor pick each button's icon by
	 * its index in this list.
	 */
	private List<Button> mTabs;
	/**
	 * Index of the highlighted tab, written by setcurrent.
	 */
	private int currentPage=0;
	private SignInFragment signInFragment;
	private SearchFragment searchFragment;
	private ContactFragment contactFragment;
	private EarningFragment earningFragment;
	private MyFragment myFragment;
	/**
	 * Static handle to the most recently created instance, set at the start of onCreate.
	 */
	public static MainActivity mainActivity;
	
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity=this;
		// permitAll lifts every StrictMode thread check, so disk or network calls on the main
		// thread are not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Must run before controlViewPager, which reads mTabs and fragments and would get null
		// lists otherwise.
		iniUI();
		controlViewPager();
	}

	/**
	 * 和ViewPager想关联，切换以及翻页等<br/>
	 */
	private void controlViewPager() {
		FragmentManager fm = getSupportFragmentManager();
		viewpager_main.setAdapter(new ViewPagerAdapter(fm));
		// A limit of 5 (the tab count) keeps every page alive, so switching tabs does not rebuild
		// fragment views.
		viewpager_main.setOffscreenPageLimit(mTabs.size());
		viewpager_main.setOnPageChangeListener(new pageChangeListener());
		for (int i = 0; i < mTabs.size(); i++) {
			final int index = i;
			mTabs.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The highlight is set here directly, because setCurrentItem to the page
					// already shown does not fire onPageSelected.
					setcurrent(index);
					viewpager_main.setCurrentItem(index, false);
				}
			});
		}
	}

	/**
	 * 初始化界面，主要是加载所有的fragement<br/> 
	 */
	@Override
	public void iniUI() {
		currentPage=0;
		mTabs=new ArrayList<Button>();
		mTabs.add(tab_signin);
		mTabs.add(tab_contact);
		mTabs.add(tab_search);
		mTabs.add(tab_earning);
		mTabs.add(tab_my);
		signInFragment=new SignInFragment();
		searchFragment=new SearchFragment();
		contactFragment=new ContactFragment();
		earningFragment=new EarningFragment();
		myFragment=new MyFragment();
		// The order of the list decides the pages: contact is page 1 and search is page 2,
		// matching mTabs, even though the fragments are created in a different order above.
		fragments=new ArrayList<Fragment>();
		fragments.add(signInFragment);
		fragments.add(contactFragment);
		fragments.add(searchFragment);
		fragments.add(earningFragment);
		fragments.add(myFragment);
		//检查版本更新
		if (isWifi(this)) {
			UpdateManager um=new UpdateManager(this);
			um.checkUpdate();
		}
	}
	/**
	 * Returns false when there is no active network, as well as when the active network is not
	 * Wi-Fi.
	 */
	private static boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
	/**
	 * Resets every tab first, then gives the tab at position blue text and its selected icon. A
	 * position outside 0 to 4 leaves every tab in the cleared state.
	 */
	private void setcurrent(int position){
		currentPage=position;
		clearButtonColor();
		switch (position) {
		case 0:
			mTabs.get(position).setTextColor(getResources().getColor(R.color.blue_main_bt));
			mTabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_home_0, 0, 0);
			break;
		case 1:
			mTabs.get(position).setTextColor(getResources().getColor(R.color.blue_main_bt));
			mTabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_selfinfo_1, 0, 0);
			break;
		case 2:
			mTabs.get(position).setTextColor(getResources().getColor(R.color.blue_main_bt));
			mTabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_meassage_2, 0, 0);
			break;
		case 3:
			mTabs.get(position).setTextColor(getResources().getColor(R.color.blue_main_bt));
			mTabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_square_3, 0, 0);
			break;
		case 4:
			mTabs.get(position).setTextColor(getResources().getColor(R.color.blue_main_bt));
			mTabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_more_4, 0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets each tab back to white text and its unselected icon, choosing the icon by the tab's
	 * index.
	 */
	private void clearButtonColor() {
		for (int i = 0; i < mTabs.size(); i++) {
			switch (i) {
			case 0:
				mTabs.get(i).setTextColor(getResources().getColor(R.color.white));
				mTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_home, 0, 0);
				break;
			case 1:
				mTabs.get(i).setTextColor(getResources().getColor(R.color.white));
				mTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_selfinfo, 0, 0);
				break;
			case 2:
				mTabs.get(i).setTextColor(getResources().getColor(R.color.white));
				mTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_meassage, 0, 0);
				break;
			case 3:
				mTabs.get(i).setTextColor(getResources().getColor(R.color.white));
				mTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_square, 0, 0);
				break;
			case 4:
				mTabs.get(i).setTextColor(getResources().getColor(R.color.white));
				mTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_more, 0, 0);
				break;
			default:
				break;
			}
		
		}
	}
	/**
	 * Hands out the instances prebuilt in iniUI, so getItem returns the same fragment object every
	 * time for a given index.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	/**
	 * Only onPageSelected does anything, so swipes update the tab highlight the same way taps do.
	 */
	class pageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setcurrent(arg0);
		}
	}
	@Override
	public void netWorkState(int type) {
	}
}
