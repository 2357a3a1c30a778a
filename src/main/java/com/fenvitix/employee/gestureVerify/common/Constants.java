package com.fenvitix.employee.gestureVerify.common;

/**
 * <通用的常量></通用的常量>
 */
public class Constants {
	
	/** 常态. **/
	public static final int POINT_STATE_NORMAL = 0;
	/** 选中状态. **/
	public static final int POINT_STATE_SELECTED = 1;
	/** 错误状态. **/
	public static final int POINT_STATE_WRONG = 2;

	
}
