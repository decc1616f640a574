package com.app.android.homepad.pro.fragments;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.Company_ConfigurationDao;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.database.ConfigText;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.FileDownloader;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.IdentificationModel;
import com.app.android.homepad.pro.services.GetCompanyDetailsService;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.gson.stream.JsonReader;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionFragment extends Fragment implements View.OnClickListener, InspectionControllerListener, RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener {

    /**
     * Static, so every instance shares the listener handed to ProcessLogout on logout errors.
     */
    public static proTabControllerListener mproTabControllerListener;

    View view;
    public JSONObject obj;

    private HpAlertDialog mDialog;

    private IdentificationModel model11;

    SharedPreferences mSharedPreferences;
    JSONArray updated_sections;

    private DaoSession daoSession;
    private Company_ConfigurationDao company_configurationDao;

    String dis_email = "";
    String keys = "Keys";
    private String hp_erro_17_loc = "Request is not type POST";
    private String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    private String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    private String hp_erro_23_loc = "Your login session got expired, please login again!";
    private String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    private String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    private String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    private String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
    private String error_code_loc = "Error code";
    private String close = "Close";


    /**
     * Background sync of company settings. It caches the contact email, loads the bundled tag map,
     * fetches custom lists, and checks the acknowledgement call for server error codes. It then
     * fetches company details and writes the text configurations, company row, PDF colours,
     * default PDFs and logo. It returns null on the early exits and obj otherwise.
     */
    public class GetCompanyDetails extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog pDialog;

        @Override
        protected JSONObject doInBackground(Void... voids) {

            // A named thread makes this task identifiable in stack traces.
            Thread.currentThread().setName("Asynctask " + GetCompanyDetails.class.getName());

            String text_config_json = null;
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            if (company_configurationDao == null) {
                company_configurationDao = daoSession.getCompany_ConfigurationDao();
            }
            QueryBuilder queryBuilder = company_configurationDao.queryBuilder();
            // Only Company_Id 1 is looked up. When several rows match, the last one in the list
            // supplies dis_email. An empty result keeps dis_email as it was, "" on first use.
            queryBuilder.where(Company_ConfigurationDao.Properties.Company_Id.eq(1));
            List<Company_Configuration> company_configurations = queryBuilder.list();
            if (company_configurations != null && !company_configurations.isEmpty()) {
                dis_email = company_configurations.get(company_configurations.size() - 1).getContact_person_email_address();
            }

            try {

                // If the asset cannot be read, text_config_json stays null.
                text_config_json = IOUtil
                        .toString(view.getContext().getAssets().open("config_text_tag.json"));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            JsonReader response1 = model11.getCompanyDetails2(view.getContext());
            try {
                GetCompanyDetailsService getCompDetails1 = new GetCompanyDetailsService(view.getContext());
                // A null custom-list response ends the whole task with null before the
                // acknowledgement and company details calls. An IOException while parsing is only
                // logged, and the task continues.
                if (response1 == null)
                    return null;
                getCompDetails1.parseJSONCustomList(response1);
            } catch (IOException e1) {

                e1.printStackTrace();
            }
            JSONObject responseT = null;
            try {
                // Any failure here leaves responseT null, which skips the error check and
                // continues with the company details request.
                responseT = model11.acknowledgementforlistupdated(view.getContext(), 0, 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // If "response" is missing, get() throws. The catch below only logs it, and the
                // task goes on to fetch company details as if no error had been reported.
                if (responseT != null && responseT.get("response") instanceof JSONObject) {
                    JSONObject response = responseT.getJSONObject("response");
                    // Any error_code, including one not matched below, ends the task with null, so
                    // company details are not fetched or saved.
                    if (response.has("error_code")) {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                        // The dialog is created once and reused. Its callbacks go to this
                        // fragment.
                        if (mDialog == null) {
                            mDialog = new HpAlertDialog(view.getContext());
                            mDialog.setListener(InspectionFragment.this);
                        }
                        mDialog.setRequest(11);
                        String error_code_value = "";
                        error_code_value = response.getString("error_code");

                        if (error_code_value != null) {
                            // Codes 22 to 26 log the user out through ProcessLogout with the
                            // matching message and number. Codes 17, 15 and 29 only show a
                            // warning.
                            if (error_code_value.equals("hp-error-22")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_22_loc, 22).execute();
                            } else if (error_code_value.equals("hp-error-23")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_23_loc, 23).execute();
                            } else if (error_code_value.equals("hp-error-24")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_24_loc, 24).execute();
                            } else if (error_code_value.equals("hp-error-25")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_25_loc, 25).execute();
                            } else if (error_code_value.equals("hp-error-26")) {
                                new ProcessLogout(getActivity(), mproTabControllerListener, hp_erro_26_loc, 26).execute();
                            } else if (error_code_value.equals("hp-error-17")) {
                                // error_code_value is assigned twice, so it is not effectively
                                // final. The anonymous Runnable needs this final copy to capture
                                // it.
                                final String finalError_code_value = error_code_value;
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + finalError_code_value.replace("hp-error-", ""));
                                    }
                                });
                            } else if (error_code_value.equals("hp-error-15")) {
                                final String finalError_code_value1 = error_code_value;
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + finalError_code_value1.replace("hp-error-", ""));
                                    }
                                });
                            } else if (error_code_value.equals("hp-error-29")) {
                                final String finalError_code_value2 = error_code_value;
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.showWarning(hp_erro_29_loc + " - " + error_code_loc + " : " + finalError_code_value2.replace("hp-error-", ""));
                                    }
                                });
                            }
                        }
                        return null;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Company details are requested only after the acknowledgement check has passed
            // without an error_code.
            JSONObject response = model11.getCompanyDetails(view.getContext());
            if (response != null) {
                try {

                    if (response.get("response") instanceof JSONObject) {
                        obj = response.getJSONObject("response");
                        System.out.print(obj);

                        //---------------------------------------------------------------------- for Text Configurations
                        try {
                            // The tag config maps each server text key to a local key,
                            // language_ref_id, is_default_to_device and order. Server keys it does
                            // not list are skipped.
                            JSONObject jsObj_tag_config = new JSONObject(text_config_json);
                            SQLiteOpenHelper dbHelper = DefaultDataBaseHelper.getDataHelper(view.getContext());
                            SQLiteDatabase db = dbHelper.getWritableDatabase();

                            if (obj.has("text_configuration")) {
                                JSONObject text_configuration = obj.getJSONObject("text_configuration");
                                Iterator<String> texconfigkeys = text_configuration.keys();
                                String category = "";

                                while (texconfigkeys.hasNext()) {
                                    category = texconfigkeys.next();
                                    JSONObject curr_Text_config = text_configuration.getJSONObject(category);

                                    if (jsObj_tag_config.has("property_inspections")) {
                                        JSONObject ref_prop_text_cat = jsObj_tag_config.getJSONObject("property_inspections");
                                        Iterator<String> prop_config_Keys = curr_Text_config.keys();
                                        // Every category the server sends under text_configuration
                                        // must also exist under property_inspections in the tag
                                        // config. If one is missing, getJSONObject throws here,
                                        // and the JSONException ends all three text sections,
                                        // including the conventions and furniture blocks and the
                                        // dbHelper.close() call.
                                        JSONObject ref_prop_text_cat_obj = ref_prop_text_cat.getJSONObject(category);
                                        while (prop_config_Keys.hasNext()) {
                                            String text_cfg_key = prop_config_Keys.next();
                                            if (ref_prop_text_cat_obj.has(text_cfg_key)) {
                                                JSONObject cur_pi_text_cat_obj = ref_prop_text_cat_obj.getJSONObject(text_cfg_key);
                                                String key = cur_pi_text_cat_obj.getString("key");
                                                String text = curr_Text_config.getString(text_cfg_key);
                                                int langid = cur_pi_text_cat_obj.getInt("language_ref_id");
                                                int is_def_device = cur_pi_text_cat_obj.getInt("is_default_to_device");
                                                int order = cur_pi_text_cat_obj.getInt("order");

                                                // The stored language id is the tag config's
                                                // language_ref_id shifted by region. With
                                                // language_ref_id 1, region "Others" stores 6,
                                                // "Switzerland" stores 1 and any other region stores
                                                // 4. The same shift is repeated in the convention
                                                // and furniture blocks and must stay identical in
                                                // all three.
                                                if (Global.region.equals("Others"))
                                                    langid = langid + 5;
                                                else if (Global.region.equals("Switzerland"))
                                                    langid = langid + 0;
                                                else
                                                    langid = langid + 3;

                                                // Only the sending_inventory key goes to the email
                                                // body table. Every other mapped key goes to the PDF
                                                // texts table.
                                                if (text_cfg_key.equals("sending_inventory")) {
                                                    ContentValues values = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 1, key, text, order, langid, is_def_device);
                                                    // Upsert: update the row matching key, type 1 and
                                                    // langid, and insert only when no row matched, so
                                                    // running the sync again never duplicates a text.
                                                    if (db.update("EmailBodyConfigTexts", values, ConfigText.whereCluase(key, 1, langid), null) == 0) {
                                                        db.insert("EmailBodyConfigTexts", null, values);
                                                    }
                                                } else {
                                                    ContentValues values = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 1, key, text, order, langid, is_def_device);
                                                    if (db.update("PDFConfigTexts", values, ConfigText.whereCluase(key, 1, langid), null) == 0) {
                                                        db.insert("PDFConfigTexts", null, values);
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }

                            }


                            // Conventions use type 2. Only sending_convention goes to the email
                            // body table.
                            if (obj.has("conv_text_configuration")) {

                                JSONObject conv_text_configuration = obj.getJSONObject("conv_text_configuration");
                                Iterator<String> conv_text_configuration_keys = conv_text_configuration.keys();
                                String current_convention = "";
                                while (conv_text_configuration_keys.hasNext()) {
                                    current_convention = conv_text_configuration_keys.next();
                                    JSONObject cur_conv_text_obj = conv_text_configuration.getJSONObject(current_convention);
                                    if (jsObj_tag_config.has("outgoing_conventions")) {
                                        JSONObject ref_convs_text_cat = jsObj_tag_config.getJSONObject("outgoing_conventions");
                                        // Same rule as the property block: a convention the tag
                                        // config does not list throws here and stops every
                                        // remaining text update in this try block.
                                        ref_convs_text_cat = ref_convs_text_cat.getJSONObject(current_convention);
                                        Iterator<String> conv_keys = cur_conv_text_obj.keys();
                                        while (conv_keys.hasNext()) {
                                            String current_conv_key = conv_keys.next();

                                            if (!ref_convs_text_cat.has(current_conv_key))
                                                continue;
                                            JSONObject ref_tag_conv_text_obj = ref_convs_text_cat.getJSONObject(current_conv_key);
                                            String key = ref_tag_conv_text_obj.getString("key");
                                            String text = cur_conv_text_obj.getString(current_conv_key);
                                            int langid = ref_tag_conv_text_obj.getInt("language_ref_id");
                                            int is_def_device = ref_tag_conv_text_obj.getInt("is_default_to_device");
                                            int order = ref_tag_conv_text_obj.getInt("order");
                                            if (Global.region.equals("Others"))
                                                langid = langid + 5;
                                            else if (Global.region.equals("Switzerland"))
                                                langid = langid + 0;
                                            else
                                                langid = langid + 3;
                                            if (current_conv_key.equals("sending_convention")) {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 2, key, text, order, langid, is_def_device);
                                                if (db.update("EmailBodyConfigTexts", values, ConfigText.whereCluase(key, 2, langid), null) == 0) {
                                                    db.insert("EmailBodyConfigTexts", null, values);
                                                }
                                            } else {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 2, key, text, order, langid, is_def_device);
                                                if (db.update("PDFConfigTexts", values, ConfigText.whereCluase(key, 2, langid), null) == 0) {
                                                    db.insert("PDFConfigTexts", null, values);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            // Furniture texts use type 3. Only sending_inventory goes to the email
                            // body table.
                            if (obj.has("furniture_text_configuration")) {
                                JSONObject furniture_text_configuration = obj.getJSONObject("furniture_text_configuration");
                                Iterator<String> furniture_text_configuration_keys = furniture_text_configuration.keys();
                                String current_furniture = "";
                                while (furniture_text_configuration_keys.hasNext()) {
                                    current_furniture = furniture_text_configuration_keys.next();
                                    JSONObject cur_furn_text_obj = furniture_text_configuration.getJSONObject(current_furniture);
                                    if (jsObj_tag_config.has("furniture_inspections")) {
                                        JSONObject ref_furniture_text_cat = jsObj_tag_config.getJSONObject("furniture_inspections");
                                        Iterator<String> furnitureK = cur_furn_text_obj.keys();
                                        // Unlike the property and convention blocks, a furniture
                                        // category missing from the tag config is skipped rather
                                        // than thrown on, so the other categories are still
                                        // written.
                                        if (!ref_furniture_text_cat.has(current_furniture))
                                            continue;
                                        ref_furniture_text_cat = ref_furniture_text_cat.getJSONObject(current_furniture);
                                        while (furnitureK.hasNext()) {
                                            String furn_key = furnitureK.next();
                                            if (!ref_furniture_text_cat.has(furn_key))
                                                continue;
                                            JSONObject ref_tag_furn_text_obj = ref_furniture_text_cat.getJSONObject(furn_key);
                                            String key = ref_tag_furn_text_obj.getString("key");
                                            String text = cur_furn_text_obj.getString(furn_key);
                                            int langid = ref_tag_furn_text_obj.getInt("language_ref_id");
                                            int is_def_device = ref_tag_furn_text_obj.getInt("is_default_to_device");
                                            int order = ref_tag_furn_text_obj.getInt("order");
                                            if (Global.region.equals("Others"))
                                                langid = langid + 5;
                                            else if (Global.region.equals("Switzerland"))
                                                langid = langid + 0;
                                            else
                                                langid = langid + 3;
                                            if (furn_key.equals("sending_inventory")) {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("EmailBodyConfigTexts", 3, key, text, order, langid, is_def_device);
                                                if (db.update("EmailBodyConfigTexts", values, ConfigText.whereCluase(key, 3, langid), null) == 0) {
                                                    db.insert("EmailBodyConfigTexts", null, values);
                                                }
                                            } else {
                                                ContentValues values = ConfigText.contentValueForUpdateInsert("PDFConfigTexts", 3, key, text, order, langid, is_def_device);
                                                if (db.update("PDFConfigTexts", values, ConfigText.whereCluase(key, 3, langid), null) == 0) {
                                                    db.insert("PDFConfigTexts", null, values);
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                            // Reached only when no JSONException occurred above.
                            dbHelper.close();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        //---------------------------------------------------------------------------------- for Company details
                        try {

                            // The session is replaced with a fresh one from the view's context
                            // before the company row is read. The local DAO below shadows the
                            // field.
                            if (daoSession != null) {
                                daoSession = null;

                            }
                            daoSession = InspectionDao.getDaoSession(view.getContext());
                            AbstractDao company_configurationDao = daoSession.getCompany_ConfigurationDao();
                            Company_Configuration company_configuration = null;
                            try {
                                // unique() throws when more than one row has Company_Id 1. That
                                // exception is ignored, and a fresh object is filled and written
                                // instead.
                                company_configuration = (Company_Configuration) company_configurationDao.queryBuilder()
                                        .where(Company_ConfigurationDao.Properties.Company_Id.eq(1)).unique();
                            } catch (Exception ex) {
                            }

                            if (company_configuration == null) {
                                company_configuration = new Company_Configuration();

                            }
                            // The row is always stored under Company_Id 1, which both lookups in
                            // this task depend on.
                            company_configuration.setCompany_Id(1L);
                            // Every getString and getJSONObject in this block requires its key.
                            // One missing key throws JSONException, caught at the end of the
                            // block, so nothing is saved and no acknowledgement is sent.
                            // Preferences and PDF files already handled before that point stay
                            // changed.
                            company_configuration.setCompany_name(obj.getJSONObject("general_information").getString("company"));
                            company_configuration.setCompany_email_address(obj.getJSONObject("general_information").getString("email_address"));
                            company_configuration.setContact_person_firstname(obj.getJSONObject("general_information").getString("contact_person_firstname"));
                            company_configuration.setContact_person_lastname(obj.getJSONObject("general_information").getString("contact_person_lastname"));
                            company_configuration.setCity(obj.getJSONObject("general_information").getString("city"));
                            company_configuration.setNPA(obj.getJSONObject("general_information").getString("zipcode"));
                            company_configuration.setAddress(obj.getJSONObject("general_information").getString("address"));
                            company_configuration.setTelephone_number(obj.getJSONObject("general_information").getString("phone"));
                            company_configuration.setFax(obj.getJSONObject("general_information").getString("fax"));
                            company_configuration.setContact_person_email_address(obj.getJSONObject("general_information").getString("contact_person_email_id"));

                            company_configuration.setCompany_website_address(obj.getJSONObject("general_information").getString("website"));
                            // Reset to false on every sync.
                            company_configuration.setDidPurchasedTheApp(false);
                            company_configuration.setCurrency(obj.getJSONObject("contract_information").getString("currency"));
                            JSONObject general_information = obj.getJSONObject("general_information");
                            if (general_information != null) {
                                // Each preference and its Global field are written together so
                                // both hold the same value. Keys the server omits leave the
                                // previous values in place.
                                if (general_information.has("pdf_headings_bg_color")) {
                                    String pdf_headings_bg_color = general_information.getString("pdf_headings_bg_color");
                                    // mSharedPreferences must already be set when this line runs.
                                    // In this task it is assigned from the view's context further
                                    // down. commit() writes synchronously, while the two keys
                                    // below use apply().
                                    mSharedPreferences.edit().putString("pdf_headings_bg_color", pdf_headings_bg_color).commit();
                                    Global.pdf_headings_bg_color = pdf_headings_bg_color;

                                }
                                if (general_information.has("pdf_headings_text_color")) {
                                    String pdf_headings_text_color = general_information.getString("pdf_headings_text_color");
                                    mSharedPreferences.edit().putString("pdf_headings_text_color", pdf_headings_text_color).commit();
                                    Global.pdf_headings_text_color = pdf_headings_text_color;
                                }
                                if (general_information.has("pdf_general_text_color")) {
                                    String pdf_general_text_color = general_information.getString("pdf_general_text_color");
                                    mSharedPreferences.edit().putString("pdf_general_text_color", pdf_general_text_color).commit();
                                    Global.pdf_general_text_color = pdf_general_text_color;
                                }
                                if (general_information.has("pdf_lighten_bg_color")) {
                                    String pdf_lighten_bg_color = general_information.getString("pdf_lighten_bg_color");
                                    mSharedPreferences.edit().putString("pdf_lighten_bg_color", pdf_lighten_bg_color).commit();
                                    Global.pdf_lighten_bg_color = pdf_lighten_bg_color;
                                }
                                if (general_information.has("pi_elements_pdf_display_format")) {
                                    String pi_elements_pdf_display_format = general_information.getString("pi_elements_pdf_display_format");
                                    mSharedPreferences.edit().putString("pi_elements_pdf_display_format", pi_elements_pdf_display_format).apply();
                                    Global.pi_elements_pdf_display_format = pi_elements_pdf_display_format;
                                }

                                if (general_information.has("owner_reference_check_enabled")) {
                                    String owner_reference_check_enabled = general_information.getString("owner_reference_check_enabled");
                                    mSharedPreferences.edit().putString("owner_reference_check_enabled", owner_reference_check_enabled).apply();
                                    Global.owner_reference_check_enabled = owner_reference_check_enabled;
                                }

                                // The root folder is resolved from Global.ctx here, while
                                // SaveLogoTask resolves it from the view's context.
                                String loc1 = (new HPDirectory().rootDirectory(Global.ctx));
                                File f = new File(loc1);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                                File defPDfs_folder = new File(f.getAbsolutePath(), "DefaultPDFS");
                                if (!defPDfs_folder.exists()) {
                                    defPDfs_folder.mkdir();
                                }
                                // The nine default PDF entries follow one rule. A non-empty path
                                // downloads to a fixed file name in DefaultPDFS, an empty path
                                // deletes the local copy, and an absent key leaves the file alone.
                                // Every "./" in the path is removed, so "./files/a.pdf" becomes
                                // SERVER_URL + "files/a.pdf".
                                if (general_information.has("pi_default_pdf_1_path")) {
                                    String pi_default_pdf_1_path = general_information.getString("pi_default_pdf_1_path");
                                    File pi_pdf1 = new File(defPDfs_folder, "pi_pdf1.pdf");
                                    if (pi_default_pdf_1_path != null && !pi_default_pdf_1_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_1_path.replace("./", ""), pi_pdf1);
                                    else if (pi_pdf1.exists()) {
                                        pi_pdf1.delete();
                                    }
                                }
                                if (general_information.has("pi_default_pdf_2_path")) {
                                    String pi_default_pdf_2_path = general_information.getString("pi_default_pdf_2_path");
                                    File pi_pdf2 = new File(defPDfs_folder, "pi_pdf2.pdf");
                                    if (pi_default_pdf_2_path != null && !pi_default_pdf_2_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_2_path.replace("./", ""), pi_pdf2);
                                    else if (pi_pdf2.exists())
                                        pi_pdf2.delete();
                                }
                                if (general_information.has("pi_default_pdf_3_path")) {
                                    String pi_default_pdf_3_path = general_information.getString("pi_default_pdf_3_path");

                                    File pi_pdf3 = new File(defPDfs_folder, "pi_pdf3.pdf");
                                    if (pi_default_pdf_3_path != null && !pi_default_pdf_3_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + pi_default_pdf_3_path.replace("./", ""), pi_pdf3);
                                    else if (pi_pdf3.exists())
                                        pi_pdf3.delete();
                                }
                                if (general_information.has("fi_default_pdf_1_path")) {
                                    String fi_default_pdf_1_path = general_information.getString("fi_default_pdf_1_path");

                                    File fi_pdf1 = new File(defPDfs_folder, "fi_pdf1.pdf");
                                    if (fi_default_pdf_1_path != null && !fi_default_pdf_1_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + fi_default_pdf_1_path.replace("./", ""), fi_pdf1);
                                    else if (fi_pdf1.exists())
                                        fi_pdf1.delete();
                                }
                                if (general_information.has("fi_default_pdf_2_path")) {
                                    String fi_default_pdf_2_path = general_information.getString("fi_default_pdf_2_path");

                                    File fi_pdf2 = new File(defPDfs_folder, "fi_pdf2.pdf");
                                    if (fi_default_pdf_2_path != null && !fi_default_pdf_2_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + fi_default_pdf_2_path.replace("./", ""), fi_pdf2);
                                    else if (fi_pdf2.exists())
                                        fi_pdf2.delete();
                                }
                                if (general_information.has("fi_default_pdf_3_path")) {
                                    String fi_default_pdf_3_path = general_information.getString("fi_default_pdf_3_path");

                                    File fi_pdf3 = new File(defPDfs_folder, "fi_pdf3.pdf");
                                    if (fi_default_pdf_3_path != null && !fi_default_pdf_3_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + fi_default_pdf_3_path.replace("./", ""), fi_pdf3);
                                    else if (fi_pdf3.exists())
                                        fi_pdf3.delete();
                                }
                                if (general_information.has("oc_default_pdf_1_path")) {
                                    String oc_default_pdf_1_path = general_information.getString("oc_default_pdf_1_path");
                                    File oc_pdf1 = new File(defPDfs_folder, "oc_pdf1.pdf");
                                    if (oc_default_pdf_1_path != null && !oc_default_pdf_1_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + oc_default_pdf_1_path.replace("./", ""), oc_pdf1);
                                    else if (oc_pdf1.exists())
                                        oc_pdf1.delete();
                                }
                                if (general_information.has("oc_default_pdf_2_path")) {
                                    String oc_default_pdf_2_path = general_information.getString("oc_default_pdf_2_path");
                                    File oc_pdf2 = new File(defPDfs_folder, "oc_pdf2.pdf");
                                    if (oc_default_pdf_2_path != null && !oc_default_pdf_2_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + oc_default_pdf_2_path.replace("./", ""), oc_pdf2);
                                    else if (oc_pdf2.exists())
                                        oc_pdf2.delete();
                                }
                                if (general_information.has("oc_default_pdf_3_path")) {
                                    String oc_default_pdf_3_path = general_information.getString("oc_default_pdf_3_path");
                                    File oc_pdf3 = new File(defPDfs_folder, "oc_pdf3.pdf");
                                    if (oc_default_pdf_3_path != null && !oc_default_pdf_3_path.equals(""))
                                        FileDownloader.downloadFile(Constants.SERVER_URL + oc_default_pdf_3_path.replace("./", ""), oc_pdf3);
                                    else if (oc_pdf3.exists())
                                        oc_pdf3.delete();
                                }
                            }

                            // credits_consumed is only copied when its text is non-empty after
                            // trimming. An empty value would make getLong throw, so in that case
                            // the previously stored total is kept.
                            if (!(obj.getJSONObject("contract_information") == null) && obj.getJSONObject("contract_information").get("credits_consumed").toString().trim().length() > 0)
                                company_configuration.setTotal_credits_used(obj.getJSONObject("contract_information").getLong("credits_consumed"));

                            // total_credits from the contract is stored as the available credits.
                            company_configuration.setAvailable_credits(obj.getJSONObject("contract_information").getLong("total_credits"));
                            company_configuration.setDateOfCreation(obj.getJSONObject("general_information").getString("date_of_creation"));
                            company_configuration.setDateOfModification(obj.getJSONObject("general_information").getString("date_of_last_modified"));
                            // The stamp is cleared on every sync.
                            company_configuration.setCompany_stamp(null);

                            String pdf_logo_loc = obj.getJSONObject("contract_information").getString("company_logo_pdf");
                            // Only one leading character is dropped, so "./logo/a.png" becomes
                            // "/logo/a.png" before being appended to SERVER_URL. The PDF paths
                            // instead remove "./" entirely.
                            if (pdf_logo_loc.startsWith(".")) {
                                pdf_logo_loc = pdf_logo_loc.substring(1);
                            }
                            String DEFALUT_LANGUAGE = obj.getJSONObject("contract_information").getString("default_language");

                            // A blank default language leaves Global's current language unchanged.
                            // The preference below saves whatever Global.DEFAULT_LANGUAGECODE
                            // holds after this.
                            if (DEFALUT_LANGUAGE != null && DEFALUT_LANGUAGE.trim().length() > 0) {

                                Global.setDefaultLanguage(DEFALUT_LANGUAGE);
                            }
                            mSharedPreferences = view.getContext().getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = mSharedPreferences.edit();
                            ed.putInt(Constants.DEFALUT_LANGUAGE, Global.DEFAULT_LANGUAGECODE);
                            ed.commit();
                            try {
                                // Logo download failures are ignored, and the row is still saved.
                                // When no bytes come back, the previously stored logo is kept.
                                InputStream reader = GetCompanyDetailsService.getGetService(Constants.SERVER_URL + pdf_logo_loc);
                                byte[] image_data = streamToByes(reader);
                                if (image_data != null) {
                                    // The same bytes go to disk through SaveLogoTask and into the
                                    // database row.
                                    new SaveLogoTask().execute(image_data);
                                    company_configuration.setCompany_logo(image_data);
                                }
                            } catch (Exception ex) {
                            }

                            company_configurationDao.insertOrReplace(company_configuration);

                            // This local array shadows the field of the same name. The
                            // acknowledgement for general_information is sent only after the row
                            // has been written.
                            JSONArray updated_sections = new JSONArray();
                            updated_sections.put("general_information");
                            model11.acknowledgementforoptionsUpdate(view.getContext(), updated_sections);
                            InspectionFragment.this.updated_sections = null;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // When the company details call returns null or a non-object response, this returns
            // whatever obj held from an earlier run.
            return obj;
        }

    }

    /**
     * Writes the logo bytes to logo.png in the root folder, overwriting any earlier file. Only the
     * first array passed in is written, and the result is always null.
     */
    class SaveLogoTask extends AsyncTask<byte[], String, String> {

        @Override
        protected String doInBackground(byte[]... data) {

            Thread.currentThread().setName("Asynctask " + SaveLogoTask.class.getName());

            String loc = (new HPDirectory().rootDirectory(view.getContext()));
            File f = new File(loc);
            if (!f.exists()) {
                f.mkdirs();
            }
            File photos = new File(loc, "logo.png");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(photos.getPath());
                out.write(data[0]);
                out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }

    }


}
