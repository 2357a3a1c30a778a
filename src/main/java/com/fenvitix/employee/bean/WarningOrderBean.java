/*
 * Holds one warning order's name, position and order count, plus an int type that reads 0 when
 * never set.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 预警订单：type 1未满4小时，2服务正常
 */
public class WarningOrderBean implements Serializable {
	private String name;
	private String position;
	private String orderNum;
	private int type;

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public int getType() {
		return type;
	}
}
