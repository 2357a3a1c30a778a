/*
 * Shows a help screen where the user ticks questions from two fixed categories in a grid and
 * switches between the categories with a radio group. iniUI builds both lists once and keeps them
 * for the activity's life. The adapter starts on the technical list, and changeData swaps the list
 * it shows when the tab changes. isTechnical records which list the grid is showing, and the item
 * click handler uses it to pick which list's bean gets its selected flag toggled, so the flag and
 * the adapter's list must always change together. Selection state lives in each QuestionBean, so
 * it persists across tab switches.
 */
package com.fenvitix.employee.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvitix.employee.adapter.QuestionsAdapter;
import com.fenvitix.employee.application.BaseActivity;
import com.fenvitix.employee.customView.MyGridView;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

	private HelpActivity mContext;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.ll_call_company)
	private LinearLayout ll_call_company;
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	@ViewInject(R.id.et_oher_question)
	private EditText et_oher_question;
	@ViewInject(R.id.view_left)
	View view_left;
	@ViewInject(R.id.view_right)
	View view_right;
	@ViewInject(R.id.rg_member_type)
	RadioGroup rg_member_type;
	@ViewInject(R.id.gv_label)
	private MyGridView gv_label;
	/**
	 * Both lists are filled by getQuestionData and kept across tab switches, so a tick made on one
	 * tab is still set on its bean after switching away and back.
	 */
	private ArrayList<QuestionBean> technicalData;
	private ArrayList<QuestionBean> serviceData;
	private QuestionsAdapter adapter;
	/**
	 * Starts true to match the adapter being created with technicalData in iniUI.
	 */
	private boolean isTechnical=true;//true技术类，false,服务类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// iniUI must run before initEvent, because the listeners use technicalData, serviceData
		// and adapter, which iniUI creates.
		iniUI();
		
		initEvent();

	}

	@Override
	public void iniUI() {
		mContext = this;
		title.setText(getString(R.string.for_help));
		technicalData = new ArrayList<QuestionBean>();
		serviceData=new ArrayList<QuestionBean>();
		// Fills the lists before the adapter is created, so the grid first shows the 7 technical
		// items.
		getQuestionData();
		adapter = new QuestionsAdapter(mContext, technicalData);
		gv_label.setAdapter(adapter);
		
	}
	private void initEvent() {
		gv_label.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped cell is restyled directly rather than through the adapter, and
				// position is used as an index into whichever list isTechnical says the grid is
				// showing.
				TextView tv=(TextView) view.findViewById(R.id.tv_question_content);
				if(isTechnical){
					// Toggle rule: a selected item gets the plain background, grey text and hidden
					// tick, and its flag is cleared. An unselected one gets the blue background,
					// blue text and visible tick, and its flag is set.
					if(technicalData.get(position).isSelected()){
						//selected,now unselected
						tv.setBackground(getResources().getDrawable(R.drawable.shape_edittext));
						tv.setTextColor(getResources().getColor(R.color.text_6));
						view.findViewById(R.id.iv_selected).setVisibility(View.INVISIBLE);
						technicalData.get(position).setSelected(false);
					}else{
						//unselected,now selected
						tv.setBackground(getResources().getDrawable(R.drawable.shape_edittext_blue));
						tv.setTextColor(getResources().getColor(R.color.blue_call));
						view.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
						technicalData.get(position).setSelected(true);
					}
				}else{
					// Reads the field directly instead of calling isSelected(); both give the same
					// value.
					if(serviceData.get(position).isSelected){
						//selected,now unselected
						tv.setBackground(getResources().getDrawable(R.drawable.shape_edittext));
						tv.setTextColor(getResources().getColor(R.color.text_6));
						view.findViewById(R.id.iv_selected).setVisibility(View.INVISIBLE);
						serviceData.get(position).setSelected(false);
					}else{
						//unselected,now selected
						tv.setBackground(getResources().getDrawable(R.drawable.shape_edittext_blue));
						tv.setTextColor(getResources().getColor(R.color.blue_call));
						view.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
						serviceData.get(position).setSelected(true);
					}
				}
				
			}
		});
		rg_member_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case recolours the two indicator strips under the tabs. It then swaps the
				// grid data only when the tab really changes, so checking the current tab again
				// does not reset the adapter or flip isTechnical.
				switch (checkedId) {
				case R.id.rb_technical:
					view_left.setBackgroundColor(getResources().getColor(R.color.blue_call));
					view_right.setBackgroundColor(getResources().getColor(R.color.white));
					if(!isTechnical){
						isTechnical=true;
						adapter.changeData(technicalData);
					}
						
					break;
				case R.id.rb_service:
					view_left.setBackgroundColor(getResources().getColor(R.color.white));
					view_right.setBackgroundColor(getResources().getColor(R.color.blue_call));
					if(isTechnical){
						isTechnical=false;
						adapter.changeData(serviceData);
					}
				default:
					break;
				}
			}});
		
	}
	
	/**
	 * Builds fixed in-memory lists of 7 technical and 11 service items, all unselected. The lists
	 * are never cleared, so calling this again would append duplicates.
	 */
	private void getQuestionData(){
		//技术类
		technicalData.add(new QuestionBean("技术类1",false));
		technicalData.add(new QuestionBean("技术类2",false));
		technicalData.add(new QuestionBean("技术类3",false));
		technicalData.add(new QuestionBean("技术类4",false));
		technicalData.add(new QuestionBean("技术类5",false));
		technicalData.add(new QuestionBean("技术类6",false));
		technicalData.add(new QuestionBean("技术类7",false));
		//服务类
		serviceData.add(new QuestionBean("服务类1",false));
		serviceData.add(new QuestionBean("服务类2",false));
		serviceData.add(new QuestionBean("服务类3",false));
		serviceData.add(new QuestionBean("服务类4",false));
		serviceData.add(new QuestionBean("服务类5",false));
		serviceData.add(new QuestionBean("服务类6",false));
		serviceData.add(new QuestionBean("服务类7",false));
		serviceData.add(new QuestionBean("服务类8",false));
		serviceData.add(new QuestionBean("服务类9",false));
		serviceData.add(new QuestionBean("服务类10",false));
		serviceData.add(new QuestionBean("服务类11",false));
		
	}

	@Override
	public void netWorkState(int netWorkType) {

	}

	@OnClick(R.id.ll_call_company)
	public void ll_call_company(View v)
	{
		
	}

	@OnClick(R.id.btn_submit)
	public void btn_submit(View v)
	{
		
	}
	/**
	 * Inner, non-static class holding one question's text and whether the user has ticked it; here
	 * it is created only by getQuestionData and flipped by the grid's click handler.
	 */
	public class QuestionBean
	{
		private String content;
		private boolean isSelected;
		
		public QuestionBean(String content,boolean isSelected)
		{
			this.content=content;
			this.isSelected=isSelected;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
	
}
