/*
 * Right-pane container that shows Inspection_Room_Fragment for one room. newInstance puts the
 * title in the arguments and in a static fallback and keeps the Rooms object in the instance.
 * onViewCreated then adds the room fragment when no application state is stored.
 */
package com.app.android.homepad.pro.fragments.container;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.fragments.Inspection_Room_Fragment;

public class InspectionRoomDetailContainer extends RightSuperContainer {
    /**
     * Held per instance; the room title is also kept in the fragment arguments.
     */
    private Rooms rooms;
    /**
     * Static fallback title used when arguments are missing; the most recent newInstance call sets
     * it for all instances.
     */
    static String tag;
    public InspectionRoomDetailContainer() {
    }

    public InspectionRoomDetailContainer(Rooms rooms) {
        this.rooms = rooms;
    }

    public static Fragment newInstance(String roomTitle, int roomId, Rooms rooms) {
        tag = roomTitle;
        InspectionRoomDetailContainer fragment = new InspectionRoomDetailContainer(rooms);
        Bundle args = new Bundle();
        args.putString("room_title", roomTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SAVED_STATE_KEY = InspectionRoomDetailContainer.class.getSimpleName();

        super.onViewCreated(view, savedInstanceState);

        if (((HomePadApp) getActivity().getApplication()).getFragmentSavedState(SAVED_STATE_KEY) == null) {
            // start with initial fragment
            if (savedInstanceState == null) {
                // The title from the arguments comes first, and the static tag is used only when
                // no arguments exist.
                String title = getArguments() != null ? getArguments().getString("room_title") : tag;
                getChildFragmentManager().beginTransaction().replace(R.id.right_fragment_container, Inspection_Room_Fragment.newInstance(InspectionRoomDetailContainer.this, title, rooms, null)).commit();
            }
            // With no stored application state, the counter is reset to 0 even when a saved bundle
            // exists.
            mCurrentlyShowingFragment = 0;
        } else {
            // When stored application state exists, no child is added here and the counter is read
            // from the saved bundle.
            mCurrentlyShowingFragment = savedInstanceState.getInt("currently_showing_fragment");
        }
    }
}
