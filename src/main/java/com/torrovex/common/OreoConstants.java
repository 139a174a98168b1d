/*
 * Two message strings saying whether Arabic or English is selected.
 */
package com.torrovex.common;

public interface OreoConstants {
	public static final String LANGUAGE_ARABIC = "Arabic is selected";
	public static final String LANGUAGE_ENG = "English is selected";
}
