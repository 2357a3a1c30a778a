/*
 * Wraps an employee's order list and complaint list. Both stay null unless filled by
 * deserialization or reflection, since there are no setters.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工的订单及投诉
 */
public class SignInListBean implements Serializable {
	private ArrayList<SigninBean> OrderDataLst;
	private List<ComplainBean> OrderTousuDataLst;

	public ArrayList<SigninBean> getOrderDataLst() {
		return OrderDataLst;
	}

	public List<ComplainBean> getOrderTousuDataLst() {
		return OrderTousuDataLst;
	}
}
