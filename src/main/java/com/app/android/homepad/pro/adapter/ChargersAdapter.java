package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.android.homepad.pro.R;

/**
 * One text row per charge title in the charges popup; getItem returns the title.
 */
public class ChargersAdapter extends ArrayAdapter<String> {

    public ChargersAdapter(Context context, String[] charges) {
        super(context, R.layout.charge_textview, R.id.txt, charges);
    }
}
