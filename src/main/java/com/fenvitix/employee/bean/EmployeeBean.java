/*
 * Holds one employee's name and order counts, kept as strings, plus a selection flag that callers
 * can toggle.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 员工及其订单统计
 */
public class EmployeeBean implements Serializable {
	private String staffName;
	private String orderNum;
	private String starOrderNum;
	private String alreadyOrderNum;
	private String eventOrderNum;
	private String serviceAccidentNum;
	/**
	 * The only writable field. It has no link to the counts and starts false.
	 */
	private boolean select;

	public String getStaffName() {
		return staffName;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getStarOrderNum() {
		return starOrderNum;
	}

	public String getAlreadyOrderNum() {
		return alreadyOrderNum;
	}

	public String getEventOrderNum() {
		return eventOrderNum;
	}

	public String getServiceAccidentNum() {
		return serviceAccidentNum;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
