/*
 * Lists Fans rows with a name, a money amount and a task count. Inflated item_fans views are
 * reused through a FansViewHolder kept in each view's tag. bindView fills the three texts from the
 * item at that position and does nothing when getItem returns null.
 */
package com.bratelor.findm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.model.Fans;

import java.util.List;

public class FansAdapter extends BaseListAdapter {

	public FansAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		FansViewHolder holder = null;
		// Views are inflated and looked up only for fresh rows; recycled rows skip straight to
		// binding.
		if (convertView == null) {
			holder = new FansViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fans, null);
			holder.nameView = (TextView) findView(R.id.tv_fansname, convertView);
			holder.takeMoneyView = (TextView) findView(R.id.tv_takememoney,
					convertView);
			holder.taskCountView = (TextView) findView(R.id.tv_taskcount,
					convertView);

			convertView.setTag(holder);
		} else {
			holder = (FansViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(FansViewHolder holder, int position) {
		Fans fan = (Fans) getItem(position);
		if (fan == null || holder == null) {
			return;
		}

		holder.nameView.setText(fan.getName());
		// The amount is always shown with a leading '+'.
		holder.takeMoneyView.setText("+" + fan.getTakeMeMoney());
		// Appending an empty string turns the count into text. An int passed straight to setText
		// would be read as a string resource id.
		holder.taskCountView.setText(fan.getTaskCount() + "");
	}
}
