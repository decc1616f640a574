/*
 * Shows a combined date and time dialog and hands day, zero-based month, year, hour and minute to
 * an OnDateTimeListener. prepareDialog fills the date fields and a lower time bound with
 * updateDate, labels the reset control by app language, limits the date picker to today onward and
 * registers this fragment on both pickers. onDateChanged and onTimeChanged write each change into
 * the shared fields and set isChanged, which Set needs before it reports. flag marks that the time
 * was touched; until then, every date change and every reset fills the time from the clock. The
 * reset control reports straight away, without Set.
 */
package com.app.android.homepad.pro.pickers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.BasicInfoController;
import com.app.android.homepad.pro.helper.Global;

import java.util.Calendar;

public class DateTimeDialogFragment extends DialogFragment implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private OnDateTimeListener dateTimeListner;
    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Set by either picker callback; Set reports only while it is true, and both Set and reset
     * clear it.
     */
    private boolean isChanged = false;
    TextView date_picker_header,time_picker_header,txt_reset;
    DatePicker.OnDateChangedListener dateChangeLIstener;

    /**
     * The values Set reports; hour and minutes start at 0 and are replaced by a picker change or a
     * reset.
     */
    private int year, monthOfYear, dayOfMonth, hour = 0, minutes = 0;
    private long lastDate;
    /**
     * Lower bound for times on today or earlier; it stays -1 until updateDate copies the opening
     * hour and minute.
     */
    private int minHour = -1;
    private int minMinute = -1;
    /**
     * Upper bound for the same check; TimePicker hours run 0 to 23, so with 25 the upper check
     * lets every time through.
     */
    private int maxHour = 25;
    private int maxMinute = 25;
    /**
     * True once the time picker has changed, so date changes and reset keep the chosen time
     * instead of the clock time.
     */
    private boolean flag = false;


    /**
     * Used when the system recreates the dialog, which then has no listener and reports nothing.
     */
    public DateTimeDialogFragment() {
    }

    /**
     * Constructor of this Date Time Dialog class.
     *
     * @param dateTimeListner - Interface for call back when date time selected.
     */
    public DateTimeDialogFragment(OnDateTimeListener dateTimeListner) {
        this.dateTimeListner = dateTimeListner;
    }

    /**
     * Constructor of this Date Time Dialog class.
     *
     * @param dateTimeListner - Interface for call back when date time selected.
     * @param date            - To show default date time in this dialog box,
     *                        if this is 0 than it will show current date time.
     */
    public DateTimeDialogFragment(OnDateTimeListener dateTimeListner, long date) {
        this.dateTimeListner = dateTimeListner;
        this.lastDate = date;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dateChangeLIstener = this;
        return prepareDialog();
    }

    @SuppressLint("InflateParams")
    private Dialog prepareDialog() {
        // Runs before datePicker.init so the picker opens on these fields and minHour and
        // minMinute hold the opening time.
        updateDate();

        AlertDialog.Builder dateTimeDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dateTimeView = inflater.inflate(R.layout.date_time_view, null);

        date_picker_header = (TextView) dateTimeView.findViewById(R.id.date_picker_header);
        time_picker_header = (TextView) dateTimeView.findViewById(R.id.time_picker_header);
        txt_reset = (TextView) dateTimeView.findViewById(R.id.txt_reset);

        // Language codes without a case here fall back to the plain label.
        if(Global.getLanguage(getContext()).equals("fr")){
            txt_reset.setText("Réinitialiser");
        } else if(Global.getLanguage(getContext()).equals("nl")){
            txt_reset.setText("Reset");
        }else if(Global.getLanguage(getContext()).equals("de")){
            txt_reset.setText("zurückstellen");
        }else if(Global.getLanguage(getContext()).equals("es")){
            txt_reset.setText(getString(R.string.reset_lang_es));
        }else if(Global.getLanguage(getContext()).equals("ca")){
            txt_reset.setText(getString(R.string.reset_lang_ca));
        }else {
            txt_reset.setText("Reset");
        }


        date_picker_header.setText(Global.select_date);
        time_picker_header.setText(Global.select_time);

        timePicker = (TimePicker) dateTimeView.findViewById(R.id.time_picker);

        datePicker = (DatePicker) dateTimeView.findViewById(R.id.date_picker);


        try {
            // Setting the minimum one second back keeps today selectable; if the picker throws
            // IllegalArgumentException, it retries ten seconds back.
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        } catch (IllegalArgumentException e) {
            datePicker.setMinDate(System.currentTimeMillis() - 10000);
        }

        // Registered before datePicker.init sets the date listener, so both pickers report into
        // the shared fields.
        timePicker.setOnTimeChangedListener(this);
        datePicker.init(year, monthOfYear, dayOfMonth, this);


        dateTimeDialog.setPositiveButton(Global.set,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Report only when the user changed date or time
                        if (isChanged && dateTimeListner != null) {
                            dateTimeListner.onDateTimeSelect(
                                    dayOfMonth, monthOfYear, year, hour, minutes);
                            // Clearing flag lets later date changes fill the time from the clock
                            // again.
                            flag = false;
                            isChanged = false;
                        }
                    }
                });

        dateTimeDialog.setNegativeButton(BasicInfoController.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Canceled.


                    }
                });

        // Jumps to today, makes the current clock time the lower time bound, and reports at once
        // with the chosen time, or the current clock time while the time is untouched. The flags
        // are cleared after updateDate, which may fire onDateChanged.
        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                monthOfYear = cal.get(Calendar.MONTH);
                dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                // The current clock time becomes the lower bound, so any earlier time chosen
                // afterwards for today is replaced by the clock time.
                minHour = cal.get(Calendar.HOUR_OF_DAY);
                minMinute = cal.get(Calendar.MINUTE);
                if (!flag) {
                    hour = minHour;
                    minutes = minMinute;
                }
                // If this moves the picker to another day, onDateChanged fires and sets isChanged,
                // which the lines below clear.
                datePicker.updateDate(year,monthOfYear,dayOfMonth);
                if (dateTimeListner != null)
                    dateTimeListner.onDateTimeSelect(
                            dayOfMonth, monthOfYear, year, hour, minutes);
                flag = false;
                isChanged = false;
            }
        });

        dateTimeDialog.setView(dateTimeView);

        return dateTimeDialog.create();
    }

    private void updateDate() {
        Calendar calendar = Calendar.getInstance();
        // A value of 0 means now; the bound comes from the same calendar, so an opening time in
        // the past makes its time of day the bound.
        if (lastDate != 0) {
            calendar.setTimeInMillis(lastDate);
        }
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        minHour = calendar.get(Calendar.HOUR_OF_DAY);
        minMinute = calendar.get(Calendar.MINUTE);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        isChanged = true;
        flag = true;
        boolean validTime = true;
        // Year, month and day are each compared on their own against today, not as one date. With
        // today 15 March 2024 (month 2) and a bound of 10:30, a pick of 15 March 2024 at 09:00
        // fails because 9 is less than 10. A pick dated 2025 skips every check.
        if (year <= calendar.get(Calendar.YEAR) && monthOfYear <= calendar.get(Calendar.MONTH)) {
            if (dayOfMonth <= calendar.get(Calendar.DAY_OF_MONTH)) {
                if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute)) {
                    validTime = false;
                }
                if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute)) {
                    validTime = false;
                }
            }
        }

        if (validTime) {
            hour = hourOfDay;
            minutes = minute;
        } else {
            // A rejected time becomes the current clock time, not the bound, and the time picker
            // keeps showing the rejected value.
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minutes = calendar.get(Calendar.MINUTE);
        }
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        isChanged = true;
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
        // While the time is untouched, each date change sets the time to the current clock time.
        if (!flag) {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minutes = calendar.get(Calendar.MINUTE);
        }
    }
}
