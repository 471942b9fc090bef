/*
 * Holds a user's client id, user name, password, SMS code, nickname, invite code and money.
 */
package com.bratelor.findm.model;

public class User
{

	private int clientId;
	private String userName;
	private String passWord;
	private String smsCode;
	private String nickName;
	private String myInviteCode;
	/**
	 * Stored as a float and set only through the constructor; this class has no getter for it.
	 */
	private float money;

	public User()
	{
	}

	/**
	 * Sets every field except myInviteCode, which stays null until setMyInviteCode is called.
	 */
	public User(int clientId, String userName, String passWord, String smsCode, String nickName, float money)
	{
		this.clientId = clientId;
		this.userName = userName;
		this.passWord = passWord;
		this.smsCode = smsCode;
		this.nickName = nickName;
		this.money = money;
	}

	public int getClientId()
	{
		return clientId;
	}

	/**
	 * The only setter besides setClientId; the other fields change only through the six-argument
	 * constructor.
	 */
	public void setMyInviteCode(String myInviteCode)
	{
		this.myInviteCode = myInviteCode;
	}

	public void setClientId(int clientId)
	{
		this.clientId = clientId;
	}

	public String getSmsCode()
	{
		return smsCode;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getPassWord()
	{
		return passWord;
	}

	public String getMyInviteCode()
	{
		return myInviteCode;
	}

	@Override
	public String toString()
	{
		return "User [clientId=" + clientId + ", userName=" + userName + ", passWord=" + passWord + ", smsCode=" + smsCode + ", nickName=" + nickName
				+ ", myInviteCode=" + myInviteCode + ", money=" + money + "]";
	}
}
