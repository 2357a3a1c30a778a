/*
 * Holds the employee profile returned at login, together with a flag telling whether a gesture
 * password has been set.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 登录返回的员工信息
 */
public class LoginBean implements Serializable {
	private String ID;
	private String name;
	private String password;
	private String phoneNum;
	private String addr;
	private String cityid;
	private String cityName;
	private String shopId;
	private String shopName;
	/** 是否已设置手势密码 */
	private boolean passwordSet;

	public String getID() {
		return ID;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAddr() {
		return addr;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCityName() {
		return cityName;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	/**
	 * Reads passwordSet, not the password string, despite the name.
	 */
	public boolean isPassword() {
		return passwordSet;
	}

	/**
	 * This overload takes a boolean and sets passwordSet; setPassword(String) changes the password
	 * text instead.
	 */
	public void setPassword(boolean passwordSet) {
		this.passwordSet = passwordSet;
	}
}
