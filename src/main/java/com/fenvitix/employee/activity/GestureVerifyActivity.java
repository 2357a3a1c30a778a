/*
 * Checks a drawn unlock pattern against the stored login password and sends the user on based on
 * the result. onCreate copies Const.LOGIN_PSW into code and reads the launch intent to pick one of
 * two modes. It then builds a GestureContentView, passing it code and a callback, and places that
 * view in the gesture container. A non-null "type" extra means an old password is being confirmed
 * before an edit, so success opens GestureEditActivity. Otherwise the masked phone number is
 * shown, the back button is hidden, and success opens MainActivity.
 */
package com.fenvitix.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.customView.BackImageView;
import com.fenvitix.employee.gestureVerify.widget.GestureContentView;
import com.fenvitix.employee.gestureVerify.widget.GestureDrawline;
import com.fenvitix.employee.util.Const;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_gesture_verify)
public class GestureVerifyActivity extends BaseActivity {
	public final static String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

	@ViewInject(R.id.text_phone_number)
	private TextView mTextPhoneNumber ;
	
	@ViewInject(R.id.gesture_container)
	private FrameLayout mGestureContainer ;

	@ViewInject(R.id.text_tip)
	private TextView mTextTip ;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_back)
	private BackImageView iv_back;
	private String mParamPhoneNumber ;
	
	private GestureContentView mGestureContentView ;
	
	/**
	 * onCreate always overwrites this initial value before setUpViews reads it, so the gesture
	 * view gets whatever Const.LOGIN_PSW holds at launch.
	 */
	private String code = "1235789";
	/**
	 * Set only when the intent carries a "type" extra; checkedSuccess reads it to choose the next
	 * screen.
	 */
	private boolean isModify=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setUpViews, because the gesture view is built with the value code holds
		// at that moment.
		code = Const.LOGIN_PSW;
		ObtainExtraData();
		
		setUpViews();
	}

	private void ObtainExtraData() {
		tv_title.setText("密码验证");
		String type=getIntent().getStringExtra("type");
		// Only the presence of the extra matters; its value is never read here.
		if(type!=null){
			isModify=true;
			mTextPhoneNumber.setText("请先验证旧密码");
		}else{
			mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
			mTextPhoneNumber.setText(getProtectedMobile(mParamPhoneNumber));
			iv_back.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void netWorkState(int netWorkType) {
		
	}

	/** 设置手势解锁视图 */
	private void setUpViews() {
		mGestureContentView = new GestureContentView(this, true, code , new  GestureDrawline.GestureCallBack() {
			
			@Override
			public void onGestureCodeInput(String inputCode) {
				
			}
			
			@Override
			public void checkedSuccess() {
				mGestureContentView.clearDrawlineState(0L);
				Toast.makeText(GestureVerifyActivity.this, "密码正确", Toast.LENGTH_SHORT).show();
				// finish() only schedules this activity to close, so the startActivity call that
				// follows still launches from this context.
				finish();
				if(isModify){
					startActivity(new Intent(GestureVerifyActivity.this, GestureEditActivity.class));
				}else{
					startActivity(new Intent(GestureVerifyActivity.this, MainActivity.class));
				}
				
			}
			
			@Override
			public void checkedFail() {
				// On a wrong pattern the tip is made visible with red error text and shaken;
				// nothing here hides it again, so it stays shown for later attempts.
				mGestureContentView.clearDrawlineState(1300L);
				mTextTip.setVisibility(View.VISIBLE);
				mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
				
				Animation shakeAnimation = AnimationUtils.loadAnimation(
						GestureVerifyActivity.this, R.anim.shake);
				mTextTip.startAnimation(shakeAnimation);
			}
		});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
	}
	
	/**
	 * 获取中间四位隐藏的电话号码
	 */
	private String getProtectedMobile(String phoneNumber) {

		String protectedNumber = "";
		// Needs at least 11 characters; empty, null or shorter input returns an empty string.
		// Example: 13812345678 keeps characters 0 to 2 and 7 to 10, giving 138****5678, and any
		// characters past index 10 are dropped.
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
			StringBuilder pb = new StringBuilder();
			pb.append(phoneNumber.subSequence(0, 3));
			pb.append("****");
			pb.append(phoneNumber.subSequence(7, 11));
			protectedNumber = pb.toString();
		}
		return protectedNumber;
	}
		
	@Override
	public void iniUI() {
		
	}

	
}
