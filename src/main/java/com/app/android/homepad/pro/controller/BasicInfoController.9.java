package com.app.android.homepad.pro.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.Events_tracking;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.EventsDatabaseHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.services.RegisterIntercomEvents;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.io.FileDescriptor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for the basic info screen. It shows a popover when an existing object with similar
 * information is found, asks for a second confirmation of the chosen option, and accepts a cover
 * page image.
 */
public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener, OnDateTimeListener,
        AdvancedFurnitureCreationPopup.AdvancedOptionListener,
        AdapterView.OnItemSelectedListener, OnTenantDeleteListener, QuickAction.OnActionItemClickListener,
        SecondLanguageOptionsPopup.SecondLanguageOptionListener, View.OnKeyListener, HpAlertDialog.HPAlertDialogListener {
    ImageEditorController imageEditor;
    private BasicInfoView view;
    private Dialog dialog;
    private TextView create_new_obect_basic, add_this_to_old_object,
            manage_object_cancel, update_obect_details;
    private TextView obj_text, object_header;
    private TextView text_add_two_label, text_misc_label,
            text_address_label, text_owner_label;
    private TextView text_zip, text_city_label, text_ref_label;
    private TextView text_address_two, text_surface_label, text_apartment_no_label,
            text_object_type_label, text_floor_label, text_object_uuid;
    private TextView text_surface, text_apartment_no, text_object_type, text_misc, text_ref;
    private TextView text_floor, text_owner, text_address;
    private Button edit_object;
    private EditText edit_text_owner,edit_text_surface,edit_text_misc;
    public String create_it_as_a_new_object, add_this_inspection_to_old_object, dismiss_and_update_object_details,
            FoundObjectWithSimilarInformation, homePad, AlertTitleForCoverPageImage,cover_page;
    private String edit;
    /**
     * 0 for a portrait cover image and 1 for landscape or square, set in updateCoverPagePath.
     */
    private int cover_map_updated_orientattion;
    RegisterIntercomEvents event_register;
    boolean is_cover_image_updated;
    private String cover_image_path;
    private Context ctx;
    private String viewObjectInfo,discardObjectInfoConfirmationAlert,updateObjectInfoConfirmationAlert,createNewObjectConfirmationAlert;
    File fileDir;
    ObjectsTableDao odao;
    private String[] objType;
    EventsDatabaseHelper dbhelper;
    ConstantLocalization mConstantLocalization;
    public Button basic_info_back;
    JSONObject object;
    Events_tracking event;
    private HpAlertDialog mSecondConfirmAlert,mHpAlertDialog;
    private String floor_level;
    private ImageSavedImpl mImageSavedImpl;
    private ObjectType ot;
    private Etage et;
    private NumberOfRooms nor;
    private String uuid;
    /**
     * Record which popover option was confirmed, in the order 1, 2, 3 of the request codes.
     */
    boolean is_first_option_selected, is_second_option_selected, is_third_option_selected;

    /**
     * Queues an event locally with sync_state false, and only when a non-blank user guid exists.
     * created_at is the epoch second stored as a string.
     */
    private void storeEvent(String userAction, String Inspectionuuidid) {
        if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
            long timeStamp = System.currentTimeMillis() / 1000;
            event = new Events_tracking();
            event.setEvent_name(userAction);
            event.setUser_guid(Global.userGuid);
            try {
                object = new JSONObject();
                object.put("app_version", Global.app_version);
                object.put("Inspection_UUID", Inspectionuuidid);
                // If building the metadata fails, the event is still stored without metadata.
                event.setMeta_data(object.toString());
            } catch (Exception e) {
            }
            event.setCreated_at("" + timeStamp);
            event.setSync_state(false);
            dbhelper.insert(event);
        }
    }

    /**
     * Sends a usage event right away with created_at in seconds, e.g. 1700000000123 ms gives
     * 1700000000. Nothing is sent or stored when no user guid is set or the JSON cannot be built.
     */
    private void registerEvents(String userAction, String Inspectionuuidid) {
        if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
            object = new JSONObject();
            long timeStamp = System.currentTimeMillis() / 1000;
            try {
                object.put("user_id", Global.userGuid);
                object.put("event_name", userAction);
                object.put("created_at", timeStamp);
                JSONObject appObject = new JSONObject();
                appObject.put("app_version", Global.app_version);
                appObject.put("Inspection_UUID", Inspectionuuidid);
                object.put("metadata", appObject);
                int result = event_register.getPOSTService(object);
                // keep the event locally when the server did not accept it
                if (result != 202) {
                    // storeEvent replaces the shared object field. The posted payload is not used
                    // after this point.
                    storeEvent(userAction, Inspectionuuidid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Builds the popover that shows an existing object with similar information. It must run
     * before updateDataOfExistingObject, which fills the text views found here.
     */
    private void initDuplicatePopover() {
        dialog = new Dialog(this.ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.old_object_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The popover is not cancelable, so only its four buttons close it, and each of them
        // re-enables the back button.
        dialog.setCancelable(false);
        DisplayMetrics displaymetrics = ctx.getResources().getDisplayMetrics();

        int screenWidth = displaymetrics.widthPixels;
        int screenheight = displaymetrics.heightPixels;
        // The popover takes 90% of each screen side, e.g. 1200x1920 px gives 1080x1728.
        int height = (int) (screenheight * .90);
        int width = (int) (screenWidth * .90);


        if (dialog != null) {
            dialog.getWindow().setLayout(width, height);
        }


        create_it_as_a_new_object=mConstantLocalization.create_it_as_a_new_object;
        add_this_inspection_to_old_object=mConstantLocalization.add_this_inspection_to_old_object;
        dismiss_and_update_object_details=mConstantLocalization.dismiss_and_update_object_details;
        FoundObjectWithSimilarInformation=mConstantLocalization.FoundObjectWithSimilarInformation;
        homePad=mConstantLocalization.homePad;
        edit=mConstantLocalization.edit;
        text_address = (TextView) dialog.findViewById(R.id.text_address);
        text_address_two = (TextView) dialog.findViewById(R.id.text_address_two);
        text_zip = (TextView) dialog.findViewById(R.id.text_zip);
        text_ref = (TextView) dialog.findViewById(R.id.text_ref);
        text_object_type = (TextView) dialog.findViewById(R.id.text_object_type);

        text_floor = (TextView) dialog.findViewById(R.id.text_floor);
        text_owner = (TextView) dialog.findViewById(R.id.text_owner);
        text_apartment_no = (TextView) dialog.findViewById(R.id.text_apartment_no);
        text_surface = (TextView) dialog.findViewById(R.id.text_surface);
        text_misc = (TextView) dialog.findViewById(R.id.text_misc);
        update_obect_details = (TextView) dialog.findViewById(R.id.update_obect_details);
        create_new_obect_basic = (TextView) dialog.findViewById(R.id.create_new_obect_basic);
        add_this_to_old_object = (TextView) dialog.findViewById(R.id.add_this_to_old_object);
        manage_object_cancel = (TextView) dialog.findViewById(R.id.manage_object_cancel);
        text_object_uuid = (TextView) dialog.findViewById(R.id.text_object_uuid);
        obj_text = (TextView) dialog.findViewById(R.id.obj_text);
        obj_text.setText(viewObjectInfo);
        object_header = (TextView) dialog.findViewById(R.id.object_header);
        object_header.setText(FoundObjectWithSimilarInformation);
        update_obect_details.setText(dismiss_and_update_object_details);
        add_this_to_old_object.setText(add_this_inspection_to_old_object);
        create_new_obect_basic.setText(create_it_as_a_new_object);
        text_address_label = (TextView) dialog.findViewById(R.id.address_infobj_label);
        text_add_two_label = (TextView) dialog.findViewById(R.id.address_two_infobj_label);
        text_apartment_no_label = (TextView) dialog.findViewById(R.id.apartmnt_infobj_label);
        text_floor_label = (TextView) dialog.findViewById(R.id.floor_infobj_label);
        text_misc_label = (TextView) dialog.findViewById(R.id.miscellaneous_infobj_label);
        text_object_type_label = (TextView) dialog.findViewById(R.id.objtype_infobj_label);
        text_owner_label = (TextView) dialog.findViewById(R.id.owner_infobj_label);
        text_surface_label = (TextView) dialog.findViewById(R.id.surface_infobj_label);
        text_city_label = (TextView) dialog.findViewById(R.id.zipcode_city_label);
        text_ref_label = (TextView) dialog.findViewById(R.id.ref_infobj_label);

        text_city_label.setText(mConstantLocalization.zip_city);
        text_ref_label.setText(mConstantLocalization.ref_tan);
        manage_object_cancel.setText(mConstantLocalization.dismiss);
        text_object_type_label.setText(mConstantLocalization.object_type);
        text_floor_label.setText(mConstantLocalization.floor);
        text_owner_label.setText(mConstantLocalization.owner);
        text_apartment_no_label.setText(mConstantLocalization.apert_number);
        text_surface_label.setText(mConstantLocalization.surface);
        text_misc_label.setText(mConstantLocalization.miscel);
        // The localized string must contain "/". Without it labels[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] labels = mConstantLocalization.addres1_2.split("/");
        text_address_label.setText(labels[0] + ":");
        text_add_two_label.setText(labels[1]);


        // Button colour follows the inventory type: 1 and 2 have their own theme colours, and
        // every other value uses oc_color.
        if (Global.inventory_type == 1) {
            update_obect_details
                    .setBackgroundResource(R.color.pi_theme_color);
            add_this_to_old_object
                    .setBackgroundResource(R.color.pi_theme_color);
            create_new_obect_basic
                    .setBackgroundResource(R.color.pi_theme_color);
        } else if (Global.inventory_type == 2) {
            update_obect_details
                    .setBackgroundResource(R.color.fi_theme_color);
            add_this_to_old_object
                    .setBackgroundResource(R.color.fi_theme_color);
            create_new_obect_basic
                    .setBackgroundResource(R.color.fi_theme_color);
        } else {
            update_obect_details
                    .setBackgroundResource(R.color.oc_color);
            add_this_to_old_object
                    .setBackgroundResource(R.color.oc_color);
            create_new_obect_basic
                    .setBackgroundResource(R.color.oc_color);
        }
    }


    /**
     * Fills the popover with the existing object's data and wires its buttons to the second
     * confirmation. The chosen option takes effect only when that confirmation is answered with
     * the positive button.
     */
    private void updateDataOfExistingObject(final ObjectsTable table, final boolean is_from_save_button) {
        text_zip.setText(table.getZipcode() + " / "+ table.getCity());
        text_address_two.setText(table.getAddress_two());
        text_address.setText(table.getAddress());
        text_ref.setText(table.getReference_number());
        text_owner.setText(table.getOwner_name());
        text_apartment_no.setText(table.getAppartment_number());
        text_surface.setText(table.getSurface());
        text_misc.setText(table.getMiscellaneous());
        text_object_uuid.setText(table.getUuid());
        // floor_level is set as a side effect of showing the floor.
        String floor = et.getTitle(table.getFloor_level());
        // A floor title containing "e-" is kept as floor_level as it is. Any other title is turned
        // back into its reference code for floor_level, while the title itself is shown.
        if (floor != null && floor.trim().contains("e-")) {
            floor_level = floor;
            text_floor.setText(et.getTitle(floor));
        } else {
            floor_level = et.getOBjectRefereceCode(floor);
            text_floor.setText(floor);
        }
        // objType needs at least three slots. Null parts become "" so the label never shows
        // "null", e.g. "", "3", "" gives " 3 ".
        objType[0] = ot.getTitle(table.getObject_type());
        objType[1] = nor.getTitle(table.getNumber_of_rooms());
        objType[2] = table.getFloor_type();
        if (objType[0] == null) {
            objType[0] = "";
        }
        if (objType[1] == null) {
            objType[1] = "";
        }
        if (objType[2] == null) {
            objType[2] = "";
        }
        text_object_type.setText(objType[0] + " " + objType[1] + " " + objType[2]);

        // A new alert is built on every call, and its listener captures this call's table and
        // is_from_save_button.
        mSecondConfirmAlert = new HpAlertDialog(view.getContext());

        add_this_to_old_object.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mSecondConfirmAlert.setRequest(1);
                mSecondConfirmAlert.showConfirmation(discardObjectInfoConfirmationAlert);
                basic_info_back.setEnabled(true);
            }
        });

        update_obect_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mSecondConfirmAlert.setRequest(2);
                mSecondConfirmAlert.showConfirmation(updateObjectInfoConfirmationAlert);
                basic_info_back.setEnabled(true);
            }
        });
        create_new_obect_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mSecondConfirmAlert.setRequest(3);
                mSecondConfirmAlert.showConfirmation(createNewObjectConfirmationAlert);
                basic_info_back.setEnabled(true);
            }
        });
        manage_object_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                basic_info_back.setEnabled(true);
            }
        });
        mSecondConfirmAlert.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, int reqCode) {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    // Request codes come from the popover buttons: 1 adds the inspection to the
                    // old object, 2 dismisses and updates object details, 3 keeps it as a new
                    // object. Any other code only closes the alert.
                    switch (reqCode) {
                        case 1:
                            uuid = table.getUuid();
                            Global.setObjectUUID(uuid);
                            dialog.dismiss();
                            // Option 1 also copies surface, owner and miscellaneous from the
                            // existing object into the edit fields. Option 2 adopts the uuid
                            // without copying them.
                            edit_text_surface.setText(table.getSurface());
                            edit_text_owner.setText(table.getOwner_name());
                            edit_text_misc.setText(table.getMiscellaneous());
                            ObjectsTable rem_obj = null;
                            // When a new object was being created, its row stored under the new
                            // uuid is deleted, because the inspection now uses the existing
                            // object's uuid. A failed or non-unique query leaves rem_obj null and
                            // nothing is deleted.
                            if (Global.create_new_object) {
                                try {

                                    rem_obj = odao
                                            .queryBuilder()
                                            .where(ObjectsTableDao.Properties.Uuid
                                                    .eq(Global
                                                            .getNew_uuid_avaiable()))
                                            .unique();
                                } catch (Exception e) {

                                }
                                if (rem_obj != null) {
                                    odao.delete(rem_obj);
                                }

                            }
                            is_first_option_selected = true;
                            edit_object.setVisibility(View.GONE);


                            // Processing continues only when the popover was opened from the save
                            // button. Otherwise the choice is just recorded in the option flags
                            // and the edit button is hidden.
                            if (is_from_save_button) {
                                new ProcessBasicInfoConfiguration(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            break;
                        case 2:
                            uuid = table.getUuid();
                            Global.setObjectUUID(uuid);
                            dialog.dismiss();

                            ObjectsTable rem_obj1 = null;
                            if (Global.create_new_object) {
                                try {

                                    rem_obj1 = odao
                                            .queryBuilder()
                                            .where(ObjectsTableDao.Properties.Uuid
                                                    .eq(Global
                                                            .getNew_uuid_avaiable()))
                                            .unique();
                                } catch (Exception e) {

                                }
                                if (rem_obj1 != null) {
                                    odao.delete(rem_obj1);
                                }

                            }
                            edit_object.setVisibility(View.GONE);
                            is_second_option_selected = true;
                            if (is_from_save_button) {
                                new ProcessBasicInfoConfiguration(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                            break;
                        case 3:
                            // Option 3 keeps the current uuid and deletes nothing.
                            is_third_option_selected = true;
                            edit_object.setVisibility(View.GONE);
                            if (is_from_save_button) {
                                new ProcessBasicInfoConfiguration(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            break;
                        default:
                            mSecondConfirmAlert.dismissAlert();

                            break;
                    }
                } else {
                    mSecondConfirmAlert.dismissAlert();
                }
            }
        });
    }



    /**
     * Accepts a picked image as the cover page if it is large enough, copies it into fileDir under
     * a new photo file name, and opens the image editor on it.
     */
    public void updateCoverPagePath(Uri uri) {
        String realPath = getRealPathFromURI_API19(ctx,uri);
        Bitmap yourSelectedImage = null;

        // A null or empty resolved path means the uri could not be mapped to a file, and only the
        // "Invalid image" warning is shown.
        if (realPath != null && !realPath.equals("")) {
            try {
                ParcelFileDescriptor parcelFileDescriptor =
                        ctx.getContentResolver().openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                yourSelectedImage = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
                // The whole image is decoded just to read its size. If decoding fails the bitmap
                // is null, the call below throws, and the catch shows the cover page warning.
                if (yourSelectedImage.getHeight() > yourSelectedImage.getWidth()) {
                    // A portrait image needs at least 350 wide by 465 high. A 400x500 image passes
                    // and a 300x600 image is rejected.
                    if (yourSelectedImage.getHeight() >= 465
                            && yourSelectedImage.getWidth() >= 350) {
                        is_cover_image_updated = true;
                        String sdCardPath = fileDir.getAbsolutePath();
                        String filename = getPhotoFilename();
                        String mCoverImageToStored = sdCardPath + "/"
                                + filename;

                        copyImage(realPath, mCoverImageToStored);
                        // The editor opens only when cover_image_path is non-empty after the copy.
                        if (cover_image_path != null && !cover_image_path.isEmpty()) {
                            imageEditor = new ImageEditorController(ctx, null, new File(cover_image_path), mImageSavedImpl, "", cover_page + "",true,true);

                        }
                    } else {
                        // Clearing the path skips the orientation step below, so a rejected image
                        // leaves no cover path behind.
                        cover_image_path = null;
                        mHpAlertDialog.showWarning("Alert!",
                                AlertTitleForCoverPageImage);


                    }
                } else {
                    // Landscape and square images fall here and need at least 510 wide by 340
                    // high. A 600x600 image passes and a 500x400 image is rejected.
                    if (yourSelectedImage.getHeight() >= 340
                            && yourSelectedImage.getWidth() >= 510) {
                        is_cover_image_updated = true;
                        String sdCardPath = fileDir.getAbsolutePath();
                        String filename = getPhotoFilename();

                        String mCoverImageToStored = sdCardPath + "/"
                                + filename;
                        copyImage(realPath, mCoverImageToStored);
                        if (cover_image_path != null && !cover_image_path.isEmpty()) {
                            imageEditor = new ImageEditorController(ctx, null, new File(cover_image_path), mImageSavedImpl, "", cover_page + "",true,true);

                        }

                    } else {
                        cover_image_path=null;
                        mHpAlertDialog.showWarning("Alert!",
                                AlertTitleForCoverPageImage);



                    }
                }

                // Orientation is taken from the stored file: 0 when it is taller than wide,
                // otherwise 1, so square images count as 1.
                if (cover_image_path != null
                        && cover_image_path.length() > 0) {
                    Drawable sourceImagedraw = Drawable
                            .createFromPath(cover_image_path);
                    if (sourceImagedraw.getMinimumHeight() > sourceImagedraw
                            .getMinimumWidth()) {
                        cover_map_updated_orientattion = 0;
                    } else {
                        cover_map_updated_orientattion = 1;
                    }

                }


            } catch (Exception e1) {
                e1.printStackTrace();
                mHpAlertDialog.showWarning("Alert!",
                        AlertTitleForCoverPageImage);
            }
        } else {
            mHpAlertDialog.showWarning("Alert!",
                    "Invalid image");
        }
    }
}
