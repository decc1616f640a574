/*
 * Binds a list of meter items into editable rows and keeps each item in step with what the user
 * types or picks. For each position getView inflates one of three row layouts, chosen by the
 * item's counter view value, and attaches listeners that write field text straight back to that
 * item. A camera button opens the image editor when the item already has a photo, or the capture
 * controller when it does not. The shared ImageSavedImpl then stores the result on the item held
 * in the counters field. Choosing an "Other" entry from a QuickAction list opens a dialog whose
 * free text replaces the stored reference code.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.camera.OnImageSaved;
import com.app.android.homepad.pro.controller.ImageCaptureController;
import com.app.android.homepad.pro.controller.ImageEditorController;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.database.MetersComplimentsList;
import com.app.android.homepad.pro.database.MetersList;
import com.app.android.homepad.pro.database.MetersRemarksList;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.CustomAutoEditText;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.ImageCaptureListener;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.utils.NestorBehavior;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Items arrive typed as PropertySection, but getView casts each one to PI_meters. Every element of
 * the list must therefore be a PI_meters, or binding throws ClassCastException.
 */
public class CounterItemAdapter extends ArrayAdapter<PropertySection> {

    /**
     * Singleton, used here only to map a tapped row's tag position to the index passed to getItem.
     */
    private CounterProperty mCounterProperty;
    private LayoutInflater inflater;
    ImageCaptureController captureController;

    /**
     * One callback instance is shared by every row. It always writes to whichever item the
     * counters field holds at the time the callback runs.
     */
    private ImageSavedImpl mImageSavedImpl;
    private PI_masterDao masterDao;
    ArrayList<PI_meters> counter_db_list;
    PI_metersDao counterDao;
    /**
     * Set in the camera click handler just before an editor or capture controller starts, then
     * read by ImageSavedImpl. It therefore holds the item of the last row whose camera button was
     * tapped.
     */
    PI_meters counters;
    int test = 1;
    String remarks = "Remarks";
    JSONObject obj;
    /**
     * Read once at construction and passed to the three list helpers built in the constructor; a
     * later change to Global.LANGUAGE_CODE does not reach them.
     */
    int languageCode = Global.LANGUAGE_CODE;

    /**
     * Default English labels, replaced in the constructor by localized or hard-coded French or
     * English text.
     */
    String numberHint = "N Counter";
    String readingHint = "Reading";
    String unitHint = "Units";
    String remark_title_hint = "Information to the dealer";
    String complement = "complement";

    /**
     * Reassigned on every getView call, so after binding these point at the last bound row's
     * views. Each row's listeners capture meters_sec rather than these fields.
     */
    EditText n_counter,reading;
    String photTitle;

    private int currentPositionSelected = -1;

    private MetersList ml;
    private MetersComplimentsList mcl;
    private MetersRemarksList mrl;

    Context ctx;

    /**
     * The layout resource passed to super is 0 with R.id.counter_type as text id. getView is
     * overridden and never calls super, so that pair is not used for inflation.
     */
    public CounterItemAdapter(Context ctx, List<PropertySection> objects, JSONObject obj,
                              String photTitle) {

        super(ctx, 0, R.id.counter_type, objects);
        this.ctx = ctx;
        mCounterProperty = CounterProperty.getInstance();
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageSavedImpl = new ImageSavedImpl();
        counter_db_list = new ArrayList<>();

        ml = new MetersList(this.ctx,languageCode);
        mcl = new MetersComplimentsList(this.ctx,languageCode);
        mrl = new MetersRemarksList(this.ctx,languageCode);

        this.obj = obj;
        this.photTitle = photTitle;

        // Any exception thrown while reading localization falls through to the catch, which
        // overwrites all six labels together. An interrupted read therefore never leaves a mix of
        // localized and fallback text.
        try{
            ConstantLocalization localization = ConstantLocalization.getInstance(this.ctx);
            remarks = localization.meter_remark;
            numberHint = localization.numberHint;
            readingHint = localization.readingHint;
            unitHint = localization.unitHint;
            remark_title_hint = localization.remark_title_hint;
            complement = localization.complement2;
        }catch (Exception e){
            // Only the exact language string "fr" selects French; every other value, including
            // other languages, falls back to English.
            if (Global.getLanguage(this.ctx).equals("fr")){
                remarks = "Remarque";
                numberHint = "N° de compteur";
                readingHint = "Nbre";
                unitHint = "Unité";
                remark_title_hint = "Information au concessionnaire";
                complement = "Complément";
            }else {
                remarks = "Remarks";
                numberHint = "N° Counter";
                readingHint = "Reading";
                unitHint = "Units";
                remark_title_hint = "Information to the dealer";
                complement = "complement";
            }

        }
    }

    /**
     * Cleared two seconds after a capture controller reports dismissal; nothing else in this class
     * sets it.
     */
    private boolean isCameraShow = false;

    /**
     * No view recycling takes place: a new row is inflated on every call for counter view 1, 2 or
     * 3, so old listeners die with the discarded view. For any other counter view value nothing is
     * inflated, and rootView stays as convertView for the shared code below.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PI_meters meters_sec = (PI_meters) getItem(position);
        View rootView = convertView;

        // The empty title is replaced on the item itself, not only in the view. The row title and
        // the photo title built for the camera listener then both show "Other".
        if (getItem(position).getSectionTitle().equals("")){
            getItem(position).setSectionTitle("Other");
        }

        // Filled near the end from the item's type reference code. They decide whether the extra
        // pdl field is shown and which hint it gets.
        String hint = "";
        boolean showPdl = false;

        // Layout 3 has camera, units, remarks, counter number and reading. Units, counter number
        // and reading are saved to the item on every keystroke through TextWatchers.
        if (meters_sec.getCounterView() == 3){
            rootView = inflater.inflate(R.layout.counter_list_row_type3, null, false);

            ImageButton mbtnCamera = (ImageButton) rootView.findViewById(R.id.counter_image);
            // The adapter position is kept on the button, so the shared click handler can find the
            // row's item later.
            mbtnCamera.setTag(position);
            // A stored photo path that is non-null and non-empty is loaded as a thumbnail;
            // otherwise the plain camera icon is shown.
            if (meters_sec.getSnapShot_path() != null && !meters_sec.getSnapShot_path().isEmpty()){
                loadBitmap(meters_sec.getSnapShot_path(), mbtnCamera);
            }else{
                mbtnCamera.setImageResource(R.drawable.camera_icon);
            }
            // The listener is built with the current section title, so the photo title becomes
            // photTitle, a slash, then the section title.
            mbtnCamera.setOnClickListener(new OnClickListenersForActionViews(getItem(position).getSectionTitle()));

            final EditText units = (EditText) rootView.findViewById(R.id.units);
            final EditText remark = (EditText) rootView.findViewById(R.id.remarks);
            remark.setHint(remarks);
            units.setHint(unitHint);
            // Text is set before the watcher is attached, so loading the stored units does not
            // fire afterTextChanged.
            units.setText(meters_sec.getUnits());
            units.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setUnits(s.toString());
                }
            });

            n_counter = (EditText) rootView.findViewById(R.id.n_counter);
            reading = (EditText) rootView.findViewById(R.id.reading);
            n_counter.setHint(numberHint);
            reading.setHint(readingHint);

            n_counter.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setAccount_number(s.toString());
                }
            });

            // The watcher is already attached, so this setText fires afterTextChanged once and
            // writes the same value back. A null account number comes back as an empty string,
            // because TextView shows null as empty text.
            n_counter.setText(meters_sec.getAccount_number());

            reading.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setReading(s.toString());
                }
            });

            // As with the counter number, this runs after the watcher is attached, so a null
            // reading is written back to the item as an empty string.
            reading.setText(meters_sec.getReading());
        }
        else if (meters_sec.getCounterView() == 2){

            rootView = inflater.inflate(R.layout.counter_list_row_type2, null, false);

            final ImageButton mbtnCamera = (ImageButton) rootView.findViewById(R.id.counter_image);
            mbtnCamera.setTag(position);
            if (meters_sec.getSnapShot_path() != null &&
                    !meters_sec.getSnapShot_path().isEmpty()){
                loadBitmap(meters_sec.getSnapShot_path(), mbtnCamera);
            }else{
                mbtnCamera.setImageResource(R.drawable.camera_icon);
            }
            mbtnCamera.setOnClickListener(new OnClickListenersForActionViews(
                    getItem(position).getSectionTitle()));

            final CustomAutoEditText autoComplete = (CustomAutoEditText) rootView.findViewById(R.id.meter_complement_list);
            // This first hint comes from ml, keyed by the reference code of the section title. It
            // is replaced by the generic complement label when the item has no complement yet.
            autoComplete.setHint(ml.getComplementListTitle(
                    ml.getOBjectRefereceCode(meters_sec.getSectionTitle())));

            // A stored complement starting with "mcl-" is a reference code and is shown as its mcl
            // title. Any other text, such as free text from the Other dialog, is shown as it is.
            if (meters_sec.getComplement() != null && !meters_sec.getComplement().equals("")){
                if (meters_sec.getComplement().startsWith("mcl-")){
                    autoComplete.setText(mcl.getTitle(meters_sec.getComplement()));
                }else{
                    autoComplete.setText(meters_sec.getComplement());
                }
            }else{
                autoComplete.setHint(complement);
            }
            // One action item per entry of the item's selection list, with the list index as the
            // action id. For example, a list of ["A", "Other"] gives ids 0 and 1.
            final QuickAction mclQuick = new QuickAction(ctx,1);
            int i =0;
            for(String str:meters_sec.getSelectionSpinner())
            {
                mclQuick.addActionItem(new ActionItem(i, str));
                i++;
            }
            autoComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mclQuick.show(view);
                }
            });

            // The item stores the mcl reference code of the chosen title, while the field shows
            // the title. "Other", "Autre", "Weiteres" or "Andere", in any letter case, then opens
            // the free-text dialog. If that dialog is cancelled, the item keeps the code of the
            // Other entry.
            mclQuick.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction source, int pos, int actionId) {
                    meters_sec.setComplement(mcl.getOBjectRefereceCode(
                            source.getActionItem(pos).getTitle()));
                    autoComplete.setText(source.getActionItem(pos).getTitle());
                    if (source.getActionItem(pos).getTitle().equalsIgnoreCase("Other") ||
                            source.getActionItem(pos).getTitle().equalsIgnoreCase("Autre") ||
                            source.getActionItem(pos).getTitle().equalsIgnoreCase("Weiteres") ||
                            source.getActionItem(pos).getTitle().equalsIgnoreCase("Andere")){
                        dialogForGeneralOtherComplements(autoComplete,meters_sec,"Meter Complements");
                    }
                }
            });

            final EditText units = (EditText) rootView.findViewById(R.id.units);
            final EditText remark = (EditText) rootView.findViewById(R.id.remarks);
            remark.setHint(remarks);
            units.setHint(unitHint);

            units.setText(meters_sec.getUnits());
            // Units typed into a type 2 row reach the item only once the field loses focus. A view
            // discarded while still focused keeps its edit out of the item.
            units.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        meters_sec.setUnits(units.getText().toString());
                    }
                }
            });

            n_counter = (EditText) rootView.findViewById(R.id.n_counter);
            reading = (EditText) rootView.findViewById(R.id.reading);
            n_counter.setHint(numberHint);
            reading.setHint(readingHint);

            n_counter.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setAccount_number(s.toString());
                }
            });

            n_counter.setText(meters_sec.getAccount_number());

            reading.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setReading(s.toString());
                }
            });

            reading.setText(meters_sec.getReading());
        }
        else if (meters_sec.getCounterView() == 1){
            // Layout 1 has a dealer-information picker, a read-only units label, and remarks saved
            // both per keystroke and on focus loss.
            rootView = inflater.inflate(R.layout.counter_list_row_type1, null, false);

            final ImageButton mbtnCamera = (ImageButton) rootView.findViewById(R.id.counter_image);
            mbtnCamera.setTag(position);
            if (meters_sec.getSnapShot_path() != null && !meters_sec.getSnapShot_path().isEmpty()){
                loadBitmap(meters_sec.getSnapShot_path(), mbtnCamera);
            }else{
                mbtnCamera.setImageResource(R.drawable.camera_icon);
            }
            mbtnCamera.setOnClickListener(new OnClickListenersForActionViews(
                    getItem(position).getSectionTitle()));

            final CustomAutoEditText autoComplete = (CustomAutoEditText) rootView.findViewById(R.id.delear_info);
            autoComplete.setHint(ml.getRemarkListTitle(
                    ml.getOBjectRefereceCode(meters_sec.getSectionTitle())));

            // A value starting with "mrl-" is a code, resolved and trimmed for display; anything
            // else is free text from the dialog and shown unchanged.
            if (meters_sec.getInformation_to_delear() != null && !meters_sec.getInformation_to_delear().equals("")){
                if (meters_sec.getInformation_to_delear().startsWith("mrl-")){
                    autoComplete.setText(mrl.getTitle(meters_sec.getInformation_to_delear()).trim());
                }else{
                    autoComplete.setText(meters_sec.getInformation_to_delear());
                }
            }else{
                autoComplete.setHint(remark_title_hint);
            }

            final QuickAction mlQuick = new QuickAction(ctx,1);
            int i =0;
            for(String str:meters_sec.getSelectionSpinner())
            {
                mlQuick.addActionItem(new ActionItem(i, str));
                i++;
            }
            autoComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mlQuick.show(view);
                }
            });

            // The Other check reads the item's selection list at pos rather than the action title.
            // Both give the same string, because the action items were built from that list in the
            // same order.
            mlQuick.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction source, int pos, int actionId) {
                    meters_sec.setInformation_to_delear(mrl.getOBjectRefereceCode(
                            source.getActionItem(pos).getTitle()));
                    autoComplete.setText(source.getActionItem(pos).getTitle());
                    if (meters_sec.getSelectionSpinner().get(pos).equalsIgnoreCase("Other") ||
                            meters_sec.getSelectionSpinner().get(pos).equalsIgnoreCase("Autre") ||
                            meters_sec.getSelectionSpinner().get(pos).equalsIgnoreCase("Weiteres") ||
                            meters_sec.getSelectionSpinner().get(pos).equalsIgnoreCase("Andere")){
                        dialogForGeneralOtherInformation_to_delear(autoComplete,meters_sec,"Meter Remarks");
                    }
                }
            });

            // Units here are a fixed label, looked up from ml by the section's reference code, and
            // are not editable or saved to the item.
            final TextView units = (TextView) rootView.findViewById(R.id.units);

            units.setText(ml.getCounterUnits(ml.getOBjectRefereceCode(
                    meters_sec.getSectionTitle())));

            final EditText remark = (EditText) rootView.findViewById(R.id.remarks);
            remark.setHint(remarks);
            remark.setText(meters_sec.getRemarks());

            // The remark is written on every keystroke; the focus listener below is replaced by
            // the shared one set after the branches.
            remark.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setRemarks(remark.getText().toString());

                }
            });

            remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        meters_sec.setRemarks(remark.getText().toString());
                    }
                }
            });

            n_counter = (EditText) rootView.findViewById(R.id.n_counter);
            reading = (EditText) rootView.findViewById(R.id.reading);
            n_counter.setHint(numberHint);
            reading.setHint(readingHint);

            n_counter.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setAccount_number(s.toString());
                }
            });

            n_counter.setText(meters_sec.getAccount_number());

            reading.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setReading(s.toString());
                }
            });

            reading.setText(meters_sec.getReading());
        }

        // The rest of getView runs for every layout, so each of the three layouts must contain
        // counter_type, remarks, counter_gonestor and pdl views.
        final TextView title = (TextView) rootView.findViewById(R.id.counter_type);
        title.setText(getItem(position).getSectionTitle());

        // A view holds only one focus listener, so this one replaces the listener set in the
        // layout 1 branch. For layouts 2 and 3 this is the only place the remarks are loaded and
        // saved.
        EditText remark = (EditText) rootView.findViewById(R.id.remarks);

        remark.setText(meters_sec.getRemarks());
        remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    meters_sec.setRemarks(remark.getText().toString());
                }
            }
        });

        // Every bind stamps the current global handover id onto the item, even if the user edits
        // nothing.
        meters_sec.setHandover_id(Global.getHandoverId());
        // The extra Nestor cell appears only on the last row, and only while the Nestor behavior
        // is active; every other row hides it.
        if (NestorBehavior.INSTANCE.isNestorActivated(ctx)){
            if(position == getCount()-1){
                rootView.findViewById(R.id.counter_gonestor).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_gonestorcounter_title)).setText(
                        ConstantLocalization.getInstance(ctx).goNestorCellTitle);
                ((TextView) rootView.findViewById(R.id.tv_gonestorcounter_text)).setText(
                        ConstantLocalization.getInstance(ctx).goNestorCellContent);
            }else{
                rootView.findViewById(R.id.counter_gonestor).setVisibility(View.GONE);
            }
        }else{
            rootView.findViewById(R.id.counter_gonestor).setVisibility(View.GONE);
        }

        // Exact code or prefix match picks the hint. For example, "ml-10-2" contains "ml-10-" and
        // gets the first hint, and "ml-2-4" contains "ml-2-" and gets the second. "ml-10" neither
        // equals "ml-1" nor contains "ml-1-", so it cannot reach the second group. A code such as
        // "ml-5" matches neither group, and the pdl field keeps the layout's own visibility.
        if (meters_sec.getType_ref_code().equals("ml-3") || meters_sec.getType_ref_code().contains("ml-3-") ||
                meters_sec.getType_ref_code().equals("ml-0") || meters_sec.getType_ref_code().contains("ml-0-") ||
                meters_sec.getType_ref_code().equals("ml-10") || meters_sec.getType_ref_code().contains("ml-10-")){
            hint = "PDL or PCL ?";
            showPdl = true;
        }else if (meters_sec.getType_ref_code().equals("ml-1") ||
                meters_sec.getType_ref_code().equals("ml-2") ||
                meters_sec.getType_ref_code().contains("ml-1-") ||
                meters_sec.getType_ref_code().contains("ml-2-")){
            hint = "point de distribution";
            showPdl = true;
        }

        // The watcher is attached before setText, so loading the stored custom field also writes
        // it back; a null value comes back as an empty string.
        if (showPdl){
            rootView.findViewById(R.id.pdl).setVisibility(View.VISIBLE);
            ((EditText)rootView.findViewById(R.id.pdl)).setHint(hint);
            ((EditText)rootView.findViewById(R.id.pdl)).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    meters_sec.setCustomField(s.toString());
                }
            });

            ((EditText)rootView.findViewById(R.id.pdl)).setText(meters_sec.getCustomField());
        }
        return rootView;
    }


    /**
     * Load a bitmap from the file at the given path into the given imageView.
     */
    public void loadBitmap(String photoURI, ImageView mImageView) {
        Picasso.get().load(new File(photoURI)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(mImageView);
    }

    /**
     * Load a bitmap from path into  given Image view.
     */
    private void updateImagesFromFile(ImageButton mImageView, String url) {

        if (url != null && !url.isEmpty()) {
            Picasso.get().load(new File(url)).resizeDimen(R.dimen.thumb_width, R.dimen.thumb_height).into(mImageView);

        }
    }

    /**
     * Asks for free-text dealer information. The dialog cannot be cancelled by back or outside
     * touch, so only the two buttons close it. Continue copies the typed text into the field and
     * then into the item; Cancel changes neither.
     */
    private void dialogForGeneralOtherInformation_to_delear(final CustomAutoEditText description
            , final PI_meters meters, String title) {

        final LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.alert_custom_box, null);
        final EditText input_vlaue = (EditText) view.findViewById(R.id.input_vlaue);
        ((TextView)view.findViewById(R.id.title)).setText(Global.enter_title +  " " + title);
        input_vlaue.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        builder1.setView(view);
        builder1.setCancelable(false);
        builder1.setNegativeButton(TabActivity.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder1.setPositiveButton(TabActivity.continue_,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String dialog_text = ((EditText) view
                                .findViewById(R.id.input_vlaue)).getText()
                                .toString();
                        description.setText(dialog_text);
                        meters.setInformation_to_delear(description.getText().toString());
                    }
                });

        final AlertDialog alertDialog1 = builder1.show();
        // The button exists only once show() has run, so it is fetched after show(). It then stays
        // disabled until the input holds non-blank text.
        Button positiveButton = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) view.findViewById(R.id.input_vlaue))
                .addTextChangedListener(new InputTextListener(positiveButton));
        // The input starts empty, so Continue starts disabled; InputTextListener enables it once
        // non-blank text is typed.
        positiveButton.setEnabled(false);
        positiveButton.setEnabled(false);
    }

    /**
     * Same dialog flow as the dealer-information one, but Continue stores the typed text as the
     * item's complement instead.
     */
    private void dialogForGeneralOtherComplements(final CustomAutoEditText description
            , final PI_meters meters, String title) {

        final LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.alert_custom_box, null);
        final EditText input_vlaue = (EditText) view.findViewById(R.id.input_vlaue);
        ((TextView)view.findViewById(R.id.title)).setText(Global.enter_title +  " " + title);
        input_vlaue.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        builder1.setView(view);
        builder1.setCancelable(false);
        builder1.setNegativeButton(TabActivity.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder1.setPositiveButton(TabActivity.continue_,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String dialog_text = ((EditText) view
                                .findViewById(R.id.input_vlaue)).getText()
                                .toString();
                        description.setText(dialog_text);
                        meters.setComplement(description.getText().toString());
                    }
                });

        // getButton returns the button only after show() has run, so the watcher is attached here
        // rather than on the builder.
        final AlertDialog alertDialog1 = builder1.show();
        Button positiveButton = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) view.findViewById(R.id.input_vlaue))
                .addTextChangedListener(new InputTextListener(positiveButton));
        // Starts disabled for the empty input; the watcher turns it on for any text that is not
        // blank after trimming.
        positiveButton.setEnabled(false);
        positiveButton.setEnabled(false);
    }

    /**
     * Collects the row's views by id into a holder. Ids missing from the inflated layout leave the
     * matching holder field null, because findViewById returns null for them.
     */
    private ViewHolderCounter initCounterViews(View rootView) {
        ViewHolderCounter holderCounter = new ViewHolderCounter();


        holderCounter.title_EditText = (EditText) rootView.findViewById(R.id.counter_type);
        holderCounter.n_counter_EditText = (EditText) rootView.findViewById(R.id.n_counter);
        holderCounter.reading_EditText = (EditText) rootView.findViewById(R.id.reading);
        holderCounter.units_EditText = (EditText) rootView.findViewById(R.id.units_et);
        holderCounter.complement_list_EditText = (CustomAutoEditText) rootView.findViewById(R.id.meter_complement_list);
        holderCounter.remark_EditText = (EditText) rootView.findViewById(R.id.remarks);
        holderCounter.delears_info_EditText = (CustomAutoEditText) rootView.findViewById(R.id.delear_info);
        holderCounter.counterImage = (ImageView) rootView.findViewById(R.id.counter_image);

        return holderCounter;
    }

    InputMethodManager imm;

    /**
     * Hides the soft keyboard from whichever view of the activity has focus. This requires ctx to
     * be an Activity; a failed cast is caught and only printed.
     */
    private void hidekeyboard(View v) {

        try {
            // The input method manager is fetched once and cached in imm for later calls.
            if (imm == null)
                imm = (InputMethodManager) ctx
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (((Activity) ctx).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives photo results from the editor and capture controllers and writes them to the
     * counters item. Saving stores the new path, deleting clears it to null, and the comment is
     * stored separately.
     */
    private class ImageSavedImpl implements OnImageSaved {

        @Override
        public void onImageSaved(boolean imageSaved, String imagePath) {
            counters.setSnapShot_path(imagePath);

        }

        @Override
        public void onImageDeleted() {
            counters.setSnapShot_path(null);
        }

        @Override
        public void saveComment(String comment) {
            counters.setSnapShot_Comment(comment);
        }
    }

    /**
     * One instance per row button. It builds the photo title from the section title and starts
     * either the editor or the capture flow for the tapped row.
     */
    private class OnClickListenersForActionViews implements
            View.OnClickListener, ImageCaptureListener {

        String photTitles;

        public OnClickListenersForActionViews(String sectionTitle) {
            // Built from the title passed in. The replace on the next line changes only the local
            // parameter, after photTitles is already set.
            photTitles = photTitle + "/" + sectionTitle;
            sectionTitle = sectionTitle.replace(" / ", "/");
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.counter_image) {
                // Focus moves to the button first, so any edit field in the row loses focus and
                // its focus listener saves its text before the keyboard is hidden.
                view.requestFocus();

                hidekeyboard(view);
                // The tag set in getView is mapped through getIndexerPosition, and the resulting
                // index picks the item. counters is assigned before any controller starts, so the
                // shared callback targets this item.
                int pos = (Integer) view.getTag();

                pos = mCounterProperty.getIndexerPosition(pos);

                counters = (PI_meters) getItem(pos);
                String snapShotPath = counters.getSnapShot_path();
                String photo_Comment = counters.getSnapShot_Comment();

                // An existing non-empty path opens the editor on that file. Otherwise a new photo
                // is captured into the COUNTERS directory, with this object as the dismiss
                // listener.
                if (snapShotPath != null && !snapShotPath.isEmpty()) {
                    // go to image editor screen
                    new ImageEditorController(ctx,  (ImageButton) view,
                            new File(snapShotPath), mImageSavedImpl, photo_Comment, photTitles, true);

                } else {
                    captureController = new ImageCaptureController(view,
                            getContext(), (ImageButton) view, HPDirectoryTypes.COUNTERS,
                            mImageSavedImpl, snapShotPath, photTitles, true);
                    captureController.setListener(this);
                }
                captureController = null;
            }


        }

        /**
         * Resets isCameraShow on a Handler bound to the calling thread's looper, after a delay of
         * 2 * 1000 milliseconds, that is two seconds.
         */
        @Override
        public void onDismiss() {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    isCameraShow = false;
                }
            }, 2 * 1000);
        }
    }


    /**
     * Holder for the views of one counter row, as filled by initCounterViews; any field is null
     * when its id is absent from the layout.
     */
    private static class ViewHolderCounter {

        public EditText title_EditText;
        public EditText n_counter_EditText;
        public EditText reading_EditText;
        public EditText units_EditText;
        public CustomAutoEditText complement_list_EditText;
        public EditText remark_EditText;
        public CustomAutoEditText delears_info_EditText;
        public ImageView counterImage;
    }

    /**
     * Keeps a dialog's Continue button enabled only while the input holds non-blank text. For
     * example, "   " trims to length 0 and disables it, while " a " trims to "a" and enables it.
     */
    private class InputTextListener implements TextWatcher {

        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * Shows each string in a new TextView. The list passed in must be an ArrayList, because the
     * constructor casts it to one.
     */
    class AutoCompleteAdapet extends ArrayAdapter<String> {

        ArrayList<String> list;
        TextView textview;

        public AutoCompleteAdapet(Context context, int textViewResourceId,
                                  List<String> objects) {
            super(context, textViewResourceId, objects);
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            list = (ArrayList<String>) objects;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new TextView is created on every call, and convertView is never reused; the field
            // always refers to the most recently built view.
            textview = new TextView(ctx);
            textview.setText(list.get(position));

            return textview;
        }

    }
}
