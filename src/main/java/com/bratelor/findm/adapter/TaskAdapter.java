/*
 * Renders the task list: icon, title, subtitle, price, a count line and an optional rotated badge.
 * getView reuses item_alltask rows through a TaskViewHolder tag. bindView picks the badge and
 * texts from taskMode and the number of completions held in sequence.
 */
package com.bratelor.findm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.model.TaskMode;
import com.bratelor.findm.util.ImageLoaderHelper;
import com.bratelor.findm.view.RotateTextView;

import java.util.List;

public class TaskAdapter extends BaseListAdapter {

	public TaskAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		if (convertView == null) {
			holder = new TaskViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_alltask, null);
			holder.icon = (ImageView) findView(R.id.iv_taskicon, convertView);
			holder.nameView = (TextView) findView(R.id.tv_taskname, convertView);
			holder.secondNameView = (TextView) findView(R.id.tv_tasksecondname,
					convertView);
			holder.priceView = (TextView) findView(R.id.tv_taskprice,
					convertView);
			holder.stateView = (RotateTextView) findView(R.id.rtv_taskstate,
					convertView);
			holder.restCountView = (TextView) findView(R.id.tv_restcount,
					convertView);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(TaskViewHolder holder, int position) {
		Task task = (Task) getItem(position);
		if (task == null || holder == null) {
			return;
		}
		ImageLoaderHelper.display(task.getTaskIcon(), holder.icon);
		holder.nameView.setText(task.getTaskTitle() + "");
		holder.nameView.setSelected(true);
		holder.secondNameView.setText(task.getTaskSubTitle() + "");
		holder.priceView.setText(context.getResources().getString(
				R.string.RMB)
				+ task.getTaskPrice());

		// A SINGLE task with sequence 1 or more counts as done, and its badge and price turn gray.
		// Otherwise, and for every other mode, the price is red. The badge appears only at a price
		// of 15 or more. For example, an undone SINGLE task priced 20 shows the red sample badge,
		// while one priced 10 hides it.
		if (task.taskMode == TaskMode.SINGLE) {
			if (task.sequence >= 1) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("已完成");
				holder.stateView.setTextColor(Color.GRAY);
				holder.priceView.setTextColor(Color.GRAY);
				holder.restCountView.setText("您已经成功完成该任务");
			} else {
				holder.priceView.setTextColor(Color.RED);
				// The literal 1 is concatenated, so an undone SINGLE task always reads as one
				// completion left.
				holder.restCountView.setText("该任务还可以完成" + 1 + "次");

				if (task.getTaskPrice() >= 15) {
					holder.stateView.setVisibility(View.VISIBLE);
					holder.stateView.showSampleText();
					holder.stateView.setTextColor(Color.RED);
				} else {
					holder.stateView.setVisibility(View.GONE);
				}
			}
		} else {
			// For other modes, sequence is reported as the number of completions so far. For
			// example, 3 yields a line ending in 3 followed by the unit text.
			holder.restCountView.setText("该任务可以完成多次，您已完成" + task.sequence + "次");
			holder.priceView.setTextColor(Color.RED);
			if (task.getTaskPrice() >= 15) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.showSampleText();
				holder.stateView.setTextColor(Color.RED);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}
		}
	}

}
