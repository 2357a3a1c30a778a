/*
 * Holds one order waiting for dispatch (type, time, address and name), readable only through
 * getters.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 待派单
 */
public class DispatchBean implements Serializable {
	private String type;
	private String time;
	private String addr;
	private String name;

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getAddr() {
		return addr;
	}

	public String getName() {
		return name;
	}
}
