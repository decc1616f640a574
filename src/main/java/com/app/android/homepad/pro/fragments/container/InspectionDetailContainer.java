/*
 * Right-pane container whose single child is chosen when it is built: KeyFragment for the "key"
 * tag, and Inspection_Room_Fragment for any other tag. The child is created in the constructor and
 * added in onViewCreated when the container starts fresh or when stored application state exists.
 */
package com.app.android.homepad.pro.fragments.container;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.fragments.Inspection_Room_Fragment;
import com.app.android.homepad.pro.fragments.KeyFragment;

public class InspectionDetailContainer extends RightSuperContainer {
    public static final String KEY_FRAGMENT = "key";
    /**
     * Only KEY_FRAGMENT is compared; this value and any other tag lead to the room fragment.
     */
    public static final String INSPECTION_FRAGMENT = "inspection";
    private Fragment currentFragment;

    /**
     * Leaves currentFragment null; only the factory methods choose a child.
     */
    public InspectionDetailContainer() {
    }

    public static Fragment newInstance(String roomTitle, String fragmentTag) {
        return new InspectionDetailContainer(roomTitle, fragmentTag);
    }

    public static Fragment newInstance(String roomTitle, String fragmentTag, Rooms rooms, Rooms selectedRoom) {
        return new InspectionDetailContainer(roomTitle, fragmentTag, rooms, selectedRoom);
    }

    // This is for all fragments of inspection detail
    private InspectionDetailContainer(String roomTitle, String fragmentTag) {
        // A null fragmentTag makes equals throw here.
        if (fragmentTag.equals(KEY_FRAGMENT)) {
            currentFragment = KeyFragment.newInstance(InspectionDetailContainer.this);
        } else {
            // This version has no room data, so null is passed for both room arguments.
            currentFragment = Inspection_Room_Fragment.newInstance(InspectionDetailContainer.this, roomTitle, null, null);
        }
    }

    public InspectionDetailContainer(String roomTitle, String fragmentTag, Rooms rooms, Rooms selectedRoom) {
        if (fragmentTag.equals(KEY_FRAGMENT)) {
            currentFragment = KeyFragment.newInstance(InspectionDetailContainer.this);
        } else {
            currentFragment = Inspection_Room_Fragment.newInstance(InspectionDetailContainer.this, roomTitle, rooms, selectedRoom);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SAVED_STATE_KEY = InspectionDetailContainer.class.getSimpleName();

        super.onViewCreated(view, savedInstanceState);

        if (((HomePadApp) getActivity().getApplication()).getFragmentSavedState(SAVED_STATE_KEY) == null) {
            // start with initial fragment
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.right_fragment_container, currentFragment).commit();
                mCurrentlyShowingFragment = 0;
            } else {
                mCurrentlyShowingFragment = savedInstanceState.getInt("currently_showing_fragment");
            }
        } else {
            // When stored application state exists, the child is added again and the counter goes
            // back to 0.
            getChildFragmentManager().beginTransaction().replace(R.id.right_fragment_container, currentFragment).commit();
            mCurrentlyShowingFragment = 0;
        }

    }


}
