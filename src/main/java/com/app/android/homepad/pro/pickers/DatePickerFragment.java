/*
 * Shows a date dialog that opens on a given epoch time, or on now when that time is 0. When Set is
 * pressed, it hands the picked day, zero-based month and year to an OnDateListener. onCreateDialog
 * builds the dialog through prepareDialog, which switches the locale to the app language, fills
 * the date fields with updateDate and then attaches this fragment as the picker's change listener.
 * onDateChanged checks each pick against the opening date held in calendar, so updateDate must run
 * before the picker reports anything.
 */
package com.app.android.homepad.pro.pickers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.BasicInfoController;
import com.app.android.homepad.pro.helper.Global;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePicker.OnDateChangedListener {
    private OnDateListener dateTimeListner;
    private DatePicker datePicker;
    /**
     * Opening date and time set by updateDate; onDateChanged copies it and compares each pick
     * against it.
     */
    Calendar calendar;
    /**
     * Last accepted date, with the month zero-based as in Calendar.MONTH; these are the values Set
     * reports.
     */
    private int year, monthOfYear, dayOfMonth;
    /**
     * Opening time in epoch milliseconds; 0 selects the current time.
     */
    private long lastDate;
    /**
     * Cleared when the user picks a date before the opening date, which stops Set from reporting.
     */
    boolean isAfter = true;


    /**
     * Used when the system recreates the dialog, which then has no listener and reports nothing.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(OnDateListener dateTimeListner) {
        this.dateTimeListner = dateTimeListner;
    }
    /**
     * Constructor of this Date Dialog class.
     *
     * @param dateTimeListner - Interface for call back when date selected.
     * @param date            - To show default date in this dialog box,
     *                        if this is 0 than it will show current date.
     */
    public DatePickerFragment(OnDateListener dateTimeListner, long date) {
        this.dateTimeListner = dateTimeListner;
        this.lastDate = date;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return prepareDialog();
    }

    @SuppressLint("InflateParams")
    private Dialog prepareDialog() {

        // Locale.setDefault changes the default for the whole process, and updateConfiguration
        // applies the app language to this fragment's resources, so the picker built below shows
        // month and day names in that language.
        Locale locale = new Locale(Global.getLanguage(getContext()));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Must come before datePicker.init so the picker opens on the fields filled here.
        updateDate();
        AlertDialog.Builder dateTimeDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dateTimeView = inflater.inflate(R.layout.date_view, null);


        datePicker = (DatePicker) dateTimeView.findViewById(R.id.date_picker);

            ((TextView) dateTimeView.findViewById(R.id.date_picker_header)).setText(Global.select_date);



        // Passing this registers onDateChanged; the month is zero-based, so March is 2.
        datePicker.init(year, monthOfYear, dayOfMonth, this);

        dateTimeDialog.setPositiveButton(Global.set,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only report dates not before the initial date
                        if(isAfter && dateTimeListner != null)
                        dateTimeListner.onDateSelect(dayOfMonth, monthOfYear, year);

                    }
                });

        dateTimeDialog.setNegativeButton(BasicInfoController.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Canceled.


                    }
                });
        dateTimeDialog.setView(dateTimeView);

        return dateTimeDialog.create();
    }

    public void updateDate() {
        calendar = Calendar.getInstance();
        if (lastDate != 0) {
            calendar.setTimeInMillis(lastDate);
        }
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Replaces the opening time and refills calendar and the date fields; a picker already on
     * screen keeps its displayed date.
     */
    public void updateDate(long date) {
        this.lastDate = date;
        updateDate();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
                     cal.setTimeInMillis(calendar.getTimeInMillis());
                     // The copy keeps the opening time of day, so only the date differs. With an
                     // opening of 10 May 14:30, picking 9 May gives 9 May 14:30, which is before
                     // it and is rejected. Picking 10 May again gives an equal time and is
                     // accepted.
                     cal.set(year, monthOfYear, dayOfMonth);
                     if (cal.getTime().before(calendar.getTime())){
                         // The fields keep the last accepted date, but Set reports nothing until a
                         // date on or after the opening date is picked again.
                         isAfter = false;
                     }else{
                         isAfter = true;
            this.year = year;
            this.monthOfYear = monthOfYear;
            this.dayOfMonth = dayOfMonth;
        }
    }
}
