/*
 * Base class for list adapters that hold a raw List and a Context. Subclasses supply getView and
 * read rows through getItem. getItem returns null when the list is null or the position is past
 * its end, so subclass bind code can simply return.
 */
package com.bratelor.findm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected List items = new ArrayList();

	/**
	 * The caller's list is stored as is, replacing the empty default. Passing null makes getCount
	 * return 0.
	 */
	public BaseListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Returns Object, so callers cast it to the widget type they expect.
	 */
	protected Object findView(int id, View convertView) {
		return convertView.findViewById(id);
	}

	/**
	 * Swaps in a whole new list and asks the attached view to redraw. Later changes to the old
	 * list object are not shown.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null || position >= items.size() ? null : items
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever setItems reorders the data.
		return position;
	}
}
