package com.app.android.homepad.pro.pickers;

/**
 * Interface to receive callback from Date dialog,
 * if user selected a date then this callback will call
 * with all required parameters.
 * 
 */
public interface OnDateListener {

	/**
	 * Callback of Date Dialog.
	 * 
	 * @param dayOfMonth
	 *            - Day of Month
	 * @param monthOfYear
	 *            - Month of Year
	 * @param year
	 *            - Year
	 */

	void onDateSelect(int dayOfMonth, int monthOfYear, int year);

}
