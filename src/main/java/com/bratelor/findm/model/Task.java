/*
 * Holds one task: ids, title, subtitle, description, link, icon, price, state, and creation and
 * finish times, plus public fields for mode, sequence, remark and visibility. Private fields go
 * through getters and setters, while taskMode, sequence, remark and visible are read and written
 * directly. toString covers only the private fields.
 */
package com.bratelor.findm.model;

public class Task
{
	private int taskId;
	private String taskKey;
	private String taskTitle;
	private String taskSubTitle;
	private String taskDesc;
	private String taskLink;
	/**
	 * Stored as a double exactly as set, with no rounding or range check.
	 */
	private double taskPrice;
	private String taskIcon;
	/**
	 * Null until setMyTaskState is called.
	 */
	private TaskState myTaskState;
	/**
	 * Times are kept as plain strings; nothing here parses them or checks their format.
	 */
	private String createTime;
	private String finishTime;

	/**
	 * 多人任务和单人任务标识
	 * */
	public TaskMode taskMode;
	/*
	 * 任务序号
	 */
	public int sequence;
	/**
	 * Public field with no accessor; toString omits it, as it also omits taskMode, sequence and
	 * visible.
	 */
	public String remark;
	/**
	 * Starts true, so a new task counts as visible until code sets it to false.
	 */
	public boolean visible = true;

	public int getTaskId()
	{
		return taskId;
	}

	public void setTaskPrice(double taskPrice)
	{
		this.taskPrice = taskPrice;
	}

	public void setTaskId(int taskId)
	{
		this.taskId = taskId;
	}

	public void setMyTaskState(TaskState myTaskState)
	{
		this.myTaskState = myTaskState;
	}

	public void setTaskKey(String taskKey)
	{
		this.taskKey = taskKey;
	}

	public String getTaskKey()
	{
		return taskKey;
	}

	public void setTaskTitle(String taskTitle)
	{
		this.taskTitle = taskTitle;
	}

	public String getTaskTitle()
	{
		return taskTitle;
	}

	public void setTaskDesc(String taskDesc)
	{
		this.taskDesc = taskDesc;
	}

	public String getTaskDesc()
	{
		return taskDesc;
	}

	public void setTaskLink(String taskLink)
	{
		this.taskLink = taskLink;
	}

	public String getTaskLink()
	{
		return taskLink;
	}

	public void setTaskIcon(String taskIcon)
	{
		this.taskIcon = taskIcon;
	}

	public double getTaskPrice()
	{
		return taskPrice;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getTaskIcon()
	{
		return taskIcon;
	}

	public void setFinishTime(String finishTime)
	{
		this.finishTime = finishTime;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setTaskSubTitle(String taskSubTitle)
	{
		this.taskSubTitle = taskSubTitle;
	}

	public String getFinishTime()
	{
		return finishTime;
	}

	public String getTaskSubTitle()
	{
		return taskSubTitle;
	}

	public TaskState getMyTaskState()
	{
		return myTaskState;
	}

	@Override
	public String toString()
	{
		return "Task [taskId=" + taskId + ", taskKey=" + taskKey + ", taskTitle=" + taskTitle + ", taskSubTitle=" + taskSubTitle + ", taskDesc=" + taskDesc
				+ ", taskLink=" + taskLink + ", taskPrice=" + taskPrice + ", taskIcon=" + taskIcon + ", createTime=" + createTime + ", finishTime=" + finishTime
				+ ", myTaskState=" + myTaskState + "]";
	}

}
