/*
 * Holds one contact's details. Only name and phone have setters, so the other fields are filled
 * through deserialization or reflection.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 通讯录联系人
 */
public class ContactBean implements Serializable {
	private String name;
	private String phone;
	private String position;
	private String sex;
	private String birthday;
	private String addr;
	/**
	 * A free-text field named context; it is not an Android Context.
	 */
	private String context;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPosition() {
		return position;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getAddr() {
		return addr;
	}

	public String getContext() {
		return context;
	}
}
