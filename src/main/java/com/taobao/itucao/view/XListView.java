/*
 * ListView with a resizable pull-down header and a clickable footer. onTouchEvent grows the header
 * as the finger drags down at the top of the list; on release it either asks the listener to
 * refresh or collapses the header. A footer click asks the listener to load more. Callers must
 * call onLoad when their work ends, because that collapses the header and restores both hints.
 */
package com.taobao.itucao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.itucao.R;

/**
 * 
 * XListView
 * 
 *         描述： </p> 下拉刷新、点击底部加载更多的列表 头部占列表的第一行
 */
public class XListView extends ListView {

	/**
	 * 下拉超过该高度(dp)松开即刷新
	 */
	private static final int REFRESH_HEIGHT = 60;

	/**
	 * 下拉距离与头部高度之比
	 */
	private static final float OFFSET_RATIO = 1.8f;

	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private float lastY;
	/**
	 * Header height in pixels, never negative; setHeaderHeight writes it and applies it to
	 * headerContent's layout.
	 */
	private float headerHeight;
	private final View headerContent;
	private final TextView headerHint;
	private final TextView footerHint;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(header);
		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.findViewById(R.id.xlistview_footer_content).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							// Shows the loading string that is shared with the header.
							footerHint.setText(R.string.xlistview_header_hint_loading);
							listener.onLoadMore();
						}
					}
				});
		addFooterView(footer);
		// Starts with the header collapsed and both hints in their normal state.
		onLoad();
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/**
	 * 刷新或加载更多结束后，头部收起，提示复原
	 */
	public void onLoad() {
		setHeaderHeight(0);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// The drag is damped: a 90-pixel downward move grows the header by 50 pixels. At
				// density 2 the threshold is 120 pixels, which takes about 216 pixels of finger
				// travel.
				setHeaderHeight(headerHeight + deltaY / OFFSET_RATIO);
				headerHint.setText(headerHeight > refreshHeight() ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		// Any other action, such as up or cancel, ends the drag. Past the threshold, the header
		// stays open with the loading hint until onLoad is called.
		default:
			if (headerHeight > refreshHeight() && listener != null) {
				headerHint.setText(R.string.xlistview_header_hint_loading);
				listener.onRefresh();
			} else {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private float refreshHeight() {
		return REFRESH_HEIGHT * getResources().getDisplayMetrics().density;
	}

	private void setHeaderHeight(float height) {
		headerHeight = Math.max(height, 0);
		headerContent.getLayoutParams().height = (int) headerHeight;
		headerContent.requestLayout();
	}

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface IXListViewListener {

		void onRefresh();

		void onLoadMore();
	}
}
