/*
 * Fills each row of an object list from ObjectsTable records: reference label, identifier,
 * address, zip and city, floor and object type titles, and two inspection counts. The constructor
 * picks the label texts once, from ConstantLocalization when it returns an instance, otherwise
 * from built-in French or English strings based on the app language. When objType is "local", the
 * counts come from the in-memory inspection lists; otherwise they come from stored counters. Each
 * getView also writes the object label into Global.obj_local, so that shared value is set whenever
 * a row is drawn.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;

import java.util.List;

public class ExistingItemAdapter extends BaseAdapter {
    /**
     * Parsed once for the class and used as the fill for even-numbered rows.
     */
    private static final int PARSE_COLOR = Color.parseColor("#e0e2e3");
    private Context mContext;
    /**
     * Defaults that the constructor always replaces, either with localized values or with the
     * built-in French or English text.
     */
    public String oc_available = "Convention reports available";
    String avaliable = "Inspection Available";
    String objectLabel = "Object";
    private List<ObjectsTable> objectList;
    /**
     * Scratch values reused by getView for each row. As instance fields, they hold only the last
     * row drawn, so each must be reset before use, which getView does.
     */
    String referenceNumber = "";
    String objectLabelText = "";
    String floorAndObjectType = "";
    String unusedText = "";
    String address = "";
    ObjectType mObjectType;
    Etage flootType;
    String objType;

    String flat_object = "Flat object";
    String select_object = "Select the object";
    ConstantLocalization constanceLocalization;

    public ExistingItemAdapter(Context mContext, List<ObjectsTable> objectList, String objType) {
        this.mContext = mContext;
        this.objType = objType;
        mInfalter = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.objectList = objectList;
        // Lookups for the app language that turn stored floor and object-type codes into display
        // titles.
        mObjectType = new ObjectType(mContext, Global.LANGUAGE_CODE);
        flootType = new Etage(mContext, Global.LANGUAGE_CODE);

        constanceLocalization = ConstantLocalization.getInstance(mContext);

        if (constanceLocalization != null) {
            avaliable = constanceLocalization.available_pi;
            objectLabel = constanceLocalization.object_existing;
            oc_available = constanceLocalization.oc_available;
            flat_object = constanceLocalization.flat_object;
            select_object = constanceLocalization.select_object;
        } else {

            // Fallback when no localization instance exists: French strings for language "fr",
            // English for anything else.
            if (Global.getLanguage(mContext).equals("fr")) {
                avaliable = "État(s) des lieux disponible(s)";

                objectLabel = "Lot :";
                oc_available = "Synthèses des charges disponible(s)";
                flat_object = "Appartement / Maison";
                select_object = "Sélectionnez le lot";

            } else {
                avaliable = "Inspection Available";
                objectLabel = "Object : ";
                oc_available = "Convention reports available";
                flat_object = "FlatObject";
                select_object = "Select the object";
            }
        }


    }

    private LayoutInflater mInfalter;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (objectList != null) {
            return objectList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObjectsTable currentObject = (ObjectsTable) getItem(position);
        View mView = convertView;
        ViewHolder viewHolder;


        // Labels that are the same for every row are set only when the row is inflated; per-row
        // values are set below on every bind.
        if (mView == null) {
            mView = mInfalter.inflate(
                    R.layout.object_management_existing_inspection_item1_screen, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.address = (TextView) mView.findViewById(R.id.address);
            viewHolder.zip_code_city = (TextView) mView
                    .findViewById(R.id.zip_code_city);
            viewHolder.floor_object_type = (TextView) mView
                    .findViewById(R.id.floor_object_type);

            viewHolder.object_type = (TextView) mView
                    .findViewById(R.id.object_type);
            viewHolder.object = (TextView) mView
                    .findViewById(R.id.object);
            viewHolder.object_uuid = (TextView) mView
                    .findViewById(R.id.object_uuid);
            viewHolder.photo_count = (TextView) mView
                    .findViewById(R.id.photos_count);
            viewHolder.fi_photos_count = (TextView) mView
                    .findViewById(R.id.fi_photos_count);


            viewHolder.mainLayout = (LinearLayout) mView.findViewById(R.id.main_layout);

            viewHolder.inspection_lable = (TextView) mView.findViewById(R.id.inspection_lable);
            viewHolder.inspection_lable.setText(avaliable);

            viewHolder.oc_inspection_lable = (TextView) mView.findViewById(R.id.oc_inspection_lable);
            viewHolder.oc_inspection_lable.setText(oc_available);

            viewHolder.object_select = (TextView) mView.findViewById(R.id.object_select);

            mView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }
        viewHolder.object_select.setText(select_object);

        // Alternating shading: even positions get grey and odd positions white. Both branches set
        // a color because a recycled row keeps its previous one.
        if (position % 2 == 0) viewHolder.mainLayout.setBackgroundColor(PARSE_COLOR);
        else viewHolder.mainLayout.setBackgroundColor(Color.WHITE);

        // Shared static state, overwritten on every row bind.
        Global.obj_local = objectLabel;
        // A null reference number shows the label alone, e.g. "Object : " rather than "Object :
        // null".
        referenceNumber = "";
        if (currentObject.getReference_number() != null)
            referenceNumber = currentObject.getReference_number();

        objectLabelText = "";
        objectLabelText = objectLabel + referenceNumber;
        viewHolder.object.setText(objectLabelText);
        viewHolder.object_type.setText(flat_object);
        viewHolder.object_uuid.setText(InspectionFragment.objectId + " " + currentObject.getUuid());

        // objType must not be null, because equals is called on it. Counts are zero-padded to two
        // digits: 3 becomes "03", while 12 and 123 stay as they are.
        if (objType.equals("local")) {
            viewHolder.photo_count.setText(String.format("%02d", currentObject.getPI_Master().size()));
            viewHolder.fi_photos_count.setText(String.format("%02d", currentObject.getListOfFiMaster().size()));
        } else {
            viewHolder.photo_count.setText(String.format("%02d", currentObject.getPI_Count()));
            viewHolder.fi_photos_count.setText(String.format("%02d", currentObject.getFI_Count()));

        }

        address = currentObject.getAddress();
        // The second address line is appended after a space only when it holds non-blank text.
        if (currentObject.getAddress_two() != null && currentObject.getAddress_two().trim().length() > 0)
            address = address + " " + currentObject.getAddress_two();

        viewHolder.address.setText(address);

        // The zip_city_value string resource is the format pattern, with zip code and city as its
        // two arguments.
        viewHolder.zip_code_city.setText(String.format(mContext.getString(R.string.zip_city_value),
                currentObject.getZipcode(), currentObject.getCity()));

        floorAndObjectType = "";
        unusedText = "";

        // Builds "floor/type" from the looked-up titles. With floor title F and type title T the
        // text is "F/T"; with only F it is "F"; with only T it is "/T" until the leading slash is
        // removed below.
        if (currentObject.getFloor_level() != null
                && currentObject.getFloor_level().trim().length() > 0)
            floorAndObjectType = flootType.getTitle(currentObject.getFloor_level());

        if (currentObject.getObject_type() != null
                && currentObject.getObject_type().trim().length() > 0)
            floorAndObjectType = floorAndObjectType
                    + "/"
                    + mObjectType.getTitle(currentObject.getObject_type());

        // Drop the leading separator when there is no floor level
        if (floorAndObjectType != null && floorAndObjectType.trim().length() > 0)
            if (floorAndObjectType.startsWith("/"))

                floorAndObjectType = floorAndObjectType.replaceFirst("/", "");

        viewHolder.floor_object_type.setText(floorAndObjectType);

        return mView;
    }

    /**
     * Views of one row, kept in the row's tag so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        TextView object, photo_count,fi_photos_count, address, zip_code_city, inspection_lable, oc_inspection_lable, object_type, object_select, floor_object_type, object_uuid;
        LinearLayout mainLayout;


    }

}
