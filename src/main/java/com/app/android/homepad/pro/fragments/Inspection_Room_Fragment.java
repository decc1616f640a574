/*
 * Shows one inspection room: it titles the screen from its tag and builds an
 * Inspection_Room_Controller over the element frame, with the room and its parent. As the
 * controller's listener, it opens Inspection_Comment_Fragment through the container listener,
 * either for a new key comment or for editing a defect. When no room is given, it falls back to
 * the last room in RoomProperty. Once instance state has been saved, editDefect holds back the
 * fragment switch and instead flags the activity to restart through SplashScreenActivity on the
 * next resume. On detach it closes the popups and dialogs the controller holds.
 */
package com.app.android.homepad.pro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.controller.Inspection_Room_Controller;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.fragments.container.RightSuperContainer;
import com.app.android.homepad.pro.listener.Inspection_Living_Room_ControllerListener;
import com.app.android.homepad.pro.listener.OnComplementActions;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Inspection_Room_Fragment extends RightSuperContainer implements
        Inspection_Living_Room_ControllerListener {

    /**
     * listener and tag belong to this instance. One recreated through the empty constructor has
     * no tag and uses its parent container, the one that added it, as listener.
     */
    ContainerListener listener;
    /**
     * The last comment fragment opened by nextScreen_keyComment or editDefect.
     */
    Inspection_Comment_Fragment newInstance;
    private Rooms rooms, parent_rooms;
    /**
     * isOnsaved is true between onSaveInstanceState and the next onStart or onResume. hasToFinish
     * is set when editDefect ran in that window, and onResume consumes it.
     */
    boolean isOnsaved = false, hasToFinish = false;
    private FirebaseAnalytics firebaseAnalytics;

    Inspection_Room_Controller controller;

    String tag;

    public Inspection_Room_Fragment() {

    }

    /**
     * Rooms are passed only through this constructor and are not put into arguments, so an
     * instance rebuilt through the empty constructor has null rooms.
     */
    public Inspection_Room_Fragment(Rooms rooms, Rooms parent_rooms) {
        super();
        this.rooms = rooms;
        this.parent_rooms = parent_rooms;
    }

    public static Inspection_Room_Fragment newInstance(
            ContainerListener containerListener, String tag, Rooms rooms,
            Rooms parent_rooms) {
        Inspection_Room_Fragment fragment = new Inspection_Room_Fragment(rooms, parent_rooms);
        fragment.listener = containerListener;
        fragment.tag = tag;
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.inspection_living_room,
                container, false);

        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        // Digits are stripped from the tag for the title, so a tag such as "Bedroom2" shows as
        // "Bedroom".
        if (tag != null) {
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(tag.replaceAll("\\d", ""));
        }
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (listener == null) {
            listener = (ContainerListener) getParentFragment();
        }
        // The controller needs the inflated frame, so it is created here once getView is
        // available. It receives the tag and both rooms, which are null for an instance made
        // through the empty constructor.
        controller = new Inspection_Room_Controller(
                (FrameLayout) getView().findViewById(R.id.frame_elementrs),
                this, tag, rooms, parent_rooms);
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void nextScreen_keyComment(int index, String value, int level,
                                      Rooms rooms, boolean isNewElement, OnComplementActions adapter) {

        newInstance = null;
        // With no room given, the last entry of RoomProperty is used: for three rooms, size 3
        // minus 1 gives index 2.
        if (rooms != null) {
            newInstance = Inspection_Comment_Fragment.newInstance(index, value,
                    listener, level, rooms, isNewElement, adapter);
            listener.switchFragment(newInstance);
        } else {
            int lastrooms = RoomProperty.getInstance(getActivity())
                    .getAllRooms().size() - 1;
            Rooms last = RoomProperty.getInstance(getActivity()).getRooms(
                    lastrooms);

            newInstance = Inspection_Comment_Fragment.newInstance(index, value,
                    listener, level, last, isNewElement, adapter);
            listener.switchFragment(newInstance);
        }
    }

    @Override
    public void editDefect(int index, String value, int level,
                           boolean isNewElement, OnComplementActions adapter) {

        newInstance = null;
        if (rooms != null) {
            newInstance = Inspection_Comment_Fragment.newInstance(index, value,
                    listener, level, rooms, isNewElement, adapter);

        } else {
            int lastrooms = RoomProperty.getInstance(getActivity())
                    .getAllRooms().size() - 1;
            Rooms last = RoomProperty.getInstance(getActivity()).getRooms(
                    lastrooms);

            newInstance = Inspection_Comment_Fragment.newInstance(index, value,
                    listener, level, last, isNewElement, adapter);
        }
        // After onSaveInstanceState the switch is not committed. Instead, hasToFinish makes
        // onResume finish the activity and start SplashScreenActivity, and isOnsaved is cleared.
        // Otherwise the comment fragment opens with position_of_editable set to true.
        if (!isOnsaved) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("position_of_editable", true);
            newInstance.setArguments(bundle);
            listener.switchFragment(newInstance);
            hasToFinish = false;
        } else {
            hasToFinish = true;
            isOnsaved = false;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isOnsaved = true;
    }

    @Override
    public void onResume() {
        // This is the restart requested by editDefect while state was saved; the flag is cleared
        // so the restart happens only once.
        if (hasToFinish) {
            getActivity().finish();
            startActivity(new Intent(getActivity(), SplashScreenActivity.class));
            hasToFinish = false;
        }

        isOnsaved = false;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag here as well as in onResume allows fragment switches again as soon as
        // the fragment is started.
        isOnsaved = false;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each dismissal has its own try block, so one missing controller, adapter or window does
        // not stop the rest. Failures are logged to Firebase Analytics with this class name and
        // the message.
        try {
            controller.roomItemAdapter.quick.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Room_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try {
            controller.roomItemAdapter.quickAction.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Room_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try {
            controller.roomItemAdapter.complement_model.quickActionComplement.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Room_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try {
            controller.addRoomQuickMenu.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Room_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try {
            // These two share a try block, so the alert is only dismissed when dismissing
            // furniture_quick did not throw.
            controller.furniture_quick.mWindow.dismiss();
            controller.alert.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Room_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try {
            controller.comment_quick.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Inspection_Room_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        // The duplicate dialog is checked for null and visibility instead of relying on a caught
        // exception.
        if (controller != null) {
            if (controller.dialog_duplicate != null) {
                if (controller.dialog_duplicate.isShowing()) {
                    controller.dialog_duplicate.dismiss();
                }
            }
        }
    }
}
