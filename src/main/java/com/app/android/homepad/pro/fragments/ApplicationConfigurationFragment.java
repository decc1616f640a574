/*
 * Hosts the application configuration screen: it inflates the layout, makes sure Global.userID is
 * set, and binds a controller to the inner configuration view and the save button. A picked image
 * comes back through onActivityResult, which decodes and size-checks it, shows a shrunk copy and
 * hands the file's raw bytes to the controller. update, validate and checkValidate only forward to
 * that controller, so they need onCreateView to have run first.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.controller.ApplicationConfigurationController;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.OnLanguageChange;
import com.app.android.homepad.pro.view.ApplicationConfigurationView;

import java.io.FileDescriptor;
import java.io.IOException;

public class ApplicationConfigurationFragment extends Fragment  implements OnLanguageChange{

    /**
     * Pixel limits; getBitmapFromUri rejects an image taller than 150 or wider than 660.
     */
    private static final int MAX_LOGO_HEIGHT = 150;
    private static final int MAX_LOGO_WIDTH = 660;
    protected String SAVED_STATE_KEY;
    View view;
    ApplicationConfigurationView appview;
    OnLanguageChange languagechangelistaner;
    InputMethodManager imm;


    private ApplicationConfigurationController controller;

    public static ApplicationConfigurationFragment newInstance(){
        return new ApplicationConfigurationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.application_configuration, container,false);
        // Falls back to the id LoginHelper returns when the global id is null or blank; a value of
        // "  " trims to length 0 and is replaced as well.
        if (Global.userID== null ||Global.userID.trim().length()==0)
            Global.userID =  new LoginHelper().getUser_Id(view.getContext());


        appview= view.findViewById(R.id.mainview);
        controller = new ApplicationConfigurationController(appview,this);
        view.findViewById(R.id.btn_save_application_configration).setOnClickListener(controller);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled pick returns here, before the intent's data is read.
        if (resultCode != Activity.RESULT_OK) {
            return ;
        }
        Uri uri = resultData.getData();
        try {
            Bitmap bmp =  getBitmapFromUri(uri);
            appview.setLogoImage(bmp);
            // The view gets the 80x80 copy while the controller gets the whole file, read again
            // from the uri; for a rejected image bmp is null, the view still receives null and the
            // controller is not called.
            if (bmp != null)
                controller.updateLogo(ApplicationConfigurationController.streamToByes(getActivity().getContentResolver().openInputStream(uri)));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the full image and closes the descriptor before checking size. A 600x150 image
     * passes both limits and comes back as 80x80; a 700x100 image exceeds the width limit, so an
     * alert is shown and null is returned. A file that cannot be decoded also gives null, with no
     * alert.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getActivity().getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        if(image!=null) {
            if (MAX_LOGO_HEIGHT < image.getHeight() || MAX_LOGO_WIDTH< image.getWidth() ) {
                controller.showAlert("Alert!","Logo Size must be 600 x 150 px");
                return null;
            } else {
                // Fixed 80x80 output, so aspect ratio is not kept: 600x150 is squeezed to a
                // square.
                image = Bitmap.createScaledBitmap ( image, 80, 80, true );
            }
        }
        return  image;
    }

    @Override
    public void Finish() {
        // Opens TabActivity with 2 under the "Position" extra, then finishes the current activity.
        Intent intent = new Intent ( getActivity(), TabActivity.class );
        intent.putExtra ( "Position",  2);
        startActivity ( intent );
        getActivity ().finish ();
    }

    /**
     * Looks up the input manager only on first use and hides the keyboard of the focused view; the
     * view's context must be an Activity, and any exception is swallowed.
     */
    private void hidekeyboard() {
        try {
            if (imm == null)
                imm = (InputMethodManager) appview.getContext().getSystemService( Context.INPUT_METHOD_SERVICE);
            if (((Activity) appview.getContext()).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(((Activity) appview.getContext()).getCurrentFocus().getWindowToken(),
                        0);
        } catch (Exception e) {
        }
    }

    public void update(){
        controller.notifyDataChanged();
    }

    public void validate(){
        controller.validateData();
    }
    public boolean checkValidate(){
        return controller.validate();
    }

}
