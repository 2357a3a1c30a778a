/*
 * Bundles one route option's title, description and ordered RouteLineStepBean steps; all three are
 * null until set.
 */
package com.fenvitix.employee.bean;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * 一条路线方案：标题、说明和各步骤
 */
public class RouteLineInfo implements Serializable {
	private String title;
	private String content;
	/**
	 * Stored and returned as the same list, so changes made through getList show up here.
	 */
	private ArrayList<RouteLineStepBean> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<RouteLineStepBean> getList() {
		return list;
	}

	public void setList(ArrayList<RouteLineStepBean> list) {
		this.list = list;
	}
}
