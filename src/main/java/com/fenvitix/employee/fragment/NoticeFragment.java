/*
 * Shows the body of one notice, picked by the "index" argument from SignInFragment.list_notice,
 * and opens NoticeInfoActivity with that notice's detail address when tapped. setData can replace
 * the shown text one second after it is called.
 */
package com.fenvitix.employee.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitix.employee.activity.NoticeInfoActivity;
import com.cyvovik.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NoticeFragment extends Fragment {
	private View layout;
	private Context mContext;

	@ViewInject(R.id.tv_complain_content)
	private TextView tv_complain_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.item_complain, null);
		mContext = getActivity();
		ViewUtils.inject(this, layout);
		// The fragment must be created with an "index" argument within list_notice's range, or
		// getInt/get fails before anything is shown.
		final int index = getArguments().getInt("index");
		tv_complain_content.setText(SignInFragment.list_notice.get(index).getBody());
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, NoticeInfoActivity.class);
				// The id is read from list_notice at click time, so the address follows whatever
				// the list holds then.
				intent.putExtra("url", "http://192.168.1.193:8883/admin/app/news/newsDetail.aspx?id="+SignInFragment.list_notice.get(index).getId());
				startActivity(intent);
			}
		});
		return layout;
	}

	// 把界面上的控件数值修改
	public void setData(final String content) {
		// The delay and null check let setData be called before onCreateView has injected the
		// TextView; if it is still null after one second, the text is dropped.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (tv_complain_content != null) {
					tv_complain_content.setText(content);
				}
			}
		}, 1000);
	}

}
