/*
 * Holds one message with an id, title, description, time text and a read flag.
 */
package com.bratelor.findm.model;

public class UserMessage
{

	private int msgId;
	private String title;
	private String description;
	private String time;
	/**
	 * Starts false, so a new message counts as unread until setReadFlag(true) is called.
	 */
	private boolean readFlag = false;

	public int getMsgId()
	{
		return msgId;
	}

	public void setMsgId(int msgId)
	{
		this.msgId = msgId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setReadFlag(boolean readFlag)
	{
		this.readFlag = readFlag;
	}

	public String getTitle()
	{
		return title;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getTime()
	{
		return time;
	}

	public boolean isReadFlag()
	{
		return readFlag;
	}

	@Override
	public String toString()
	{
		// Prints readFlag under the label isReaded.
		return "UserMessage [msgId=" + msgId + ", title=" + title + ", description=" + description + ", time=" + time + ", isReaded=" + readFlag + "]";
	}
}
