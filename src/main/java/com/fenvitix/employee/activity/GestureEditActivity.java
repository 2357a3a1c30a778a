/*
 * Lets the user draw a new gesture pattern twice and, when both drawings match, sends it to the
 * server as the new password. The GestureDrawline callback drives two steps: the first valid
 * drawing is stored and shown on LockIndicator, and the next is compared against it, while the
 * reset text returns to the first step. On a match setPassword encodes the pattern with changePwd
 * and sends it through XUtils. On success it stores the raw pattern in the cached login bean and
 * in Const.LOGIN_PSW. A "type" extra marks first-time setup, which opens MainActivity after
 * success.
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

import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.bean.LoginBean;
import com.fenvitix.employee.gestureVerify.widget.GestureContentView;
import com.fenvitix.employee.gestureVerify.widget.GestureDrawline;
import com.fenvitix.employee.gestureVerify.widget.LockIndicator;
import com.fenvitix.employee.util.ACache;
import com.fenvitix.employee.util.AcaheString;
import com.fenvitix.employee.util.Const;
import com.fenvitix.employee.util.DataCallBack;
import com.fenvitix.employee.util.XUtils;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

// 设置手势密码界面
@ContentView(R.layout.activity_gesture_edit)
public class GestureEditActivity extends BaseActivity implements View.OnClickListener
{
	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

	public GestureEditActivity mContext;
	
	private TextView mTextReset;
	@ViewInject(R.id.tv_title)
	private TextView mTextTitle;

	private TextView mTextTip;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	private LockIndicator mLockIndicator;

	private String mParamSetUpcode = null;
	/**
	 * True while the next drawing is the first one; mFirstPassword holds that drawing for
	 * comparison.
	 */
	private boolean mIsFirstInput = true;
	private String mFirstPassword = null;
	private String mConfirmPassword = null;
	private String mParamPhoneNumber;
	private int mParamIntentCode;
	
	/**
	 * Set by any non-null "type" extra, whatever its value.
	 */
	private boolean isFirstSetPwd = false;

	private LoginBean loginBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		iniUI();

		setUpListeners();

	}

	@Override
	public void iniUI()
	{
		mContext = this;
		loginBean = (LoginBean) ACache.get(mContext).getAsObject("loginbean");
		String type = getIntent().getStringExtra("type");
		if(type!=null){
			isFirstSetPwd = true;
		}
		mTextTitle.setText("设置手势密码");
		mTextReset = (TextView) findViewById(R.id.text_reset);
		// Reset stays inert until a first drawing has been stored.
		mTextReset.setClickable(false);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack()
		{
			@Override
			public void onGestureCodeInput(String inputCode)
			{

				// Too-short input is cleared at once and returns before mIsFirstInput changes, so
				// the user stays on the same step.
				if (!isInputPassValidate(inputCode))
				{
					mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>最少链接3个点, 请重新输入</font>"));
					mGestureContentView.clearDrawlineState(0L);
					return;
				}
				if (mIsFirstInput)
				{
					mFirstPassword = inputCode;
					updateCodeList(inputCode);
					mGestureContentView.clearDrawlineState(0L);
					mTextReset.setClickable(true);
					mTextReset.setText(getString(R.string.reset_gesture_code));

				} else
				{
					// A matching second drawing triggers setPassword; on a mismatch the line stays
					// for 1.3 s, and mFirstPassword is kept, so only the confirmation has to be
					// redrawn.
					if (inputCode.equals(mFirstPassword))
					{
						mGestureContentView.clearDrawlineState(0L);

						setPassword(mFirstPassword);
					} else
					{
						mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
						// 左右移动动画
						Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
						mTextTip.startAnimation(shakeAnimation);
						// 保持绘制的线，1.3秒后清除
						mGestureContentView.clearDrawlineState(1300L);
					}
				}
				// After any valid drawing the screen is in confirm mode; mismatches keep it there
				// until reset.
				mIsFirstInput = false;
			}

			@Override
			public void checkedSuccess()
			{
			}

			@Override
			public void checkedFail()
			{
			}
		});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
		// An empty path clears the indicator.
		updateCodeList("");
	}

	// 添加重置按钮的监听
	private void setUpListeners()
	{
		mTextReset.setOnClickListener(this);
	}

	/**
	 * 更新指示器
	 */
	private void updateCodeList(String inputCode)
	{
		mLockIndicator.setPath(inputCode);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.text_reset:
				// Returns to the first step; the stored first password is overwritten by the next
				// valid drawing.
				mIsFirstInput = true;
				updateCodeList("");
				mTextTip.setText(getString(R.string.set_gesture_pattern));
				break;
			default:
				break;
		}
	}

	/**
	 * @return 密码是否合法
	 */
	private boolean isInputPassValidate(String inputPassword)
	{
		// Length counts characters, one per point, so "12" is rejected and "123" accepted.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 3)
		{
			return false;
		}
		return true;
	}

	@Override
	public void netWorkState(int netWorkState)
	{

	}
	
	
	private void setPassword(final String pwd)
	{
		String password = changePwd(pwd);
		String url = "http://api.staffapp.example/ajax10/updatepass.ashx?staffid=" + AcaheString.USER_ID + "&password=" + password+"&vtype=v2&rant";
		 DataCallBack dataCallBack=new DataCallBack(){

			@Override
			public void success(String data) {
				// The cache and Const.LOGIN_PSW get the raw pattern, not the encoded form; both
				// branches close this screen.
				loginBean.setPassword(pwd);
				ACache.get(mContext).put("loginbean", loginBean);
				Const.LOGIN_PSW = pwd;
				if(isFirstSetPwd){
					startActivity(new Intent(GestureEditActivity.this, MainActivity.class));
					showToast(mContext, "设置成功！");
					finish();
				}else{
					showToast(mContext, "修改成功！");
					finish();
				}
			}
	    };
		XUtils.getXUtil(mContext,url,dataCallBack);
		
	}
	
	
	// 把每位手势数字减1，以逗号连接
	private String changePwd(String pwd){
		// Each character is parsed on its own and reduced by one, so "125" becomes "0,1,4" and ""
		// stays "". A non-digit character makes Integer.parseInt throw NumberFormatException.
		String newPwd = "";
		for (int i = 0; i < pwd.length(); i++)
		{
			String digit = pwd.substring(i,i+1);
			int value = Integer.parseInt(digit)-1;
			if(i==0){
				newPwd = value+"";
			}else{
				newPwd += ","+value;
			}
		}
		return newPwd;
	}
}
