/*
 * Holds one service record's type, time, address, date, and start and end times, all as read-only
 * strings.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 服务记录
 */
public class WarningInfoBean implements Serializable {
	private String type;
	private String time;
	private String addr;
	private String date;
	private String startTime;
	/**
	 * Spelled endTiem; its getter is getEndTiem.
	 */
	private String endTiem;

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getAddr() {
		return addr;
	}

	public String getDate() {
		return date;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTiem() {
		return endTiem;
	}
}
