/*
 * Holds one cancelled order's type, time, address and reason. With no setters, its fields can be
 * filled only through deserialization or reflection.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 退单
 */
public class CancelOrderBean implements Serializable {
	private String type;
	private String time;
	private String addr;
	private String reason;

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getAddr() {
		return addr;
	}

	public String getReason() {
		return reason;
	}
}
