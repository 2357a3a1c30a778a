/*
 * Holds one service order: id, status, phone, address, times, type and day. Status, day and danzi
 * can also be changed through setters.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 一条服务订单
 */
public class SigninBean implements Serializable {
	private String orderid;
	/**
	 * setStatus changes only this object's copy.
	 */
	private String status;
	private String serverTel;
	private String serverAddr;
	private String serverTime;
	private String stimeStr;
	private String orderType;
	private String day;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int danzi;

	public String getOrderid() {
		return orderid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getServerTel() {
		return serverTel;
	}

	public String getServerAddr() {
		return serverAddr;
	}

	public String getServerTime() {
		return serverTime;
	}

	public String getStimeStr() {
		return stimeStr;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getDanzi() {
		return danzi;
	}

	public void setDanzi(int danzi) {
		this.danzi = danzi;
	}
}
