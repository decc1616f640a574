package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.Split_ExpandableListAdapter;
import com.app.android.homepad.pro.controller.SplitController;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.propertyinspection.CounterProperty;
import com.app.android.homepad.pro.propertyinspection.KeyProperty;
import com.app.android.homepad.pro.propertyinspection.PropertySection;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.services.ServiceRequest;
import com.app.android.homepad.pro.view.SplitView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {

	TextView badge_grey_count;
	TextView remark_count;
	TextView charge_count;

    ExpandableListView expListView;
    SplitController mSplitController;
    DaoSession daoSession;
	Context ctx;
    Split_ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<PropertySection>> listDataChild;
    List<RoomElements> elements = null;
    int currentSelectedSection = -1;
    int previousSelectedSection = -1;
    boolean is_need_to_check = true;
	View view ;

    private View splitFragmentView;
    Button split_back;
	private HpAlertDialog mDialog;

    // Main Property realted object;
    private CounterProperty mCounterProperty;
    private KeyProperty mKeyProperty;
    private RoomProperty roomProperty;

    private Fragment mCounterFragment;

    private Generals_Cleaning_Fragment mGeneralCleanFragment;
    private Generals_Checks_Fragment mGeneralCheckFragment;
    private Generals_Comments_Fragment mGeneralCommentFragment;
    Button createPDF;
    /**
     * Static, so every child fragment created by the load methods receives the same container
     * listener.
     */
    private static ContainerListener listener;
	TextView furniture_inventory;
	/**
	 * Static so that the static PDF helpers can borrow its Context. It is set in
	 * onActivityCreated, and startpdf, DownloadPdf and callPadfViewer all need that to have
	 * happened first. callPadfViewer also casts this Context to Activity to start the viewer.
	 */
	private static TextView no_of_pic;
	private TextView total_remark;
	private TextView outgoing_charges;
	TextView city_name;
    LinearLayout show_documents;

    public static String saveRoomDefect = "Do you want to save the Room defect?";
    public static String saveKeydefect = "Do you want to save the key defect?";
    public static String charge_info = "This remark contain a charge for the outgoing tenant";
	public static String charge_info_manager = "This remark contain a charge for owner";
    /**
     * Format string with one %d: String.format(image_info, 3) gives "You have actually 3
     * picture(s) for this remark".
     */
    public static String image_info = "You have actually %d picture(s) for this remark";
	public static String no_room_alert = "To view the summary, it is necessary to have at least one room defined in the inspection";
	public static String zero_rooms = "You currently have no room defined";
	public static String zero_keys = "You currently have no defined key";
    public static String none = "none";

    public static String room_name = "Name of the room";
    public static String add_new_complmnt = "Please add new compliment name";
	public static String add_an_item = "Add an item";
	public static String finish = "Finish";
	public static String furniture_inventory_text = "Furniture Inventory";

    public static int childSelected = 0;
    public static boolean isHavingSignedInspection = false;

    private class CheckBoxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Toggles the delete controls on every row, then redraws the list so they appear.
            listAdapter.showDelete(isChecked);
            listAdapter.notifyDataSetChanged();
        }
    }

    private class OnViewClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.show_btn) {
                getActivity().getActionBar().show();
            }
        }
    }

    public static class DownloadPdf extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(no_of_pic.getContext());
            dialog.setTitle(Global.loading);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... props) {
            // Names the worker thread after this task so it can be told apart in thread dumps.
            Thread.currentThread().setName("Asynctask " + DownloadPdf.class.getName());
            return ServiceRequest.downLoadPdf(fileDir, props);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // The viewer opens only for a non-null, non-empty path. The progress dialog is
            // dismissed before this either way.
            if (result != null && result.length() > 0) {
                callPadfViewer(result);
            }
        }

    }

    static File fileDir;

    /**
     * Opens the PDF at Constants.SERVER_URL + pdfPath. If a file with the guessed name is already
     * in fileDir, it opens with no network access. Otherwise it is downloaded only when a network
     * is available; with no network nothing happens and nothing is shown. Exceptions from the
     * network check are printed and dropped.
     */
    public static void startpdf(String pdfPath) {
        String url = Constants.SERVER_URL + pdfPath;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String fileName = URLUtil.guessFileName(url, null, extension);
        File file = new File(fileDir, fileName);
        boolean isfileExist = file.exists();
        if (isfileExist) {
            String filePath = file.getAbsolutePath();
            callPadfViewer(filePath);
        } else {
            try {
                boolean isNetAvilable = NetWorkInfo.getInstances().isNetworkAvailable(
                        no_of_pic.getContext());
                if (isNetAvilable) {
                    new DownloadPdf().execute(url, fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static private void callPadfViewer(String path) {

        Intent i = new Intent(no_of_pic.getContext(), PDFReaderAct.class);
        i.putExtra("PDFPath", path);
        i.putExtra("PDFPswd", "");
        i.putExtra("PDFSign", "");
        i.putExtra("IsFromAdavnce", false);
        i.putExtra("is_here", false);

        ((Activity) no_of_pic.getContext()).startActivity(i);
    }

    /**
     * Each property singleton is released and then recreated, so no state or listener from an
     * earlier instance survives. CompanyDetails is only released here.
     */
    private void initAllProperties() {
        CompanyDetails.releaseInstance();
        initKeyProperty();
        initCounterProperty();
        initInspectionProperty();
        initGeneralProperty();

    }

    /**
     * The listener is set on the fresh instance, after the release, so key actions reach this
     * fragment.
     */
    private void initKeyProperty() {
        KeyProperty.releaseInstance();
        mKeyProperty = KeyProperty.getInstance();
        mKeyProperty.setKeyActionLister(this);
    }

    private void initCounterProperty() {
        CounterProperty.releaseInstance();
        // get the properties
        mCounterProperty = CounterProperty.getInstance();
        mCounterProperty.setCounterActionLister(this);

    }

    private void initInspectionProperty() {
        RoomProperty.releaseInstance();
        roomProperty = RoomProperty.getInstance(ctx);
        roomProperty.setKeyActionLister(this);
        roomProperty.setRoomActionLister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.split, container, false);

        // Falls back to the stored login id when the global id is null or blank.
        if (Global.userID == null || Global.userID.trim().length() == 0) {
            Global.userID = new LoginHelper().getUser_Id(view.getContext());
        }
        ctx = view.getContext();
		mDialog = new HpAlertDialog(ctx);
		mDialog.setListener(this);
        daoSession = InspectionDao.getDaoSession(getActivity());
        return view;
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		startUIInvoke();
		furniture_inventory = (TextView) view.findViewById(R.id.furniture_inventory);

		isHavingSignedInspection = checkLinkedFIExist();
		if (isLinkedFiExist()) {

            furniture_inventory.setVisibility(View.VISIBLE);
            furniture_inventory.setText(furniture_inventory_text);
            furniture_inventory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same comment-window guard as the summary button. Section 5 is recorded
                    // before the furniture view opens.
                    if (!Global.isCommnetWindowopend) {
                        currentSelectedSection = 5;
                        clickOnFurnitureButton();
                    } else if (previousSelectedSection == 0) {
                        showAlertForcommentSave(saveKeydefect);
                    } else {
                        showAlertForcommentSave(saveRoomDefect);
                    }
                }
            });

        }

        no_of_pic = (TextView) view.findViewById(R.id.no_of_pic);
        total_remark = (TextView) view.findViewById(R.id.total_remark);
        outgoing_charges = (TextView) view.findViewById(R.id.outgoing_charges);
        city_name = (TextView) view.findViewById(R.id.city_name);
        if (Global.city_name != null) {
			city_name.setText(Global.city_name);
		}



        badge_grey_count = (TextView) view.findViewById(R.id.badge_grey_count);
        remark_count = (TextView) view.findViewById(R.id.remark_count);
        charge_count = (TextView) view.findViewById(R.id.charge_count);
        // Prefixing "" turns the int counts into text.
        badge_grey_count.setText("" + Global.photos);
		remark_count.setText("" + Global.remarks);
		charge_count.setText("" + Global.charges);
        // Registers this fragment so that image count changes reach it through ImageCountListener.
        Global.imageCountListener = this;

		createPDF = (Button) view.findViewById(R.id.sampeltest);
		split_back = (Button) view.findViewById(R.id.split_back);
		// If one lookup throws, every later label in this block is skipped and keeps its layout
		// text.
		try {
			 split_back.setText(ConstantLocalization.getInstance(ctx).back);
			 outgoing_charges.setText(ConstantLocalization.getInstance(ctx).out_gng_charg_fi);
			 no_of_pic.setText(ConstantLocalization.getInstance(ctx).no_of_photos);
			 total_remark.setText(ConstantLocalization.getInstance(ctx).total_remarks);
			 createPDF.setText(ConstantLocalization.getInstance(ctx).summary);
		} catch (Exception e) {
		}

        createPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidekeyboard(arg0);


                // While a comment window is open, leaving is refused and the user is asked to save
                // the open defect. The key wording is used when the last section was 0, the room
                // wording otherwise.
                if (!Global.isCommnetWindowopend) {
                    if (is_need_to_check) {
                        // Blocks the summary when the rooms section (2) was the last one shown. It
                        // looks at the room at childSelected for an element that has comments but
                        // no defects and is not marked in order, new or normally used. The first
                        // such element raises the alert and the summary is not opened.
                        // childSelected must be a valid index into getAllRooms().
                        if (previousSelectedSection == 2 && roomProperty.getAllRooms() != null && roomProperty.getAllRooms().size() > 0) {
                            Rooms roomsObject = (Rooms) roomProperty.getAllRooms().get(childSelected);
                            PIRooms piRoomsObject = roomsObject.getPIRooms();
                            if (piRoomsObject != null) {
                                List<RoomElements> roomElements = piRoomsObject.getElementObject().getAllRoomElement();
                                for (RoomElements roomElement : roomElements) {
                                    if (roomElement.getAllComments()!=null && roomElement.getAllComments().size() > 0 && ( roomElement.getAllDefects() == null || roomElement.getAllDefects().size() == 0 ) && !roomElement.getIs_in_order() && !roomElement.getIs_new() && !roomElement.getIs_normally_used()) {
                                        showConfigurationErrorAlert(roomElement.getSectionTitle(), 0, roomsObject.getSectionTitle(), roomsObject.getName(), 3);
                                        return;
                                    }
                                }

                            }
                        }
                    }
                    // Both answers go on to the summary (section 4). They differ only in whether
                    // photo dates are hidden.
                    if (!Global.isIsPhotosTheSameDay()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoText)
                                .setTitle(ConstantLocalization.getInstance(getContext()).popUpDatesPhotoTitle)
                                .setPositiveButton(ConstantLocalization.getInstance(getContext()).YES, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Global.setIsPhotosDatesHidden(true);
                                        currentSelectedSection = 4;
                                        performDBOperations();
                                    }
                                })
                                .setNegativeButton(ConstantLocalization.getInstance(getContext()).NO, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Global.setIsPhotosDatesHidden(false);
                                        currentSelectedSection = 4;
                                        performDBOperations();

                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }else {
                        currentSelectedSection = 4;
                        performDBOperations();
                    }


                } else if (previousSelectedSection == 0) {

                    showAlertForcommentSave(saveKeydefect);
                } else {
                    showAlertForcommentSave(saveRoomDefect);
                }
            }
        });


        show_documents = (LinearLayout) view.findViewById(R.id.show_documents);


        show_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDocuments(arg0);
            }
        });


        // getView() returns the view built in onCreateView, because onActivityCreated runs only
        // after onCreateView has returned.
        splitFragmentView = getView();
        mSplitController = new SplitController((SplitView) splitFragmentView
                .findViewById(R.id.split_mainView), this);

        expListView = (ExpandableListView) splitFragmentView.findViewById(R.id.lvExp);
        expListView.setOnGroupClickListener( new GroupClickListener());
        expListView.setOnGroupCollapseListener( new GroupCollapseListener());

        expListView.setOnChildClickListener(new ChildClickListener());
        expListView.setOnGroupExpandListener(new GroupExpandListener());

		splitFragmentView.findViewById(R.id.show_btn).setOnClickListener(
                new OnViewClick());

        ((CheckBox) splitFragmentView.findViewById(R.id.checkBox_sign))
                .setOnCheckedChangeListener(new CheckBoxCheckChangeListener());

        // These replace the English defaults of the static strings. A failure leaves the remaining
        // ones at their previous values. Being static, the values are shared by every instance of
        // this fragment.
        try {

            add_an_item = ConstantLocalization.getInstance(ctx).add_an_item;
            zero_rooms = ConstantLocalization.getInstance(ctx).zero_rooms;
            no_room_alert = ConstantLocalization.getInstance(ctx).no_room_alert;
            none = ConstantLocalization.getInstance(ctx).none;
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            room_name = ConstantLocalization.getInstance(ctx).room_name;
            add_new_complmnt = ConstantLocalization.getInstance(ctx).add_new_complmnt;
            charge_info = ConstantLocalization.getInstance(ctx).charge_info_tenant;
			charge_info_manager = ConstantLocalization.getInstance(ctx).charge_info_manager;
            image_info = ConstantLocalization.getInstance(ctx).imge_info;
            finish = ConstantLocalization.getInstance(ctx).finish;
            zero_keys = ConstantLocalization.getInstance(ctx).zero_keys;
        } catch (Exception e) {
        }

        prepareListData();
        listAdapter = new Split_ExpandableListAdapter(splitFragmentView.getContext(), listDataHeader, listDataChild);

        // mKeyProperty, mCounterProperty and roomProperty must already be set here. Registering
        // the adapter lets each of them refresh the list when its data changes.
        mKeyProperty.registerAdatper(listAdapter);
        mCounterProperty.registerAdatper(listAdapter);
        roomProperty.registerAdapterForUpdate(listAdapter);
        com.app.android.homepad.pro.datamodel.Rooms.getInstance().registerAdatperToNotified(listAdapter);
        expListView.setAdapter(listAdapter);
        GeneralSingleTon.getInstance().setAdapterForListener(listAdapter);
        // Group 0 is opened and recorded as current before performDBOperations, so the first load
        // works on section 0.
        expListView.expandGroup(0);
        expListView.setSelectedGroup(0);
        currentSelectedSection = 0;


        performDBOperations();

        // Without a report id, the document link keeps its layout visibility. INVISIBLE rather
        // than GONE keeps its space in the layout.
        if (Global.reportId != null) {

            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            documentdao = daoSession.getPiDocumentsInvoiceDao();

            List<?> invoiceDocument = documentdao.queryBuilder()
                    .where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();


            if (invoiceDocument != null && invoiceDocument.size() > 0) {

                show_documents.setVisibility(View.VISIBLE);

            } else {
                show_documents.setVisibility(View.INVISIBLE);

            }
        }

		// Warns from 81 photos upward; exactly 80 shows no warning.
		if (Global.photos>80){
			showImageLimit();
		}
		super.onActivityCreated(savedInstanceState);
	}

    PiDocumentsInvoiceDao documentdao;

    private class GroupExpandListener implements
            ExpandableListView.OnGroupExpandListener {
        @Override
        public void onGroupExpand(int groupPosition) {

            // keep only one group expanded at a time
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                expListView.collapseGroup(lastExpandedPosition);

            }

            // Remembered so the next expand can collapse this group; -1 means nothing has been
            // expanded yet.
            lastExpandedPosition = groupPosition;


        }
    }

    private class GroupCollapseListener implements
            ExpandableListView.OnGroupCollapseListener {

        @Override
        public void onGroupCollapse(int groupPosition) {
        }
    }

    private void loadKeyFragment() {
        new KeySectionLoader().execute();
    }

    private void loadCounterFragment() {
        // Created once and reused on later visits. The tag names it in the right-hand pane.
        if (mCounterFragment == null) {
            mCounterFragment = CounterFragment.newInstance(listener);
        }
        updateRightSidePan(mCounterFragment, "conterFragmentTag");
    }

    private void loadInspectionFragment(int position,int count,boolean isAddRoomsType) {

        // Stored before the rooms are loaded in the background.
        roomPosition = position;

        new LoadRooms(position, count).execute();
    }

    private int roomPosition;




    private void loadGeneralCleaningFragment() {
        if (mGeneralCleanFragment == null) {
            mGeneralCleanFragment = Generals_Cleaning_Fragment
                    .newInstance(listener);
        }
        updateRightSidePan(mGeneralCleanFragment, "generalCleaningFragmentTag");
    }

    private void loadGeneralCheckFragment() {
        if (mGeneralCheckFragment == null) {
            mGeneralCheckFragment = Generals_Checks_Fragment
                    .newInstance(listener);
        }
        updateRightSidePan(mGeneralCheckFragment, "generalCheckFragmentTag");
    }

	private void loadGeneralCommentFragment() {
		if (mGeneralCommentFragment == null) {
			mGeneralCommentFragment = Generals_Comments_Fragment
					.newInstance(listener);
		}
		updateRightSidePan(mGeneralCommentFragment, "generalCommentFragmentTag");
	}

}
