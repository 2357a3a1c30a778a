/*
 * Carries one complaint's text, which ComplainAdapter shows per row.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 客户投诉
 */
public class ComplainBean implements Serializable {
	private String content;

	public String getContent() {
		return content;
	}
}
