/*
 * Phone number helpers: a check for mobile numbers, and extraction of numbers from free text.
 */
package com.fenvitix.employee.util;

import java.util.regex.Pattern;

public class StringUtils {
	/** 多个号码之间的分隔符，与拨号处拆分号码用的相同 */
	private static final String SEPARATORS = "、,，：;:；^/.";
	/**
	 * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否是手机号码（11位，1开头）
	 */
	public static boolean isMobileNum(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/**
	 * 从一段文字中取出电话号码，保留号码之间的分隔符，如"张先生13800000001/0592-5551234"得到
	 * "13800000001/0592-5551234"
	 */
	public static String getTelnum(String text) {
		if (text == null) {
			return "";
		}
		// Keeps digits, hyphens and separators. Each run of separators collapses to its first one,
		// then non-digits are trimmed from both ends. For example, "电话：13800000001，，0592-5551234。"
		// gives "13800000001，0592-5551234".
		return text.replaceAll("[^0-9\\-" + SEPARATORS + "]", "")
				.replaceAll("([" + SEPARATORS + "])[" + SEPARATORS + "]+", "$1")
				.replaceAll("^[^0-9]+|[^0-9]+$", "");
	}
}
