/*
 * Turns a ListView into one with pull-to-refresh and an optional tap-to-load footer. A header row
 * sits at position 0 with its content collapsed to height 0. onTouchEvent grows it while the list
 * is at the top, and on release either starts a refresh or collapses it again. While
 * mPullRefreshing is set, dragging no longer moves the header, and the owner must call stopRefresh
 * when its data arrives.
 */
package com.fenvitix.employee.customView.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovik.R;

/**
 * 可下拉刷新的ListView：表头（第0行）随下拉展开，超过表头高度松手即刷新；可选的表尾点击加载更多
 */
public class XListView extends ListView {
	/** 下拉距离与表头展开的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	private final LinearLayout mHeaderView;
	private final View mHeaderContent;
	private final ImageView mHeaderArrow;
	private final View mHeaderProgress;
	private final TextView mHeaderHint;
	private final int mHeaderHeight;
	private final View mFooterView;
	private final View mFooterProgress;

	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	/**
	 * -1 means no previous touch point, so the next move counts as zero distance.
	 */
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		// Read from the inflated layout before the header is collapsed; a pull must exceed this
		// height to trigger a refresh.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		addHeaderView(mHeaderView);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing while loading is disabled or no listener is set.
				if (mEnablePullLoad && mListener != null) {
					mFooterProgress.setVisibility(View.VISIBLE);
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		// Adds or removes the footer only on a real change, so repeated calls never add it twice.
		if (enable && !mEnablePullLoad) {
			addFooterView(mFooterView);
		} else if (!enable && mEnablePullLoad) {
			removeFooterView(mFooterView);
		}
		mEnablePullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 刷新结束，收起表头
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
		setHint(R.string.xlistview_header_hint_normal, false);
	}

	/**
	 * 立即开始刷新（展开表头并通知监听）
	 */
	public void reflushData() {
		// Drops any stored touch point, so a gesture already in progress cannot jump the header.
		mLastY = -1;
		startRefresh();
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderHeight(mHeaderHeight);
		setHint(R.string.xlistview_header_hint_loading, true);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Negative heights are clamped to 0, so dragging up never leaves the header with a
		// negative height.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHint(int textId, boolean loading) {
		mHeaderHint.setText(textId);
		mHeaderArrow.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A 90 px pull grows the header by 90 / 1.8 = 50 px; dragging up shrinks it while it
			// is open.
			float deltaY = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				setHint(getHeaderHeight() > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal, false);
				// Keeps the header row at the top while it resizes, and returning true stops the
				// list from scrolling.
				setSelection(0);
				return true;
			}
			break;
		default:
			// Up, cancel and any other action end the drag. A header taller than its full height
			// starts a refresh, and anything shorter collapses. With a full height of 60,
			// releasing at 70 refreshes and releasing at 50 folds the header away.
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新与加载更多的监听
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
