/*
 * Pairs a message with a total amount; total reads 0.0 when never set.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 地推收入：message为total时total是收入合计
 */
public class DiTuiBean implements Serializable {
	private String message;
	private double total;

	public String getMessage() {
		return message;
	}

	public double getTotal() {
		return total;
	}
}
