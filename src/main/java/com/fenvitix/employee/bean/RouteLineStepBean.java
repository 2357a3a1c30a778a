/*
 * Describes one route step with a type code, text, bus name, start and end points and a station
 * count, all set through setters.
 */
package com.fenvitix.employee.bean;

import java.io.Serializable;

/**
 * 路线的一步：type 1公交，2步行，3驾车
 */
public class RouteLineStepBean implements Serializable {
	/**
	 * Starts at 0, which is none of the listed type codes, until setType is called.
	 */
	private int type;
	private String content;
	private String busName;
	private String from;
	private String to;
	/**
	 * Also 0 until set.
	 */
	private int stationNum;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getStationNum() {
		return stationNum;
	}

	public void setStationNum(int stationNum) {
		this.stationNum = stationNum;
	}
}
