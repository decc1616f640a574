/*
 * Hosts a stack of child fragments inside one container view, adding each new screen on top and
 * popping it on back. Two flags link the back handler to the lifecycle. A back press that arrives
 * after state has been saved is not popped. Instead, the next resume shows a dialog that closes
 * the activity. Between pause and destroy, the fragment's own saved state is also kept in the
 * application object.
 */
package com.app.android.homepad.pro.fragments.container;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;

public class SuperContainer extends Fragment implements ContainerListener {
    /**
     * Counts screens pushed by switchFragment minus those popped by back presses;
     * onSaveInstanceState writes it under currently_showing_fragment.
     */
    protected int mCurrentlyShowingFragment;

    /**
     * Key under which onPause stores this fragment's saved state in the application object; this
     * class never assigns it, so it has to be set before the first pause.
     */
    protected String SAVED_STATE_KEY;
    /**
     * Set when a back press came after onSaveInstanceState; onResume reads it to show the closing
     * dialog.
     */
    private boolean isFinished = false;
    Dialog finishdialog;
    /**
     * True from onSaveInstanceState until the next onResume, the window in which the child back
     * stack is not popped.
     */
    private boolean isOnsaved = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void switchFragment(Fragment fragment) {
        mCurrentlyShowingFragment++;

        FragmentManager fManager = getChildFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // Added rather than replaced, so the earlier screen stays beneath; addToBackStack lets a
        // later pop undo exactly this transaction.
        fTransaction.add(R.id.nested_fragment_container, fragment).addToBackStack(null);
        try {
            // Allowing state loss lets a switch made after onSaveInstanceState go through instead
            // of throwing, at the cost that the transaction may be lost if the fragment is
            // recreated.
            fTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFragmentBackPressed() {
        // popBackStackImmediate throws once state has been saved, so the pop and the counter
        // decrement only happen before that point.
        if(!isOnsaved) {
            mCurrentlyShowingFragment--;
            getChildFragmentManager().popBackStackImmediate();
            isFinished = false;
        }else{
            // Deferred: the next onResume sees this flag and asks the user to reopen the app.
            isFinished = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinished) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Something went wrong, your information has persisted, please reopen the app.");
            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the dialog, finishes the host activity and clears the flag so a later
                    // resume does not raise the dialog again.
                    finishdialog.dismiss();
                    getActivity().finish();
                    isFinished = false;
                }
            });
            finishdialog = builder.create();
            finishdialog.setCancelable(false);
            finishdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (finishdialog.isShowing()) {
                finishdialog.dismiss();
            }
            finishdialog.show();
        }
        // Resuming ends the saved-state window, so back presses pop normally again.
        isOnsaved =false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currently_showing_fragment", mCurrentlyShowingFragment);
        isOnsaved = true;
    }

    /**
     * At every pause, stores the framework's saved state for this fragment in the application
     * under SAVED_STATE_KEY; onDestroy replaces that entry with null.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((HomePadApp) getActivity().getApplication()).setFragmentSavedState(
                SAVED_STATE_KEY, getFragmentManager().saveFragmentInstanceState(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((HomePadApp) getActivity().getApplication()).setFragmentSavedState(
                SAVED_STATE_KEY, null);
    }

}
