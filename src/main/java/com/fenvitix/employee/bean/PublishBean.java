/*
 * Holds one published order: its apply and service times, address, type and review status, the
 * refusal reason, time and person, and name, position, date and ranking.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 发布的订单：status 1通过，2不批准，3审核中
 */
public class PublishBean implements Serializable {
	private String applytime;
	private String servetime;
	private String addr;
	private String ordertype;
	/**
	 * An int, so a missing value reads as 0, which matches none of the listed statuses.
	 */
	private int status;
	private String reason;
	private String refusetime;
	private String refusepeople;
	private String name;
	private String position;
	private String date;
	private String ranking;

	public String getApplytime() {
		return applytime;
	}

	public String getServetime() {
		return servetime;
	}

	public String getAddr() {
		return addr;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public int getStatus() {
		return status;
	}

	public String getReason() {
		return reason;
	}

	public String getRefusetime() {
		return refusetime;
	}

	public String getRefusepeople() {
		return refusepeople;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getDate() {
		return date;
	}

	public String getRanking() {
		return ranking;
	}
}
