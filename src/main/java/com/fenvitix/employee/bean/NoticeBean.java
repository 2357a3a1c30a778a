/*
 * Holds one shop notice's id, title and body, with getters only.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 门店公告
 */
public class NoticeBean implements Serializable {
	private String id;
	private String title;
	private String body;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}
}
