/*
 * Handles a button press on the split-view fragment's alert dialog. A negative press only
 * dismisses the alert. Any other press clears is_need_to_check and runs the action chosen by type,
 * changing the fragment's fields directly. Type 2 posts a DelayedSelectionRunnable one second
 * later, which reads position and outerFragment back from this listener.
 */
package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;

class SplitViewAlertListener implements HpAlertDialog.HPAlertDialogListener {

        /**
         * Chooses the branch in onClick. A value other than 1 to 4 makes a positive press do
         * nothing except leave is_need_to_check false.
         */
        private final int type;
        final int position;
        final SplitViewControllerFragment outerFragment;

        SplitViewAlertListener(SplitViewControllerFragment fragment, int type, int position) {
            this.outerFragment = fragment;
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which, int item) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // A failure to dismiss is only printed, so this callback does not pass it on.
                try {
                    outerFragment.alertDialog.dismissAlert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                outerFragment.is_need_to_check=false;
                switch (type) {
                    case 1:
                        // Position 3 takes the general-click path instead of expanding a group.
                        // Both paths then run performDBOperations and set is_need_to_check back to
                        // true.
                        if (position != 3) {
                            outerFragment.expListView.expandGroup(position);
                            outerFragment.currentSelectedSection = position;
                            outerFragment.previousSelectedSection = 2;
                            outerFragment.performDBOperations();
                            outerFragment.is_need_to_check=true;
                        }else{
                            outerFragment.callOnGeneralClick();
                            outerFragment.performDBOperations();
                            outerFragment.is_need_to_check=true;
                        }
                        break;
                    case 2:
                        if(!Global.isDelete){
                            // isSel is cleared here and set true again only by
                            // DelayedSelectionRunnable. So further positive presses during the
                            // one-second delay schedule no second run, and is_need_to_check stays
                            // false until that run.
                            if(outerFragment.isSel){
                                outerFragment.isSel=false;
                                outerFragment.mSavingDialog = new ProgressDialog(outerFragment.getActivity());
                                outerFragment.mSavingDialog.setCancelable(false);
                                outerFragment.mSavingDialog.setMessage("Saving");
                                outerFragment.mSavingDialog.show();
                                (new Handler()).postDelayed(new DelayedSelectionRunnable(this), 1000L);
                            }
                        }else{
                            // With Global.isDelete set, the press only consumes that flag and no
                            // save or selection runs.
                            Global.isDelete=false;
						}
                        break;
                    case 3:
                        outerFragment.createPDF.callOnClick();
                        outerFragment.is_need_to_check=true;
                        break;
                    case 4:
                        outerFragment.split_back.setEnabled(false);
                        // The section value and the disabled split_back are set before
                        // performDBOperations is called.
                        outerFragment.currentSelectedSection = 200;
                        outerFragment.performDBOperations();
                        outerFragment.is_need_to_check=true;
                        break;
                    default:
                        break;
                }
            }
        }
    }
