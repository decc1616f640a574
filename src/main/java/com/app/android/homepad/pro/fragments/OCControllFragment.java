/*
 * Shows and edits the charges of the current handover and turns them into a signed PDF. Each
 * charge is assigned one of five payment options, A to E. On start it loads the stored charges
 * into mOChargesList and rebuilds five lists of 1-based charge positions, one per option. It then
 * renders one paragraph per option, with numbered icon chips, a tappable date image and a tappable
 * day-count image. Adapter callbacks change only the in-memory list, then redraw the paragraphs
 * and the total; storage is touched only by saveData or startPDF, which replace every stored row
 * of the handover. Plain-text versions of the paragraphs, kept in A to E, go to the PDF generator,
 * while a static instance and listener tie the fragment to its container.
 */
package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.OCChargeAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.AutofitTextView;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.NumbersToWords;
import com.app.android.homepad.pro.listener.OCChargesListener;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.pdfjet.GenerateOCPDF;
import com.app.android.homepad.pro.pdfjet.PDFConstants;
import com.app.android.homepad.pro.pickers.DatePickerFragment;
import com.app.android.homepad.pro.pickers.OnDateListener;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.ibm.icu.text.RuleBasedNumberFormat;

import java.io.File;
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class OCControllFragment extends Fragment implements OnDateListener, Split_Listeners, View.OnClickListener, OCChargesListener {

    /**
     * Shared instance handed out by newInstance. It is cleared by clearOcFragment or when saveData
     * leaves the screen, so the next newInstance builds a fresh fragment that reloads everything
     * from the database.
     */
    private static OCControllFragment mOcControllFragment;
    LayoutInflater inflater;
    View view;
    Button btn_oc_save, txt_back_oc;
    ListView list_oc_charges;
    TextView txt_outconvention, txt_oc_agree, txt_oc_charge_amnt, txt_oc_charge_amnt_words, txt_add_charge, txt_attributionHeader, txt_amountHeader, text_added_view;
    EditText edit_tenatsdata, edit_tenattitle, edit_comment;
    OC_chargesDao mOcChargesDao;
    DaoSession mDaoSession;
    AutofitTextView txt_oc_total;
    List<OC_charges> mOChargesList;
    OC_charges mOCharges;
    OCChargesListener mOChargesListener;
    OCChargeAdapter mOCChargeAdapter;
    ConstantLocalization constanceLocalization;
    NumbersToWords mNumbersToWords;
    HpAlertDialog mHpAlertDialog;
    TextView txxt_A, txxt_B, txxt_C, txxt_D, txxt_E;
    TextView show_btn, txt_count;
    LinearLayout lnr_attribut_a_one, lnr_attribut_b_one, lnr_attribut_c_one, lnr_attribut_d_one, lnr_attribut_e_one;
    LinearLayout lnr_attribut_a_two, lnr_attribut_b_two, lnr_attribut_c_two, lnr_attribut_d_two, lnr_attribut_e_two;
    LinearLayout.LayoutParams lparams, lparams_parent;

    OC_master mocMaster;
    OC_masterDao mocMasterDao;
    /**
     * Each of the five lists holds the 1-based positions, as decimal strings, of the charges whose
     * payment option is 1 to 5 (A to E). Positions follow the order of mOChargesList, so the lists
     * must be rebuilt whenever a charge is removed. A charge sits in at most one list because
     * onUpdateChargeTYpeOptions takes it out of all five before adding it.
     */
    ArrayList<String> list_attribute_a = new ArrayList<String>();
    ArrayList<String> list_attribute_b = new ArrayList<String>();
    ArrayList<String> list_attribute_c = new ArrayList<String>();
    ArrayList<String> list_attribute_d = new ArrayList<String>();
    ArrayList<String> list_attribute_e = new ArrayList<String>();
    int attribut_a_one, attribut_b_one, attribut_c_one, attribut_d_one, attribut_e_one;
    int attribut_a_two, attribut_b_two, attribut_c_two, attribut_d_two, attribut_e_two;
    int attribut_a_two_dummy, attribut_b_two_dummy, attribut_c_two_dummy, attribut_d_two_dummy, attribut_e_two_dummy;
    /*  array declarations end*/
    int textPaintSize, textPaintSizeNumbers;
    String[] monthNames;
    private InputMethodManager imm;
    /**
     * Last paragraph touched: 2, 3 or 4 for B, C or D, set by their touch listeners, and -1 until
     * the first touch. The date picker, the day list and the custom day box are shared, so their
     * callbacks read this to decide whether date_b, date_c, day_c or day_d changes.
     */
    int which = -1;
    int day_c = 30, day_d = 30; // for span
    /**
     * Choices for the day list dialog. Every entry except the last is parsed as the day count,
     * while the last one opens a two-digit numeric entry box instead.
     */
    String[] items = {"5", "10", "15", "20", "25", "30", "Other",};
    DatePickerFragment datePicker;
    AlertDialog.Builder dialog;
    QuickAction mquAction;
    double screenInches;
    int delete_position;
    int DELETE_CODE = 5, ALERT_TITLE_CODE = 1, ALERT_ATTRIBUT_CODE = 2, ALERT_ATTRIBUTE_VALUES_CODE = 3, ALERT_AMOUNT_CODE = 4; // for alerts on done button click
    /**
     * Index of the charge an alert refers to, or -1. The alert listener scrolls to that row and
     * focuses its title field when the title warning is closed.
     */
    int empty_title;
    String keys = "Keys", clng_various = "Cleaning & various";


    RoomsList roomList;
    RoomRemarks roomRemarksList;
    RoomsElement roomElementList;
    KeysList keysList;
    KeysRemarksList keyRemarkList;
    /**
     * Container callback set by newInstance. Being static, it outlives any instance and is
     * replaced on every newInstance call.
     */
    static ContainerListener listener;

    /**
     * Label drawn on a date image while no date is chosen; replaced by the localized date label in
     * onActivityCreated.
     */
    String dateString = "Date";

    Locale local;

    //For PDF
    OutgoingCharges chargesLIst;
    ReportRoomMapsDao reportRoomMapsDao;
    RoomsDao roomDao;
    PI_masterDao pi_masterDao;
    PI_keysDao pi_keysDao;
    Report_tenant_mapsDao rtmDAO;
    PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
    RoomElementsDao roomElementsDao;
    RoomElementDefectsDao roomelementsDefectsDao;
    /**
     * Character budget shown by txt_count. Typing past it only turns the counter red; the field
     * itself is not limited here.
     */
    int commentCount = 200;

    /**
     * ICU spell-out formatter that updateAmount uses for the total in words; built for the display
     * locale in initializaLocale.
     */
    RuleBasedNumberFormat format;
    int kk = 0, i = 0;
    /**
     * Plain-text forms of paragraphs A to E, built by the AddSpan methods and passed to the PDF
     * generator in startPDF. An empty string means no charge uses that option.
     */
    String A = "", B = "", C = "", D = "", E = "";
    String date_b = "", date_c = "";                      // for attribute dates
    SpannableStringBuilder builder;
    /**
     * nFormat renders amounts in the region's style for display, while nFormatForEdit parses the
     * stored amount texts with English separators.
     */
    NumberFormat nFormat, nFormatForEdit;
    /**
     * Shared counter that the AddSpan methods reset to 0 while joining positions, so that a comma
     * follows every position except the last.
     */
    int count = -1;
    DateFormatSymbols symbols;
    String text_string = "Il va g\u00c3\u00a9rer \u00c3  ses frais , les travaux correspondant au nombre (s ) : la date limite";
    String text2_string = " sinon l'agence seront accord\u00c3\u00a9es pour faire les travaux et refacturer lui, le paiement doit \u00c3\u00aatre ex\u00c3\u00a9cut\u00c3\u00a9 avant  jours \u00c3  partir de la date d'envoi du r\u00c3\u00a9sum\u00c3\u00a9  / facture";
    /**
     * Built-in texts that onActivityCreated replaces with localized ones. %@ marks the amount
     * slot; the dashed runs mark where a date or a day count is placed.
     */
    private String text_string_a = "He pays now the amount of %@  as a lump sum, as the number(s) : ";
    private String text_string_b = "It compensates flat rate to the owner as the number(s) :  by %@  amount, it is committed to pay by ----------------------- deadline.";
    private String text_string_c = "He will manage at its own expense, the works corresponding to the number(s) :   by ----------------------- deadline, otherwise the agency will be granted to make the works and rebill him, the payment must be executed before ----------- days from the date of sending the summary / invoice.";
    private String text_string_d = "He allows the manager to order the works, as the number(s) :  and agrees to pay any costs incurred in ----------- days from the date of sending the summary / invoice.";
    private String text_string_e = "In addition to the above points, the tenant also remains liable for items as number(s) : ";

    /**
     * Header label for the attribution column, underlined in onActivityCreated.
     */
    String spanAttribute = "Attribution";


    /**
     * Inflates the layout without a parent and only looks up views; loading data and wiring
     * listeners waits for onActivityCreated. If no user id is cached yet, it is read through
     * LoginHelper so that later code can rely on Global.userID.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.outgoing_layout, null);
        this.inflater = inflater;
        txt_amountHeader = (TextView) view.findViewById(R.id.txt_amountHeader);
        txt_attributionHeader = (TextView) view.findViewById(R.id.txt_attributionHeader);
        if (Global.userID == null || Global.userID.trim().length() == 0) {
            LoginHelper mLoginHelper = new LoginHelper();
            Global.userID = mLoginHelper.getUser_Id(view.getContext());
        }
        txt_back_oc = (Button) view.findViewById(R.id.txt_back_oc);
        txt_back_oc.setOnClickListener(this);
        list_oc_charges = (ListView) view.findViewById(R.id.list_oc_charges);
        txt_add_charge = (TextView) view.findViewById(R.id.txt_add_charge);

        edit_tenatsdata = (EditText) view.findViewById(R.id.edit_tenatsdata);
        edit_tenattitle = (EditText) view.findViewById(R.id.edit_tenattitle);
        show_btn = (TextView) view.findViewById(R.id.show_btn);
        txt_outconvention = (TextView) view.findViewById(R.id.txt_outconvention);
        txt_oc_agree = (TextView) view.findViewById(R.id.txt_oc_agree);
        txt_oc_total = (AutofitTextView) view.findViewById(R.id.txt_oc_total);

        txt_oc_charge_amnt_words = (TextView) view.findViewById(R.id.txt_oc_charge_amnt_words);
        txt_oc_charge_amnt = (TextView) view.findViewById(R.id.txt_oc_charge_amnt);
        edit_comment = (EditText) view.findViewById(R.id.edit_comment);

        txt_count = (TextView) view.findViewById(R.id.txt_count);

        btn_oc_save = (Button) view.findViewById(R.id.btn_oc_save);
        return view;
    }

    /**
     * Runs the real setup in a fixed order. Locale and number formats come first, because the
     * AddSpan methods and updateAmount format amounts with nFormat and nFormatForEdit. Then comes
     * the screen size, which picks icon sizes, and the localized texts. After them it loads the
     * stored charges, the five position lists and the saved dates and day counts. It then renders
     * the paragraphs and tenant details, and finally computes the total.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initializaLocale();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Screen diagonal in inches: pixel size divided by physical dpi on each axis, combined by
        // Pythagoras. Example: 1280 x 800 pixels at 200 dpi gives 6.4 and 4.0 inches, and
        // sqrt(40.96 + 16) is about 7.55. That falls inside the 7.5 to 9.0 band where the AddSpan
        // methods shrink their icons.
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        double x = Math.pow((double) widthPixels / metrics.xdpi, 2);
        double y = Math.pow((double) heightPixels / metrics.ydpi, 2);
        screenInches = Math.sqrt(x + y);

        edit_comment.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows how many of the commentCount characters are left; typing 205 characters shows
            // -5. Zero or below turns the counter red, anything above turns it black again.
            public void afterTextChanged(Editable s) {
                int txtCount = commentCount - s.toString().length();
                txt_count.setText(txtCount + "");
                if (txtCount <= 0) {
                    txt_count.setTextColor(Color.RED);
                } else {
                    txt_count.setTextColor(Color.BLACK);
                }
            }
        });

        btn_oc_save.setOnClickListener(this);
        show_btn.setOnClickListener(this);
        txt_add_charge.setOnClickListener(this);

        constanceLocalization = ConstantLocalization.getInstance(getActivity().getApplicationContext());
        txt_back_oc.setText(constanceLocalization.back);


        // For screen dpi
        int dpi = (int) (getResources().getDisplayMetrics().density * 160f);
        // Density times 160 is the screen density in dpi. Density 1.5 gives 240, which is above
        // 230 and selects text sizes 40 and 60 for chip numbers and for date or day labels.
        // Density 1.0 gives 160 and the small sizes 10 and 20.
        if (dpi > 230) {
            textPaintSize = 40;
            textPaintSizeNumbers = 60;
        } else {
            textPaintSize = 10;
            textPaintSizeNumbers = 20;
        }

        dateString = constanceLocalization.date;
        mNumbersToWords = new NumbersToWords();
        mHpAlertDialog = new HpAlertDialog(getActivity());
        dialog = new AlertDialog.Builder(getActivity());

        // The amount header is the localized label plus the currency text from its third character
        // on, underlined over its full length. The view is cleared and the span appended so that
        // the underline is kept.
        String amnt = constanceLocalization.amount + " (" + Global.curreny.substring(2) + ")";
        SpannableString content = new SpannableString(amnt);
        content.setSpan(new UnderlineSpan(), 0, amnt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_amountHeader.setText("");
        txt_amountHeader.append(content);

        SpannableString attributionContent = new SpannableString(spanAttribute);
        attributionContent.setSpan(new UnderlineSpan(), 0, spanAttribute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_attributionHeader.setText("");
        txt_attributionHeader.append(attributionContent);

        // One listener serves every alert this class raises. setRequest tags each alert with a
        // code, and the code decides what the buttons do. Codes 2 and 3 have no branch here, so
        // those warnings only close.
        mHpAlertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, int request) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (request == DELETE_CODE) {
                        // Removal shifts every later charge up by one, so the position lists
                        // cannot be patched and are rebuilt from scratch below. Example: charges
                        // 1, 2 and 3, with 3 in list C; after deleting 2, the former third charge
                        // sits at index 1 and returns to list C as "2".
                        if (mOChargesList != null && mOChargesList.size() > delete_position) {
                            mOChargesList.remove(delete_position);
                        }
                        mOCChargeAdapter.notifyDataSetChanged();
                        updateAmount();
                        // With no charges left, the save button turns red and shows the cancel
                        // text; onClick then treats a press on it as back.
                        if (mOChargesList.size() <= 0) {
                            btn_oc_save.setBackgroundResource(R.drawable.rectangle_red);
                            btn_oc_save.setText(constanceLocalization.oc_cancel_btn);

                        }
                        list_attribute_a.clear();
                        list_attribute_b.clear();
                        list_attribute_c.clear();
                        list_attribute_d.clear();
                        list_attribute_e.clear();
                        for (int i = 0; i < mOChargesList.size(); i++) {
                            OC_charges oc_charges = mOChargesList.get(i);
                            if (oc_charges.getCharge_payment_option() != null) {
                                switch (oc_charges.getCharge_payment_option()) {
                                    case 1:
                                        if (!list_attribute_a.contains(String.valueOf(i + 1))) {
                                            list_attribute_a.add(String.valueOf(i + 1));
                                        }

                                        break;
                                    case 2:
                                        if (!list_attribute_b.contains(String.valueOf(i + 1))) {
                                            list_attribute_b.add(String.valueOf(i + 1));
                                        }

                                        break;
                                    case 3:
                                        if (!list_attribute_c.contains(String.valueOf(i + 1))) {
                                            list_attribute_c.add(String.valueOf(i + 1));
                                        }

                                        break;
                                    case 4:
                                        if (!list_attribute_d.contains(String.valueOf(i + 1))) {
                                            list_attribute_d.add(String.valueOf(i + 1));
                                        }

                                        break;
                                    case 5:
                                        if (!list_attribute_e.contains(String.valueOf(i + 1))) {
                                            list_attribute_e.add(String.valueOf(i + 1));
                                        }

                                        break;

                                    default:
                                        break;
                                }
                            }
                        }
                        // All five paragraphs are redrawn, because any of them may have lost a
                        // chip or had its chips renumbered.
                        AddSpanA();
                        AddSpanB();
                        AddSpanC();
                        AddSpanD();
                        AddSpanE();
                    } else if (request == ALERT_TITLE_CODE) {
                        // Jumps to the charge with the missing title and focuses its title field.
                        // The bounds check keeps a stale index from reaching the list after
                        // deletions.
                        if (empty_title >= 0 && empty_title < mOChargesList.size()) {
                            scrollListToPostion(list_oc_charges, empty_title, R.id.txt_charge_title);
                        }
                    } else if (request == ALERT_AMOUNT_CODE) {
                        // A positive answer to the missing-amount confirmation persists the
                        // charges and builds the PDF anyway.
                        startPDF();

                    }
                } else {
                    // Closing the title warning with any other button still jumps to the charge.
                    if (request == ALERT_TITLE_CODE) {
                        if (empty_title >= 0 && empty_title < mOChargesList.size()) {
                            scrollListToPostion(list_oc_charges, empty_title, R.id.txt_charge_title);
                        }
                    }
                }
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
        // The day list is built once and reused by the day images in C and D; which tells the
        // click handler whether day_c or day_d changes. Picking "15" while which is 3 sets day_c
        // to 15 and redraws paragraph C.
        dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                if (position < items.length - 1) {
                    if (which == 3) {
                        day_c = Integer.parseInt(items[position]);
                        AddSpanC();
                    } else if (which == 4) {
                        day_d = Integer.parseInt(items[position]);
                        AddSpanD();
                    }
                } else {
                    // The last entry opens the custom two-digit entry box, again keyed on which.
                    showAlertForAmount(which, getActivity());
                }
            }
        });


        // The DAO session is kept across setups because the same fragment instance can be handed
        // out again by newInstance.
        if (mDaoSession == null) {
            mDaoSession = InspectionDao.getDaoSession(getActivity());
        }
        keyRemarkList = new KeysRemarksList(getActivity(), Global.LANGUAGE_CODE);
        keysList = new KeysList(getActivity(), Global.LANGUAGE_CODE);
        roomList = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
        roomElementList = new RoomsElement(getActivity(), Global.LANGUAGE_CODE);
        roomRemarksList = new RoomRemarks(getActivity(), Global.LANGUAGE_CODE);
        keys = constanceLocalization.keys;
        clng_various = constanceLocalization.clng_various;

        mocMasterDao = mDaoSession.getOC_masterDao();
        if (mocMasterDao != null) {
            // The master record for the current report holds the remarks text. unique() yields
            // null when no row matches, and later code checks for null before reading or saving
            // remarks.
            mocMaster = mocMasterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
        }

        edit_comment.setHint(constanceLocalization.oc_remark_hint);
        if (mocMaster != null && mocMaster.getRemarks() != null) {
            edit_comment.setText(mocMaster.getRemarks());
        }

        View mainView = inflater.inflate(R.layout.charge_textview, null);
        text_added_view = (TextView) mainView.findViewById(R.id.txt);
        text_added_view.setText(text_string);

        if (mOcChargesDao == null) {
            mOcChargesDao = mDaoSession.getOC_chargesDao();
        }
        // Charges are copied into a new list so that edits stay in memory until saveData or
        // startPDF writes them back; any earlier list is cleared first.
        if (mOChargesList != null) {
            mOChargesList.clear();
        }
        mOChargesList = new ArrayList<>(mOcChargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(Global.getHandoverId())).list());

        mOCChargeAdapter = new OCChargeAdapter(inflater, mOChargesList, OCControllFragment.this);
        mOCChargeAdapter.notifyDataSetChanged();
        list_oc_charges.setAdapter(mOCChargeAdapter);

        lnr_attribut_a_one = (LinearLayout) view.findViewById(R.id.lnr_attribut_a_one);
        lnr_attribut_b_one = (LinearLayout) view.findViewById(R.id.lnr_attribut_b_one);
        lnr_attribut_c_one = (LinearLayout) view.findViewById(R.id.lnr_attribut_c_one);
        lnr_attribut_d_one = (LinearLayout) view.findViewById(R.id.lnr_attribut_d_one);
        lnr_attribut_e_one = (LinearLayout) view.findViewById(R.id.lnr_attribut_e_one);

        lnr_attribut_a_two = (LinearLayout) view.findViewById(R.id.lnr_attribut_a_two);
        lnr_attribut_b_two = (LinearLayout) view.findViewById(R.id.lnr_attribut_b_two);
        lnr_attribut_c_two = (LinearLayout) view.findViewById(R.id.lnr_attribut_c_two);
        lnr_attribut_d_two = (LinearLayout) view.findViewById(R.id.lnr_attribut_d_two);
        lnr_attribut_e_two = (LinearLayout) view.findViewById(R.id.lnr_attribut_e_two);

        txxt_A = (TextView) view.findViewById(R.id.txxt_A);
        txxt_B = (TextView) view.findViewById(R.id.txxt_B);
        txxt_C = (TextView) view.findViewById(R.id.txxt_C);
        txxt_D = (TextView) view.findViewById(R.id.txxt_D);
        txxt_E = (TextView) view.findViewById(R.id.txxt_E);

        text_string_a = constanceLocalization.options_a;
        text_string_b = constanceLocalization.options_b;
        text_string_c = constanceLocalization.options_c;
        text_string_d = constanceLocalization.options_d;
        text_string_e = constanceLocalization.options_e;

        // Turns the dashed gaps of the localized texts into the markers the AddSpan methods split
        // on. The 23-dash run is replaced before the 11-dash one, because the shorter pattern
        // would otherwise match inside the longer run and leave stray dashes. In C the date gap
        // becomes %s and the day gap %d; in D the single day gap becomes %s.
        text_string_b = text_string_b.replace("-----------------------", "%s");
        text_string_c = text_string_c.replace("-----------------------", "%s");
        text_string_c = text_string_c.replace("-----------", "%d");
        text_string_d = text_string_d.replace("-----------", "%s");

        // Rebuilds the position lists from the stored payment options; a charge at index 0 with
        // option 3 puts "1" into list C. A null option, or one outside 1 to 5, leaves the charge
        // in no list.
        list_attribute_a.clear();
        list_attribute_b.clear();
        list_attribute_c.clear();
        list_attribute_d.clear();
        list_attribute_e.clear();

        for (int i = 0; i < mOChargesList.size(); i++) {
            OC_charges oc_charges = mOChargesList.get(i);
            if (oc_charges.getCharge_payment_option() != null) {
                switch (oc_charges.getCharge_payment_option()) {
                    case 1:
                        if (!list_attribute_a.contains(String.valueOf(i + 1))) {
                            list_attribute_a.add(String.valueOf(i + 1));
                        }

                        break;
                    case 2:
                        if (!list_attribute_b.contains(String.valueOf(i + 1))) {
                            list_attribute_b.add(String.valueOf(i + 1));
                        }

                        break;
                    case 3:
                        if (!list_attribute_c.contains(String.valueOf(i + 1))) {
                            list_attribute_c.add(String.valueOf(i + 1));
                        }

                        break;
                    case 4:
                        if (!list_attribute_d.contains(String.valueOf(i + 1))) {
                            list_attribute_d.add(String.valueOf(i + 1));
                        }

                        break;
                    case 5:
                        if (!list_attribute_e.contains(String.valueOf(i + 1))) {
                            list_attribute_e.add(String.valueOf(i + 1));
                        }

                        break;

                    default:
                        break;
                }
            }
        }
        // All B charges share one due date, C charges share one date and one day count, and D
        // charges share one day count. These are restored from the first stored charge with the
        // matching option, since saveData writes the same value onto each of them.
        for (int i = 0; i < mOChargesList.size(); i++) {
            if (mOChargesList.get(i).getCharge_payment_option() != null && mOChargesList.get(i).getCharge_payment_option() == 2) {
                date_b = mOChargesList.get(i).getCharge_payment_dueDate();
                break;
            }
        }

        for (int i = 0; i < mOChargesList.size(); i++) {
            if (mOChargesList.get(i).getCharge_payment_option() != null && mOChargesList.get(i).getCharge_payment_option() == 3) {
                date_c = mOChargesList.get(i).getCharge_payment_dueDate();
                day_c = mOChargesList.get(i).getTobe_respond_in_days();
                break;
            }
        }
        for (int i = 0; i < mOChargesList.size(); i++) {
            if (mOChargesList.get(i).getCharge_payment_option() != null && mOChargesList.get(i).getCharge_payment_option() == 4) {
                day_d = mOChargesList.get(i).getTobe_respond_in_days();
                break;
            }
        }
        // Rendering happens after dates and days are restored, so the date and day images show the
        // saved values instead of the placeholders.
        AddSpanA();
        AddSpanB();
        AddSpanC();
        AddSpanD();
        AddSpanE();

        // Quick action menu with entries 1 to 29; the loop stops before 30.
        mquAction = new QuickAction(getActivity(), 1);
        for (int i = 1; i < 30; i++) {
            ActionItem item = new ActionItem();
            item.setTitle(i + "");
            mquAction.addActionItem(item);
        }

        datePicker = new DatePickerFragment(this);

        // Tenants are found through the report-to-tenant mapping rows. A mapping whose tenant id
        // has no row is skipped.
        List<Report_tenant_maps> list = mDaoSession.getReport_tenant_mapsDao().queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(Global.reportId)).list();
        TenantsTableDao tenantTableDao = mDaoSession.getTenantsTableDao();

        String tenant_data = "";

        //Getting Tenant Details
        List<TenantsTable> tableTenantList = new ArrayList<TenantsTable>();
        for (Report_tenant_maps report_tenant_maps : list) {
            TenantsTable tenantsTable = tenantTableDao.queryBuilder().where(TenantsTableDao.Properties.Id.eq(report_tenant_maps.getTenant_id())).unique();
            if (tenantsTable != null)
                tableTenantList.add(tenantsTable);
        }

        // Each tenant adds first name, a space, last name, then ", address", ", zip" and ", city",
        // leaving out empty or blank parts. A line break follows whenever anything has been
        // collected so far, so every tenant after the first non-empty one also ends with a
        // newline.
        for (TenantsTable tenantsTable2 : tableTenantList) {
            if (tenantsTable2.getFirst_name() != null && tenantsTable2.getFirst_name().trim().length() > 0) {
                tenant_data += tenantsTable2.getFirst_name() + " ";
            }
            if (tenantsTable2.getLast_name() != null && tenantsTable2.getLast_name().trim().length() > 0) {
                tenant_data += tenantsTable2.getLast_name();
            }
            if (tenantsTable2.getAddress() != null && tenantsTable2.getAddress().trim().length() > 0) {
                tenant_data += ", " + tenantsTable2.getAddress();
            }
            if (tenantsTable2.getZipcode() != null && tenantsTable2.getZipcode().trim().length() > 0) {
                tenant_data += ", " + tenantsTable2.getZipcode();
            }
            if (tenantsTable2.getCity() != null && tenantsTable2.getCity().trim().length() > 0) {
                tenant_data += ", " + tenantsTable2.getCity();
            }
            if (tenant_data.length() > 0) {
                tenant_data += "\n";
            }
        }

        edit_tenatsdata.setText(tenant_data);

        edit_tenattitle.setText(constanceLocalization.outgoing_tenants);
        show_btn.setText(constanceLocalization.menu);
        txt_outconvention.setText(constanceLocalization.outgoing_convention);
        txt_oc_agree.setText(constanceLocalization.octenantAgrees);
        txt_oc_total.setText(constanceLocalization.estimatedTotal);
        btn_oc_save.setText(constanceLocalization.viewAndSign);
        txt_add_charge.setText(constanceLocalization.addCHarge);

        // An empty list puts the save button into its red cancel state, which addCharge undoes
        // when the first charge is added.
        if (mOChargesList.size() <= 0) {
            btn_oc_save.setBackgroundResource(R.drawable.rectangle_red);
            btn_oc_save.setText(constanceLocalization.oc_cancel_btn);
        }
        updateAmount();
    }

    /**
     * Returns the shared instance, creating it on first use. The container listener is stored
     * statically and replaced on every call, so the latest caller receives onFragmentBackPressed.
     */
    public static OCControllFragment newInstance(ContainerListener contListener) {
        OCControllFragment.listener = contListener;
        if (mOcControllFragment == null) {
            mOcControllFragment = new OCControllFragment();
        }
        return mOcControllFragment;
    }

    /**
     * Makes the next newInstance build a new fragment, which loads its data again.
     */
    public static void clearOcFragment() {
        mOcControllFragment = null;
    }

    /**
     * Moves focus to the list and hides the keyboard, then runs saveData(true) 500 ms later on the
     * UI thread, posted through the back button. The list is read only after the focus change and
     * keyboard hide have been dispatched.
     */
    @Override
    public void onSplitBack() {
        // for save data
        list_oc_charges.requestFocus();
        hidekeyboard();
        txt_back_oc.postDelayed(new Runnable() {

            @Override
            public void run() {
                saveData(true);
            }
        }, 500);

    }

    public void onClick(View v) {
        // The save button acts as back while the list is empty, matching its red cancel label.
        // Otherwise saveData(false) validates and builds the PDF without leaving the screen.
        switch (v.getId()) {
            case R.id.txt_back_oc:
                onSplitBack();
                break;
            case R.id.show_btn:
                getActivity().getActionBar().show();
                break;
            case R.id.txt_add_charge:
                hidekeyboard();
                addCharge();
                break;
            case R.id.btn_oc_save:
                if (mOChargesList.size() > 0) {
                    saveData(false);
                } else {
                    onSplitBack();
                }
                break;
        }

    }

    /**
     * Moves a charge to another payment option. Its position is removed from all five lists and
     * added only to the list for type, so it never appears in two paragraphs; a type outside 1 to
     * 5 leaves it in none. All paragraphs are redrawn because both the old and the new one change.
     */
    @Override
    public void onUpdateChargeTYpeOptions(int pos, int type) {
        if (mOChargesList != null && mOChargesList.size() > pos) {
            mOChargesList.get(pos).setCharge_payment_option(type);
        }

        if (list_attribute_a.contains(String.valueOf(pos + 1))) {
            list_attribute_a.remove(String.valueOf(pos + 1));
        }
        if (list_attribute_b.contains(String.valueOf(pos + 1))) {
            list_attribute_b.remove(String.valueOf(pos + 1));
        }
        if (list_attribute_c.contains(String.valueOf(pos + 1))) {
            list_attribute_c.remove(String.valueOf(pos + 1));
        }
        if (list_attribute_d.contains(String.valueOf(pos + 1))) {
            list_attribute_d.remove(String.valueOf(pos + 1));
        }
        if (list_attribute_e.contains(String.valueOf(pos + 1))) {
            list_attribute_e.remove(String.valueOf(pos + 1));
        }

        switch (type) {
            case 1:
                if (!list_attribute_a.contains(String.valueOf(pos + 1))) {
                    list_attribute_a.add(String.valueOf(pos + 1));
                }
                break;
            case 2:
                if (!list_attribute_b.contains(String.valueOf(pos + 1))) {
                    list_attribute_b.add(String.valueOf(pos + 1));
                }
                break;
            case 3:
                if (!list_attribute_c.contains(String.valueOf(pos + 1))) {
                    list_attribute_c.add(String.valueOf(pos + 1));
                }
                break;
            case 4:
                if (!list_attribute_d.contains(String.valueOf(pos + 1))) {
                    list_attribute_d.add(String.valueOf(pos + 1));
                }
                break;
            case 5:
                if (!list_attribute_e.contains(String.valueOf(pos + 1))) {
                    list_attribute_e.add(String.valueOf(pos + 1));
                }
                break;

            default:
                break;
        }

        AddSpanA();
        AddSpanB();
        AddSpanC();
        AddSpanD();
        AddSpanE();
        mOCChargeAdapter.notifyDataSetChanged();
    }

    /**
     * Appends an empty charge bound to the current handover with a fresh id, then scrolls to it;
     * it exists only in memory until saved. Going from zero to one charge restores the orange
     * view-and-sign button.
     */
    private void addCharge() {
        OC_charges oc_charges = new OC_charges();
        oc_charges.setConvention_id(Global.getHandoverId());
        oc_charges.setCharges_uuid(UUID_Generator());
        mOChargesList.add(oc_charges);
        mOCChargeAdapter.notifyDataSetChanged();
        list_oc_charges.smoothScrollToPosition(mOChargesList.size() - 1);
        if (mOChargesList.size() == 1) {
            btn_oc_save.setBackgroundResource(R.drawable.btn_orane_pdf);
            btn_oc_save.setText(constanceLocalization.viewAndSign);
        }
    }

    /**
     * Time-based UUID from the generator library, as its standard 8-4-4-4-12 hex string
     * upper-cased.
     */
    private String UUID_Generator() {
        UUID uuid = Generators.timeBasedGenerator().generate();
        return uuid.toString().toUpperCase();
    }

    /**
     * Stores the amount text as typed; it is parsed later with English separators. Only paragraphs
     * A and B show amounts, so only those two are redrawn before the total is recomputed.
     */
    @Override
    public void addChargeAmont(String text, int pos) {
        if (mOChargesList != null && mOChargesList.size() > pos) {
            mOChargesList.get(pos).setCharge_amount(text + "");
        }

        mOCChargeAdapter.notifyDataSetChanged();
        AddSpanA();
        AddSpanB();
        list_oc_charges.requestFocus();
        hidekeyboard();
        updateAmount();

    }

    @Override
    public void updateDesc(int pos) {

        // Clears the charge type and marks the charge as not user defined, then refreshes the
        // rows.
        if (mOChargesList != null && mOChargesList.size() > pos) {
            mOChargesList.get(pos).setCharge_type("");
        }
        mOChargesList.get(pos).setIs_defined_by_user(false);
        mOCChargeAdapter.notifyDataSetChanged();
    }

    /**
     * Reports whether the charge at pos is flagged as user defined; a position past the end yields
     * false.
     */
    @Override
    public boolean checkCharges(String str, int pos) {
        if (mOChargesList != null && mOChargesList.size() > pos) {
            return mOChargesList.get(pos).getIs_defined_by_user();
        } else {
            return false;
        }
    }

    //******************************************************************************************************************************************************************************************************************
    //**************************************************************************** What to Do - POSITION A ***************************************************************************************************
    // **************************************************************************************************************************************************************************************************************/

    private void AddSpanA() {
        // Renders paragraph A: the localized sentence with the summed amount of all option-A
        // charges, then one red chip per position with its number drawn in white. Amounts are
        // parsed with nFormatForEdit, and an unparsable amount only prints a stack trace and is
        // skipped. Example: positions "2" and "5" with amounts "100" and "20.5" sum to 120.5. The
        // slot then shows the currency text, a space and nFormat's rendering of 120.5.
        txxt_A.setText("");
        Bitmap myLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.red_icon);
        Bitmap myResizedLogo = myLogo;
        // Icons are scaled to 25 x 25 px only when the diagonal lies strictly between 7.5 and 9.0
        // inches; other screens use the icon at its decoded size.
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResizedLogo = Bitmap.createScaledBitmap(myLogo, 25, 25, true);
        }

        // Numeric sort, so "10" follows "9" instead of "1".
        Collections.sort(list_attribute_a, new SortList());

        double amount = 0.0;
        for (int i = 0; i < list_attribute_a.size(); i++) {
            int pos = Integer.parseInt(list_attribute_a.get(i)) - 1;
            if (mOChargesList != null && mOChargesList.size() > pos) {
                if (mOChargesList.get(pos).getCharge_amount() != null && mOChargesList.get(pos).getCharge_amount().trim().length() > 0) {
                    try {
                        amount += nFormatForEdit.parse(mOChargesList.get(pos).getCharge_amount()).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        SpannableStringBuilder mBuilder = null;
        // replace turns every @ in the sentence into s, so %@ becomes %s for String.format.
        // Without any amount the slot gets the currency text alone.
        if (amount > 0) {
            mBuilder = new SpannableStringBuilder(String.format(text_string_a.replace("@", "s"), Global.curreny.substring(2) + " " + nFormat.format(amount)));
        } else {
            mBuilder = new SpannableStringBuilder(String.format(text_string_a.replace("@", "s"), Global.curreny.substring(2)));
        }

        for (int i = 0; i < list_attribute_a.size(); i++) {
            // Each chip is a mutable ARGB copy of the icon, so its number can be drawn without
            // changing the decoded icon that the next chips copy.
            Bitmap tempBitmap = myResizedLogo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas c = new Canvas(tempBitmap);
            Rect textRect = new Rect();
            Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textpaint.setTextSize(textPaintSize);

            // textRect is still empty here because getTextBounds runs below, so xPos is a third of
            // the bitmap width. For a 25 px icon, xPos is 8 and yPos is 25, so the number is drawn
            // at x 3 and baseline 5.
            int xPos = ((tempBitmap.getWidth() - textRect.width())/3);

            int yPos = tempBitmap.getHeight() + textRect.height();
            textpaint.setColor(Color.parseColor("#FFFFFF"));
            textpaint.getTextBounds(list_attribute_a.get(i), 0, list_attribute_a.get(i).length(), textRect);
            c.drawText(list_attribute_a.get(i), xPos - 5, yPos - 20, textpaint);
            // The image span covers a single space, so each chip takes one character of text. A
            // comma coloured white follows each chip as a separator.
            ImageSpan imageSpan = new ImageSpan(tempBitmap);
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(" ");
            mBuilderTemp.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mBuilderTemp);
            SpannableStringBuilder commaBuilder = new SpannableStringBuilder(",");
            commaBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(commaBuilder);
        }

        txxt_A.append(mBuilder);

        if (list_attribute_a.size() > 0) {
            A = "";
            // Plain text for the PDF: the sentence with the amount followed by the currency, then
            // the positions joined by ", ", such as "2, 5". With no option-A charge, A is empty.
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(String.format(text_string_a.replace("@", "s"), nFormat.format(amount) + Global.curreny.substring(2)));

            count = 0;
            for (String str : list_attribute_a) {
                if (count < list_attribute_a.size() - 1) {
                    mBuilderTemp.append(str + ", ");
                } else {
                    mBuilderTemp.append(str);
                }
                count++;
            }
            A = mBuilderTemp.toString();
        } else {
            A = "";
        }
    }

    //******************************************************************************************************************************************************************************************************************
    //**************************************************************************** Compensation - POSITION B ***************************************************************************************************
    // **************************************************************************************************************************************************************************************************************/

    private void AddSpanB() {
        // Renders paragraph B in five pieces, split on the first ':' and on %s. They are the text
        // up to the colon, the chips, the middle text with the summed amount, a tappable date
        // image and the remainder. The localized text needs a %s after its first colon, because
        // substring with an end of -1 throws.
        Collections.sort(list_attribute_b, new SortList());
        txxt_B.setText("");
        Bitmap myLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.red_icon);
        Bitmap myResizedLogo = myLogo;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResizedLogo = Bitmap.createScaledBitmap(myLogo, 25, 25, true);
        }

        // With no option-B charge the shared due date is cleared, so a charge later moved to B
        // needs a new date.
        if (list_attribute_b.size() <= 0) {
            date_b = "";
        }

        double amount = 0.0;
        for (int i = 0; i < list_attribute_b.size(); i++) {
            int pos = Integer.parseInt(list_attribute_b.get(i)) - 1;
            if (mOChargesList != null && mOChargesList.size() > pos) {
                if (mOChargesList.get(pos).getCharge_amount() != null && mOChargesList.get(pos).getCharge_amount().trim().length() > 0) {
                    try {
                        amount += nFormatForEdit.parse(mOChargesList.get(pos).getCharge_amount()).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text_string_b.substring(0, text_string_b.indexOf(":") + 1) + " ");

        for (int i = 0; i < list_attribute_b.size(); i++) {
            Bitmap tempBitmap = myResizedLogo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas c = new Canvas(tempBitmap);
            Rect textRect = new Rect();
            Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textpaint.setTextSize(textPaintSize);

            int xPos = ((tempBitmap.getWidth() - textRect.width())/3) - 5;

            int yPos = tempBitmap.getHeight() + textRect.height() - 20;
            textpaint.setColor(Color.parseColor("#FFFFFF"));
            textpaint.getTextBounds(list_attribute_b.get(i), 0, list_attribute_b.get(i).length(), textRect);
            c.drawText(list_attribute_b.get(i), xPos, yPos, textpaint);
            ImageSpan imageSpan = new ImageSpan(tempBitmap);
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(" ");
            mBuilderTemp.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mBuilderTemp);
            SpannableStringBuilder commaBuilder = new SpannableStringBuilder(",");
            commaBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(commaBuilder);
        }

        txxt_B.append(mBuilder);

        if (amount > 0) {
            // The middle text receives the amount through its %@ slot; with a zero sum it gets
            // only the currency text.
            txxt_B.append(String.format(text_string_b.substring(text_string_b.indexOf(":") + 1, text_string_b.indexOf("%s")).replace("@", "s"), Global.curreny.substring(2) + " " + nFormat.format(amount)));
        } else {
            txxt_B.append(String.format(text_string_b.substring(text_string_b.indexOf(":") + 1, text_string_b.indexOf("%s")).replace("@", "s"), Global.curreny.substring(2)));
        }

        // The date image is scaled to 160 x 25 in the same screen band. The chosen date, or the
        // date label, is drawn in black 20 px from its left edge.
        Bitmap myLogoDate = BitmapFactory.decodeResource(this.getResources(), R.drawable.select_date);
        Bitmap myResiazedLogoDate = myLogoDate;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResiazedLogoDate = Bitmap.createScaledBitmap(myLogoDate, 160, 25, true);
        }
        Bitmap tempBitmap = myResiazedLogoDate.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(tempBitmap);
        Rect textRect = new Rect();
        Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setTextSize(textPaintSizeNumbers);

        int xPos = ((tempBitmap.getWidth() - textRect.width()) /3);
        int yPos = tempBitmap.getHeight() + textRect.height();

        // The baseline sits 5 px above the bottom on scaled images and 15 px above on the others.
        if (screenInches > 7.5 && screenInches < 9.0) {
            yPos -= 5;
        } else {
            yPos -= 15;
        }
        textpaint.setColor(Color.BLACK);

        if (date_b != null && date_b.trim().length() > 0) {
            textpaint.getTextBounds("" + date_b, 0, date_b.length(), textRect);
            c.drawText("" + date_b, 20, yPos, textpaint);
        } else {
            textpaint.getTextBounds(dateString, 0, dateString.length(), textRect);
            c.drawText(dateString, 20, yPos, textpaint);
        }
        // The click opens the shared date picker. onDateSelect later stores the result in date_b,
        // because this paragraph's touch listener has set which to 2.
        ClickabLeImageSpan is = new ClickabLeImageSpan(tempBitmap) {

            @Override
            void click(View widget) {
                datePicker.updateDate();
                datePicker.show(((FragmentActivity) widget.getContext()).getSupportFragmentManager(), "");
            }

        };
        // Two placeholder characters carry the date image, so the image is one unit of text that
        // the touch listener can find by character offset.
        SpannableStringBuilder ssb = new SpannableStringBuilder("BB");
        ssb.setSpan(is, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txxt_B.append(ssb);
        // LinkMovementMethod makes the text view handle touches on its spans.
        txxt_B.setMovementMethod(LinkMovementMethod.getInstance());
        txxt_B.append(text_string_b.substring(text_string_b.indexOf("%s") + 2));
        txxt_B.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Finds the span under the finger. Padding is subtracted and scroll added to get
                // layout coordinates; y then maps to a line and x to a character offset, where
                // ClickabLeImageSpan is looked up. which is set on both down and up even when the
                // touch misses the image, and the click fires on up only. false is always
                // returned, so the view keeps its own touch handling.
                TextView text = (TextView) v;
                Spannable buffer = SpannableString.valueOf(text.getText());
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    which = 2;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= txxt_B.getTotalPaddingLeft();
                    y -= txxt_B.getTotalPaddingTop();
                    x += txxt_B.getScrollX();
                    y += txxt_B.getScrollY();
                    Layout layout = txxt_B.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickabLeImageSpan[] link = buffer.getSpans(off, off, ClickabLeImageSpan.class);
                    if (link.length == 0) {
                        return false;
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].click(txxt_B);
                    }
                    return false;
                }
                return false;
            }
        });
        if (list_attribute_b.size() > 0) {

            B = txxt_B.getText().toString();
            // Plain text for the PDF: the prefix, the positions, the amount part with amount then
            // currency, a space and date_b, and the text after %s.
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(text_string_b.substring(0, text_string_b.indexOf(":") + 1) + " ");
            count = 0;
            for (String str : list_attribute_b) {
                if (count < list_attribute_b.size() - 1) {
                    mBuilderTemp.append(str + ", ");
                } else {
                    mBuilderTemp.append(str);
                }
                count++;
            }

            mBuilderTemp.append(String.format(text_string_b.substring(text_string_b.indexOf(":") + 1, text_string_b.indexOf("%s")).replace("@", "s"), nFormat.format(amount) + Global.curreny.substring(2)));
            mBuilderTemp.append(" " + date_b);
            mBuilderTemp.append(text_string_b.substring(text_string_b.indexOf("%s") + 2));
            B = mBuilderTemp.toString();
        } else {
            B = "";
        }


    }

    //******************************************************************************************************************************************************************************************************************
    //**************************************************************************** POSITION C ***************************************************************************************************
    // **************************************************************************************************************************************************************************************************************/

    private void AddSpanC() {
        // Works like paragraph B but without amounts, and with two tappable images. One is the due
        // date at the %s gap, which opens the date picker. The other is the day count at the %d
        // gap, which opens the day list. The localized text must contain ':', %s and %d in that
        // order for the substring cuts below.
        Collections.sort(list_attribute_c, new SortList());
        txxt_C.setText("");
        Bitmap myLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.red_icon);
        Bitmap myResizedLogo = myLogo;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResizedLogo = Bitmap.createScaledBitmap(myLogo, 25, 25, true);
        }

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text_string_c.substring(0, text_string_c.indexOf(":") + 1) + " ");

        // With no option-C charge the shared date is cleared, while day_c keeps its value.
        if (list_attribute_c.size() <= 0) {
            date_c = "";
        }
        for (int i = 0; i < list_attribute_c.size(); i++) {
            Bitmap tempBitmap = myResizedLogo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas c = new Canvas(tempBitmap);
            Rect textRect = new Rect();
            Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textpaint.setTextSize(textPaintSize);

            int xPos = ((tempBitmap.getWidth() - textRect.width())/3);

            int yPos = tempBitmap.getHeight() + textRect.height();
            textpaint.setColor(Color.parseColor("#FFFFFF"));
            textpaint.getTextBounds(list_attribute_c.get(i), 0, list_attribute_c.get(i).length(), textRect);
            c.drawText(list_attribute_c.get(i), xPos - 5, yPos - 20, textpaint);
            ImageSpan imageSpan = new ImageSpan(tempBitmap);
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(" ");
            mBuilderTemp.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mBuilderTemp);
            SpannableStringBuilder commaBuilder = new SpannableStringBuilder(",");
            commaBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(commaBuilder);
        }
        txxt_C.append(mBuilder);
        // Text between the colon and the date gap.
        txxt_C.append(text_string_c.substring(text_string_c.indexOf(":") + 1, text_string_c.indexOf("%s")));

        Bitmap myLogoDate = BitmapFactory.decodeResource(this.getResources(), R.drawable.select_date);
        Bitmap myResiazedLogoDate = myLogoDate;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResiazedLogoDate = Bitmap.createScaledBitmap(myLogoDate, 160, 25, true);
        }
        Bitmap tempBitmap = myResiazedLogoDate.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(tempBitmap);
        Rect textRect = new Rect();
        Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setTextSize( textPaintSizeNumbers);

        int xPos = ((tempBitmap.getWidth() - textRect.width())/3);
        int yPos = tempBitmap.getHeight() + textRect.height();
        if (screenInches > 7.5 && screenInches < 9.0) {
            yPos -= 5;
        } else {
            yPos -= 15;
        }

        textpaint.setColor(Color.BLACK);
        if (date_c != null && date_c.trim().length() > 0) {
            textpaint.getTextBounds("" + date_c, 0, date_c.length(), textRect);
            c.drawText("" + date_c, 20, yPos, textpaint);
        } else {
            textpaint.getTextBounds(dateString, 0, dateString.length(), textRect);
            c.drawText(dateString, 20, yPos, textpaint);
        }

        ClickabLeImageSpan is = new ClickabLeImageSpan(tempBitmap) {

            @Override
            void click(View widget) {
                datePicker.updateDate();
                datePicker.show(((FragmentActivity) widget.getContext()).getSupportFragmentManager(), "");
            }

        };
        SpannableStringBuilder ssb = new SpannableStringBuilder("CC");
        ssb.setSpan(is, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txxt_C.append(ssb);
        txxt_C.setMovementMethod(LinkMovementMethod.getInstance());
        txxt_C.append(text_string_c.substring(text_string_c.indexOf("%s") + 2, text_string_c.indexOf("%d")));

        Bitmap myLogoDays = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_selection);
        Bitmap myResiazedLogoDays = myLogoDays;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResiazedLogoDays = Bitmap.createScaledBitmap(myLogoDays, 66, 25, true);
        }
        Bitmap dayBitmap = myResiazedLogoDays.copy(Bitmap.Config.ARGB_8888, true);
        c = new Canvas(dayBitmap);
        textRect = new Rect();
        textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setTextSize(textPaintSizeNumbers);

        // positioned by the date image's size
        xPos = ((tempBitmap.getWidth() - textRect.width())/3);
        yPos = tempBitmap.getHeight() + textRect.height();
        if (screenInches > 7.5 && screenInches < 9.0) {
            yPos -= 5;
        } else {
            yPos -= 15;
        }
        textpaint.setColor(Color.BLACK);
        // A day count of zero or less draws a blank, so 0 typed into the custom box shows an empty
        // day image.
        if (day_c > 0) {
            textpaint.getTextBounds("" + day_c, 0, (day_c + "").length(), textRect);
            c.drawText("" + day_c, 20, yPos, textpaint);
        } else {
            textpaint.getTextBounds(" ", 0, 1, textRect);
            c.drawText(" ", 20, yPos, textpaint);
        }

        // Opens the shared day list. Its handler updates day_c because this paragraph's touch
        // listener has set which to 3.
        DayClickabLeImageSpan dis = new DayClickabLeImageSpan(dayBitmap) {

            @Override
            void clickDay(View widget) {
                dialog.show();
            }

        };

        ssb = new SpannableStringBuilder("DD");

        ssb.setSpan(dis, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txxt_C.append(ssb);

        txxt_C.append(text_string_c.substring(text_string_c.indexOf("%d") + 2));

        txxt_C.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The date span is looked for first and the day span second at the touched offset.
                // Both set which to 3, and the span type decides between the date picker and the
                // day list.
                TextView text = (TextView) v;
                Spannable buffer = SpannableString.valueOf(text.getText());
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    which = 3;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= txxt_C.getTotalPaddingLeft();
                    y -= txxt_C.getTotalPaddingTop();
                    x += txxt_C.getScrollX();
                    y += txxt_C.getScrollY();
                    Layout layout = txxt_C.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickabLeImageSpan[] link = buffer.getSpans(off, off, ClickabLeImageSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].click(txxt_C);
                        }
                        return false;
                    }

                    DayClickabLeImageSpan[] link2 = buffer.getSpans(off, off, DayClickabLeImageSpan.class);
                    if (link2.length == 0) {
                        return false;
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        link2[0].clickDay(txxt_C);
                    }
                    return false;
                }
                return false;
            }
        });


        if (list_attribute_c.size() > 0) {

            C = txxt_C.getText().toString();
            // PDF text: the prefix, positions, text up to the date gap, date_c, text up to the day
            // gap, day_c and the closing text, with spaces between the pieces. The day count is
            // written even when no date has been chosen yet.
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(text_string_c.substring(0, text_string_c.indexOf(":") + 1) + " ");
            count = 0;
            for (String str : list_attribute_c) {
                if (count < list_attribute_c.size() - 1) {
                    mBuilderTemp.append(str + ", ");
                } else {
                    mBuilderTemp.append(str);
                }
                count++;
            }
            mBuilderTemp.append(text_string_c.substring(text_string_c.indexOf(":") + 1, text_string_c.indexOf("%s")));
            mBuilderTemp.append(" " + date_c);
            mBuilderTemp.append(" " + text_string_c.substring(text_string_c.indexOf("%s") + 2, text_string_c.indexOf("%d")));
            mBuilderTemp.append(" " + day_c + " " + text_string_c.substring(text_string_c.indexOf("%d") + 2));
            C = mBuilderTemp.toString();
        } else {
            C = "";
        }
    }

    //******************************************************************************************************************************************************************************************************************
    //**************************************************************************** POSITION D ***************************************************************************************************
    // **************************************************************************************************************************************************************************************************************/

    private void AddSpanD() {
        // Paragraph D has no amount and no date: the text up to the colon, the chips, the text up
        // to the %s gap, a tappable day image for day_d and the rest. Its touch listener sets
        // which to 4, so the day list and the custom box update day_d.
        Collections.sort(list_attribute_d, new SortList());
        txxt_D.setText("");
        Bitmap myLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.red_icon);
        Bitmap myResizedLogo = myLogo;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResizedLogo = Bitmap.createScaledBitmap(myLogo, 25, 25, true);
        }

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text_string_d.substring(0, text_string_d.indexOf(":") + 1) + " ");

        for (int i = 0; i < list_attribute_d.size(); i++) {
            Bitmap tempBitmap = myResizedLogo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas c = new Canvas(tempBitmap);
            Rect textRect = new Rect();
            Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textpaint.setTextSize(textPaintSize);

            int xPos = ((tempBitmap.getWidth() - textRect.width())/3);

            int yPos = tempBitmap.getHeight() + textRect.height();
            textpaint.setColor(Color.parseColor("#FFFFFF"));
            textpaint.getTextBounds(list_attribute_d.get(i), 0, list_attribute_d.get(i).length(), textRect);
            c.drawText(list_attribute_d.get(i), xPos - 5, yPos - 20, textpaint);
            ImageSpan imageSpan = new ImageSpan(tempBitmap);
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(" ");
            mBuilderTemp.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mBuilderTemp);
            SpannableStringBuilder commaBuilder = new SpannableStringBuilder(",");
            commaBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(commaBuilder);
        }
        txxt_D.append(mBuilder);
        txxt_D.append(text_string_d.substring(text_string_d.indexOf(":") + 1, text_string_d.indexOf("%s")));

        Bitmap myLogoDays = BitmapFactory.decodeResource(this.getResources(), R.drawable.day_selection);
        Bitmap myResiazedLogoDays = myLogoDays;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResiazedLogoDays = Bitmap.createScaledBitmap(myLogoDays, 66, 25, true);

        }
        Bitmap tempBitmap = myResiazedLogoDays.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(tempBitmap);
        Rect textRect = new Rect();
        Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textpaint.setTextSize(textPaintSizeNumbers);

        int xPos = ((tempBitmap.getWidth() - textRect.width())/3);
        int yPos = tempBitmap.getHeight() + textRect.height();
        if (screenInches > 7.5 && screenInches < 9.0) {
            yPos -= 5;
        } else {
            yPos -= 15;
        }
        textpaint.setColor(Color.BLACK);
        // A day count of zero or less draws a blank; the movement method is set in either case.
        if (day_d > 0) {
            textpaint.getTextBounds("" + day_d, 0, (day_d + "").length(), textRect);
            txxt_D.setMovementMethod(LinkMovementMethod.getInstance());
            c.drawText("" + day_d, 20, yPos, textpaint);
        } else {
            textpaint.getTextBounds(" ", 0, 1, textRect);
            txxt_D.setMovementMethod(LinkMovementMethod.getInstance());
            c.drawText(" ", 20, yPos, textpaint);
        }
        DayClickabLeImageSpan is = new DayClickabLeImageSpan(tempBitmap) {

            @Override
            void clickDay(View widget) {
                dialog.show();
            }

        };
        SpannableStringBuilder ssb = new SpannableStringBuilder("DD");
        ssb.setSpan(is, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txxt_D.append(ssb);

        txxt_D.append(text_string_d.substring(text_string_d.indexOf("%s") + 2));

        txxt_D.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                TextView text = (TextView) v;
                Spannable buffer = SpannableString.valueOf(text.getText());
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    which = 4;
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= txxt_D.getTotalPaddingLeft();
                    y -= txxt_D.getTotalPaddingTop();
                    x += txxt_D.getScrollX();
                    y += txxt_D.getScrollY();
                    Layout layout = txxt_D.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    DayClickabLeImageSpan[] link = buffer.getSpans(off, off, DayClickabLeImageSpan.class);
                    if (link.length == 0) {

                        return false;
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].clickDay(txxt_D);
                    }
                    return false;
                }
                return false;
            }
        });


        if (list_attribute_d.size() > 0) {

            // PDF text joins the prefix, the positions, the middle text, day_d and the closing
            // text; day_d is written even when it is zero.
            D = txxt_D.getText().toString();
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(text_string_d.substring(0, text_string_d.indexOf(":") + 1) + " ");
            count = 0;
            for (String str : list_attribute_d) {
                if (count < list_attribute_d.size() - 1) {
                    mBuilderTemp.append(str + ", ");
                } else {
                    mBuilderTemp.append(str);
                }
                count++;
            }
            mBuilderTemp.append(text_string_d.substring(text_string_d.indexOf(":") + 1, text_string_d.indexOf("%s")) + day_d + " " + text_string_d.substring(text_string_d.indexOf("%s") + 2));
            D = mBuilderTemp.toString();
        } else {
            D = "";
        }
    }

    //******************************************************************************************************************************************************************************************************************
    //**************************************************************************** POSITION E ***************************************************************************************************
    // **************************************************************************************************************************************************************************************************************/

    private void AddSpanE() {
        // Paragraph E is the localized sentence followed by the chips, with no amount, date or day
        // count. E becomes the sentence, a space and the positions joined by ", ", so positions 4
        // and 6 add " 4, 6".
        Collections.sort(list_attribute_e, new SortList());
        txxt_E.setText("");
        Bitmap myLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.red_icon);
        Bitmap myResizedLogo = myLogo;
        if (screenInches > 7.5 && screenInches < 9.0) {
            myResizedLogo = Bitmap.createScaledBitmap(myLogo, 25, 25, true);
        }

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(text_string_e);

        for (int i = 0; i < list_attribute_e.size(); i++) {
            Bitmap tempBitmap = myResizedLogo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas c = new Canvas(tempBitmap);
            Rect textRect = new Rect();
            Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textpaint.setTextSize(textPaintSize);

            int xPos = ((tempBitmap.getWidth() - textRect.width()) /3);

            int yPos = tempBitmap.getHeight() + textRect.height();

            textpaint.setColor(Color.parseColor("#FFFFFF"));
            textpaint.getTextBounds(list_attribute_e.get(i), 0, list_attribute_e.get(i).length(), textRect);
            c.drawText(list_attribute_e.get(i), xPos - 5, yPos - 20, textpaint);
            ImageSpan imageSpan = new ImageSpan(tempBitmap);
            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder(" ");
            mBuilderTemp.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(mBuilderTemp);
            SpannableStringBuilder commaBuilder = new SpannableStringBuilder(",");
            commaBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.append(commaBuilder);
        }

        txxt_E.append(mBuilder);
        // mBuilder is rebuilt from the plain sentence so that E carries no chip characters.
        mBuilder = new SpannableStringBuilder(text_string_e);
        if (list_attribute_e.size() > 0) {

            SpannableStringBuilder mBuilderTemp = new SpannableStringBuilder();
            count = 0;
            for (String str : list_attribute_e) {
                if (count < list_attribute_e.size() - 1) {
                    mBuilderTemp.append(str + ", ");
                } else {
                    mBuilderTemp.append(str);
                }
                count++;
            }
            E = mBuilder + " " + mBuilderTemp.toString();
        } else {
            E = "";
        }
    }

    /**
     * Orders position strings by their integer value. The position lists only hold String.valueOf
     * of small positive numbers, so parsing succeeds.
     */
    class SortList implements Comparator<String> {

        @Override
        public int compare(String one, String two) {
            return Integer.parseInt(one) - Integer.parseInt(two);
        }


    }

    /**
     * Marks the date images. A separate class lets the touch listeners tell a date tap from a day
     * tap through getSpans by type.
     */
    abstract class ClickabLeImageSpan extends ImageSpan {

        public ClickabLeImageSpan(Bitmap b) {
            super(b);
        }

        abstract void click(View widget);

    }

    /**
     * Marks the day-count images; clickDay opens the shared day list.
     */
    abstract class DayClickabLeImageSpan extends ImageSpan {

        public DayClickabLeImageSpan(Bitmap b) {
            super(b);
        }

        abstract void clickDay(View widget);

    }

    /**
     * Stores the picked date as year, month name and day joined by hyphens, in date_b or date_c
     * according to which, then redraws that paragraph. Other values of which are ignored. The text
     * reaches the charges only when saveData copies it.
     */
    @Override
    public void onDateSelect(int year, int month, int day) {
        if (which == 2) {
            date_b = String.format("%d-%s-%d", year, getMonthName(month), day);
            AddSpanB();
        } else if (which == 3) {
            date_c = String.format("%d-%s-%d", year, getMonthName(month), day);
            AddSpanC();
        }
    }

    @Override
    public void deleteCharge(int pos) {
        // Only records the position and asks for confirmation. The removal and renumbering happen
        // in the alert listener when the positive button is pressed.
        delete_position = pos;
        mHpAlertDialog.setRequest(DELETE_CODE);
        mHpAlertDialog.showConfirmation(constanceLocalization.removeCharge);
    }

    @Override
    public void saveChargeTitle(int pos, String title) {
        // Stores the edited title in memory, refreshes the rows and moves focus to the list so the
        // keyboard can be hidden.
        if (mOChargesList != null && mOChargesList.size() > pos) {
            mOChargesList.get(pos).setCharge_title(title);
        }
        mOCChargeAdapter.notifyDataSetChanged();
        list_oc_charges.requestFocus();
        hidekeyboard();
    }

    @Override
    public void saveChargeType(int pos, String type) {
        // Takes focus off the row and hides the keyboard before storing the chosen type. It also
        // clears the user-defined flag, which checkCharges reports.
        list_oc_charges.requestFocus();
        hidekeyboard();
        if (mOChargesList != null && mOChargesList.size() > pos) {
            mOChargesList.get(pos).setCharge_type(type);
            mOChargesList.get(pos).setIs_defined_by_user(false);
        }

        mOCChargeAdapter.notifyDataSetChanged();
    }

    /**
     * Brings the charge at index i into view and focuses the field with the given id in its row.
     * The scroll is posted after 100 ms. The focus step after 800 ms recomputes the child index,
     * because the visible range has moved by then, and it returns quietly if the row is still off
     * screen. The view found by id must be an EditText for the cast to hold.
     */
    private void scrollListToPostion(final ListView lv, final int i, final int id) {
        final int wantedChild = i - (lv.getFirstVisiblePosition() - lv.getHeaderViewsCount());
        // Say, first visible position is 8, you want position 10,
        // wantedChild will now be 2
        // So that means your view is child #2 in the ViewGroup:
        // Could also check if wantedChild is within
        // 0 and lv.getChildCount()
        View view = lv.getSelectedView();
        lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.smoothScrollToPosition(i + lv.getHeaderViewsCount());
            }
        }, 100);

        lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                int ii = i - (lv.getFirstVisiblePosition() - lv.getHeaderViewsCount());
                if (ii < 0 || ii >= lv.getChildCount()) return;
                View v = lv.getChildAt(ii);
                if (v != null) {

                    ((EditText) v.findViewById(id)).requestFocus();
                    if (imm == null) {
                        imm = (InputMethodManager) lv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    imm.showSoftInput(((EditText) v.findViewById(id)), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 800);


    }

    /**
     * Sums all charge amounts with English separators, so "1,250.50" counts as 1250.5; unparsable
     * ones are skipped. One line shows the total with two decimals in the region's format plus the
     * currency text. The other spells out only the whole part, so 1250.75 is spelled as one
     * thousand two hundred fifty when the ICU formatter exists.
     */
    private void updateAmount() {
        double amount = 0.0;
        for (OC_charges oc_charges : mOChargesList) {
            if (oc_charges.getCharge_amount() != null && oc_charges.getCharge_amount().trim().length() > 0) {
                try {
                    amount += nFormatForEdit.parse(oc_charges.getCharge_amount()).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Two fixed decimals. These settings stay on nFormat, so the AddSpan methods also format
        // amounts with two decimals after this has run once.
        nFormat.setMaximumFractionDigits(2);
        nFormat.setMinimumFractionDigits(2);
        txt_oc_charge_amnt_words.setText(nFormat.format(amount) + " " + Global.curreny.substring(2));


        if (format != null) {
            txt_oc_charge_amnt.setText(format.format((long) amount));
        } else {
            // Fallback spelling: the whole part goes through NumbersToWords with its first letter
            // capitalised, then the cents are appended. Example: 12.25 gives 12 and 25 cents. For
            // 0.40 there is no whole part, so the cents text replaces the line. The capitalising
            // step needs convert to return a non-empty text.
            long solTemp = (long) amount;
            String tempString = mNumbersToWords.convert(solTemp).trim();
            StringBuilder builder = new StringBuilder(tempString);
            char ch = builder.charAt(0);
            ch = Character.toUpperCase(ch);
            builder.setCharAt(0, ch);
            txt_oc_charge_amnt.setText(builder.toString());

            // Cents are rounded because a difference such as 1.1 - 1 is not exactly 0.1 in binary,
            // and times 100 it gives slightly more than 10.
            double cents = (amount - solTemp) * 100;
            try {
                int rre = (int) Math.round(cents);
                if (rre > 0 && solTemp > 0) {

                    txt_oc_charge_amnt.append(mNumbersToWords.getDesimalValues(rre));
                } else if (rre > 0) {
                    txt_oc_charge_amnt.setText(mNumbersToWords.getDesimalValues(rre));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void validationsToGo() {
        // Checks charges in list order and stops at the first problem. In order, these are a
        // missing title, a missing payment option, and option B or C without its shared date. Each
        // problem shows a warning tagged with its code and records the index in empty_title.
        // Charges that pass but lack an amount are collected, such as "2,4,", into a confirmation
        // whose positive answer leads to startPDF; with none, startPDF runs at once.
        empty_title = -1; // for scrolling purpose
        StringBuilder mBuilder = new StringBuilder();
        for (int i = 0; i < mOChargesList.size(); i++) {
            OC_charges mOCharges = mOChargesList.get(i);
            if (mOCharges.getCharge_title() != null && mOCharges.getCharge_title().trim().length() > 0) {
                if (mOCharges.getCharge_payment_option() != null && mOCharges.getCharge_payment_option() > 0) {
                    // For B and C the date check comes first, so a charge missing both date and
                    // amount is reported for the date.
                    if (mOCharges.getCharge_payment_option() == 2 && (date_b == null || date_b.trim().length() <= 0)) {
                        empty_title = i;
                        mHpAlertDialog.showWarning(constanceLocalization.charge_due_date_alert.replace("%@", "B"));
                        mHpAlertDialog.setRequest(ALERT_ATTRIBUTE_VALUES_CODE);
                        return;
                    } else if (mOCharges.getCharge_payment_option() == 3 && (date_c == null || date_c.trim().length() <= 0)) {
                        empty_title = i;
                        mHpAlertDialog.showWarning(constanceLocalization.charge_due_date_alert.replace("%@", "C"));
                        mHpAlertDialog.setRequest(ALERT_ATTRIBUTE_VALUES_CODE);
                        return;

                    } else if (mOCharges.getCharge_amount() == null || mOCharges.getCharge_amount().trim().length() <= 0) {
                        mBuilder.append((i + 1) + ",");
                    }
                } else {
                    empty_title = i;
                    mHpAlertDialog.showWarning(constanceLocalization.charge_attribute_alert.replace("%@", "" + (i + 1)));
                    mHpAlertDialog.setRequest(ALERT_ATTRIBUT_CODE);
                    return;
                }
            } else {
                empty_title = i;
                mHpAlertDialog.showWarning(constanceLocalization.charges_title_alert.replace("%@", "" + (i + 1)));
                mHpAlertDialog.setRequest(ALERT_TITLE_CODE);
                return;
            }
        }

        if (mBuilder.toString().trim().length() > 0) {
            mHpAlertDialog.showConfirmation(constanceLocalization.amount_alert.replace("%@", mBuilder.toString()));
            mHpAlertDialog.setRequest(ALERT_AMOUNT_CODE);
        } else {
            startPDF();
        }
    }

    private void startPDF() {
        // Persists the screen and builds the PDF off the UI thread. The stored charges of the
        // handover are deleted and the in-memory list is inserted, so charges removed on screen
        // disappear from the database too. Remarks go to the master record when one exists, and
        // the PDF directory is created when absent.
        List<OC_charges> list = mOcChargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(Global.getHandoverId())).list();
        mOcChargesDao.deleteInTx(list);
        mOcChargesDao.insertOrReplaceInTx(mOChargesList);
        if (mocMaster != null) {
            mocMaster.setRemarks(edit_comment.getText().toString());
        }
        if (mocMasterDao != null && mocMaster != null) {
            mocMasterDao.update(mocMaster);
        }

        final Handler handler = new Handler();
        HPDirectory dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(), Global.getReportId(), getActivity());
        File folder = new File(dir.getPDFDir());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        final File file = new File(dir.getPDFDir());
        GenerateOCPDF generatePDF = new GenerateOCPDF(getActivity());
        new Thread(new Runnable() {
            // The progress dialog is a field of the runnable, so it is shown on the calling thread
            // while the runnable is constructed, before the worker thread starts.
            ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", Global.loading);

            @Override
            public void run() {
                doSomeWork();
                // When the draw flag is set after the work, the dialog is dismissed through the UI
                // handler and temp.pdf in the PDF directory is opened.
                if (Global.isDrawOnPDF()) {
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    openDocument(dir.getPDFDir() + "/" + "temp.pdf");
                } else {
                    progressDialog.dismiss();
                }
            }

            private void doSomeWork() {
                try {
                    // Removes the sign subfolder left by an earlier signing; a failure is only
                    // printed.
                    FileUtils.deleteDirectory(new File(dir.getPDFDir() + "/sign"));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }

                }

                try {
                    // Resets the global signature state and the PDF constants, then generates
                    // temp.pdf with the draw flag off. It sets the flag and generates the file a
                    // second time with it on, passing A to E both times. Any exception is printed
                    // and leaves the flag as it was at that point.
                    Global.signaturaPage.clear();
                    Global.signatureList2.clear();
                    Global.setDrawOnPDF(false);
                    Global.setSignDocument(false);

                    PDFConstants.clearInstance();
                    if (!Global.isDrawOnPDF()) {
                        generatePDF.createPDF(file, "temp.pdf", getActivity(), new String[]{A, B, C, D, E});
                        Global.setDrawOnPDF(true);
                    }
                    generatePDF.createPDF(file, "temp.pdf", getActivity(), new String[]{A, B, C, D, E});

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Opens the path in the reader unless the path names a directory.
     */
    public void openDocument(String path) {
        File f = new File(path);
        if (!f.isDirectory()) {
            showDocument(f.getAbsolutePath());
        }
    }

    /**
     * Launches the PDF reader with the path, an empty password and the signing extras. It is
     * started through the activity, so result code 300 returns to the activity's onActivityResult,
     * not to this fragment.
     */
    public void showDocument(String path) {
        Intent intent = new Intent(getActivity(),
                PDFReaderAct.class);
        intent.putExtra("PDFPath", path);
        intent.putExtra("PDFPswd", "");
        intent.putExtra("PDFSign", "sign");
        intent.putExtra("IsFromAdavnce", false);
        intent.putExtra("is_here", true);
        getActivity().startActivityForResult(intent, 300);
    }

    /**
     * Enables the dialog's positive button only while the field holds non-blank text.
     */
    private class InputTextListener implements TextWatcher {

        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }
    }

    /**
     * Custom day-count entry for the last list choice: a numeric field limited to two characters,
     * so values 0 to 99. The continue button stays disabled until something is typed. position
     * carries which: 3 updates day_c and redraws C, 4 updates day_d and redraws D, so typing 45
     * with which at 4 sets day_d to 45.
     */
    private void showAlertForAmount(final int position, Context mContext) {
        LayoutInflater inflaterNew = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflaterNew.inflate(R.layout.alert_custom_box, null);
        EditText editText = (EditText) view.findViewById(R.id.input_vlaue);
        editText.setText("");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView txtTitle = (TextView) view.findViewById(R.id.title);
        txtTitle.setText(Global.enter_title + "  " + ConstantLocalization.getInstance(mContext).furniture + " " + SplitViewControllerFragment.desc);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setNegativeButton(SplitViewControllerFragment.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String quantity = ((EditText) view.findViewById(R.id.input_vlaue)).getText().toString();
                if (position == 3) {// UPDATING DAY_C
                    day_c = Integer.parseInt(quantity);
                    AddSpanC();
                } else if (position == 4) {// UPDATING DAY_D
                    day_d = Integer.parseInt(quantity);
                    AddSpanD();
                }
            }
        });
        // The positive button exists only once the dialog is shown, so the watcher, the length
        // filter and the disabled state are applied afterwards.
        AlertDialog dialog = builder.show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        editText.addTextChangedListener(new InputTextListener(positiveButton));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        positiveButton.setEnabled(false);

        positiveButton.setEnabled(false);
    }

    /**
     * popBack true means leaving: every charge needs a title, then everything is saved and the
     * container is told to go back. popBack false means building the PDF, and validationsToGo
     * checks the titles instead. Both paths first copy the shared dates and day counts onto the
     * charges in lists B, C and D, so storage holds them per charge.
     */
    private void saveData(boolean popBack) {
        if (popBack) {
            for (int i = 0; i < mOChargesList.size(); i++) {
                if (mOChargesList.get(i).getCharge_title() == null || mOChargesList.get(i).getCharge_title().trim().length() <= 0) {
                    empty_title = i; // for scrolling purpose
                    mHpAlertDialog.showWarning(constanceLocalization.charges_title_alert.replace("%@", "" + (i + 1)));
                    mHpAlertDialog.setRequest(ALERT_TITLE_CODE);
                    return;
                }
            }
        }
        // A charge is in at most one list, so only one branch writes to it; C charges receive both
        // date_c and day_c.
        for (int j = 0; j < mOChargesList.size(); j++) {
            if (list_attribute_b.contains(String.valueOf(j + 1))) {
                mOChargesList.get(j).setCharge_payment_dueDate(date_b);
            }
            if (list_attribute_c.contains(String.valueOf(j + 1))) {
                mOChargesList.get(j).setCharge_payment_dueDate(date_c);
                mOChargesList.get(j).setTobe_respond_in_days(day_c);
            }
            if (list_attribute_d.contains(String.valueOf(j + 1))) {
                mOChargesList.get(j).setTobe_respond_in_days(day_d);
            }
        }

        if (popBack) {
            // Save Data
            List<OC_charges> list = mOcChargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(Global.getHandoverId())).list();
            // The same replace-all write as startPDF: the handover's stored rows are deleted in
            // one transaction and the list is inserted in another.
            mOcChargesDao.deleteInTx(list);
            mOcChargesDao.insertOrReplaceInTx(mOChargesList);
            if (mocMaster != null) {
                mocMaster.setRemarks(edit_comment.getText().toString());
            }
            if (mocMasterDao != null && mocMaster != null) {
                mocMasterDao.update(mocMaster);
            }
            // Notifies the container, then drops the shared instance so the next visit reloads
            // from the database.
            if (listener != null) {
                listener.onFragmentBackPressed();
            }
            if(mOcControllFragment != null) {
                mOcControllFragment = null;
            }
        } else {
            // Validation
            validationsToGo();
        }
    }

    private void hidekeyboard() {
        // Hides the keyboard for the focused view. Exceptions, such as a null activity once the
        // fragment is detached, are printed and ignored.
        try {
            if (imm == null) {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a month index to the region's short month name, or to full English names when no
     * symbols are set. The index goes straight into the array, so it must lie within its bounds: 0
     * to 11 for the fallback.
     */
    private String getMonthName(int i) {
        monthNames = null;
        if (symbols != null) {
            monthNames = symbols.getShortMonths();
        }
        if (monthNames == null) {
            monthNames = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        }
        return monthNames[i];
    }

    /**
     * Chooses the display locale from the region code: the language from settings plus a country,
     * with nFormat and month names in that locale. An unknown code keeps the language only,
     * formats numbers in English and leaves symbols as they were. For every region, amounts are
     * parsed with English rules and spelled out with an ICU spell-out rule set for local.
     */
    private void initializaLocale() {
        switch (Global.SELECTED_REGION_CODE) {
            case 0: // Switzerland
                local = new Locale(Global.getLanguage(getContext()), "CH");
                nFormat = NumberFormat.getNumberInstance(local);
                symbols = new DateFormatSymbols(local);
                break;
            case 1: // France
                local = new Locale(Global.getLanguage(getContext()), "FR");
                nFormat = NumberFormat.getNumberInstance(local);
                symbols = new DateFormatSymbols(local);
                break;
            case 2: // Belgium
                local = new Locale(Global.getLanguage(getContext()), "BE");
                nFormat = NumberFormat.getNumberInstance(local);
                symbols = new DateFormatSymbols(local);
                break;
            case 3: // United States
                local = new Locale(Global.getLanguage(getContext()), "US");
                nFormat = NumberFormat.getNumberInstance(local);
                symbols = new DateFormatSymbols(local);
                break;
            case 4: // United Kingdom
                local = new Locale(Global.getLanguage(getContext()), "GB");
                nFormat = NumberFormat.getNumberInstance(local);
                symbols = new DateFormatSymbols(local);
                break;
            case 5: // Luxembourg
                local = new Locale(Global.getLanguage(getContext()), "LU");
                nFormat = NumberFormat.getNumberInstance(local);
                symbols = new DateFormatSymbols(local);
                break;
            default: // others
                local = new Locale(Global.getLanguage(getContext()));
                nFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
                break;
        }
        // Parsing stays English for every region, so "1250,50" reads the comma as grouping and
        // yields 125050.
        nFormatForEdit = NumberFormat.getNumberInstance(Locale.ENGLISH);
        format = new RuleBasedNumberFormat(local, RuleBasedNumberFormat.SPELLOUT);
    }
}
