package com.app.android.homepad.pro.pickers;

/**
 * 
 * Interface to receive callback from Date Time dialog,
 * if user selected date time then this callback will call
 * with all required parameters.
 */
public interface OnDateTimeListener {

    /**
     * Callback of Date Time Dialog.
     *
     * @param dayOfMonth
     *            - Day of Month
     * @param monthOfYear
     *            - Month of Year
     * @param year
     *            - Year
     * @param hourOfDay
     *            - Hour of Day
     * @param minute
     *            - Minute
     */
	void onDateTimeSelect(int dayOfMonth, int monthOfYear, int year,
                          int hourOfDay, int minute);

}
