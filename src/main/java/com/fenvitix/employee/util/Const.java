/*
 * Holds the current employee's gesture password as a static string shared across screens.
 */
package com.fenvitix.employee.util;

public class Const {
	/** 当前员工的手势密码（手势点的数字串，未设置时为空） */
	public static String LOGIN_PSW = "";
}
