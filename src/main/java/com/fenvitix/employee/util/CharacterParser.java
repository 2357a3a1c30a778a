// Compile-only for now: the contacts/earnings issue fills this in.
package com.fenvitix.employee.util;

public class CharacterParser {
	public static CharacterParser getInstance() {
		return new CharacterParser();
	}

	public String getSelling(String chs) {
		return chs;
	}
}
