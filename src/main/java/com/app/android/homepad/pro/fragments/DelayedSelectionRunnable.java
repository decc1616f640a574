/*
 * Runs one second after the type 2 save dialog. It checks the list row on the UI thread and stores
 * the chosen child in the shared static childSelected. Then it opens that child, or asks to save
 * first if a comment window is open, and sets both selection flags back to true.
 */
package com.app.android.homepad.pro.fragments;

import com.app.android.homepad.pro.helper.Global;

class DelayedSelectionRunnable implements Runnable {
        /**
         * Written by FlatPositionRunnable once the row's flat list index is known.
         */
        int index;
        final SplitViewAlertListener alertListener;

        DelayedSelectionRunnable(SplitViewAlertListener listener) {
            this.alertListener = listener;
        }

        @Override
        public void run() {
            alertListener.outerFragment.getActivity().runOnUiThread(new FlatPositionRunnable(this));
            SplitViewControllerFragment.childSelected = alertListener.position;
            if (!Global.isCommnetWindowopend) {
                this.alertListener.outerFragment.onChildOfInspection(SplitViewControllerFragment.childSelected);
			}else{
                this.alertListener.outerFragment.showAlertForcommentSave(SplitViewControllerFragment.saveRoomDefect);
			}
            this.alertListener.outerFragment.isSel=true;
            this.alertListener.outerFragment.is_need_to_check=true;
        }
    }
