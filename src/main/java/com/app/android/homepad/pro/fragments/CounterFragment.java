/*
 * Hosts the meter counter page. When the activity is created, the fragment wraps the CounterView
 * in a CounterController and starts it shortly afterwards. storeCounterToDB replaces the stored
 * meters of the current handover with a given list. The listener is kept in a static field shared
 * by all instances and is cleared on destroy only if this instance set it. onDetach closes the
 * controller's popup window and logs any failure to Firebase Analytics.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.CounterController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.view.CounterView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CounterFragment extends Fragment {

    /**
     * Shared across instances, so the latest newInstance call wins. ownListener records which
     * value this instance stored, so that onDestroy can tell whether it still owns it.
     */
    static ContainerListener listener;
    private ContainerListener ownListener;
    private CounterController counterController;
    private FirebaseAnalytics firebaseAnalytics;
    private DaoSession daoSession;
    private PI_metersDao counterDao;
    private PI_meters counters;

    public static CounterFragment newInstance(ContainerListener counterListener) {
        listener = counterListener;
        CounterFragment counterFragment = new CounterFragment();
        counterFragment.ownListener = counterListener;
        return counterFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());
        View view = inflater.inflate(R.layout.counter, container,
                false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        CounterView viewCounter = (CounterView) getView().findViewById(R.id.counter_mainView);
        counterController = new CounterController(viewCounter);
        // Runs init on the UI thread 100 ms after this point, not synchronously while
        // onActivityCreated is running.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                counterController.init();
            }
        }, 100);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the shared listener only if no newer instance has replaced it. Otherwise a later
        // page would lose its listener.
        if (listener == ownListener) {
            listener = null;
        }
        super.onDestroy();
    }

    public void storeCounterToDB(ArrayList<PI_meters> counterList) {

        daoSession = InspectionDao.getDaoSession(getActivity());

        counterDao = daoSession.getPI_metersDao();

        // Loads every PI_meters row and filters them in memory. The copy into a new list keeps the
        // loop separate from the query result while rows are deleted.
        ArrayList<PI_meters> list = new ArrayList<>(counterDao.queryBuilder()
                .list());
        // remove the stored meters of the current handover before inserting the new ones
        for (PI_meters item : list) {

            // Only rows of the current handover are removed; meters of other handovers stay in the
            // table.
            if (item.getHandover_id() == Global.handoverId) {
                counterDao.delete(item);
            }

        }
        for (PI_meters item : counterList) {
            try {
                counters = new PI_meters();
                // The fresh object is replaced at once by the caller's item, so the item itself is
                // stamped with the current date and stored.
                counters = item;
                counters.setDate_of_modification(Global.getCurrentDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // insertOrReplace writes by key, so an item whose key already exists overwrites that
            // row instead of adding a duplicate.
            counterDao.insertOrReplace(counters);

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The popup may not exist at this point; any exception here is caught and only logged.
            counterController.quick.mWindow.dismiss();
        } catch (Exception ex) {
            if (firebaseAnalytics != null) {
                Bundle error_bundle = new Bundle();
                error_bundle.putString("Exception", CounterFragment.class.getName());
                error_bundle.putString("Exception_Message", ex.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", error_bundle);
            }
        }
    }

}
