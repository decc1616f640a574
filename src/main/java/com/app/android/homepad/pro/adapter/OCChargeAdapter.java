/*
 * Backs a list of charge rows, each showing a row number, title, description and amount, five
 * checkable payment-option cells and a delete icon. Fields are not edited inline: a tap opens a
 * dialog through showAlertForAmount, and only its confirm button passes the typed value to the
 * OCChargesListener, which also receives option changes and deletions, so the adapter only reads
 * charge_list. The row index travels in view tags that getView refreshes on every bind. Amounts
 * are parsed with an English format and displayed with a locale built from the app language and
 * the selected region.
 */
package com.app.android.homepad.pro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.listener.OCChargesListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Also implements the title field's save callback, which does nothing here because titles are
 * saved through the dialog's confirm button instead.
 */
@SuppressLint("InflateParams")
public class OCChargeAdapter extends BaseAdapter implements KeyTitleEditText.OnSaveTitleListener {
    /**
     * Reassigned on every getView call, including calls made through getViews, so it always refers
     * to the row bound most recently.
     */
    ViewHolder mViewHolder;
    /**
     * These two values equal ENTER_TITLE and ENTER_DESCRIPTION, which lets OnClickListeners pass
     * its type straight to showAlertForAmount and still pick the title or description branch.
     */
    int OC_CHARGE_TITLE = 1;
    int OC_CHARGE_DESCRIPTION = 2;
    /**
     * Defaults only; the constructor replaces both from ConstantLocalization or from
     * addLanguageData.
     */
    String titlePlaceHolder = "Charge Title";
    String chargePlaceHolder = "Description";
    int ENTER_TITLE = 1;
    int ENTER_DESCRIPTION = 2;
    int ENTER_AMOUNT = 3;
    /**
     * Fetched lazily on the first call to hidekeyboard and reused after that.
     */
    InputMethodManager imm;
    LayoutInflater inflator;
    /**
     * Used to log an exception that the listener throws while an amount is being saved;
     * showAlertForAmount creates it again if it is null.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Read by getCount and getItem; the adapter never writes to it, and every change goes through
     * mOCChargesListener.
     */
    List<OC_charges> charge_list;
    OCChargesListener mOCChargesListener;
    ConstantLocalization constalLocalization;
    /**
     * A single popup shared by all rows; the amount click handler sets its texts and button
     * listeners again each time before showing it.
     */
    private QuickAction quick;

    /**
     * Opens the text dialog for a row's title or description; onClick reads the row index from the
     * tapped view's tag, which getView sets just before attaching this listener.
     */
    private class OnClickListeners implements View.OnClickListener {
        int position = -1;
        int type;

        public OnClickListeners(int position, int type) {
            this.position = position;
            this.type = type;
        }

        public void onClick(View v) {
            // The soft keyboard is hidden before the dialog opens, so it does not stay over the
            // dialog from an earlier focused field.
            hidekeyboard();
            showAlertForAmount(((Integer) v.getTag()).intValue(),
                    (EditText) v, v.getContext(), type);
        }

    }

    /**
     * Every context-dependent object comes from the inflater's context; hidekeyboard casts that
     * same context to Activity, and inside its try block a failed cast only leaves the keyboard
     * open.
     */
    public OCChargeAdapter(LayoutInflater inflator,
                           List<OC_charges> charge_list,
                           OCChargesListener mOCChargesListener) {

        this.inflator = inflator;
        firebaseAnalytics = FirebaseAnalytics.getInstance(inflator.getContext());
        this.charge_list = charge_list;
        this.mOCChargesListener = mOCChargesListener;
        constalLocalization = ConstantLocalization.getInstance(inflator.getContext());
        quick = new QuickAction(inflator.getContext(), 1,
                R.layout.oc_user_charges_view);
        quick.mWindow.setOutsideTouchable(true);

        // Placeholders come from ConstantLocalization when an instance exists, and otherwise from
        // the hard-coded language table in addLanguageData.
        if (constalLocalization != null) {
            titlePlaceHolder = constalLocalization.charge_title;
            chargePlaceHolder = constalLocalization.description;
        } else {
            addLanguageData(inflator.getContext());
        }

        // Country part of the number format locale, chosen by the selected region
        String currencyCode = null;
        // Region codes 0 to 5 each map to one country; any other code leaves currencyCode null and
        // falls back to the plain English format.
        if (Global.SELECTED_REGION_CODE == 0) {
            currencyCode = "CH";
        } else if (Global.SELECTED_REGION_CODE == 1) {
            currencyCode = "FR";
        } else if (Global.SELECTED_REGION_CODE == 2) {
            currencyCode = "BE";
        } else if (Global.SELECTED_REGION_CODE == 3) {
            currencyCode = "US";
        } else if (Global.SELECTED_REGION_CODE == 4) {
            currencyCode = "GB";
        }else if (Global.SELECTED_REGION_CODE == 5) {
            currencyCode = "LU";
        }
        if(currencyCode != null){
            // The app language and the region country together give the display locale; for
            // example language "fr" with region 1 builds fr_FR, so a value of 1234.5 is shown with
            // that locale's grouping and decimal marks.
            Locale formatLocale = new Locale(Global.getLanguage(inflator.getContext()), currencyCode);
            nFormat = NumberFormat.getNumberInstance(formatLocale);
        } else {
            nFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        }

        // Stored amounts are always parsed in English, so a stored "1234.5" reads as one thousand
        // two hundred thirty-four and a half whatever the display locale is.
        nFormatForEdit = NumberFormat.getNumberInstance(Locale.ENGLISH);
    }

    /**
     * Only "fr" gets a French title hint; every other language code, and "fr" as well, uses
     * "Description" for the second hint.
     */
    private void addLanguageData(Context context) {
        String language = Global.getLanguage(context);

        switch (language) {
            case "fr":
                titlePlaceHolder = "Titre de charge";
                chargePlaceHolder = "Description";
                break;
            default:
                titlePlaceHolder = "Charge Title";
                chargePlaceHolder = "Description";
                break;
        }
    }

    /**
     * Used to show amounts in getView and also to parse the displayed text back in
     * showAlertForAmount, so both directions rely on the same locale.
     */
    NumberFormat nFormat;
    NumberFormat nFormatForEdit;

    @Override
    public int getCount() {
        return charge_list.size();
    }

    @Override
    public Object getItem(int position) {
        return charge_list.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0; rows are told apart by the position tags that getView sets
        // instead.
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are found only when a row is first inflated and are cached in a ViewHolder kept as
        // the row's tag; recycled rows reuse those references.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.oc_charge_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mlnr_header = (LinearLayout) convertView
                    .findViewById(R.id.lnr_header);
            mViewHolder.txt_charge_count = (TextView) convertView
                    .findViewById(R.id.txt_charge_count);
            mViewHolder.txt_charge_title = (KeyTitleEditText) convertView
                    .findViewById(R.id.txt_charge_title);
            mViewHolder.txt_charge_type = (KeyTitleEditText) convertView
                    .findViewById(R.id.txt_charge_type);

            mViewHolder.txt_charge_amount = (KeyTitleEditText) convertView
                    .findViewById(R.id.txt_charge_amount);
            mViewHolder.mRadioOne = (CheckedTextView) convertView
                    .findViewById(R.id.radio_one);
            mViewHolder.mRadioTwo = (CheckedTextView) convertView
                    .findViewById(R.id.radio_two);
            mViewHolder.mRadioThree = (CheckedTextView) convertView
                    .findViewById(R.id.radio_three);
            mViewHolder.mRadioFour = (CheckedTextView) convertView
                    .findViewById(R.id.radio_four);
            mViewHolder.mRadioFive = (CheckedTextView) convertView
                    .findViewById(R.id.radio_five);
            mViewHolder.mimg_delete = (ImageView) convertView
                    .findViewById(R.id.img_delete);
            convertView.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) convertView.getTag();
        // Backgrounds alternate by index: rows 0, 2, 4… get rectangle_charge_item and rows 1, 3,
        // 5… get the white variant.
        if (position % 2 == 0) {
            mViewHolder.mlnr_header
                    .setBackgroundResource(R.drawable.rectangle_charge_item);
        } else {
            mViewHolder.mlnr_header
                    .setBackgroundResource(R.drawable.rectangle_charge_item_white);
        }

        mViewHolder.txt_charge_title.setHint(titlePlaceHolder);
        mViewHolder.txt_charge_type.setHint(chargePlaceHolder);
        final OC_charges charges = (OC_charges) getItem(position);
        // Disabled views get no touch-listener callbacks, so options one and two cannot be picked
        // until the charge has a non-blank amount.
        mViewHolder.mRadioOne.setEnabled(false);
        mViewHolder.mRadioTwo.setEnabled(false);

        // The raw stored text is set first so it stays visible if the reformatting below fails to
        // parse.
        mViewHolder.txt_charge_amount.setText(charges.getCharge_amount());
        mViewHolder.txt_charge_count.setText("" + (position + 1));
        if (charges.getCharge_amount() != null
                && charges.getCharge_amount().trim().length() > 0) {
            try {
                // Spaces are removed before parsing, so a stored "1 234.5" becomes "1234.5",
                // parses to 1234.5 and is shown with nFormat; NumberFormat.parse reads only the
                // leading numeric part, so "12abc" shows as 12.
                mViewHolder.txt_charge_amount.setText(nFormat.format(nFormatForEdit.parse(charges.getCharge_amount().replace(" ", ""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first two option cells change their enabled state and text colour with the
            // amount; the other three are not touched here.
            mViewHolder.mRadioOne.setEnabled(true);
            mViewHolder.mRadioTwo.setEnabled(true);
            mViewHolder.mRadioOne.setTextColor(Color.WHITE);
            mViewHolder.mRadioTwo.setTextColor(Color.WHITE);
        } else {
            mViewHolder.txt_charge_amount.setText("");
            mViewHolder.mRadioOne.setEnabled(false);
            mViewHolder.mRadioTwo.setEnabled(false);
            mViewHolder.mRadioOne.setTextColor(Color.GRAY);
            mViewHolder.mRadioTwo.setTextColor(Color.GRAY);
        }

        // The position is stored in the tag because recycled rows get new positions; the click
        // handler reads the tag when it is tapped, not the position captured when it was created.
        mViewHolder.txt_charge_amount.setTag(position);
        mViewHolder.txt_charge_amount
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        hidekeyboard();
                        EditText editText = (EditText) v;
                        // With an amount already present, the dialog opens at once. With an empty
                        // amount, the listener's checkCharges, given the row's description,
                        // decides whether the Yes/No popup appears first. Both popup buttons end
                        // by opening the amount dialog, and Yes calls updateDesc on the listener
                        // before that.
                        if (editText.getText().toString().trim().length() > 0) {
                            showAlertForAmount(((Integer) v.getTag()),
                                    (EditText) v, v.getContext(), ENTER_AMOUNT);
                            return;
                        } else {

                            if (mOCChargesListener.checkCharges(
                                    charges.getCharge_type(), position)) {

                                // The popup is shared, so its message and button labels are set
                                // again each time before it is shown.
                                View popup = quick.mWindow.getContentView();
                                TextView txtView = (TextView) popup
                                        .findViewById(R.id.desc_);
                                txtView.setText(constalLocalization.Desc_message);
                                Button mNoBtn = (Button) popup
                                        .findViewById(R.id.btn_no);
                                mNoBtn.setText(constalLocalization.NO);
                                mNoBtn.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        quick.dismiss();
                                        showAlertForAmount(
                                                ((Integer) v.getTag()), (EditText) v,
                                                v.getContext(), ENTER_AMOUNT);
                                    }
                                });

                                Button mYesBtn = (Button) popup
                                        .findViewById(R.id.btn_yes);
                                mYesBtn.setText(constalLocalization.YES);
                                mYesBtn.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {

                                        mOCChargesListener.updateDesc(position);
                                        quick.dismiss();
                                        showAlertForAmount(
                                                ((Integer) v.getTag()), (EditText) v,
                                                v.getContext(), ENTER_AMOUNT);
                                    }
                                });
                                quick.show(v);
                            } else {
                                showAlertForAmount(((Integer) v.getTag()),
                                        (EditText) v, v.getContext(), ENTER_AMOUNT);

                            }

                        }
                    }
                });

        // Each cell gets its own touch listener that holds all five cells of the row, so a touch
        // on one cell can clear its siblings.
        mViewHolder.mRadioOne
                .setOnTouchListener(new OnCheckedTextClickListener(charges,
                        position, new View[]{mViewHolder.mRadioOne,
                        mViewHolder.mRadioTwo, mViewHolder.mRadioThree,
                        mViewHolder.mRadioFour, mViewHolder.mRadioFive}));

        mViewHolder.mRadioTwo
                .setOnTouchListener(new OnCheckedTextClickListener(charges,
                        position, new View[]{mViewHolder.mRadioOne,
                        mViewHolder.mRadioTwo, mViewHolder.mRadioThree,
                        mViewHolder.mRadioFour, mViewHolder.mRadioFive}));
        mViewHolder.mRadioThree
                .setOnTouchListener(new OnCheckedTextClickListener(charges,
                        position, new View[]{mViewHolder.mRadioOne,
                        mViewHolder.mRadioTwo, mViewHolder.mRadioThree,
                        mViewHolder.mRadioFour, mViewHolder.mRadioFive}));
        mViewHolder.mRadioFour
                .setOnTouchListener(new OnCheckedTextClickListener(charges,
                        position, new View[]{mViewHolder.mRadioOne,
                        mViewHolder.mRadioTwo, mViewHolder.mRadioThree,
                        mViewHolder.mRadioFour, mViewHolder.mRadioFive}));
        mViewHolder.mRadioFive
                .setOnTouchListener(new OnCheckedTextClickListener(charges,
                        position, new View[]{mViewHolder.mRadioOne,
                        mViewHolder.mRadioTwo, mViewHolder.mRadioThree,
                        mViewHolder.mRadioFour, mViewHolder.mRadioFive}));
        // All checks are cleared first because a recycled row still carries the previous row's
        // selection; updateData then restores the one stored for this charge.
        mViewHolder.mRadioOne.setChecked(false);
        mViewHolder.mRadioTwo.setChecked(false);
        mViewHolder.mRadioThree.setChecked(false);
        mViewHolder.mRadioFour.setChecked(false);
        mViewHolder.mRadioFive.setChecked(false);

        mViewHolder.mimg_delete.setTag(position);
        // The delete handler reads the row index from the icon's tag set just above, not from its
        // constructor argument.
        mViewHolder.mimg_delete.setOnClickListener(new DelectChrges(position));

        // updateData also tags the five cells with the position, which OnCheckedTextClickListener
        // reads when it reports a change.
        updateData(charges, position,
                new View[]{mViewHolder.mRadioOne, mViewHolder.mRadioTwo,
                        mViewHolder.mRadioThree, mViewHolder.mRadioFour,
                        mViewHolder.mRadioFive});

        mViewHolder.txt_charge_title.setTag(position);
        mViewHolder.txt_charge_type.setTag(position);

        // Blank or null titles are set to an empty string so that text from a recycled row does
        // not remain and the hint shows instead.
        if (charges.getCharge_title() != null
                && charges.getCharge_title().trim().length() > 0) {
            mViewHolder.txt_charge_title.setText(charges.getCharge_title());
        } else {
            mViewHolder.txt_charge_title.setText("");
        }

        if (charges.getCharge_type() != null
                && charges.getCharge_type().trim().length() > 0) {
            mViewHolder.txt_charge_type.setText(charges.getCharge_type());
        } else {
            mViewHolder.txt_charge_type.setText("");
        }

        // The position is read back from the tag set a few lines earlier, so it matches the row
        // being bound.
        mViewHolder.txt_charge_title
                .setOnClickListener(new OnClickListeners((Integer) mViewHolder.txt_charge_title.getTag(),
                        OC_CHARGE_TITLE));

        mViewHolder.txt_charge_type
                .setOnClickListener(new OnClickListeners((Integer) mViewHolder.txt_charge_type.getTag(),
                        OC_CHARGE_DESCRIPTION));
        return convertView;
    }

    /**
     * A null charge or a null payment option clears every cell, and options 1 to 5 check the
     * matching cell. Any other value, such as 0, returns without changing the cells, which getView
     * has already cleared.
     */
    private void updateData(final OC_charges charges, final int position,
                            View[] mViews) {
        for (View view2 : mViews) {
            view2.setTag(position);
        }

        if (charges == null || charges.getCharge_payment_option() == null) {
            updateChecks(mViews, -1);
            return;
        }
        switch (charges.getCharge_payment_option()) {
            case 1:
                updateChecks(mViews, 1);
                break;
            case 2:
                updateChecks(mViews, 2);
                break;
            case 3:
                updateChecks(mViews, 3);
                break;
            case 4:
                updateChecks(mViews, 4);
                break;
            case 5:
                updateChecks(mViews, 5);
                break;

            default:
                break;
        }
    }

    /**
     * Empties the given text field.
     */
    public void updateDesc(int position, KeyTitleEditText text) {

        text.setText("");
    }

    /**
     * Option n checks the cell at index n-1; for example option 3 checks views[2] and clears the
     * rest, while -1 or 0 match no index and leave all five cleared.
     */
    private void updateChecks(View[] views, int position) {
        for (int i = 0; i < views.length; i++) {
            if (position - 1 == i) {
                ((CheckedTextView) views[i]).setChecked(true);
            } else {
                ((CheckedTextView) views[i]).setChecked(false);
            }
        }
    }

    /**
     * Passes the row index and option to the listener, where 0 means the user cleared the
     * selection.
     */
    private void updateListCharges(int position, int payment_option) {
        mOCChargesListener.onUpdateChargeTYpeOptions(position, payment_option);
    }

    class ViewHolder {
        private TextView txt_charge_count;
        private KeyTitleEditText txt_charge_title;
        private KeyTitleEditText txt_charge_type;
        private KeyTitleEditText txt_charge_amount;
        private CheckedTextView mRadioOne;
        private CheckedTextView mRadioTwo;
        private CheckedTextView mRadioThree;
        private CheckedTextView mRadioFour;
        private CheckedTextView mRadioFive;
        private LinearLayout mlnr_header;
        private ImageView mimg_delete;
    }

    /**
     * Enables the first two option cells when the trimmed text is exactly one character, taking
     * the row view from getViews, and forwards every change to the listener as the amount.
     */
    class TextWatchers implements TextWatcher {

        int position;

        public TextWatchers(int position) {
            super();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.toString().trim().length() == 1) {
                View currentView = OCChargeAdapter.this.getViews(position);
                CheckedTextView mRadioOne = (CheckedTextView) currentView
                        .findViewById(R.id.radio_one);
                CheckedTextView mRadioTwo = (CheckedTextView) currentView
                        .findViewById(R.id.radio_one);
                mRadioOne.setEnabled(true);
                mRadioTwo.setEnabled(true);

            }
            mOCChargesListener.addChargeAmont(s.toString(), position);

        }

    }

    /**
     * Deletes through the listener and reads the row index from the tapped view's tag.
     */
    class DelectChrges implements View.OnClickListener {

        int position;

        public DelectChrges(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            hidekeyboard();
            mOCChargesListener.deleteCharge(((Integer) v.getTag()).intValue());
        }

    }

    /**
     * Passing a null convertView makes getView inflate and bind a new row view for that position;
     * this also replaces mViewHolder.
     */
    View getViews(int position) {

        return getView(position, null, null);
    }

    /**
     * Shows one dialog for a title, a description or an amount. The type chooses the input type,
     * the heading, the length limit (10 for amounts, 120 for text) and the prefill, and on confirm
     * the matching listener method. The edited view receives the raw entered text right away.
     */
    private void showAlertForAmount(final int position,
                                    final EditText description, final Context context,
                                    final int type) {

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = li.inflate(R.layout.alert_custom_box, null);

        final EditText inputValue = (EditText) view
                .findViewById(R.id.input_vlaue);

        inputValue.setText("");
        // Amounts get a numeric keyboard that allows a decimal point; titles and descriptions get
        // plain text input.
        if (type == ENTER_AMOUNT) {
            inputValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            inputValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        TextView title = (TextView) view.findViewById(R.id.title);
        if (type == ENTER_AMOUNT) {
            title.setText(constalLocalization.amnt_defined_msg);
        } else if (type == ENTER_TITLE) {
            title.setText(constalLocalization.charge_title);
        } else if (type == ENTER_DESCRIPTION) {
            title.setText(constalLocalization.charge_description);
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setView(view);
        // The dialog cannot be dismissed by back or an outside tap; only Cancel or Continue close
        // it.
        alert.setCancelable(false);
        if (type == ENTER_AMOUNT) {
            inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            inputValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        }

        // The prefill turns displayed text back into a plain number: under an English display,
        // "1,234.5" parses to 1234.5 and prefills "1234.5", and "12" parses to a Long and prefills
        // "12". If parsing fails, the field stays empty.
        if (type == ENTER_AMOUNT) {
            try {
                if (description.getText().toString().length() > 0) {
                    Number numberval = nFormat.parse(description.getText()
                            .toString());
                    inputValue.setText(numberval.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            inputValue.setText(description.getText().toString());
        }

        // Cancel only hides the keyboard; the field and the list stay unchanged.
        alert.setNegativeButton(SplitViewControllerFragment.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        hidekeyboard();
                    }
                });

        alert.setPositiveButton(TabActivity.continue_,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EditText edit_text = (EditText) view
                                .findViewById(R.id.input_vlaue);
                        String value = edit_text.getText().toString();
                        // The field gets the unformatted entry; the locale formatting is applied
                        // only the next time getView binds the row.
                        description.setText(value);
                        // If the listener throws while saving an amount, the exception's class and
                        // message go to analytics and the same call is made once more.
                        if (type == ENTER_AMOUNT) {
                            try {
                                mOCChargesListener.addChargeAmont(value, position);
                            } catch (Exception e) {

                                if (firebaseAnalytics != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Exception", getClass().getName());
                                    bundle.putString("Exception_Message", e.getLocalizedMessage());
                                    firebaseAnalytics.logEvent("Exception", bundle);
                                }
                                mOCChargesListener.addChargeAmont(value, position);
                                e.printStackTrace();
                            }
                        } else if (type == ENTER_TITLE) {

                            // Only the first character is upper-cased, so "rent" becomes "Rent"; a
                            // one-character value such as "r" is passed on unchanged.
                            if (value != null && value.length() > 1) {
                                String first_char = value.substring(0, 1);
                                String remaining_char = value.substring(1,
                                        value.length());
                                value = first_char.toUpperCase() + remaining_char;
                            }
                            mOCChargesListener.saveChargeTitle(position, value);
                        } else if (type == ENTER_DESCRIPTION) {
                            mOCChargesListener.saveChargeType(position, value);
                        }

                        hidekeyboard();
                    }
                });

        // Puts the cursor after any prefilled text.
        inputValue.setSelection(inputValue.getText().length());
        // getButton returns the positive button only after show, so the text watcher that controls
        // it is attached afterwards.
        AlertDialog dialogCurrent = alert.show();
        final Button positiveButton = dialogCurrent
                .getButton(AlertDialog.BUTTON_POSITIVE);
        EditText inputValueCurrent = (EditText) view
                .findViewById(R.id.input_vlaue);
        inputValueCurrent
                .addTextChangedListener(new InputTextListener(positiveButton,
                        type, inputValueCurrent));
        // Continue starts disabled even when the field is prefilled, and InputTextListener enables
        // it only after the text changes.
        positiveButton.setEnabled(false);

        positiveButton.setEnabled(false);
    }

    private class InputTextListener implements TextWatcher {

        private Button positiveButton;
        int type;
        EditText inputValue;

        public InputTextListener(Button positiveButton, int type,
                                 EditText inputValue) {
            this.positiveButton = positiveButton;
            this.type = type;
            this.inputValue = inputValue;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-blank text enables Continue, except a lone "." after trimming; for example " 5 "
            // enables it, while "." or "   " disable it.
            if (s.toString().trim().length() > 0
                    && !(s.toString().trim().equals("."))) {
                positiveButton.setEnabled(true);
            } else
                positiveButton.setEnabled(false);
        }

    }

    /**
     * Hides the keyboard from the window that currently has focus, with flag 1
     * (InputMethodManager.HIDE_IMPLICIT_ONLY); if nothing has focus, it does nothing, and any
     * exception is only printed.
     */
    private void hidekeyboard() {
        try {
            if (imm == null)
                imm = (InputMethodManager) inflator.getContext()
                        .getSystemService(
                                android.content.Context.INPUT_METHOD_SERVICE);
            if (((Activity) inflator.getContext()).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(
                        ((Activity) inflator.getContext()).getCurrentFocus()
                                .getWindowToken(), 1);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Makes the five cells act as one exclusive choice that can also be cleared, and reports each
     * change to the listener with the row index from the touched cell's tag.
     */
    private class OnCheckedTextClickListener implements View.OnTouchListener {

        View[] views;
        OC_charges charges;

        public OnCheckedTextClickListener(final OC_charges charges,
                                          final int position, final View[] view) {
            this.views = view;
            this.charges = charges;
        }

        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is handled and then consumed by returning true, so the cell's own
            // click handling does not run; every other action returns false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CheckedTextView checkedTextView = (CheckedTextView) v;
                // Touching the checked cell clears all five and reports option 0. Touching another
                // cell clears all, checks it and reports 1 to 5 by id; for example, radio_three
                // with radio_one checked reports (row, 3), and touching radio_three again reports
                // (row, 0).
                if (checkedTextView.isChecked()) {

                    for (View checkedText : views) {
                        ((CheckedTextView) checkedText).setChecked(false);
                    }
                    updateListCharges((Integer) v.getTag(), 0);
                } else {
                    for (View checkedText : views) {
                        ((CheckedTextView) checkedText).setChecked(false);
                    }
                    checkedTextView.setChecked(true);
                    switch (v.getId()) {
                        case R.id.radio_one:
                            updateListCharges((Integer) v.getTag(), 1);
                            break;
                        case R.id.radio_two:
                            updateListCharges((Integer) v.getTag(), 2);
                            break;
                        case R.id.radio_three:
                            updateListCharges((Integer) v.getTag(), 3);
                            break;
                        case R.id.radio_four:
                            updateListCharges((Integer) v.getTag(), 4);
                            break;
                        case R.id.radio_five:
                            updateListCharges((Integer) v.getTag(), 5);
                            break;
                    }

                }
                return (true);
            }
            return (false);
        }
    }

    @Override
    public void onSave(View v) {

    }

}
