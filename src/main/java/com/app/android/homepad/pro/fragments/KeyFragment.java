/*
 * Shows a key view in a right-side container, hands it to a KeyController, and answers the
 * controller's callbacks by switching to a KeyCommentFragment through a ContainerListener. The
 * listener and KeyProperty are static and set by newInstance, so newInstance must run before the
 * fragment is used, and every instance shares whichever listener was passed last. The controller
 * is built once the activity exists and initialised 100 ms later. On detach, windows reached
 * through the controller are dismissed, and any failure is logged to Firebase Analytics.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.KeyController;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.fragments.container.RightSuperContainer;
import com.app.android.homepad.pro.listener.KeyControllerListener;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.view.KeyView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class KeyFragment extends RightSuperContainer implements KeyControllerListener {

    /**
     * Static, so it outlives this instance and is replaced by each newInstance call.
     */
    private static ContainerListener listener;
    private static KeyProperty mKeyProperty;
    private KeyController keyController;
    private FirebaseAnalytics firebaseAnalytics;

    public static KeyFragment newInstance(ContainerListener listener) {
        KeyFragment.listener = listener;
        mKeyProperty = KeyProperty.getInstance();
        return new KeyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set only here, so onDetach logs failures only if the view was created.
        firebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());
        View view = inflater.inflate(R.layout.keys, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Needs the view inflated in onCreateView, since getView() supplies the KeyView.
        keyController = new KeyController(((KeyView) getView().findViewById(R.id.key_mainView)), this);
        // init runs 100 ms later on the view's message queue rather than during this callback.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyController.init();
            }
        }, 100);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void nextScreen_keyComment(int position, String identifier, int itemType) {
        listener.switchFragment(KeyCommentFragment.newInstance(position, identifier, listener, itemType));
    }

    @Override
    public void editDefect(int position, String identifier, int itemType) {
        // Same target as nextScreen_keyComment, but the Bundle below adds the editable flag set to
        // true.
        Fragment fragment = KeyCommentFragment.newInstance(position, identifier, listener, itemType);
        Bundle data_fromDefect = new Bundle();
        data_fromDefect.putBoolean("position_of_editable", true);
        fragment.setArguments(data_fromDefect);
        listener.switchFragment(fragment);
    }

    @Override
    public void onFragmentBackPressed() {
        super.onFragmentBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each dismiss has its own try, so the second still runs if the first throws, for example
        // when keyController was never built.
        try{
            keyController.keyItemAdapter.quickAction.mWindow.dismiss();
        }catch (Exception e){
            if(firebaseAnalytics!=null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", KeyFragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try{
            keyController.quick.mWindow.dismiss();
        }catch (Exception e){
            if(firebaseAnalytics!=null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", KeyFragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
