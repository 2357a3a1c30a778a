package com.fenvitix.employee.util;

/**
 * 登录后在各界面共用的值
 */
public class AcaheString {
	/** 当前登录员工的ID */
	public static String USER_ID;
}
