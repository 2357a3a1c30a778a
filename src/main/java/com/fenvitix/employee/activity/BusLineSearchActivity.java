/*
 * Lets the user enter a start and a destination, suggests places for whichever field is being
 * edited, and returns both strings to the caller. Text and focus changes in either EditText call
 * poiSearch, which sends an asynchronous AMap POI query for the intent's city. onPoiSearched fills
 * the shared poiItems list, which backs one PopAdapter set on both suggestion lists, and
 * isStartSearch decides which list is shown. Picking a suggestion or swapping the fields first
 * sets isStartChange or isEndChange to false, so the resulting setText does not start a new
 * search. The search button hands start and end back with RESULT_OK.
 */
package com.fenvitix.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvitix.employee.application.BaseActivity;
import com.cyvovik.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_busline_search)
public class BusLineSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener
{
	/**
	 * Set in iniUI and used as the context for toasts, row inflation and PoiSearch.
	 */
	public BusLineSearchActivity mContext;
	@ViewInject(R.id.ll_buslinesearch)
	private LinearLayout ll_buslinesearch;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.et_search_end)
	private EditText et_search_end;

	@ViewInject(R.id.et_search_start)
	private EditText et_search_start;

	@ViewInject(R.id.iv_clean_end)
	private ImageView iv_clean_end;

	@ViewInject(R.id.iv_clean_start)
	private ImageView iv_clean_start;

	@ViewInject(R.id.lv_end_search)
	private ListView lv_end_search;
	@ViewInject(R.id.lv_start_search)
	private ListView lv_start_search;

	/**
	 * Read from the "city" extra and passed as the city argument of every query; it stays null if
	 * the extra is absent.
	 */
	private String city;
	/**
	 * POI搜索
	 */
	private PoiSearch.Query endSearchQuery;// Poi查询条件类

	private PopAdapter listAdapter;
	/**
	 * One-shot suppress flags: when false, the next onTextChanged of that field only sets the flag
	 * back to true instead of searching.
	 */
	private boolean isStartChange = true;
	private boolean isEndChange = true;// 是否改变文本

	/**
	 * Records which field issued the last search, so onPoiSearched knows which list to show and
	 * which field to focus.
	 */
	private boolean isStartSearch;// 是否是起点搜索

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// iniUI fills the fields from the intent before initEvent attaches the watchers, so the
		// prefilled text does not start a search.
		iniUI();
		initEvent();
	}

	private void initEvent()
	{
		// Touching the outer layout hides both suggestion lists; returning false leaves the touch
		// unconsumed so child views still get it.
		ll_buslinesearch.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				lv_end_search.setVisibility(View.GONE);
				lv_start_search.setVisibility(View.GONE);
				System.out.println("onTouch -------------");
				return false;
			}
		});

		et_search_start.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Regaining focus with text re-runs the search for that text; losing focus, or
				// focus on an empty field, hides the clear icon and the list.
				if (hasFocus && et_search_start.getText().toString().length() > 0)
				{
					iv_clean_start.setVisibility(View.VISIBLE);
					isStartSearch = true;
					poiSearch(et_search_start.getText().toString());
				} else
				{
					iv_clean_start.setVisibility(View.GONE);
					lv_start_search.setVisibility(View.GONE);
				}
			}
		});

		et_search_start.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// A false flag means this change came from a swap or a picked suggestion, so it is
				// skipped once and the flag is re-armed.
				if (isStartChange)
				{
					// Whitespace-only text counts as empty here, while the focus listener checks
					// the untrimmed length.
					if (s.toString().trim().length() == 0)
					{
						iv_clean_start.setVisibility(View.GONE);
						lv_start_search.setVisibility(View.GONE);
					} else
					{
						iv_clean_start.setVisibility(View.VISIBLE);
						isStartSearch = true;
						poiSearch(s.toString());
					}
				} else
				{
					isStartChange = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		et_search_end.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus && et_search_end.getText().toString().length() > 0)
				{
					iv_clean_end.setVisibility(View.VISIBLE);
					isStartSearch = false;
					poiSearch(et_search_end.getText().toString());
				} else
				{
					iv_clean_end.setVisibility(View.GONE);
					lv_end_search.setVisibility(View.GONE);
				}
			}
		});
		et_search_end.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Mirrors the start watcher, using isEndChange and marking the search as an end
				// search.
				if (isEndChange)
				{
					if (s.toString().trim().length() == 0)
					{
						iv_clean_end.setVisibility(View.GONE);
						lv_end_search.setVisibility(View.GONE);
					} else
					{
						iv_clean_end.setVisibility(View.VISIBLE);
						isStartSearch = false;
						poiSearch(s.toString());
					}
				} else
				{
					isEndChange = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	@Override
	public void iniUI()
	{
		mContext = this;
		tv_title.setText("去哪");

		String end = getIntent().getStringExtra("end");
		String start = getIntent().getStringExtra("start");
		city = getIntent().getStringExtra("city");
		// Both fields are prefilled only when the "end" extra is present, with the cursor placed
		// after the text.
		if (end != null)
		{
			et_search_end.setText(end);
			et_search_end.setSelection(end.length());

			et_search_start.setText(start);
			et_search_start.setSelection(start.length());
		}

		initListView();
	}

	@OnClick(R.id.btn_search)
	private void btn_search(View v)
	{
		String start = et_search_start.getText().toString();
		String end = et_search_end.getText().toString();
		// Only the empty string is rejected. The start field is checked first, and focus moves to
		// the field that is missing.
		if ("".equals(start))
		{
			showToast(mContext, "请输入起点！");
			et_search_start.requestFocus();
		} else if ("".equals(end))
		{
			showToast(mContext, "请输入终点！");
			et_search_end.requestFocus();
		} else
		{
			Intent intent = new Intent();
			intent.putExtra("start", start);
			intent.putExtra("end", end);
			// Uses the same extra keys, "start" and "end", that iniUI reads.
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	@OnClick(R.id.iv_change)
	private void iv_change(View v)
	{
		System.out.println("iv_change -------------");
		// Flipping isStartSearch makes a result still in flight show under the field that now
		// holds its text.
		isStartSearch = !isStartSearch;
		// Both flags are cleared before the two setText calls, so each watcher skips the swap's
		// change once instead of searching.
		isEndChange = false;
		isStartChange = false;
		lv_end_search.setVisibility(View.GONE);
		lv_start_search.setVisibility(View.GONE);
		String end = et_search_start.getText().toString();
		String start = et_search_end.getText().toString();
		et_search_start.setText(start);
		et_search_start.setSelection(start.length());
		et_search_end.setText(end);
		et_search_end.setSelection(end.length());

		// Clear icons stay visible only on the field that has focus.
		if (!et_search_end.isFocused())
		{
			iv_clean_end.setVisibility(View.GONE);
		}
		if (!et_search_start.isFocused())
		{
			iv_clean_start.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.iv_clean_end)
	private void iv_clean_end(View v)
	{
		// The watcher then sees empty text and hides the clear icon and the list, unless a pending
		// suppress flag swallows this change.
		et_search_end.setText("");
	}

	@OnClick(R.id.iv_clean_start)
	private void iv_clean_start(View v)
	{
		et_search_start.setText("");
	}

	/**
	 * 查询
	 */
	private void poiSearch(String search)
	{

		// 第一个参数表示查询关键字，第二个参数表示POI类型，第三个参数表示城市
		endSearchQuery = new PoiSearch.Query(search, "", city);
		// Page 0 with a page size of 20, so at most 20 suggestions are shown.
		endSearchQuery.setPageNum(0);// 设置查询页码
		endSearchQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
		// Each call replaces endSearchQuery, so only the newest query's result is accepted later.
		PoiSearch poiSearch = new PoiSearch(mContext, endSearchQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void netWorkState(int netWorkState)
	{

	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1)
	{

	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode)
	{
		// dismissDialog runs first, whatever the result code.
		dismissDialog();
		if (rCode == 0)// 返回成功
		{
			if (poiResult != null && poiResult.getQuery() != null && poiResult.getPois() != null && poiResult.getPois().size() > 0)
			{
				// Drops results for older queries. For example, typing "ab" then "abc" sends two
				// queries; if the "ab" answer arrives last, it no longer equals endSearchQuery and
				// is ignored.
				if (poiResult.getQuery().equals(endSearchQuery))// 是否是同一条
				{
					List<PoiItem> temp_result = poiResult.getPois();// 得到列表

					poiItems.clear();
					poiItems.addAll(temp_result);
					listAdapter.notifyDataSetChanged();

					if (isStartSearch)
					{
						lv_start_search.setVisibility(View.VISIBLE);
						// Keeps focus on the field the visible list belongs to.
						et_search_start.requestFocus();
					} else
					{
						lv_end_search.setVisibility(View.VISIBLE);
						et_search_end.requestFocus();
					}
				}
			} else
			{
				// A successful search with no places empties the shared list and hides both lists.
				poiItems.clear();
				listAdapter.notifyDataSetChanged();
				lv_end_search.setVisibility(View.GONE);
				lv_start_search.setVisibility(View.GONE);
			}
		} else if (rCode == 27)
		{
			showToast(mContext, "搜索失败,请检查网络连接！");
		} else if (rCode == 32)
		{
			showToast(mContext, "key验证无效！");
		} else
		{
			showToast(mContext, "未知错误，请稍后重试!");
		}

	}

	/**
	 * Filled only by onPoiSearched and read by position from the adapter and both click handlers.
	 */
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();

	private void initListView()
	{
		// Both lists share one adapter, so whichever list is visible shows the latest result.
		listAdapter = new PopAdapter();
		lv_end_search.setAdapter(listAdapter);
		lv_start_search.setAdapter(listAdapter);

		lv_end_search.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

				lv_end_search.setVisibility(View.GONE);
				PoiItem item = poiItems.get(arg2);
				// The field gets the snippet followed by the item's toString in parentheses, e.g.
				// "Road 1(Station A)", and isEndChange is cleared so this text does not trigger a
				// search.
				String addr = item.getSnippet() + "(" + item.toString() + ")";
				isEndChange = false;
				et_search_end.setText(addr);
				et_search_end.setSelection(addr.length());
			}
		});

		lv_start_search.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

				lv_start_search.setVisibility(View.GONE);
				PoiItem item = poiItems.get(arg2);
				String addr = item.getSnippet() + "(" + item.toString() + ")";
				// Same as the end list, but it writes to the start field and clears isStartChange
				// before setText.
				isStartChange = false;
				et_search_start.setText(addr);
				et_search_start.setSelection(addr.length());
			}
		});
	}

	/**
	 * Adapts poiItems to rows showing the item's toString as the title and its snippet as the
	 * second line.
	 */
	public class PopAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return poiItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return poiItems.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Reuses recycled rows through the ViewHolder stored in the tag, so findViewById runs
			// once per row view.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);

				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.tv_pop_list);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv_pop_list_addr);

				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			PoiItem bean = poiItems.get(position);
			holder.tv.setText(bean.toString());
			holder.tv2.setText(bean.getSnippet());
			return convertView;
		}

		class ViewHolder
		{
			TextView tv;
			TextView tv2;
		}

	}
}
