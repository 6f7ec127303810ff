/*
 * Base list adapter shared by the other adaptors: it keeps the backing list as mData and gives
 * subclasses a layout inflater, a Random and text-binding helpers. It also caps list size through
 * needRemove and removeLast, and reports the ids of the first and last items, returning -1 for an
 * empty list.
 */
package com.taobao.itucao.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taobao.itucao.model.BaseModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

public class ItucaoAdaptor<T extends BaseModel> extends ArrayAdapter<T> {

	private static final int MAX_SIZE = 10000;

	private Object mLock = new Object();

	protected ArrayList<T> mData;

	protected Random random = new Random();

	protected LayoutInflater inflater;

	public ItucaoAdaptor(Context context, ArrayList<T> arrlist) {
		super(context, 0, arrlist);
		// mData is the same list given to ArrayAdapter, so changes made through mData are what
		// getItem and getCount see.
		mData = arrlist;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ItucaoAdaptor(Context context) {
		this(context, new ArrayList<T>(20));
	}

	/**
	 * Appends to mData under mLock, then tells attached views to redraw.
	 */
	public void addAll(Collection<? extends T> collection) {
		synchronized (mLock) {
			mData.addAll(collection);
		}
		notifyDataSetChanged();
	}

	/**
	 * Null or empty text empties the view, so a recycled row does not keep the previous item's
	 * text in that field.
	 */
	protected void initText(View conView, CharSequence str, int id) {
		TextView text = (TextView) conView.findViewById(id);
		if (!TextUtils.isEmpty(str)) {
			text.setText(str);
		} else {
			text.setText("");
		}
	}

	/**
	 * Shows a number in parentheses, so 5 becomes "(5)"; the result is never empty.
	 */
	protected void initText(View conView, int number, int id) {
		initText(conView, "(" + number + ")", id);
	}

	/**
	 * True when adding count items would go past MAX_SIZE: with 9995 held and count 10, 10005 >
	 * 10000 gives true.
	 */
	public boolean needRemove(int count) {
		return MAX_SIZE < mData.size() + count;
	}

	/**
	 * Keeps the first lastSize items and drops the rest; lastSize must lie between 0 and size().
	 */
	public synchronized void removeLast(int lastSize) {
		mData.subList(lastSize, mData.size()).clear();
	}

	public long getFrom() {
		if (mData == null || mData.isEmpty())
			return -1;

		return mData.get(0).getId();
	}

	public long getTo() {
		if (mData == null || mData.isEmpty())
			return -1;

		return mData.get(mData.size() - 1).getId();
	}

	public int size() {
		return mData.size();
	}

}
