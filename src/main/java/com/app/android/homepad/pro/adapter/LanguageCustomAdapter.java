/*
 * Backs a spinner with a cursor but shows text from a fixed three-name array instead of cursor
 * columns, with the array chosen at construction from the region and the app language. Both the
 * closed view and the dropdown rows read that array by position, so only positions 0 to 2 map to a
 * name. One dropdown position can be collapsed into a zero-height row through setHidePosition.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.app.android.homepad.pro.helper.Global;

/**
 * shows the language names for the current region and app language
 */
public class LanguageCustomAdapter extends SimpleCursorAdapter {
    /**
     * Used when none of the region or language branches match.
     */
    String[] languages = {"English", "French", "Dutch"}; //default
    /**
     * The int field defaults to 0, so the first dropdown entry is hidden until setHidePosition is
     * called.
     */
    private int hidingItemIndex;
    private Context context;

    public LanguageCustomAdapter(Context context, int layout, Cursor cursor,
                                 String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
        this.context = context;

        //set language names depending on the region and the app language
        if(Global.getRegion().equals("Spain")) {
            // The Spain region is checked first and takes priority over the app language.
            languages = new String[]{"Spain", "Catalan", "English"};
        }
        else if(Global.getLanguage(context).equals("en")){
            // Region code 2 puts Dutch third and any other code puts German third. For example,
            // language "fr" with code 2 gives Anglais, Français, Néerlandais.
            if(Global.SELECTED_REGION_CODE== 2){
                languages = new String[] {"English", "French", "Dutch"};
            }else{
                languages = new String[] {"English", "French", "German"};
            }

        }else if(Global.getLanguage(context).equals("fr")){
            if(Global.SELECTED_REGION_CODE== 2){
                languages = new String[] {"Anglais", "Français", "Néerlandais"};
            }else{
                languages = new String[] {"Anglais", "Français", "Allemand"};
            }

        }else if(Global.getLanguage(context).equals("de")){
            if(Global.SELECTED_REGION_CODE== 2){
                languages = new String[] { "Englisch", "Französisch", "Niederländer"};
            }else{
                languages = new String[] { "Englisch", "Französisch", "Deutsche"};
            }

        }else if(Global.getLanguage(context).equals("nl")){
            if(Global.SELECTED_REGION_CODE== 2){
                languages = new String[] {"Engels", "Frans", "Nederlands"};
            }else{
                languages = new String[] {"Engels", "Frans", "Duits"};
            }

        }
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        View view =null;

        // The hidden entry is replaced by a zero-height TextView, so it keeps its position in the
        // list but takes up no space.
        if(position == hidingItemIndex) {

            TextView textView = new TextView(context);
            textView.setHeight(0);
            textView.setVisibility(View.VISIBLE);
            view = textView;
        }
        else{
            // A null convertView forces a fresh view from the layout, so a zero-height hidden view
            // is never reused as a normal row. The cast requires the layout root to be a TextView.
            view = super.getDropDownView(position, null, parent);
            ((TextView)view).setText(languages[position]);
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and the layout and builds a plain TextView on every call.
        TextView textView = new TextView(context);
        textView.setText(languages[position]);
        return textView;
    }

    /**
     * Takes effect the next time the dropdown rows are built.
     */
    public void setHidePosition(int position) {
        this.hidingItemIndex = position;
    }

}
