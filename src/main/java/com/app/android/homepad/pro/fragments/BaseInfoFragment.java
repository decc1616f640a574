/*
 * Drives the basic-info step of an inspection, with the layout chosen by Global.inventory_type 1,
 * 2 or 3. A BasicInfoController on the BasicInfoView calls back through BasicInfoListeners:
 * showDate opens a date picker, showSplitController moves on to the controller fragment that
 * matches the inventory type, and onBack resets global inspection state and leaves. The container
 * listener and the last created instance are static; newInstance sets them and onDestroy clears
 * them only for that same instance. Picked images return through onActivityResult: request 121
 * sets the cover page, any other code sets the logo.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.controller.BasicInfoController;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.furnitureproperty.Fi_generalsChecks;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.listener.BasicInfoListeners;
import com.app.android.homepad.pro.pickers.DateTimeDialogFragment;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseInfoFragment extends Fragment implements BasicInfoListeners,View.OnKeyListener {


    View view1;
    private BasicInfoController mBasicInfoController;
    /**
     * Static, so all instances share it; each newInstance call overwrites it.
     */
    private static ContainerListener listener;
    int FLAG = 0;
    private Spinner mSpinner;
    Button basic_info_back;
    static String uuid;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Also sets Global.FLAG to 1, which onBack resets to 0.
     */
    public static BaseInfoFragment newInstance(ContainerListener listeners){
        listener = listeners;
        Global.FLAG = 1;
        basicInfoFragment =  new BaseInfoFragment();
        return basicInfoFragment;
    }
    static BaseInfoFragment basicInfoFragment;
    /**
     * Returns the last instance made by newInstance, or null if none was made or it was destroyed.
     */
    public static BaseInfoFragment getInstance(){
        if(basicInfoFragment!=null){
            return basicInfoFragment;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs a non-null container, since its context is used for Firebase.
        firebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());

        // inventory_type must be 1, 2 or 3; any other value leaves view1 null and the following
        // lines throw.
        if(Global.inventory_type == 3){
            view1 = inflater.inflate(R.layout.basic_info_configuration_oc, container,false);
        } else if(Global.inventory_type == 1){
            view1 = inflater.inflate(R.layout.basic_info_configuration, container,false);
        } else if(Global.inventory_type == 2){
            view1 = inflater.inflate(R.layout.basic_info_configuration_fi, container,false);
        }

        if (Global.userID== null || Global.userID.trim().length()==0)
            Global.userID =  new LoginHelper().getUser_Id(view1.getContext());


        // The controller receives this fragment as its listener, so showDate, showSplitController
        // and onBack are reached through it.
        mBasicInfoController = new BasicInfoController((BasicInfoView) view1.findViewById(R.id.basic_info_view), this);
        view1.findViewById(R.id.calender_btn).setOnClickListener(mBasicInfoController);
        basic_info_back = (Button) view1.findViewById(R.id.basic_info_back);
        TextView show_btn = (TextView) view1.findViewById(R.id.show_btn);
        show_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getActionBar().show();
            }
        });

        return view1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode != Activity.RESULT_OK) {
            return ;
        }
        Uri uri = null;
        // Request 121 carries the cover page as the intent's data string; every other request code
        // is treated as a logo pick, and failures there are only printed.
        if (requestCode == 121){
            uri = Uri.parse(data.getDataString());
            mBasicInfoController.updateCoverPagePath(uri);
        }else {
            uri = data.getData();
            try {
                mBasicInfoController.setLogoImage(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


       }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    AlertDialog finishdialog;
    @Override
    public void onBack() {
        // Resets second-language, linked-inspection, dummy-id and counter globals so the next
        // inspection starts from defaults; several of these are set more than once on the way.
        Global.setSecond_language("");
        Global.SECOND_LANGUAGE_CODE = -1;

        Global.FLAG = 0;
        Fi_generalsChecks.getInstance().cleanInstance();
        Global.setHandoverIdDummy(-1L);
        Global.setReportIdDummy(null);
        Global.linkedInspectionUuid = null;
        Global.linkedInspectionId = -1L;
        Global.selectedInspectionType = -1;

        Global.setHandoverIdDummyCounter(-1L);
        // Re-enables the back button.
        basic_info_back.setEnabled(true);
        Global.SECOND_LANGUAGE_CODE = -1;
        Global.isFromLinked =false;
        Global.reportId = null;
        Global.handoverId = -1L;
        Global.photos=0;
        Global.remarks=0;
        Global.charges=0;
        Fi_generalsChecks.getInstance().cleanInstance();

        Global.linkedInspectionUuid = null;
        Global.selectedInspectionType = -1;
        Global.linkedInspectionDummyUUid = null;
        Global.linkedInspectionDummyId = -1L;
        // The host must be a TabActivity for this cast; with no activity attached the call is
        // skipped.
        if (getActivity()!=null) {
            ((TabActivity) getActivity()).onUpdateInspectionItems();
        }


        // With a container listener, control returns to the container and InspectionFragment gets
        // creditLessPerformClick(true); without one, the activity is finished and the splash
        // screen is started.
        if (listener!=null) {
            listener.onFragmentBackPressed();
            InspectionFragment.getInstances().creditLessPerformClick(true);
        }else {
            getActivity().finish();
            startActivity(new Intent(getActivity(), SplashScreenActivity.class));
        }

        // A failure while clearing the lists is logged to Firebase as an "Exception" event with
        // this class name and the message, and the resets below still run.
        try {
            Global.list_configure_cleaning = null;
            Global.list_cleaning = null;
            Global.check_list = null;
            Global.cleaning_categories.clear();
            Global.pi_master = null;
        } catch (Exception e) {
            e.printStackTrace();

            if (firebaseAnalytics!=null) {
                Bundle report = new Bundle();
                report.putString("Exception", BaseInfoFragment.class.getName());
                report.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", report);
            }
        }
        Global.SECOND_LANGUAGE_CODE = -1;
        Global.create_new_object = false;
        Global.copy_cover_image = "null";
        Global.copy_linked_cover_image = false;
        Global.setDummy_objectUUID("");
        Global.setNew_uuid_avaiable("");
        Global.is_tracking_enabled = false;

    }

    @Override
    public void showDate(long date) {

        // The controller is passed to the picker along with the current date in milliseconds.
        DateTimeDialogFragment datePicker = new DateTimeDialogFragment(mBasicInfoController,date);
        datePicker.show(getFragmentManager(), "datePicker");
    }

    @Override
    public void showSplitController() {
        // Without a listener there is nowhere to switch to, so the activity finishes and no popups
        // are dismissed.
        if(listener == null && getActivity() != null){
            getActivity().finish();
            return;
        }
            // Picks the next fragment from inventory_type: 1 split view, 3 OC controller, 2
            // furniture controller; other values switch nothing.
            if(Global.inventory_type == 1) {
                if(listener != null){
                    listener.switchFragment(SplitViewControllerFragment.newInstance(listener));
                }
            }else if(Global.inventory_type == 3) {
                if(listener != null){
                    listener.switchFragment(OCControllFragment.newInstance(listener));
                }

            } else if(Global.inventory_type == 2) {
                if(listener!=null){
                    listener.switchFragment(FurnitureControllerFragment.newInstance(listener,false));
                }
            }

            // Each popup is dismissed in its own try, so one that was never opened, and so throws,
            // does not stop the others; each failure is logged to Firebase.
            try {
                mBasicInfoController.quickAction.mWindow.dismiss();
            } catch (Exception e) {
                if (firebaseAnalytics!=null) {
                    Bundle report = new Bundle();
                    report.putString("Exception", BaseInfoFragment.class.getName());
                    report.putString("Exception_Message", e.getLocalizedMessage());
                    firebaseAnalytics.logEvent("Exception", report);
                }            }
        try {
            mBasicInfoController.floor_quickaction.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics!=null) {
                Bundle report = new Bundle();
                report.putString("Exception", BaseInfoFragment.class.getName());
                report.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", report);
            } }

        try {
            mBasicInfoController.add_tenants_quickAction.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics!=null) {
                Bundle report = new Bundle();
                report.putString("Exception", BaseInfoFragment.class.getName());
                report.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", report);
            } }
        try {
            mBasicInfoController.inspection_quickaction.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics!=null) {
                Bundle report = new Bundle();
                report.putString("Exception", BaseInfoFragment.class.getName());
                report.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", report);
            } }
        try {
            // Also closes the date picker held by the controller's list adapter.
            mBasicInfoController.mBasicInfoListAdapter.datePicker.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics!=null) {
                Bundle report = new Bundle();
                report.putString("Exception", BaseInfoFragment.class.getName());
                report.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", report);
            } }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last instance made by newInstance clears the shared listener and itself, so a
        // newer instance keeps its listener.
        if (basicInfoFragment == this) {
            basicInfoFragment = null;
            listener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
