/*
 * Lists the e-mail sending options and the PDF text settings as four headed groups for a
 * configuration screen. The constructor fills the label fields from the ConstantLocalization
 * singleton, or falls back to hard-coded French or English text when that returns null.
 * initateList(language) must be called before the adapter is attached, because listItems stays
 * null until then and getCount would throw. initateList takes the inventory entry keys from the
 * JSON object given to the constructor. Entries carry a kind (0 or 1) and a third string, but
 * getView shows only their titles.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProTabConfigTextAdapter extends BaseAdapter {

    private static final int SECTION_VIEW = 0;
    private static final int ENTRY_VIEW = 1;
    private static final int VIEW_COUNT = 2;

    private LayoutInflater inflater;
    Context ctx;
    ArrayList<Item> listItems;
    /**
     * These English literals are defaults. The constructor replaces them either from the
     * localization object or from addLanguageData.
     */
    String Email = "Email";
    String handOver_text = "Handover PDF texts";
    String sendingConvention = "Sending the outgoing convention";
    String conv_outtenant_bears_cost = "The outgoing tenant bears the costs";
    String alias_Conv_pdf_outtenant_acknldgmnt = "Text 2";
    String alias_Conv_outtenant_bears_cost = "Text 1";
    String alias_Conv_signatures_acknldgmnt = "Text 3";

    String conv_pdf_outtenant_acknldgmnt = "The outgoing tenant acknowledges";
    String conv_signatures_acknldgmnt = "Hand written signatures";

    //Ingoing
    String pdf_intenant_ackg = "The ingoing tenant acknowledges";
    String pdf_intenant_bears_cost = "The ingoing tenant bears the costs";

    String pdf_outtenant_acknldgmnt = "Acknowledgments of debt";
    String alias_pdf_signatures_acknldgmnt = "Text 4";

    String convention_pdf_heading = "Convention PDF texts";
    String furnitureSectionHeader = "Furniture Inventory PDF texts";
    String sendingFurnitureInventory = "Sending the furniture inventory";


    JSONObject obj;
    ConstantLocalization constanceLocalization;

    public ProTabConfigTextAdapter(Context context, JSONObject object) {
        ctx = context;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        obj = object;

        // Any exception during the lookup is swallowed. Fields assigned before the failure keep
        // their new values, and the rest keep their defaults.
        try {
            constanceLocalization = ConstantLocalization.getInstance(ctx);
            if (constanceLocalization != null) {

                Email = constanceLocalization.section_Header;

                handOver_text = constanceLocalization.hand_over_pdf_text;

                alias_Conv_pdf_outtenant_acknldgmnt = constanceLocalization.alias_Conv_pdf_outtenant_acknldgmnt;

                alias_Conv_signatures_acknldgmnt = constanceLocalization.alias_Conv_signatures_acknldgmnt;

                conv_outtenant_bears_cost = constanceLocalization.conv_outtenant_bears_cost;
                conv_pdf_outtenant_acknldgmnt = constanceLocalization.conv_pdf_outtenant_acknldgmnt;
                conv_signatures_acknldgmnt = constanceLocalization.conv_signatures_acknldgmnt;

                pdf_intenant_ackg = constanceLocalization.pdf_intenant_ackg;
                pdf_outtenant_acknldgmnt = constanceLocalization.pdf_outtenant_acknldgmnt;
                pdf_intenant_bears_cost = constanceLocalization.pdf_intenant_bears_cost;

                alias_pdf_signatures_acknldgmnt = constanceLocalization.alias_pdf_signatures_acknldgmnt;
                sendingConvention = constanceLocalization.sendingConvention;

                convention_pdf_heading = constanceLocalization.convention_pdf_heading;
                furnitureSectionHeader = constanceLocalization.furnitureSectionHeader;
                sendingFurnitureInventory = constanceLocalization.sendingFurnitureInventory;

                convention_pdf_heading = constanceLocalization.convention_pdf_heading;
                furnitureSectionHeader = constanceLocalization.furnitureSectionHeader;
                sendingFurnitureInventory = constanceLocalization.sendingFurnitureInventory;

            } else {
                // Runs only when no localization object is available. It picks French or English
                // from the current language code.
                addLanguageData();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Produces 18 rows: an e-mail header with three sending entries, then a handover header with
     * four text entries, a convention header with three, and a furniture header with four. A
     * JSONException from a missing key is printed, and the rows added before it stay in the list.
     */
    public void initateList(String language) {
        try {
            listItems = new ArrayList<Item>();
            listItems.add(new SectionItem(Email));
            String inventory_key = "";
            // The key set here survives only when Global.LANGUAGE_CODE matches no case below. For
            // example, code 9 keeps "sending_inventory" if this entry exists, and keeps ""
            // otherwise.
            if (obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).has("Sending the inventory")) {
                inventory_key = "sending_inventory";
            }
            // Key of the inventory sending entry for the current language
            switch (Global.LANGUAGE_CODE) {
                // Codes that share a key fall through together: 3 and 8 use the German key, 4 and
                // 6 the English one, and 5 and 7 the French one.
                case 1:
                    inventory_key = "sending_inventory";
                    break;
                case 2:
                    inventory_key = "Envoi de l'inspection";
                    break;
                case 3:
                case 8:
                    inventory_key = "Sendung der Bestandesaufnahme";
                    break;
                case 4:
                case 6:
                    inventory_key = "Sending the inspection";
                    break;
                case 5:
                case 7:
                    inventory_key = "Envoi de l'état des lieux";
                    break;

                default:
                    break;

            }
            // If the resolved key is missing for this language, the "sending_inventory" entry is
            // used instead. If that is missing too, getJSONObject throws and the catch below stops
            // the build. The entry's "key" string serves as both title and third value.
            if (obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).has(inventory_key)) {
                listItems.add(new EntryItem(obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).getJSONObject(inventory_key).getString("key"), 0, obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).getJSONObject(inventory_key).getString("key")));
            } else {
                listItems.add(new EntryItem(obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).getJSONObject("sending_inventory").getString("key"), 0, obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).getJSONObject("sending_inventory").getString("key")));
            }

            listItems.add(new EntryItem(sendingConvention, 0, sendingConvention));
            // This row reads the furniture section with the language argument, while the property
            // rows use Global.getLanguage(ctx). The title is the localized label and the third
            // value is the JSON key.
            listItems.add(new EntryItem(sendingFurnitureInventory, 0, obj.getJSONObject("furniture_inspections").getJSONObject(language).getJSONObject("sending_inventory").getString("key")));
            listItems.add(new SectionItem(handOver_text));
            // Kind-1 rows reuse the same alias titles ("Text 1" to "Text 4") in all three groups,
            // so several rows look alike on screen and differ only in the text passed as the third
            // argument.
            listItems.add(new EntryItem(alias_Conv_outtenant_bears_cost, 1, pdf_intenant_ackg));

            listItems.add(new EntryItem(alias_Conv_pdf_outtenant_acknldgmnt, 1, pdf_intenant_bears_cost));

            listItems.add(new EntryItem(alias_Conv_signatures_acknldgmnt, 1, pdf_outtenant_acknldgmnt));

            listItems.add(new EntryItem(alias_pdf_signatures_acknldgmnt, 1, conv_signatures_acknldgmnt));

            listItems.add(new SectionItem(convention_pdf_heading));
            listItems.add(new EntryItem(alias_Conv_outtenant_bears_cost, 1, conv_pdf_outtenant_acknldgmnt));


            listItems.add(new EntryItem(alias_Conv_pdf_outtenant_acknldgmnt, 1, conv_outtenant_bears_cost));


            listItems.add(new EntryItem(alias_Conv_signatures_acknldgmnt, 1, conv_signatures_acknldgmnt));

            listItems.add(new SectionItem(furnitureSectionHeader));
            listItems.add(new EntryItem(alias_Conv_outtenant_bears_cost, 1, pdf_intenant_ackg));

            listItems.add(new EntryItem(alias_Conv_pdf_outtenant_acknldgmnt, 1, pdf_intenant_bears_cost));

            listItems.add(new EntryItem(alias_Conv_signatures_acknldgmnt, 1, pdf_outtenant_acknldgmnt));

            listItems.add(new EntryItem(alias_pdf_signatures_acknldgmnt, 1, conv_signatures_acknldgmnt));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be selected. Every entry row, kind 0 or 1, can be.
        if (getItemViewType(position) == SECTION_VIEW)
            return false;
        else
            return true;
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return ((Item) getItem(position)).isSection() ? SECTION_VIEW : ENTRY_VIEW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (getItemViewType(position) == SECTION_VIEW)
                convertView = inflater.inflate(R.layout.section_view_pro_tab_config,
                        parent, false);
            else
                convertView = inflater.inflate(R.layout.row_pro_tab_config,
                        parent, false);
        }

        // Both layouts have a text view as their root: a TextView for headers and a
        // CheckedTextView for entries, so no findViewById is needed.
        if (getItemViewType(position) == SECTION_VIEW) {
            TextView tv = (TextView) convertView;
            tv.setText(((Item) getItem(position)).getTitle());
        } else if (getItemViewType(position) == ENTRY_VIEW) {
            ((CheckedTextView) convertView).setText(((Item) getItem(position)).getTitle());
        }
        return convertView;
    }

    /**
     * The switch on the language string compares with equals. Only "fr" gets French labels, and
     * any other code falls to English. The "Text N" aliases are the same in both branches.
     */
    private void addLanguageData() {
        String language = Global.getLanguage(ctx);
        switch (language) {
            case "fr":
                Email = "Envois par e-mail";
                handOver_text = "Etat des lieux";
                alias_Conv_pdf_outtenant_acknldgmnt = "Text 2";
                alias_Conv_signatures_acknldgmnt = "Text 3";
                alias_Conv_outtenant_bears_cost = "Text 1";
                conv_outtenant_bears_cost = "Le locataire sortant supporte les frais";
                conv_pdf_outtenant_acknldgmnt = "Le locataire sortant prend acte";
                conv_signatures_acknldgmnt = "Signatures manuscrites";
                pdf_intenant_ackg = "Le locataire entrant prend acte";
                pdf_outtenant_acknldgmnt = "Reconnaisances de dettes";
                pdf_intenant_bears_cost = "Le locataire entrant supporte les frais";
                alias_pdf_signatures_acknldgmnt = "Text 4";
                sendingConvention = "Envoi de la synthèse des charges";
                convention_pdf_heading = "Synthèse des charges";
                furnitureSectionHeader = "Inventaire mobilier";
                sendingFurnitureInventory = "Envoi de l'inventaire mobilier";
                convention_pdf_heading = "Synthèse des charges";

                break;
            default:
                Email = "Email";
                handOver_text = "Handover PDF texts";
                sendingConvention = "Sending the outgoing convention";
                conv_outtenant_bears_cost = "The outgoing tenant bears the costs";
                alias_Conv_pdf_outtenant_acknldgmnt = "Text 2";
                alias_Conv_outtenant_bears_cost = "Text 1";
                alias_Conv_signatures_acknldgmnt = "Text 3";
                conv_pdf_outtenant_acknldgmnt = "The outgoing tenant acknowledges";
                conv_signatures_acknldgmnt = "Hand written signatures";

                //Ingoing
                pdf_intenant_ackg = "The ingoing tenant acknowledges";
                pdf_intenant_bears_cost = "The ingoing tenant bears the costs";

                pdf_outtenant_acknldgmnt = "Acknowledgments of debt";
                alias_pdf_signatures_acknldgmnt = "Text 4";

                convention_pdf_heading = "Convention PDF texts";
                furnitureSectionHeader = "Furniture Inventory PDF texts";
                sendingFurnitureInventory = "Sending the furniture inventory";


                break;

        }
    }
}
