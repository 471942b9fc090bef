/*
 * Renders the user's past tasks: icon, title, finish time, price and a rotated state badge.
 * getView inflates item_myhistorytask only when no view is recycled and keeps the lookups in a
 * HistoryTaskViewHolder tag. bindView uses the task's remark to choose between a share button and
 * a failure reason. It styles the badge and the price colour from getMyTaskState. Each branch
 * resets the visibility and colours it changes, because rows are reused for other tasks.
 */
package com.bratelor.findm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.model.TaskState;
import com.bratelor.findm.util.ImageLoaderHelper;
import com.bratelor.findm.view.MyButton;
import com.bratelor.findm.view.RotateTextView;

import java.util.List;

public class HistoryTaskAdapter extends BaseListAdapter {

	public HistoryTaskAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryTaskViewHolder holder = null;
		if (convertView == null) {
			holder = new HistoryTaskViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myhistorytask, null);
			holder.stateView = (RotateTextView) findView(R.id.rtv_state, convertView);
			holder.icon = (ImageView) findView(R.id.iv_taskicon, convertView);
			holder.nameView = (TextView) findView(R.id.tv_taskname, convertView);
			holder.finishTimeView = (TextView) findView(R.id.tv_finishtime,
					convertView);
			holder.failReasonView = (TextView) findView(R.id.tv_failreason,
					convertView);
			holder.priceView = (TextView) findView(R.id.tv_taskprice,
					convertView);
			holder.shareButton = (MyButton) findView(R.id.mybt_share,
					convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoryTaskViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(HistoryTaskViewHolder holder, int position) {
		Task task = (Task) getItem(position);
		if (task == null || holder == null) {
			return;
		}
		ImageLoaderHelper.display(task.getTaskIcon(), holder.icon);
		// Concatenating with an empty string turns a null title or finish time into the text
		// "null" rather than an empty field.
		holder.nameView.setText(task.getTaskTitle() + "");
		holder.nameView.setSelected(true);
		holder.finishTimeView.setText(task.getFinishTime() + "");
		// The RMB string resource is placed directly before the raw price value.
		holder.priceView.setText(context.getResources().getString(
				R.string.RMB)
				+ task.getTaskPrice());

		task.getTaskTitle();
		// The price goes to a new ShareClickListener on every bind. A recycled row's button
		// therefore shares the current task's amount, not the previous one.
		final double price = task.getTaskPrice();
		String remark = task.remark;
		// A null or empty remark means the task did not fail: the share button shows and the
		// reason line is hidden. Otherwise the button is made INVISIBLE, which keeps its layout
		// space, and the remark is shown after a fixed label.
		if (TextUtils.isEmpty(remark)) {
			holder.failReasonView.setVisibility(View.GONE);
			holder.shareButton.setVisibility(View.VISIBLE);

			holder.shareButton.setOnClickListener(new ShareClickListener(this, price));
		} else {
			holder.shareButton.setVisibility(View.INVISIBLE);
			holder.failReasonView.setVisibility(View.VISIBLE);
			holder.failReasonView.setSelected(true);
			holder.failReasonView.setText("失败原因：" + task.remark);
		}

		// PASSED, REJECT and WAITING each set the badge text and colour. REJECT and WAITING also
		// tint the price; any other state hides the badge.
		if (task.getMyTaskState() != null) {
			holder.stateView.setVisibility(View.VISIBLE);
			// Red is set first so a PASSED row does not keep the gray price of a reused REJECT or
			// WAITING row.
			holder.priceView.setTextColor(Color.RED);
			if (task.getMyTaskState() == TaskState.PASSED) {
				holder.stateView.setText("已通过");
				holder.stateView.setTextColor(context.getResources().getColor(R.color.red));
			} else if (task.getMyTaskState() == TaskState.REJECT) {
				holder.stateView.setText("未通过");
				holder.stateView.setTextColor(context.getResources().getColor(R.color.light_gray));
				holder.priceView.setTextColor(context.getResources().getColor(R.color.light_gray));
			} else if (task.getMyTaskState() == TaskState.WAITING) {
				holder.stateView.setText("审核中");
				holder.stateView.setTextColor(context.getResources().getColor(R.color.gray));
				holder.priceView.setTextColor(context.getResources().getColor(R.color.gray));
			} else {
				holder.stateView.setText("");
				holder.stateView.setVisibility(View.GONE);
			}
		} else {
			// a reused row drops the last task's badge and price colour
			holder.stateView.setVisibility(View.GONE);
			holder.priceView.setTextColor(Color.RED);
		}
	}
}
