/*
 * Builds a sectioned settings list of sending and PDF text options and renders it with two row
 * layouts. The constructor fills the display strings from ConstantLocalization when it returns an
 * instance, or else from built-in French or English texts, and then patches the inspection-sending
 * label by language code. initateList must run before the adapter is shown, because it alone
 * creates listItems, which getCount and getItem read; some entries take their text from the JSON
 * object passed in. Section rows are headers that cannot be selected, and entry rows are
 * checkable.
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

public class ConfigAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * View type ids; ListView recycles each type separately, so a section view is never handed
     * back for an entry row.
     */
    private static final int SECTION_VIEW = 0;
    private static final int ENTRY_VIEW = 1;
    private static final int VIEW_COUNT = 2;
    ArrayList<Item> listItems;
    /**
     * English defaults, kept only if the constructor throws before overwriting them; both the
     * localization branch and addLanguageFiles replace every one.
     */
    String Email = "Email";
    String inventoryToSend = "Sending the inspection";
    String TAG = "SendingInventory";
    Context ctx;
    String sendingConvention = "Sending the outgoing convention";
    String conv_outtenant_bears_cost = "The outgoing tenant bears the costs";
    /**
     * The alias_ strings are the short titles shown on PDF text rows; the matching descriptive
     * text travels with the entry as its keyText.
     */
    String alias_Conv_pdf_outtenant_acknldgmnt = "Text 2";
    String alias_Conv_outtenant_bears_cost = "Text 1";
    String alias_Conv_signatures_acknldgmnt = "Text 3";
    String conv_pdf_outtenant_acknldgmnt = "The outgoing tenant acknowledges";
    String conv_signatures_acknldgmnt = "Hand written signatures";
    String pdf_intenant_ackg = "The ingoing tenant acknowledges";
    String pdf_intenant_bears_cost = "The ingoing tenant bears the costs";
    String pdf_outtenant_acknldgmnt = "Acknowledgments of debt";
    String alias_pdf_signatures_acknldgmnt = "Text 4";
    String sendingFurnitureInventory = "Sending the furniture inventory";
    String furnitureSectionHeader = "Furniture Inventory PDF texts";
    String handOver_text = "Handover PDF texts";
    String convention_pdf_heading = "Convention PDF texts";
    ConstantLocalization constanceLocalization;

    JSONObject obj;

    public ConfigAdapter(Context context, JSONObject jsonObject) {
        this.ctx = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        constanceLocalization = ConstantLocalization.getInstance(context);
        obj = jsonObject;
        try {

            if (constanceLocalization != null) {
                inventoryToSend = constanceLocalization.inventoryToSend;
                Email = constanceLocalization.section_Header;
                sendingConvention = constanceLocalization.sendingConvention;
                alias_Conv_outtenant_bears_cost = constanceLocalization.alias_Conv_outtenant_bears_cost;
                alias_Conv_pdf_outtenant_acknldgmnt = constanceLocalization.alias_Conv_pdf_outtenant_acknldgmnt;
                alias_Conv_signatures_acknldgmnt = constanceLocalization.alias_Conv_signatures_acknldgmnt;
                conv_outtenant_bears_cost = constanceLocalization.conv_outtenant_bears_cost;
                conv_pdf_outtenant_acknldgmnt = constanceLocalization.conv_pdf_outtenant_acknldgmnt;
                conv_signatures_acknldgmnt = constanceLocalization.conv_signatures_acknldgmnt;
                pdf_intenant_ackg = constanceLocalization.pdf_intenant_ackg;
                pdf_outtenant_acknldgmnt = constanceLocalization.pdf_outtenant_acknldgmnt;
                pdf_intenant_bears_cost = constanceLocalization.pdf_intenant_bears_cost;
                alias_pdf_signatures_acknldgmnt = constanceLocalization.alias_pdf_signatures_acknldgmnt;
                sendingFurnitureInventory = constanceLocalization.sendingFurnitureInventory;
                furnitureSectionHeader = constanceLocalization.furnitureSectionHeader;
                handOver_text = constanceLocalization.hand_over_pdf_text;
                convention_pdf_heading = constanceLocalization.convention_pdf_heading;
            } else {
                addLanguageFiles();
            }
            // A missing, blank or old "Sending the inventory" label is replaced by a fixed text
            // for Global.LANGUAGE_CODE: codes 1, 4 and 6 give English, 2, 5 and 7 French, 3 and 8
            // German, and any other code leaves the value unchanged.
            if (inventoryToSend == null
                    || inventoryToSend.trim().length() < 1
                    || inventoryToSend.equals("Sending the inventory")) {
                switch (Global.LANGUAGE_CODE) {

                    case 1:
                        inventoryToSend = "Sending the inspection";
                        break;
                    case 2:
                        inventoryToSend = "Envoi de l'inspection";
                        break;
                    case 3:
                        inventoryToSend = "Sendung der Bestandesaufnahme";
                        break;
                    case 4:
                        inventoryToSend = "Sending the inspection";
                        break;
                    case 5:
                        inventoryToSend = "Envoi de l'état des lieux";
                        break;
                    case 6:
                        inventoryToSend = "Sending the inspection";
                        break;
                    case 7:
                        inventoryToSend = "Envoi de l'état des lieux";
                        break;
                    case 8:
                        inventoryToSend = "Sendung der Bestandesaufnahme";
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    private void addLanguageFiles() {
        String langauge = Global.getLanguage(ctx);
        // "fr" hashes to 102 * 31 + 114 = 3276; the equals check then rules out other strings with
        // that hash, so only exactly "fr" sets chLang to 0.
        int ch = langauge.hashCode();
        int chLang = -1;
        switch (ch) {
            case 3276:
                if (langauge.equals("fr"))
                    chLang = 0;
                break;
        }
        // chLang 0 loads the French texts; any other language, including a non-"fr" string hashing
        // to 3276, falls to the English texts.
        switch (chLang) {
            case 0:

                inventoryToSend = "Envoi de l'état des lieux";
                Email = "Envois par e-mail";
                sendingConvention = "Envoi de la synthèse des charges";
                // The alias titles stay the same "Text n" strings in both languages.
                alias_Conv_outtenant_bears_cost = "Text 1";
                alias_Conv_pdf_outtenant_acknldgmnt = "Text 2";
                alias_Conv_signatures_acknldgmnt = "Text 3";
                conv_outtenant_bears_cost = "Le locataire sortant supporte les frais";
                conv_pdf_outtenant_acknldgmnt = "Le locataire sortant prend acte";
                conv_signatures_acknldgmnt = "Signatures manuscrites";
                pdf_intenant_ackg = "Le locataire entrant prend acte";
                pdf_outtenant_acknldgmnt = "Reconnaisances de dettes";
                pdf_intenant_bears_cost = "Le locataire entrant supporte les frais";
                alias_pdf_signatures_acknldgmnt = "Text 4";
                sendingFurnitureInventory = "Envoi de l'inventaire mobilier";
                furnitureSectionHeader = "Inventaire mobilier";
                handOver_text = "Etat des lieux";
                convention_pdf_heading = "Synthèse des charges";
                break;
            default:
                inventoryToSend = "Sending the inspection";
                Email = "Email";
                sendingConvention = "Sending the outgoing convention";
                alias_Conv_outtenant_bears_cost = "Text 1";
                alias_Conv_pdf_outtenant_acknldgmnt = "Text 2";
                alias_Conv_signatures_acknldgmnt = "Text 3";
                conv_outtenant_bears_cost = "The outgoing tenant bears the costs";
                conv_pdf_outtenant_acknldgmnt = "The outgoing tenant acknowledges";
                conv_signatures_acknldgmnt = "Hand written signatures";
                pdf_intenant_ackg = "The ingoing tenant acknowledges";
                pdf_outtenant_acknldgmnt = "Acknowledgments of debt";
                pdf_intenant_bears_cost = "The ingoing tenant bears the costs";
                alias_pdf_signatures_acknldgmnt = "Text 4";
                sendingFurnitureInventory = "Sending the furniture inventory";
                furnitureSectionHeader = "Furniture Inventory PDF texts";
                handOver_text = "Handover PDF texts";
                convention_pdf_heading = "Convention PDF texts";
                break;
        }
    }

    public void initateList() {
        try {
            // A fresh list on each call, so calling again rebuilds rather than appends; the
            // finished list has 18 rows: four section headers, three email entries with sectionId
            // 0 and eleven PDF text entries with sectionId 1.
            listItems = new ArrayList<Item>();
            listItems.add(new SectionItem(Email));
            if (inventoryToSend.equals("Sending the inventory"))
                inventoryToSend = "Sending the inspection";
            // Title and keyText both come from property_inspections, then the current language
            // code, then sending_inventory.key in the JSON, so that language code must exist as a
            // key there.
            listItems.add(new EntryItem(obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).getJSONObject("sending_inventory").getString("key"), 0, obj.getJSONObject("property_inspections").getJSONObject(Global.getLanguage(ctx)).getJSONObject("sending_inventory").getString("key")));
            listItems.add(new EntryItem(sendingConvention, 0, sendingConvention));
            // Here the shown title is the localized string, while keyText comes from the
            // furniture_inspections branch of the JSON.
            listItems.add(new EntryItem(sendingFurnitureInventory, 0, obj.getJSONObject("furniture_inspections").getJSONObject(Global.getLanguage(ctx)).getJSONObject("sending_inventory").getString("key")));
            listItems.add(new SectionItem(handOver_text));
            // PDF text rows show the short alias as title and carry the descriptive text in
            // keyText; the handover and furniture sections use the same four pairs.
            listItems.add(new EntryItem(alias_Conv_outtenant_bears_cost, 1, pdf_intenant_ackg));
            listItems.add(new EntryItem(alias_Conv_pdf_outtenant_acknldgmnt, 1, pdf_intenant_bears_cost));
            listItems.add(new EntryItem(alias_Conv_signatures_acknldgmnt, 1, pdf_outtenant_acknldgmnt));
            listItems.add(new EntryItem(alias_pdf_signatures_acknldgmnt, 1,
                    conv_signatures_acknldgmnt));
            listItems.add(new SectionItem(convention_pdf_heading));
            listItems.add(new EntryItem(alias_Conv_outtenant_bears_cost, 1, conv_pdf_outtenant_acknldgmnt));
            listItems.add(new EntryItem(alias_Conv_pdf_outtenant_acknldgmnt, 1, conv_outtenant_bears_cost));
            listItems.add(new EntryItem(alias_Conv_signatures_acknldgmnt, 1, conv_signatures_acknldgmnt));
            listItems.add(new SectionItem(furnitureSectionHeader));
            listItems.add(new EntryItem(alias_Conv_outtenant_bears_cost, 1, pdf_intenant_ackg));
            listItems.add(new EntryItem(alias_Conv_pdf_outtenant_acknldgmnt, 1, pdf_intenant_bears_cost));
            listItems.add(new EntryItem(alias_Conv_signatures_acknldgmnt, 1, pdf_outtenant_acknldgmnt));
            listItems.add(new EntryItem(alias_pdf_signatures_acknldgmnt, 1,
                    conv_signatures_acknldgmnt));
        } catch (Exception ex) {
            // A failing JSON lookup stops the build where it is: if the first lookup throws,
            // listItems holds only the email header and no later rows are added.
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // listItems is assigned only in initateList, so that method must have run first.
        return listItems.size();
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

        return ((Item) getItem(position)).isSection() ? SECTION_VIEW
                : ENTRY_VIEW;
    }

    @Override
    public boolean areAllItemsEnabled() {

        // Returning false makes the list consult isEnabled for each row, which keeps section
        // headers from being clicked or checked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {

        return getItemViewType(position) != SECTION_VIEW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type picks a layout only when nothing is recycled; since recycling is per type,
        // a reused convertView already has the right layout.
        View view = convertView;
        final int viewType = getItemViewType(position);
        if (view == null) {
            if (viewType == SECTION_VIEW) {
                view = inflater.inflate(R.layout.section_view, parent, false);
            } else {
                view = inflater.inflate(R.layout.row, parent, false);
            }
        }
        // 0 and 1 are SECTION_VIEW and ENTRY_VIEW; each layout's root is cast directly, to
        // TextView or CheckedTextView, and only the title is bound, not keyText.
        if (getItemViewType(position) == 0) {
            ((TextView) view).setText(((Item) getItem(position)).getTitle());
        } else if (getItemViewType(position) == 1) {
            ((CheckedTextView) view).setText(((Item) getItem(position))
                    .getTitle());
        }
        return view;
    }

}
