/*
 * Binds location items into single-text rows and always adds an extra entry with a fixed label at
 * the top. Both constructors call init after the base constructor, so that entry lands at index 0,
 * ahead of any supplied items.
 */
package com.taobao.itucao.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.itucao.R;
import com.taobao.itucao.model.Location;

import java.util.ArrayList;

public class LocationAdaptor extends ItucaoAdaptor<Location> {

	public LocationAdaptor(Context context) {
		super(context);
		init();
	}

	private void init() {
		Location location=new Location();
		location.setLocationName("热门公司");
		// insert goes through the base adapter, so the entry is also added to the list the caller
		// passed in.
		this.insert(location, 0);
	}

	public LocationAdaptor(Context context, ArrayList<Location> arrlist) {
		super(context, arrlist);
		init();
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		Location location = getItem(position);
		if (conView == null) {
			conView = inflater.inflate(R.layout.location_item, null);
			conView.setDrawingCacheEnabled(true);
		}
		initText(conView, location.getLocationName(), R.id.location);
		return conView;

	}

}
