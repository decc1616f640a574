package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.fragments.container.InspectionDetailContainer;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.model.ValidateCreditRequest;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.services.ProcessLogout;
import de.greenrobot.dao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

// Background tasks that check the session, load and save rooms, and save keys and counters.
public class SplitViewControllerFragment extends Fragment implements
        Split_Listeners, OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {
    /**
     * Shown to the user for the matching server error code.
     */
    public String hp_erro_17_loc = "Request is not type POST";
    public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
    public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
    public String hp_erro_23_loc = "Your login session got expired, please login again!";
    public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
    public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
    public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
    public String hp_erro_33_loc = "Session expired, please login again";
    public String hp_erro_34_loc = "Session expired, please login again";
    public String error_code_loc = "Error code";

    ProgressDialog mProgressDialog1;
    ProgressDialog pDialog;

    /**
     * Static, so it is shared by every instance; LoadRooms clears it after saving the added room.
     */
    public static boolean isAdded = false;
    /**
     * Read and cleared by LoadRooms.
     */
    private boolean isDuplicated = false;

    private RoomProperty roomProperty;

    View view;
    private Rooms lastSelectedRoom;

    private Fragment mInspectionFragment;

    private class Savedata extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            if (pDialog != null) {
                pDialog = null;
            }
            pDialog = new ProgressDialog(ctx);
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            Thread.currentThread().setName("Asynctask " + Savedata.class.getName());

            // Nothing is done off the UI thread: the selector is only passed on to
            // onProgressUpdate.
            publishProgress(params[0]);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // This runs on the UI thread, so the save happens there and not in the background.
            // Only 0 (keys) and 1 (counters) save anything, though any nonzero value shows
            // "meters".
            pDialog.setMessage("Saving : " + (values[0] == 0 ? "keys" : "meters"));
            switch (values[0]) {
                case 0:
                    saveKeysInDB(0);
                    break;
                case 1:
                    saveCountersInDB(0);
                    break;
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            super.onPostExecute(integer);
        }
    }

    public class LoadRooms extends AsyncTask<String, String, String> {
        int position;
        int firstRun;

        int del = 0;

        public LoadRooms(int position, int firstRun) {
            this.position = position;
            this.firstRun = firstRun;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Thread.currentThread().setName("Asynctask " + LoadRooms.class.getName());

            // The params are only forwarded, so all room loading and saving runs on the UI thread
            // in onProgressUpdate.
            publishProgress(params);
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // With no rooms, the detail pane opens without a room.
            if (roomProperty.getAllRooms().size() <= 0) {
                mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection");
                updateRightSidePan(mInspectionFragment, "inspectionFragmentTag");
            } else {
                if (roomProperty.getAllRooms().size() == 0) {
                    currentPos = 0;
                    previousPos = 0;
                }
                Rooms floor = null;
                if (isAdded) {
                    // With a single room there is no earlier room to save, so only the new room at
                    // position is stored.
                    if(roomProperty.getAllRooms().size() <=1) {
                        floor = roomProperty.getAllRooms().get(position);
                        long room_id = saveSingleRoomInDB(floor);
                        // The FI room row is written only when the FI detail flag is 1 and the
                        // save returned a positive id.
                        if(isHavingDetail_FI_Value()==1&&room_id>0)insertIntoFIRooms(room_id,floor.getName());

                    }else {
                        // The room at previousPos is saved before switching, so its edits survive
                        // the change of selection.
                        floor = roomProperty.getAllRooms().get(previousPos);
                        saveSingleRoomInDB(floor);
                         floor = roomProperty.getAllRooms().get(position);
                        long room_id = saveSingleRoomInDB(floor);
                        if(isHavingDetail_FI_Value()==1&&room_id>0)insertIntoFIRooms(room_id,floor.getName());

                    }
                    status = 1;
                    isAdded = false;
                } else if (isDeleted) {
                    // The flag is cleared only when position is in range; otherwise it stays set
                    // for the next load.
                    if (position >= 0 && position < roomProperty.getAllRooms().size()) {

                        floor = roomProperty.getAllRooms().get(position);
                        // The old record is cleared first, so a room with no matching row is left
                        // without one.
                        floor.setPIRooms(null);

                        daoSession = InspectionDao.getDaoSession(getActivity());
                        QueryBuilder<PIRooms> qb2 = daoSession.getPIRoomsDao().queryBuilder();
                        qb2.where(PIRoomsDao.Properties.Room_id.eq(floor.getId()), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
                        // greenDAO's unique() returns null when no row matches this room and
                        // handover, and throws if more than one does.
                        PIRooms piRooms = qb2.unique();

                        // Elements and furniture are attached only when the room has a record for
                        // this inspection.
                        if (piRooms != null) addRoomElement(floor, piRooms);

                        if (piRooms != null) addRoomFurniture(floor, piRooms);

                        if (piRooms != null)
                            floor.setPIRooms(piRooms);

                        floor.setPi_parent_rooms(null);
                        isDeleted = false;
                    }
                } else if (isDuplicated) {
                    floor = roomProperty.getAllRooms().get(previousPos);
                    saveSingleRoomInDB(floor);
                    // Once the previous room is saved, its elements and furniture are removed and
                    // its record cleared, so only the selected room holds loaded detail.
                    removeElementsAndFurniture(floor);
                    floor.setPIRooms(null);
                    floor = roomProperty.getAllRooms().get(position);

                    daoSession = InspectionDao.getDaoSession(getActivity());
                    QueryBuilder<PIRooms> qb2 = daoSession.getPIRoomsDao().queryBuilder();
                    qb2.where(PIRoomsDao.Properties.Room_id.eq(floor.getId()), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
                    PIRooms piRooms = qb2.unique();

                    if (piRooms != null) addRoomElement(floor, piRooms);

                    if (piRooms != null) addRoomFurniture(floor, piRooms);

                    if (piRooms != null)
                        floor.setPIRooms(piRooms);

                    floor.setPi_parent_rooms(null);
                    isDuplicated = false;
                } else {
                    // on the first run the previous room is not saved
                    if (previousPos == 0 && firstRun == 1) {
                        firstRun = 0;
                        ii = 1;
                    }
                    if (previousPos == 0 && ii == 1) {
                        floor = roomProperty.getAllRooms().get(position);
                        ii = 0;
                    } else {

                        if (isDuplicated) {
                            isDuplicated = false;
                        } else {
                            floor = roomProperty.getAllRooms().get(previousPos);
                            saveSingleRoomInDB(floor);
                            removeElementsAndFurniture(floor);
                            floor.setPIRooms(null);
                        }

                        floor = roomProperty.getAllRooms().get(position);
                    }

                    floor.setPIRooms(null);

                    daoSession = InspectionDao.getDaoSession(getActivity());
                    QueryBuilder<PIRooms> qb2 = daoSession.getPIRoomsDao().queryBuilder();
                    qb2.where(PIRoomsDao.Properties.Room_id.eq(floor.getId()), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));
                    PIRooms piRooms = qb2.unique();

                    if (piRooms != null) addRoomElement(floor, piRooms);

                    if (piRooms != null) addRoomFurniture(floor, piRooms);

                    if (piRooms != null)
                        floor.setPIRooms(piRooms);

                    floor.setPi_parent_rooms(null);

                }

                lastSelectedRoom = floor;
                // The parent room is passed only when the parent list has an entry at the same
                // index; otherwise null is passed.
                if (position < roomProperty.getAllParentRooms().size())
                    mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection", roomProperty.getAllRooms().get(position), roomProperty.getAllParentRooms().get(position));
                else
                    mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection", roomProperty.getAllRooms().get(position), null);
                updateRightSidePan(mInspectionFragment, "inspectionFragmentTag");
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This dialog is not created in this task.
            if (mProgressDialog1 != null && mProgressDialog1.isShowing()) mProgressDialog1.dismiss();
        }
    }

    Context ctx;

    DaoSession daoSession;

    /**
     * Set to 1 by LoadRooms after an added room has been saved.
     */
    long status = 0;

    int previousPos = 0;
    int currentPos = 0;

    boolean isDeleted = false;

    // set while the first load still has to skip saving the previous room
    int ii = 0;

    private HpAlertDialog mDialog;

    private class CheckSessionValidity extends AsyncTask<String, JSONObject, JSONObject> {

        ProgressDialog mProgressDialog11;

        @Override
        protected void onPreExecute() {
            // If the dialog cannot be shown, the failure is ignored and the check still runs.
            try {
                mProgressDialog11 = new ProgressDialog(getActivity());
                mProgressDialog11.setCancelable(false);
                mProgressDialog11.show();
            } catch (Exception e) {

            }
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            Thread.currentThread().setName("Asynctask " + CheckSessionValidity.class.getName());
            try {

                JSONObject jsonObject = CheckValidityService.getPOSTService(DBHelper.getSession_user_deviceDelails(getActivity(), 3));

                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any failure the result is null, and then onPostExecute only dismisses the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jObject) {
            super.onPostExecute(jObject);
            try {
                if (mProgressDialog11 != null && mProgressDialog11.isShowing())
                    mProgressDialog11.dismiss();

                if (jObject != null && jObject.has("error_code")) {
                    // The request id is set before any error is handled.
                    mDialog.setRequest(11);
                    String err_code = null;
                    try {
                        err_code = jObject.getString("error_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (err_code != null) {
                        if (err_code.equals("hp-error-22")) {
                            // Codes 22 to 26, 33 and 34 log the user out with their message and
                            // number.
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_22_loc, 22).execute();
                        } else if (err_code.equals("hp-error-23")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_23_loc, 23).execute();
                        } else if (err_code.equals("hp-error-24")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_24_loc, 24).execute();
                        } else if (err_code.equals("hp-error-25")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_25_loc, 25).execute();
                        } else if (err_code.equals("hp-error-26")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_26_loc, 26).execute();
                        } else if (err_code.equals("hp-error-33")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_33_loc, 33).execute();
                        } else if (err_code.equals("hp-error-17")) {
                            // Codes 17 and 15 only show a warning. The prefix is stripped from the
                            // code, so "hp-error-17" is shown as "17". Any other code is ignored.
                            mDialog.showWarning(hp_erro_17_loc + " - " + error_code_loc + " : " + err_code.replace("hp-error-", ""));
                        } else if (err_code.equals("hp-error-15")) {
                            mDialog.showWarning(hp_erro_15_loc + " - " + error_code_loc + " : " + err_code.replace("hp-error-", ""));
                        }
                        else if (err_code.equals("hp-error-34")) {
                            new ProcessLogout(ctx, InspectionFragment.mproTabControllerListener, hp_erro_34_loc, 34).execute();
                        }
                    }

                } else if (jObject != null && jObject.has("response")) {
                    JSONObject jsonObject = jObject.getJSONObject("response");
                    String value = jsonObject.getString("session");


                    // "Invalid" logs out with an empty message and code -1.
                    if (value.equals("Invalid")) {

                        new ProcessLogout(view.getContext(), InspectionFragment.mproTabControllerListener, "", -1).execute();

                    } else {

                        try {
                            // Credit validation is started only while attached to an activity and
                            // with a network.
                            if (getActivity() != null && NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
                                ValidateCreditRequest validateCreditRequest = new ValidateCreditRequest(getActivity(), true);
                                validateCreditRequest.execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If starting the request throws, onPDF runs here and then once more
                            // below.
                            onPDF();
                        }


                        // onPDF runs whether or not credit validation started.
                        onPDF();

                    }
                }
            } catch (Exception e) {

                // Any failure while reading the response, such as a missing "session" key, also
                // ends in onPDF.
                onPDF();

            }

        }
    }

}
