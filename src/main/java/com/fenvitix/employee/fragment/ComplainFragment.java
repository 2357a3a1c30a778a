/*
 * Shows one complaint's text in a small item layout and opens the complaint detail activity when
 * that layout is tapped. setData must be called before the view is created, because onCreateView
 * copies the stored content into the text view. A tap sends the whole stored list to the detail
 * screen, not just this item.
 */
package com.fenvitix.employee.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitix.employee.activity.ComplainInfoActivity;
import com.fenvitix.employee.bean.ComplainBean;
import com.cyvovik.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

public class ComplainFragment extends Fragment {

	private View layout;

	@ViewInject(R.id.tv_complain_content)
	private TextView tv_complain_content;
	
	private String complain_content;

	private Context mContext;
	
	List<ComplainBean> list ;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.item_complain, null);
		mContext = getActivity();
		ViewUtils.inject(this, layout);
		tv_complain_content.setText(complain_content);
		
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ComplainInfoActivity.class);
				Bundle bundle = new Bundle();
				// The list is cast to Serializable, so the List given to setData must be a
				// serializable implementation such as ArrayList; otherwise the cast fails when the
				// item is tapped.
				bundle.putSerializable("list", (Serializable) list);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		return layout;
	}
	
	/**
	 * Only stores values; it must run before onCreateView, since later calls do not update a view
	 * that has already been built.
	 */
	public void setData(ComplainBean bean,List<ComplainBean> list){
		this.complain_content = bean.getContent();
		this.list = list;
	}

	

}
