/*
 * Checks one child row of the fragment's expandable list. It writes that row's flat index back
 * into the DelayedSelectionRunnable that queued it.
 */
package com.app.android.homepad.pro.fragments;

import android.widget.ExpandableListView;

class FlatPositionRunnable implements Runnable {

        private final DelayedSelectionRunnable delayedRunnable;

        FlatPositionRunnable(DelayedSelectionRunnable runnable) {
            delayedRunnable = runnable;
        }

        @Override
        public void run() {
            // Group 2 is fixed and the child comes from the listener's position. setItemChecked
            // needs a flat row index, so the packed position is converted first.
            long packedPosition = ExpandableListView.getPackedPositionForChild(2, delayedRunnable.alertListener.position);
            delayedRunnable.index = delayedRunnable.alertListener.outerFragment.expListView.getFlatListPosition(packedPosition);
            delayedRunnable.alertListener.outerFragment.expListView.setItemChecked(delayedRunnable.index,true);
        }
    }
