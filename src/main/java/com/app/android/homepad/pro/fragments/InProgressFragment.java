/*
 * Lists pending synchronisation requests and uploads them in stages. Each
 * Inprogress_synchronisations row with status CJ or R becomes a request row followed by its
 * property objects. Progress then writes a request's reports to JSON_req/<requestId>.json and sets
 * the status to R. ResumeSyncService asks the server how many bytes it already holds, and
 * SyncService streams the file from that offset through FileUploadSync. A transaction_id in the
 * reply archives the reports, records history and deletes the pending row; a cancel or a failed
 * JSON step restores the reports and deletes the JSON files. The tasks share fields such as
 * requestedList, whichProgress, the cancel flags and failedTime.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.InProgressProAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.Inprogress_synchronisations;
import com.app.android.homepad.pro.dao.Inprogress_synchronisationsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.Synchronisations_History;
import com.app.android.homepad.pro.dao.Synchronisations_HistoryDao;
import com.app.android.homepad.pro.dao.Synchronisations_History_data;
import com.app.android.homepad.pro.dao.Synchronisations_History_dataDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.CountingInputStreamEntity;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.InprogressRequests;
import com.app.android.homepad.pro.helper.NameUtil;
import com.app.android.homepad.pro.helper.PortabInspection;
import com.app.android.homepad.pro.helper.ProTabAddInspections;
import com.app.android.homepad.pro.helper.ProtabObjectCheck;
import com.app.android.homepad.pro.json.sync.beans.AddInspectionHeaderUI;
import com.app.android.homepad.pro.json.sync.beans.UserUI;
import com.app.android.homepad.pro.listener.ProtabSwitchListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.sync.CancelSyncRequest;
import com.app.android.homepad.pro.sync.GetSyncedInspectionDataLength;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment registers itself for four kinds of callback. The adapter calls syncManage and
 * syncProgressbar, AddInspection reports JSON-building progress through progress,
 * CountingInputStreamEntity reports upload percent through onChange, and HpAlertDialog calls
 * onClick. onCreateView stores the fragment in synclistener and uploadListener, and
 * onActivityCreated stores it in progressListener, so those fields stay null until those lifecycle
 * steps have run.
 */
public class InProgressFragment extends Fragment implements
		InProgressProAdapter.SyncManage, AddInspection.ProgressStatus,
		CountingInputStreamEntity.UploadListener,
		HpAlertDialog.HPAlertDialogListener {

	/**
	 * Request tag set on mDialog before a server error is shown; it comes back to onClick as the
	 * request argument.
	 */
	private final static int VALIDATION_ERROR = 11;
	InProgressProAdapter adapter;
	/**
	 * Total number of reports that loadinprogressData found across all requests. The shown code
	 * only ever increases it, so a second load adds to the earlier total.
	 */
	int noOfInspections;
	/**
	 * Prefix of the upload progress text: with percent 40, onChange shows this text followed by
	 * "40 %". onCreateView replaces it with localized text.
	 */
	public String upload = "Upload data ";
	ListView lv;
	ExpandableListView lv2;
	InspectionSyncServices mInspectionSyncServices;
	Synchronisations_HistoryDao historyDao;
	Synchronisations_History_dataDao historyDaoData;
	CountingInputStreamEntity entity;
	/**
	 * Two references of the same DAO type. inprogresSyncDao is set in onActivityCreated and used
	 * for loading, status changes and deletion. inprogresSynkDao is filled lazily by both
	 * updateMaster overloads and by updateHistory.
	 */
	Inprogress_synchronisationsDao inprogresSynkDao,inprogresSyncDao;
	TextView txt_noinspections_inprogress;
	String TAG1 = "Uploading data";
	/**
	 * These static labels are shared by every instance. They are overwritten with localized text
	 * in onCreateView or, if that fails, in addLanguageFilesData.
	 */
	public static String inspection = "Inspection";
	public static CharSequence outgoing_convention = "Outgoing Conventions";
	public static String reports = "Reports";
	public static String furniture_inventory = "Furniture Inventory";
	public static String furniture_of_inspections = "Furniture Inspections";
	public static String proprtyInspections = "Property Inspections";
	/**
	 * Title shown in right_menu_title; getInstance sets it before the fragment is created.
	 */
	static String inve_send = "In Progress";
	ProtabObjectCheck protabCheck;
	public static String inprogress = "In Progress";
	HashMap<String, ProtabObjectCheck> hashmap = new HashMap<>();
	AddInspection.ProgressStatus progressListener;
	ArrayList<HashMap<String, JSONArray>> hashmAp = new ArrayList<>();
	String ss;
	ArrayList<String> objectIds = new ArrayList<>();
	private OC_masterDao oc_masterDao;
	PI_masterDao pi_masterDao;
	DaoSession daoSession;
	private FI_masterDao fi_masterDao;
	/**
	 * ProgressBar comes from the layout. progresBar is the row bar handed over by syncProgressbar
	 * and animated by ASynkDownLoad.
	 */
	ProgressBar ProgressBar, progresBar;
	TextView txt_progress;
	TextView right_menu_title;
	CountingInputStreamEntity.UploadListener uploadListener;
	/**
	 * Created on first use by SyncService and then reused for every later upload.
	 */
	FileUploadSync uploadSync;
	Button cancel_btn, resume_btn;
	private Report_tenant_mapsDao rtmDAO;
	HPDirectory dir = new HPDirectory();
	/**
	 * Time of the last failed or unusable upload reply. syncManage compares it with the current
	 * time to keep the resume button disabled for five minutes.
	 */
	Date failedTime;
	Date currentTime;
	/**
	 * Request id of the row last tapped in syncManage; the resume and cancel buttons act on it. It
	 * keeps its previous value when the tapped row is not a request row.
	 */
	String requestIdforCancel = "";
	/**
	 * Set true by the cancel button and by a cancel reply containing E01. Set false by the resume
	 * button and by any other string cancel reply. While it is true, FileUploadSync skips the
	 * upload and success replies are not applied.
	 */
	boolean isCancel = false;
	Dialog dailg = null;
	String json_request = null;
	/**
	 * Cleared when Progress starts and set true as soon as a ResumeSyncService runs. The cancel
	 * popup is shown, and a server cancel is sent, only once it is true.
	 */
	boolean isCreatedJson = false;
	/**
	 * Set only by the cancel button and cleared when Progress starts. While it is true, Progress
	 * does not start ResumeSyncService, and ResumeSyncService does not fall back to a fresh
	 * SyncService.
	 */
	boolean isCanceled = false;
	AddInspection addInspection;
	/**
	 * One ObjectsTable per list row, kept parallel to protabCheck's rows: null for each request
	 * row and the property object for each object row.
	 */
	List<ObjectsTable> list;
	File file, f;
	QuickAction quickAction;
	private TenantsTableDao mTenantTableDao;
	private NotificationManager notificationManager;
	/**
	 * Byte count the server reports as already received; it becomes the start offset of the next
	 * SyncService.
	 */
	long getSyncedLength = 0;
	FI_masterDao fiMasterDao;
	PI_masterDao masterDao;
	/**
	 * One InprogressRequests per pending sync row, in load order. Progress, SyncService and the
	 * JSON-file deletion loops all iterate it.
	 */
	List<InprogressRequests> requestedList;
	/**
	 * Static, so the last getInstance call sets these for every instance. Every call on listener
	 * is either null-checked or wrapped in a RuntimeException catch; logout_listener is passed on
	 * to ProcessLogout.
	 */
	static ProtabSwitchListener listener;
	static proTabControllerListener logout_listener;
	private HpAlertDialog mDialog;
	InProgressProAdapter.SyncManage synclistener;
	private Notification notification;
/////////////////////////////////////////// erro handling messages //////////////////////////////////////////

	public String loading_handover_data = "Preparing inspection(ies) for synchronization %@";
	/**
	 * Default English texts for the server error codes. onCreateView and addLanguageFilesData
	 * replace all of them except hp_erro_17_loc, which keeps this value.
	 */
	public String hp_erro_17_loc = "Request is not type POST";
	public String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
	public String hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
	public String hp_erro_18_loc = "We couldn\u00e2\u20ac\u2122t process your request due to missing user information, please re-sync the report(s)";
	public String hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
	public String hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
	public String hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";

	public String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
	public String hp_erro_23_loc = "Your login session got expired, please login again!";
	public String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
	public String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
	public String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
	public String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
	public String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
	public String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
	public String hp_erro_33_loc = "Session expired, please login again";
	public String hp_erro_34_loc = "Session expired, please login again";
	public String hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
	/**
	 * Label placed between the message and the code number. For example, hp-error-15 shows the
	 * hp_erro_15_loc text, then " - ", this label, " : " and 15.
	 */
	public String error_code_loc = "Error code";

	String requestId;
	/**
	 * Adapter position of the request being prepared or uploaded. progress and onChange read it to
	 * find the row's progress bar, so it must be set before a task starts work on a request.
	 */
	int whichProgress;
	private FirebaseAnalytics firebaseAnalytics;


	/**
	 * Stores the title and both listeners in static fields and returns a new fragment. Because the
	 * values are static, a fragment that the system recreates without this call still sees
	 * whatever the last call stored.
	 */
	public static Fragment getInstance(String inspectionType,
			ProtabSwitchListener listener,
			proTabControllerListener logout_listener) {
		InProgressFragment.inve_send = inspectionType;
		InProgressFragment.listener = listener;
		InProgressFragment.logout_listener = logout_listener;
		return new InProgressFragment();
	}

	/**
	 * Background step that builds the upload JSON for pending requests. On success it starts the
	 * server length check for each request; on failure it returns the reports to their unsynced
	 * state.
	 */
	private class Progress extends AsyncTask<String, Boolean, Integer> {

		/**
		 * Runs on the caller's thread. The dir1 initializer runs before this body, so the JSON_req
		 * path is already set. getActivity() must be non-null when the task is created.
		 */
		public Progress() {

			file = new File(dir1);

			if (!file.exists())
				file.mkdirs();
		}

		String dir1 = dir.rootDirectory(getActivity().getApplicationContext())
				+ "/JSON_req/";

		/**
		 * Runs on the UI thread and forwards the busy flag to the listener. A RuntimeException
		 * from the listener is only logged.
		 */
		@Override
		protected void onProgressUpdate(Boolean... values) {
			try {
				InProgressFragment.listener.isSyncking(values[0]);
			} catch (RuntimeException e) {
				Log.e("crash", "InProgressFragment §1837 "
						+ e.getLocalizedMessage());
			}
		}

		@Override
		protected Integer doInBackground(String... arg0) {

			Thread.currentThread().setName(
					"Asynctask " + Progress.class.getName());

			if (InProgressFragment.listener != null)
				publishProgress(true);
			// 1 means every request already had a JSON file or the newly written one succeeded. 0
			// means building or writing the JSON failed.
			int isSuccess = 1;
			if (addInspection != null) {
				addInspection = null;
			}
			// Each run uses a fresh AddInspection. Clearing isCreatedJson keeps the cancel popup
			// hidden, and clearing isCanceled drops a cancel left over from an earlier run.
			addInspection = new AddInspection();
			isCreatedJson = false;
			isCanceled = false;
			for (InprogressRequests mRequestResports : requestedList) {

				whichProgress = mRequestResports.getSetPosition();
				f = new File(file, mRequestResports.getRequestId() + ".json");

				// An existing file from an earlier run is reused as it is, so only requests
				// without a file are generated.
				if (f.exists()) {

				} else {
					UserUI addInspecHead = null;
					try {
						// Builds the request body and reports progress through progressListener. A
						// CustomBase64ConvertionException leaves addInspecHead null, which leads
						// to the failure branch below.
						addInspecHead = addInspection
								.generateAddInspectionJSON(getActivity(),
										progressListener,
										mRequestResports.getRequestId());
					} catch (CustomBase64ConvertionException e) {


						Log.e("Crash OutOfMemory", "In "
								+ Progress.class.getCanonicalName());
					}
					if (addInspecHead != null) {
						if (writeFile(addInspecHead, f)) {
							updateInprogressTO("R");
							updateMaster("", mRequestResports.getRequestId(),
									"R", "I");
							return isSuccess;

						} else {
							// A failed write may leave a partial file; deleting it stops the
							// existence check above from reusing it next time.
							if (f.exists()) {
								f.delete();
							}
							return 0;
						}

					} else {
						if (f.exists()) {
							f.delete();
						}

						return 0;
					}

				}

			}

			// Reached when every request already had its JSON file, or when requestedList is
			// empty.
			return isSuccess;

		}

		/**
		 * Writes the string as bytes in the platform default charset. Returns false when the file
		 * cannot be opened or written.
		 */
		private boolean writeToFile(String json, File f) {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;

			}
			byte[] jsonString = json.getBytes();
			try {
				fos.write(jsonString);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		/**
		 * Runs on the UI thread. On success it starts one ResumeSyncService per request unless the
		 * user cancelled. execute() queues them on AsyncTask's serial executor, so they run one
		 * after another.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (InProgressFragment.listener != null)
				try {
					InProgressFragment.listener.isSyncking(false);
				} catch (RuntimeException e) {
					Log.e("crash", "InProgressFragment §1837 "
							+ e.getLocalizedMessage());
				}
			if (result == 1) {
				if (!isCanceled) {
					for (InprogressRequests mRequestResports : requestedList) {
						// After the loop, whichProgress holds the last request's position until
						// SyncService sets it again for the request it uploads.
						whichProgress = mRequestResports.getSetPosition();
						if (!isCanceled) {
							new ResumeSyncService().execute(mRequestResports
									.getRequestId());
						}

					}
				}

			} else {
				// Failure path. The first R or CJ row goes back to status 0 first, because
				// updateMaster then looks up rows with status 0 for each request. updateMaster
				// restores those reports, deletes the JSON files and switches the listener to
				// fragment 1.
				ArrayList<String> types = new ArrayList<>();
				types.add("R");
				types.add("CJ");
				updateInprogressTOForCancel("0", types);
				for (InprogressRequests mRequestResports : requestedList) {

					updateMaster("", mRequestResports.getRequestId(), "0", "0",
							false);
				}

				if (InProgressFragment.listener != null) {
					InProgressFragment.listener.switchFragment(1);
				}
				// A result of -1 also shows a long toast asking for support.
				if (result == -1) {
					Toast.makeText(InProgressFragment.this.getActivity().getApplicationContext(),
							"An issue requier Support attention !",
							Toast.LENGTH_LONG).show();
				}

			}

		}

	}

	/**
	 * Uploads one request's JSON file from byte offset start. An empty requestId lets it take the
	 * first request in requestedList whose file exists; ResumeSyncService passes an empty id when
	 * no id was known.
	 */
	private class SyncService extends AsyncTask<String, String, String> {
		Context context;
		File uri;
		long start;
		int lastPercent = 0;
		String requestId = "";

		/**
		 * context supplies the JSON_req path, and start is the number of bytes the server already
		 * holds.
		 */
		public SyncService(final Context context, String requestId, long start) {
			this.context = context;
			this.start = start;
			this.requestId = requestId;

		}

		@Override
		protected void onProgressUpdate(String... values) {
			try {
				// values[0] is the string "true" published in doInBackground, turned back into a
				// Boolean for the listener.
				listener.isSyncking(new Boolean(values[0]));
			} catch (RuntimeException e) {
				Log.e("crash", "InProgressFragment §1400 "
						+ e.getLocalizedMessage());
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			Thread.currentThread().setName(
					"Asynctask " + SyncService.class.getName());
			if (InProgressFragment.listener != null)
				publishProgress(true + "");

			Gson gson = new Gson();
			String dir1 = dir
					.rootDirectory(context.getApplicationContext())
					+ "/JSON_req/";
			File directory = new File(dir1);
			String response = null;
			for (InprogressRequests mRequestResports : requestedList) {

				// With a non-empty requestId every other request is skipped; with a null or empty
				// one, every request is a candidate.
				if (requestId != null && requestId.length() > 0
						&& !requestId.equals(mRequestResports.getRequestId())) {
					continue;
				}
				whichProgress = mRequestResports.getSetPosition();
				if (directory.exists()) {
					File jsonFile = new File(directory, mRequestResports.getRequestId()
							+ ".json");
					if (jsonFile.exists()) {
						FileInputStream fis = null;
						try {

							if (uploadSync == null) {
								uploadSync = new FileUploadSync();

							}
							fis = new FileInputStream(jsonFile);
							long length = jsonFile.length();
							if (addInspection != null) {
								addInspection = null;
							}
							addInspection = new AddInspection();
							// The customdata header carries the request header as JSON, with
							// synch_data_length set to the whole file size; postFileStream skips
							// the first start bytes of the stream.
							AddInspectionHeaderUI addInspectHead = addInspection
									.getAddinspectionHeader(getActivity(),
											mRequestResports.getRequestId());
							addInspectHead.setSynch_data_length(length);
							String json_req = gson.toJson(addInspectHead);

							Map<String, String> headerMap = new HashMap<String, String>();
							headerMap.put("customdata", json_req);

							response = uploadSync.postFileStream(fis,
									headerMap, start, length);

							// Returns inside the loop, so each run uploads only the first matching
							// request whose JSON file exists.
							return updateProgressStatus(response,
									mRequestResports.getRequestId());

						} catch (Exception e) {
							// cancel(true) makes AsyncTask call onCancelled instead of
							// onPostExecute, so none of the reply handling below runs for this
							// failure.
							cancel(true);

							e.printStackTrace();
						}

					}
				}

			}

			return response;

		}

		/**
		 * Reads the reply body line by line, joins the lines with newlines and trims the result.
		 */
		public String getContent(HttpResponse response) throws IOException {
			String body = "";
			String content = "";

			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			while ((body = rd.readLine()) != null) {
				content += body + "\n";
			}
			return content.trim();

		}

		/**
		 * Runs on the UI thread with the string returned by updateProgressStatus, which is null
		 * when the reply was empty or not JSON. The popup is closed, and the archived list is
		 * refreshed when InspectionFragment has an instance.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (quickAction != null) {
					if (!quickAction.isDismissed) {
						quickAction.dismiss();
					}
				}
			} catch (Exception e) {

			}

			if (InspectionFragment.getInstances() != null) {
				InspectionFragment.getInstances().getArchieved();
			}
			// updateProgressStatus skips its dialogs on the worker thread, so the error codes are
			// shown here. Codes 22 to 25 log out through ProcessLogout, codes 15 to 19 show a
			// warning, and any other code only sets the dialog request.
			if (result != null && result.length() > 0) {
				try {

					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("response")) {

						JSONObject jsonEvent = jsonObject
								.getJSONObject("response");
						if (jsonEvent.has("error_code")) {
							// error_code
							mDialog.setRequest(VALIDATION_ERROR);
							String error_code = jsonEvent
									.getString("error_code");
							if (error_code != null) {
								if (error_code.equals("hp-error-22")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_22_loc, 22)
											.execute();
								} else if (error_code.equals("hp-error-23")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_23_loc, 23)
											.execute();
								} else if (error_code.equals("hp-error-24")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_24_loc, 24)
											.execute();
								} else if (error_code.equals("hp-error-25")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_25_loc, 25)
											.execute();
								} else if (error_code.equals("hp-error-17")) {
									mDialog.showWarning(hp_erro_17_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								} else if (error_code.equals("hp-error-15")) {
									mDialog.showWarning(hp_erro_15_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								} else if (error_code.equals("hp-error-16")) {
									mDialog.showWarning(hp_erro_16_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								} else if (error_code.equals("hp-error-18")) {
									mDialog.showWarning(hp_erro_18_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								} else if (error_code.equals("hp-error-19")) {
									mDialog.showWarning(hp_erro_19_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								}
							}

						} else if (jsonEvent.has("transaction_id")) {

							// On success, unless the user cancelled, every request's JSON file is
							// deleted and the listener switches to fragment 5.
							// updateProgressStatus has already made the database changes.
							if (!isCancel) {
								try {
									InProgressFragment.listener.isSyncking(false);
								} catch (RuntimeException e) {
									Log.e("crash", "InProgressFragment §1837 "
											+ e.getLocalizedMessage());
								}
								String dir1 = dir
										.rootDirectory(getActivity()
												.getApplicationContext())
										+ "/JSON_req/";
								file = new File(dir1);
								if (file.exists() && requestedList != null
										&& requestedList.size() > 0) {
									for (InprogressRequests mRequestResports : requestedList) {
										f = new File(file,
												mRequestResports.getRequestId()
														+ ".json");
										if (f.exists())
											f.delete();
									}
								}
								if (InProgressFragment.listener != null) {

									InProgressFragment.listener.switchFragment(5);
								}
							}

						} else {
							// A reply with neither error_code nor transaction_id, a reply without
							// response, and an empty reply all count as failures and start the
							// five-minute resume hold.
							failedTime = new Date();
						}
					} else {
						failedTime = new Date();
					}

				} catch (Exception e) {
					// error in parcing
				}

			} else {
				failedTime = new Date();
			}

			// The busy flag is cleared whatever the outcome.
			try {
				InProgressFragment.listener.isSyncking(false);
			} catch (RuntimeException e) {
				Log.e("crash", "InProgressFragment §1837 "
						+ e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Plain holder for an inspection count.
	 */
	public class HiStoryFooter {
		int noOfInspections;

		public int getNoOfInspections() {
			return noOfInspections;
		}

		public void setNoOfInspections(int noOfInspections) {
			this.noOfInspections = noOfInspections;
		}
	}

	/**
	 * Inflates the list layout, finds the views and loads localized labels. If
	 * ConstantLocalization throws, addLanguageFilesData supplies the French or English texts
	 * instead.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View inprogress_layout = inflater.inflate(R.layout.in_progress_protab,
				null, false);
		firebaseAnalytics = FirebaseAnalytics.getInstance(inprogress_layout.getContext());
		right_menu_title = (TextView) inprogress_layout
				.findViewById(R.id.right_menu_title);
		right_menu_title.setText(inve_send);


		ProgressBar = (ProgressBar) inprogress_layout.findViewById(R.id.ProgressBar);
		txt_progress = (TextView) inprogress_layout.findViewById(R.id.txt_progress);
		synclistener = this;
		uploadListener = this;
		txt_noinspections_inprogress = (TextView) inprogress_layout
				.findViewById(R.id.txt_noinspections_inprogress);
		txt_noinspections_inprogress.setText(InspectionFragment.noReportsAvailable);
		inflater.inflate(R.layout.inprogress_footer, null);

		lv = (ListView) inprogress_layout.findViewById(R.id.inprogress_listview);
		lv2 = (ExpandableListView) inprogress_layout.findViewById(R.id.lv2);
		try {
			ConstantLocalization constantLocalization = ConstantLocalization.getInstance(inprogress_layout.getContext());
			inprogress = constantLocalization.inprogress;
			upload = constantLocalization.uploading_data;
			loading_handover_data = constantLocalization.loading_handovers_data;
			// %@ is the placeholder in the localized text. Replacing it with a space leaves the
			// label ready for progress to append a count such as 3/7.
			loading_handover_data = loading_handover_data.replace("%@", " ");
			proprtyInspections = constantLocalization.P_I;
			inspection = constantLocalization.inspection;
			outgoing_convention = constantLocalization.O_C;
			reports = constantLocalization.reports;
			furniture_inventory = constantLocalization.furniture_inventory;
			furniture_of_inspections = constantLocalization.furniture_of_inspections;

			hp_erro_15_loc = constantLocalization.hp_erro_15_loc;
			hp_erro_16_loc = constantLocalization.hp_erro_16_loc;
			hp_erro_18_loc = constantLocalization.hp_erro_18_loc;
			hp_erro_19_loc = constantLocalization.hp_erro_19_loc;

			hp_erro_20_loc = constantLocalization.hp_erro_20_loc;
			hp_erro_21_loc = constantLocalization.hp_erro_21_loc;

			hp_erro_22_loc = constantLocalization.hp_erro_22_loc;
			hp_erro_23_loc = constantLocalization.hp_erro_23_loc;
			hp_erro_24_loc = constantLocalization.hp_erro_24_loc;
			hp_erro_25_loc = constantLocalization.hp_erro_25_loc;
			hp_erro_26_loc = constantLocalization.hp_erro_26_loc;
			hp_erro_28_loc = constantLocalization.hp_erro_28_loc;
			hp_erro_29_loc = constantLocalization.hp_erro_29_loc;
			hp_erro_30_loc = constantLocalization.hp_erro_30_loc;
			hp_erro_33_loc = constantLocalization.hp_erro_33_loc;
			hp_erro_34_loc = constantLocalization.hp_erro_34_loc;
			hp_erro_31_loc = constantLocalization.hp_erro_31_loc;
			error_code_loc = constantLocalization.error_code_loc;
		}
		catch (Exception ex)
		{
			addLanguageFilesData ();
		}
		// Covers both branches; once the placeholder is gone, a second replace changes nothing.
		loading_handover_data = loading_handover_data.replace("%@", " ");
		// requestedList starts empty; loadinprogressData fills it in onActivityCreated.
		requestedList = new ArrayList<>();

		return inprogress_layout;
	}
	/**
	 * Fallback texts chosen by Global.getLanguage: "fr" gives French and anything else gives
	 * English. The value must not be null, because a switch on a null String throws
	 * NullPointerException.
	 */
	private void addLanguageFilesData ()
	{

		String selectedlanguge =  Global.getLanguage(getContext());
		switch (selectedlanguge) {
			// for French
			case "fr":
				inprogress ="En attente";
				upload ="Chargement des données";
				loading_handover_data ="Préparation des données à synchroniser %@";
				loading_handover_data = loading_handover_data.replace("%@", " ");
				proprtyInspections ="Etat des lieux";
				inspection ="Etat des lieux";
				outgoing_convention ="Synthèse des charges";
				reports ="Reports";
				furniture_inventory ="Inventaire mobilier";
				furniture_of_inspections ="Inventaires mobilier";
				hp_erro_15_loc = "Impossible de nous connecter à notre plateforme, nous travaillons sur ce problème, merci d'essayer plus tard svp.";
				hp_erro_16_loc = "Impossilbe de gérer votre requêtte, merci d'essayez à nouveau svp";
				hp_erro_18_loc = "Nous ne pouvons traiter votre demande différente informations techniques sont manquantes, merci d'essayez à nouveau svp";
				hp_erro_19_loc = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
				hp_erro_20_loc = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";
				hp_erro_21_loc = "Différentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez à nouveau svp";

				hp_erro_22_loc = "Nous avons détecté un problème avec votre jetton, merci de contacter notre équipe de support";
				hp_erro_23_loc = "Votre session est expirée, merci de vous identifier à nouveau svp";
				hp_erro_24_loc = "Bonjour, votre contrat a expiré, merci de contacter notre équipe de support pour avoir plus de détails";
				hp_erro_25_loc = "Il y a un problème avec les détails du compte de votre société, merci de contacter notre équipe de support svp";
				hp_erro_26_loc = "Il y a un problème avec les détails de votre compte utilisateur, merci de contacter notre équipe de support svp!";
				hp_erro_28_loc = "L'accès au cloud est désactivé, merci de contacter notre équipe technique de support svp";
				hp_erro_29_loc = "Il manque des informations techniques dans votre requête, merci d'essayer à nouveau svp, si le problème persiste veuillez contacter notre équipe de support svp";
				hp_erro_30_loc = "Impossible de trouver les détails de ce rapport, merci de contacter notre équipe support svp";
				hp_erro_33_loc = "Votre session a expiré, merci de vous identifier à nouveau svp";
				hp_erro_34_loc = "Votre session a expiré, merci de vous identifier à nouveau svp";
				hp_erro_31_loc = "Il y a un problème avec les détails de votre compte, merci de contacter notre équipe de support svp";
				error_code_loc = "Code erreur";

				break;
			// default for English & others
			default:
				inprogress ="In Progress";
				upload ="Upload data ";
				loading_handover_data ="Preparing inspection(ies) for synchronization %@";
				loading_handover_data = loading_handover_data.replace("%@", " ");
				proprtyInspections ="Property Inspections";
				inspection ="Inspection";
				outgoing_convention ="Outgoing Conventions";
				reports ="Reports";
				furniture_inventory ="Furniture Inventory";
				furniture_of_inspections ="Furniture Inspections";
				hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
				hp_erro_16_loc = "We couldn't process your request due to empty user information, please re-sync the report(s)";
				hp_erro_18_loc = "We couldn\u00e2\u20ac\u2122t process your request due to missing user information, please re-sync the report(s)";
				hp_erro_19_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
				hp_erro_20_loc = "Some of the report(s) details were missing, please re-sync the report(s)";
				hp_erro_21_loc = "Some of the report(s) details were missing, please re-sync the report(s)";

				hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
				hp_erro_23_loc = "Your login session got expired, please login again!";
				hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
				hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
				hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
				hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
				hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
				hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
				hp_erro_33_loc = "Session expired, please login again";
				hp_erro_34_loc = "Session expired, please login again";
				hp_erro_31_loc = "There is an issue with user details, please contact our support team!";
				error_code_loc = "Error code";
				break;
		}



	}

	/**
	 * Builds the error dialog and the cancel/resume popup, opens a session on the inspections
	 * database, loads the list and, when requests are pending, starts Progress. These steps must
	 * come first, because Progress and its callbacks use mDialog, daoSession and inprogresSyncDao.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mDialog = new HpAlertDialog(getActivity());
		mDialog.setListener(this);

		quickAction = new QuickAction(getActivity(),
				1, R.layout.sync_cancel_alert);
		View view = quickAction.mWindow.getContentView();
		cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		resume_btn = (Button) view.findViewById(R.id.resume_btn);
		// The resume button starts disabled; syncManage enables it, either at once or after the
		// failure hold.
		resume_btn.setEnabled(false);
		progressListener = this;
		daoSession = DBHelper
				.getConnectionForInspection(getActivity(),
						"InspectionsDatabase").newSession();
		masterDao = daoSession.getPI_masterDao();
		 inprogresSyncDao = daoSession
				.getInprogress_synchronisationsDao();
		mInspectionSyncServices = new InspectionSyncServices();
		loadinprogressData();

		if (requestedList != null && requestedList.size() > 0) {
			new Progress().execute();
		}

	}

	/**
	 * Rebuilds requestedList, protabCheck's rows and list from the rows with status CJ or R. Each
	 * row's report_ids JSON holds objects with object_uuid and selected_reports_info entries of
	 * report_uuid and report_type. Type 1 is looked up in PI_master, type 3 in OC_master and type
	 * 2 in FI_master.
	 */
	private void loadinprogressData() {
		List<String> types = new ArrayList<>();
		types.add("CJ");
		types.add("R");
		List<Inprogress_synchronisations> mInprogress_synchronisations = inprogresSyncDao
				.getRequestedIds(types);
		list = new ArrayList<ObjectsTable>();
		requestedList = new ArrayList<InprogressRequests>();
		InprogressRequests mInprogress_synchronisation = null;
		protabCheck = new ProtabObjectCheck();
		for (int i = 0; i < mInprogress_synchronisations.size(); i++) {
			mInprogress_synchronisation = new InprogressRequests();
			// The null placeholder keeps list aligned with the request row that is about to be
			// added to protabCheck.
			list.add(null);
			try {

				JSONArray jsonArray = new JSONArray(
						mInprogress_synchronisations.get(i).getReport_ids());
				ObjectsTableDao mObjectsTableDao = daoSession
						.getObjectsTableDao();
				if (pi_masterDao == null) {
					pi_masterDao = daoSession.getPI_masterDao();
				}
				mInprogress_synchronisation
						.setDateofCreation(mInprogress_synchronisations.get(i)
								.getDate_of_creation());
				mInprogress_synchronisation
						.setRequestId(mInprogress_synchronisations.get(i)
								.getUnique_request_id());
				// The request row goes in before its object rows; the setPosition arithmetic below
				// relies on this order.
				protabCheck.addObjectTableInprogress(mInprogress_synchronisation);
				// reports of this request found in the local database
				int requestInspections = 0;
				for (int j = 0; j < jsonArray.length(); j++) {

					JSONObject jsonObject = jsonArray.getJSONObject(j);
					JSONArray mSelected_reports_info = jsonObject
							.getJSONArray("selected_reports_info");
					String object_uuid = jsonObject.getString("object_uuid");
					List<ObjectsTable> lisObj = mObjectsTableDao.queryBuilder()
							.where(ObjectsTableDao.Properties.Uuid

									.eq(object_uuid)).list();
					// get(0) throws when no object has this uuid. The outer catch then skips the
					// rest of this request, which is still added to requestedList with whatever
					// fields were already set.
					ObjectsTable objectTable = lisObj.get(0);
					list.add(lisObj.get(0));
					ProTabAddInspections mProtabInspection = new ProTabAddInspections();
					List<PI_master> list_pi = new ArrayList<PI_master>();
					ArrayList<OC_master> list_oc = new ArrayList<OC_master>();
					List<FI_master> list_fi = new ArrayList<FI_master>();

					for (int k = 0; k < mSelected_reports_info.length(); k++) {

						String report_uuid = mSelected_reports_info
								.getJSONObject(k).getString("report_uuid");
						int report_type = Integer
								.parseInt(mSelected_reports_info
										.getJSONObject(k)
										.getString("report_type"));
						// Each report is looked up for the current user and object; a missing
						// report is skipped and not counted.
						if (report_type == 1) {
							QueryBuilder<PI_master> queryBuilder = pi_masterDao
									.queryBuilder().where(

											PI_masterDao.Properties.Object_uuid

													.eq(object_uuid),
											PI_masterDao.Properties.Pro_user_id

													.eq(Global.userID),
											PI_masterDao.Properties.Uuid

													.eq(report_uuid));
							List<PI_master> list3 = queryBuilder.list();
							if (list3 != null) {
								if (list3.size() > 0) {
									PI_master masterIns = list3.get(0);
									list_pi.add(masterIns);
									PortabInspection inspection = new PortabInspection();
									inspection.setChecked(false);
									inspection.setDate_of_creation(masterIns
											.getDate_of_creation());
									// Signed reports show the tenants stored with the signature;
									// the others show the tenants currently mapped to the report.
									if (masterIns.getSignature_status() != null
											&& masterIns.getSignature_status()) {
										masterIns
												.setTenatList(getSignedTeanatList(masterIns
														.getUuid()));
									} else {
										masterIns
												.setTenatList(getTenantsList(report_uuid));
									}
									inspection.setList_tenants(masterIns
											.getTenatList());
									inspection.setInspectionId(masterIns
											.getUuid());
									if (masterIns.getSignature_status() != null
											&& masterIns.getSignature_status()) {
										inspection.setSignature_status(true);

									} else {
										inspection.setSignature_status(false);
									}
									mProtabInspection
											.addList_inspections(inspection);
									noOfInspections += 1;
									requestInspections += 1;
								}
							}

						} else if (report_type == 3) {
							if (oc_masterDao == null) {
								oc_masterDao = daoSession.getOC_masterDao();
							}
							List<OC_master> oc_list = oc_masterDao
									.queryBuilder()
									.where(OC_masterDao.Properties.Object_uuid

											.eq(object_uuid),

											OC_masterDao.Properties.Pro_user_id

													.eq(Global.userID),
											OC_masterDao.Properties.Uuid

													.eq(report_uuid)).list();

							if (oc_list != null) {
								if (oc_list.size() > 0) {

									OC_master mOC_master = oc_list.get(0);
									list_oc.add(mOC_master);
									PortabInspection inspection = new PortabInspection();
									inspection.setChecked(false);
									inspection
											.setDate_of_creation(mOC_master
													.getDate_of_inspection());
									// Outgoing conventions always take the signed tenant list,
									// whatever their signature status.
									mOC_master
											.setTenatList(getSignedTeanatList(report_uuid));
									inspection.setList_tenants(mOC_master
											.getTenatList());
									inspection.setInspectionId(mOC_master
											.getUuid());
									if (mOC_master.getSignature_status() != null
											&& mOC_master
													.getSignature_status()) {
										inspection.setSignature_status(true);

									} else {
										inspection.setSignature_status(false);
									}
									mProtabInspection
											.addList_Ocinspections(inspection);
									noOfInspections += 1;
									requestInspections += 1;
								}
							}

						} else if (report_type == 2) {
							if (fiMasterDao == null) {
								fiMasterDao = daoSession.getFI_masterDao();
							}
							List<FI_master> list3 = fiMasterDao.queryBuilder()
									.where(FI_masterDao.Properties.Object_uuid

											.eq(object_uuid),
											FI_masterDao.Properties.Pro_user_id

													.eq(Global.userID),
											FI_masterDao.Properties.Uuid

													.eq(report_uuid)).list();
							if (list3 != null) {
								if (list3.size() > 0) {

									FI_master masterIns = list3.get(0);
									list_fi.add(masterIns);
									PortabInspection inspection = new PortabInspection();
									inspection.setChecked(false);
									inspection.setDate_of_creation(masterIns
											.getDate_of_creation());
									if (masterIns.getSignature_status() != null
											&& masterIns.getSignature_status()) {
										masterIns
												.setTenantBasicInfoList(getSignedTeanatList(masterIns
														.getUuid()));
									} else {
										masterIns
												.setTenantBasicInfoList(getTenantsList(report_uuid));
									}
									inspection
											.setList_tenants(masterIns
													.getTenantBasicInfoList());
									inspection.setInspectionId(masterIns
											.getUuid());
									if (masterIns.getSignature_status() != null
											&& masterIns.getSignature_status()) {
										inspection.setSignature_status(true);

									} else {
										inspection.setSignature_status(false);
									}
									mProtabInspection
											.addList_FIinspections(inspection);
									noOfInspections += 1;
									requestInspections += 1;
								}
							}

						}

					}
					mProtabInspection.setChecked(false);
					mProtabInspection.setList_pimasters(list_pi);
					mProtabInspection.setList_ocmasters(list_oc);
					mProtabInspection.setUuid(objectTable.getUuid());
					// Address line two is appended with a space when it is not blank: lines "A"
					// and "B" give "A B".
					String mozCompplete_address = objectTable.getAddress();
					if (objectTable.getAddress_two() != null
							&& objectTable.getAddress_two().trim().length() > 0) {
						mozCompplete_address = mozCompplete_address
								+ " "
								+ objectTable
										.getAddress_two();
					}
					mProtabInspection.setObjectAddres(mozCompplete_address);
					mProtabInspection.setObjectCity(objectTable.getCity());
					mProtabInspection.setObjectZip(objectTable.getZipcode());
					mProtabInspection.setObjectType(objectTable
							.getObject_type());
					mProtabInspection.setObjectFloor(objectTable
							.getFloor_level());

					protabCheck.addObjectTableInprogress(mProtabInspection);
				}

				// Index of this request's row: after the request row and N object rows are added,
				// it sits N + 1 from the end. For example, with an empty list and one request with
				// 2 objects, size is 3 and 3 - 1 - 2 = 0.
				int setPositon = protabCheck.getListObjectsInprogress().size()
						- 1 - jsonArray.length();
				try {
					mInprogress_synchronisation.setSetPosition(setPositon);
					// The row's inspection count becomes the progress maximum while its JSON is
					// built.
					if (protabCheck.getListObjectsInprogress().get(
							setPositon) instanceof InprogressRequests) {
						((InprogressRequests) protabCheck
								.getListObjectsInprogress().get(setPositon))
								.setNoOfInspections(requestInspections);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			// Added even when parsing failed, so requestedList has one entry per sync row.
			requestedList.add(mInprogress_synchronisation);
		}
		// With no rows at all, the list is hidden and the "no reports" text is shown instead.
		if (protabCheck.getListObjectsInprogress() != null
				&& protabCheck.getListObjectsInprogress().size() > 0) {
			lv.setVisibility(View.VISIBLE);
			txt_noinspections_inprogress.setVisibility(View.GONE);

			adapter = new InProgressProAdapter(getActivity(),
					protabCheck.getListObjectsInprogress(), null, false,
					false, null, list, synclistener, requestedList);
			lv.setAdapter(adapter);
		} else {
			lv.setVisibility(View.GONE);
			txt_noinspections_inprogress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adapter callback for a tapped row. It remembers the request id, sets up the resume and
	 * cancel buttons, and shows the popup only once the JSON step is over.
	 */
	@Override
	public void syncManage(View view, int which) {
		// Grey text marks the button as waiting; white text is restored when it is enabled.
		resume_btn.setTextColor(Color.parseColor("#484848"));
		currentTime = new Date();
		// A position outside the list, or a row that is not a request, leaves requestIdforCancel
		// unchanged.
		if (protabCheck.getListObjectsInprogress().size() > which) {
			if (protabCheck.getListObjectsInprogress().get(which) instanceof InprogressRequests) {
				requestIdforCancel = ((InprogressRequests) protabCheck
						.getListObjectsInprogress().get(which))
						.getRequestId();
			}
		}
		// With no recorded failure the value stays 5, so the resume button is enabled at once.
		int threadTime = 5;
		if (failedTime != null) {
			if (currentTime != null) {
				 // Whole minutes elapsed since the failure.
				 threadTime = (int) ((currentTime.getTime()
						- failedTime.getTime()) / (60 * 1000));
			}
		}
		// The delay is the remaining wait. For example, a failure 2 minutes ago gives (5 - 2) * 60
		// * 1000 = 180000 ms before the button turns white and enabled again.
		if (threadTime < 5) {
			resume_btn.setEnabled(false);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					resume_btn.setTextColor(Color.parseColor("#FFFFFF"));
					resume_btn.setEnabled(true);
				}
			}, (5 - threadTime) * 60 * 1000);
		} else {
			resume_btn.setTextColor(Color.parseColor("#FFFFFF"));
			resume_btn.setEnabled(true);
		}

		// Each tap sets fresh listeners; both read requestIdforCancel when clicked.
		resume_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resuming clears the cancel flag first; otherwise FileUploadSync would skip the
				// upload.
				isCancel = false;
				if (quickAction != null)
					quickAction.dismiss();

				new ResumeSyncService().execute(requestIdforCancel);

			}

		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				resume_btn.setEnabled(true);

				if (quickAction != null)
					quickAction.dismiss();

				// The entity is told to stop the running stream, and isCanceled keeps Progress and
				// ResumeSyncService from starting new uploads.
				isCancel = true;
				if (entity != null) {
					entity.setCancel(isCancel);

				}
				isCanceled = true;
				// The server is told only when the JSON step has finished. executeOnExecutor on
				// the thread pool lets the request run without waiting behind tasks on the serial
				// executor.
				if (isCreatedJson) {
					new CancelSyncService().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, requestIdforCancel);
				}
				// The status must be 0 before updateMaster runs, because updateMaster looks up
				// rows with status 0 for this request to restore its reports and remove the JSON
				// files.
				ArrayList<String> types = new ArrayList<>();

				types.add("R");
				updateInprogressTOForCancel("0", types);

				updateMaster("", requestIdforCancel, "0", "0", false);

			}

		});

		// Before the JSON step ends the buttons are set up but the popup stays hidden.
		if (quickAction != null&&isCreatedJson)
			quickAction.show(view);

	}

	/**
	 * Animates the given row bar from 0 to 100 with ASynkDownLoad.
	 */
	@Override
	public void syncProgressbar(ProgressBar view, int which) {

		progresBar = view;

		new ASynkDownLoad(progresBar).execute();
	}


	/**
	 * Timed animation only: 101 steps 25 ms apart, about 2.5 seconds from 0 to 100, with no link
	 * to real work.
	 */
	public class ASynkDownLoad extends AsyncTask<String, Integer, String> {

		ProgressBar mrequestObjcet;

		public ASynkDownLoad(ProgressBar mrequestObjcet) {
			this.mrequestObjcet = mrequestObjcet;
		}

		@Override
		protected String doInBackground(String... arg0) {

			Thread.currentThread().setName(
					"Asynctask " + ASynkDownLoad.class.getName());

			for (int i = 0; i <= 100; i++) {
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				publishProgress(i);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			if (mrequestObjcet != null) {
				mrequestObjcet.setProgress(values[0]);
			}

			super.onProgressUpdate(values);
		}

	}

	/**
	 * AddInspection callback while the JSON is built. The row bar's maximum is the request's
	 * inspection count, and the text shows progress against it: 3 done of 7 gives the preparing
	 * label followed by 3/7.
	 */
	@Override
	public void progress(final int progress, final int total) {


		if (adapter.getItem(whichProgress) instanceof InprogressRequests) {
			final InprogressRequests requestclass = (InprogressRequests) adapter
					.getItem(whichProgress);

			if (requestclass != null) {
				if (requestclass.getProgressBar() != null) {
					requestclass.getProgressBar()
							.setMax(requestclass.getNoOfInspections());
					requestclass.getProgressBar().setProgress(progress);
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								requestclass
										.getTextview()
										.setText(
												loading_handover_data
														+ progress
														+ "/"
														+ requestclass
																.getNoOfInspections());

							}
						});
					}
				}
			}

		}
	}

	/**
	 * Sets the status and modification time on the first row the DAO returns for status CJ; with
	 * no CJ row it does nothing.
	 */
	private void updateInprogressTO(String status) {

		if (inprogresSyncDao == null) {
			inprogresSyncDao = daoSession.getInprogress_synchronisationsDao();
		}
		List<Inprogress_synchronisations> mList_synchronisation = inprogresSyncDao
				.getRequestedIds("CJ");
		if (mList_synchronisation != null && mList_synchronisation.size() > 0) {
			Inprogress_synchronisations mInprogress_synchronisations = mList_synchronisation
					.get(0);
			mInprogress_synchronisations.setSync_status(status);
			mInprogress_synchronisations.setDate_of_modification(""
					+ getCurrentDate());
			inprogresSyncDao.update(mInprogress_synchronisations);

		}

	}

	/**
	 * Like updateInprogressTO, but for the first row that matches any of the given statuses.
	 */
	private void updateInprogressTOForCancel(String status,
			ArrayList<String> types) {

		if (inprogresSyncDao == null) {
			inprogresSyncDao = daoSession.getInprogress_synchronisationsDao();
		}
		List<Inprogress_synchronisations> mList_synchronisation = inprogresSyncDao
				.getRequestedIds(types);
		if (mList_synchronisation != null && mList_synchronisation.size() > 0) {
			Inprogress_synchronisations mInprogress_synchronisations = mList_synchronisation
					.get(0);
			mInprogress_synchronisations.setSync_status(status);
			mInprogress_synchronisations.setDate_of_modification(""
					+ getCurrentDate());
			inprogresSyncDao.update(mInprogress_synchronisations);

		}

	}

	/**
	 * For each pending row with this status and request id, marks every non-deleted, not yet
	 * archived report of the current user and object: it stores synch_state and transaction_id and
	 * archives the report. Progress calls it with an empty id and I, updateProgressStatus with the
	 * transaction id and P, and CancelSyncService with an empty id and 0.
	 */
	private void updateMaster(String transaction_id, String requestId,
			String status, String synch_state) {
		if (inprogresSynkDao == null) {
			inprogresSynkDao = daoSession.getInprogress_synchronisationsDao();
		}
		List<Inprogress_synchronisations> mList_synchronisation = inprogresSynkDao
				.getRequestedIds(status, requestId);

		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}
		if (oc_masterDao == null) {
			oc_masterDao = daoSession.getOC_masterDao();
		}
		if (fi_masterDao == null) {
			fi_masterDao = daoSession.getFI_masterDao();
		}

		for (Inprogress_synchronisations mInprogress_synchronisations : mList_synchronisation) {
			String report_ids = mInprogress_synchronisations.getReport_ids();

			if (report_ids != null && report_ids.length() > 0) {
				try {
					JSONArray jsonArray = new JSONArray(report_ids);

					if (jsonArray.length() > 0) {
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject = jsonArray.getJSONObject(j);
							JSONArray mSelected_reports_info = jsonObject
									.getJSONArray("selected_reports_info");
							String object_uuid = jsonObject
									.getString("object_uuid");

							if (mSelected_reports_info != null
									&& mSelected_reports_info.length() > 0) {
								for (int k = 0; k < mSelected_reports_info
										.length(); k++) {

									String report_uuid = mSelected_reports_info
											.getJSONObject(k).getString(
													"report_uuid");
									int report_type = Integer
											.parseInt(mSelected_reports_info
													.getJSONObject(k)
													.getString("report_type"));

									if (report_type == 1) {
										QueryBuilder<PI_master> queryBuilder = pi_masterDao
												.queryBuilder()
												.where(PI_masterDao.Properties.Uuid

														.eq(report_uuid),
														PI_masterDao.Properties.Pro_user_id

																.eq(Global.userID),
														PI_masterDao.Properties.Object_uuid

																.eq(object_uuid),
														PI_masterDao.Properties.IsDeleted

																.eq(0),
														PI_masterDao.Properties.Is_archived.eq(false));

										List<PI_master> list = queryBuilder
												.list();
										if (list != null) {
											for (PI_master masterIns : list) {
												masterIns.setSync_state(synch_state);
												masterIns
														.setSync_transaction_id(transaction_id);
												masterIns.setIs_archived(true);
												pi_masterDao.update(masterIns);
											}
										}
									} else if (report_type == 3) {
										List<OC_master> list = oc_masterDao
												.queryBuilder()
												.where(OC_masterDao.Properties.Uuid

														.eq(report_uuid),

														OC_masterDao.Properties.Pro_user_id

																.eq(Global.userID),
														OC_masterDao.Properties.Object_uuid

																.eq(object_uuid),
														OC_masterDao.Properties.Is_deleted

																.eq(0),
														OC_masterDao.Properties.Is_archived.eq(false))
												.list();

										if (list != null) {

											for (OC_master mOC_master : list) {
												mOC_master.setSync_state(synch_state);
												mOC_master
														.setSync_transaction_id(transaction_id);
												mOC_master.setIs_archived(true);
												oc_masterDao.update(mOC_master);
											}
										}
									} else if (report_type == 2) {
										List<FI_master> list = fi_masterDao
												.queryBuilder()
												.where(FI_masterDao.Properties.Uuid

														.eq(report_uuid),
														FI_masterDao.Properties.Pro_user_id

																.eq(Global.userID),
														FI_masterDao.Properties.Object_uuid

																.eq(object_uuid),
														FI_masterDao.Properties.Is_deleted

																.eq(0),
														FI_masterDao.Properties.Is_archived.eq(false))
												.list();
										for (FI_master masterIns : list) {
											masterIns.setSync_state(synch_state);
											masterIns
													.setSync_transaction_id(transaction_id);
											masterIns
													.setIs_archived(true);
											fi_masterDao.update(masterIns);
										}
									}

								}
							}
						}

						// After each row, the inspection tab is refreshed on the UI thread. The
						// host activity must be a TabActivity for the cast to succeed.
						new Thread() {

							@Override
							public void run() {

								if (getActivity() != null) {
									getActivity().runOnUiThread(
											new Runnable() {

												@Override
												public void run() {

													((TabActivity) InProgressFragment.this
															.getActivity()).inspectionInstance
															.updateInspectoinFragment();

												}
											});
								}
							}
						}.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}



	/**
	 * Inserts one history row per R row of this request, copying report_ids and the user. The id
	 * is null so the DAO assigns one. It reads the pending rows, so it must run before
	 * deleteInprogressData.
	 */
	public void updateHistory(final String trnsID, String requestId) {
		if (daoSession == null) {
			daoSession = InspectionDao
					.getDaoSession(getActivity());
		}
		historyDao = daoSession.getSynchronisations_HistoryDao();
		if (inprogresSynkDao == null) {
			inprogresSynkDao = daoSession.getInprogress_synchronisationsDao();
		}
		List<Inprogress_synchronisations> mList_synchronisation = inprogresSynkDao
				.getRequestedIds("R", requestId);

		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}
		for (Inprogress_synchronisations mInprogress_synchronisations : mList_synchronisation) {

			Synchronisations_History mSynchronisations_History = new Synchronisations_History();
			mSynchronisations_History.setId(null);
			mSynchronisations_History.setSyncTransactionId(trnsID);
			mSynchronisations_History
					.setReportsInfo(mInprogress_synchronisations
							.getReport_ids());
			mSynchronisations_History.setRequestId(requestId);
			mSynchronisations_History.setDate_of_creation(getCurrentDate());
			mSynchronisations_History.setDate_of_modification(getCurrentDate());
			mSynchronisations_History.setDateOfUpload(getCurrentDate());
			mSynchronisations_History.setSyncedDate(getCurrentDate());
			mSynchronisations_History
					.setUserId(mInprogress_synchronisations.getUser_id());
			mSynchronisations_History
					.setUserName(mInprogress_synchronisations.getUser_name());
			historyDao.insert(mSynchronisations_History);
		}

	}

	/**
	 * For every history row with this transaction id, inserts one detail row per report with sync
	 * status P, linked to the history row's id.
	 */
	private void updateHistoryData(String transactionId) {
		if (daoSession == null) {
			daoSession = InspectionDao
					.getDaoSession(getActivity());
		}
		if (historyDao == null) {
			historyDao = daoSession.getSynchronisations_HistoryDao();
		}
		if (historyDaoData == null) {
			historyDaoData = daoSession.getSynchronisations_History_dataDao();
		}
		QueryBuilder<Synchronisations_History> querybuilder = historyDao.queryBuilder().where(
				Synchronisations_HistoryDao.Properties.SyncTransactionId
						.eq(transactionId));
		List<Synchronisations_History> mList_synchronisation = querybuilder
				.list();
		for (Synchronisations_History mSynchronisations_History : mList_synchronisation) {
			String report_ids = mSynchronisations_History.getReportsInfo();
			long id = mSynchronisations_History.getId();
			if (report_ids != null && report_ids.length() > 0) {
				try {
					JSONArray jsonArray = new JSONArray(report_ids);

					if (jsonArray.length() > 0) {
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject = jsonArray.getJSONObject(j);
							JSONArray mSelected_reports_info = jsonObject
									.getJSONArray("selected_reports_info");
							String object_uuid = jsonObject
									.getString("object_uuid");

							if (mSelected_reports_info != null
									&& mSelected_reports_info.length() > 0) {
								for (int k = 0; k < mSelected_reports_info
										.length(); k++) {

									String report_uuid = mSelected_reports_info
											.getJSONObject(k).getString(
													"report_uuid");

									String report_id = mSelected_reports_info
											.getJSONObject(k).getString(
													"report_id");
									String report_type = mSelected_reports_info
											.getJSONObject(k).getString(
													"report_type");

									Synchronisations_History_data mhistory_data = new Synchronisations_History_data();
									mhistory_data.setId(null);
									mhistory_data.setObject_uuid(object_uuid);
									// The long id is converted to an int through a string. An id
									// beyond the int range throws NumberFormatException; the catch
									// below logs it, and the remaining reports of that history row
									// are skipped.
									mhistory_data.setHistory_id(Integer
											.parseInt(id + ""));
									// An empty report_id or report_type leaves that field unset.
									if (report_id != null
											&& report_id.length() > 0) {

										mhistory_data.setReport_id(Integer
												.parseInt(report_id));
									}
									if (report_type != null
											&& report_type.length() > 0) {

										mhistory_data.setReport_type(Integer
												.parseInt(report_type));
									}
									mhistory_data
											.setReport_uuid(report_uuid);
									mhistory_data.setSyncStatus("P");
									historyDaoData
											.insert(mhistory_data);

								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Deletes every pending row for the request in a single transaction.
	 */
	private void deleteInprogressData(String requestId) {
		if (inprogresSyncDao == null) {
			inprogresSyncDao = daoSession.getInprogress_synchronisationsDao();
		}
		List<Inprogress_synchronisations> mList_synchronisation = inprogresSyncDao
				.queryBuilder()
				.where(
						Inprogress_synchronisationsDao.Properties.Unique_request_id
								.eq(requestId)).list();

		inprogresSyncDao.deleteInTx(mList_synchronisation);

		inprogresSyncDao.queryBuilder()
				.where(
						Inprogress_synchronisationsDao.Properties.Unique_request_id
								.eq(requestId)).list();

	}

	/**
	 * Timestamp as day/month/year with 24-hour hours and minutes, without seconds; the status and
	 * history dates use it.
	 */
	private String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		return sdf.format(new Date());

	}

	/**
	 * Called from SyncService's worker thread with the raw reply. Returns null for a reply that is
	 * not JSON and the reply itself otherwise; SyncService.onPostExecute then reads that reply
	 * again.
	 */
	public String updateProgressStatus(String result, String requestId) {

		if (result != null && result.length() > 0) {

			try {
				// This parse only validates the reply. A failure is logged to Firebase Analytics
				// and starts the five-minute resume hold.
				new JSONObject(result);

			} catch (Exception e) {
				if(firebaseAnalytics!=null) {
					Bundle bundle = new Bundle();
					bundle.putString("Exception", InProgressFragment.class.getName());
					bundle.putString("Exception_Message", e.getLocalizedMessage());
					firebaseAnalytics.logEvent("Exception",bundle);
				}

				failedTime = new Date();

				return null;
			}
			try {

				JSONObject jsonObject = new JSONObject(result);



				if (jsonObject.has("response")) {

					if (jsonObject.get("response") instanceof JSONObject) {
						JSONObject jsonEvent = jsonObject
								.getJSONObject("response");
						if (jsonEvent.has("error_code")) {
							// error_code
							mDialog.setRequest(VALIDATION_ERROR);
							String error_code = jsonEvent
									.getString("error_code");
							// The dialog branch needs the main thread. On SyncService's worker
							// thread it is skipped, and onPostExecute shows the message instead.
							if (error_code != null
									&& Looper.myLooper() == Looper.getMainLooper()) {
								// On the main thread, codes 22 to 25 end the session through
								// ProcessLogout with the localized text and the numeric code.
								// Codes 15, 17 and 29 show a warning. Any other code only tags the
								// dialog.
								if (error_code.equals("hp-error-22")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_22_loc, 22)
											.execute();
								} else if (error_code.equals("hp-error-23")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_23_loc, 23)
											.execute();
								} else if (error_code.equals("hp-error-24")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_24_loc, 24)
											.execute();
								} else if (error_code.equals("hp-error-25")) {
									new ProcessLogout(getActivity(),
											logout_listener, hp_erro_25_loc, 25)
											.execute();
								} else if (error_code.equals("hp-error-17")) {
									mDialog.showWarning(hp_erro_17_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								} else if (error_code.equals("hp-error-15")) {
									mDialog.showWarning(hp_erro_15_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								} else if (error_code.equals("hp-error-29")) {
									mDialog.showWarning(hp_erro_29_loc
											+ " - "
											+ error_code_loc
											+ " : "
											+ error_code.replace("hp-error-",
													""));
								}
							}

						} else if (jsonEvent.has("transaction_id")) {
							// Order matters here. updateMaster and updateHistory read the pending
							// rows, updateHistoryData reads the history rows just inserted, and
							// the pending rows are deleted last.
							if (!isCancel) {
								String trnsID = jsonEvent
										.getString("transaction_id");
								updateMaster(trnsID, requestId, "R", "P");
								updateHistory(trnsID, requestId);
								updateHistoryData(trnsID);
								deleteInprogressData(requestId);

							}
						}
					} else {
						failedTime = new Date();
					}
				} else {
					failedTime = new Date();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Upload listener from CountingInputStreamEntity, called with values from 0 to 100. It sets
	 * the row bar and, on the UI thread, the text: 40 gives the upload label followed by "40 %".
	 * Exceptions, such as a null adapter, are logged to Firebase Analytics.
	 */
	@Override
	public void onChange(final int percent) {
		try {
			if (adapter.getItem(whichProgress) != null
					&& adapter.getItem(whichProgress) instanceof InprogressRequests) {
				final InprogressRequests requestclass = (InprogressRequests) adapter
						.getItem(whichProgress);
				if (requestclass != null && requestclass.getProgressBar() != null) {
					requestclass.getProgressBar().setMax(100);
					requestclass.getProgressBar().setProgress(percent);
				}
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							requestclass.getTextview().setText(
									upload + percent + " %");
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		} catch (Exception e) {
			if(firebaseAnalytics!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("Exception", InProgressFragment.class.getName());
				bundle.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception",bundle);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Like onChange, but the text ends with the bare number.
	 */
	private void resumeProgress(final int percent) {
		try {
			if (adapter.getItem(whichProgress) != null
					&& adapter.getItem(whichProgress) instanceof InprogressRequests) {
				final InprogressRequests requestclass = (InprogressRequests) adapter
						.getItem(whichProgress);
				requestclass.getProgressBar().setMax(100);
				requestclass.getProgressBar().setProgress(percent);
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							requestclass.getTextview().setText(
									upload + percent);
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		} catch (Exception e) {
			if(firebaseAnalytics!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("Exception", InProgressFragment.class.getName());
				bundle.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception",bundle);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Restores reports after a cancel or a failed JSON step. Reports of the matching rows get
	 * synch_state and transaction_id, and their archived flag is set to isArchived; when that is
	 * false, their deleted flag is also cleared. PI reports match whether archived or not, while
	 * OC and FI reports match only when already archived.
	 */
	private void updateMaster(String transaction_id, String requestId,
			String status, String synch_state, boolean isArchived) {
		if (inprogresSynkDao == null) {
			inprogresSynkDao = daoSession.getInprogress_synchronisationsDao();
		}
		List<Inprogress_synchronisations> mList_synchronisation = inprogresSynkDao
				.getRequestedIds(status, requestId);

		if (pi_masterDao == null) {
			pi_masterDao = daoSession.getPI_masterDao();
		}
		if (oc_masterDao == null) {
			oc_masterDao = daoSession.getOC_masterDao();
		}
		if (fi_masterDao == null) {
			fi_masterDao = daoSession.getFI_masterDao();
		}

		for (Inprogress_synchronisations mInprogress_synchronisations : mList_synchronisation) {
			String report_ids = mInprogress_synchronisations.getReport_ids();

			if (report_ids != null && report_ids.length() > 0) {
				try {
					JSONArray jsonArray = new JSONArray(report_ids);

					if (jsonArray.length() > 0) {
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject = jsonArray.getJSONObject(j);
							JSONArray mSelected_reports_info = jsonObject
									.getJSONArray("selected_reports_info");
							String object_uuid = jsonObject
									.getString("object_uuid");

							if (mSelected_reports_info != null
									&& mSelected_reports_info.length() > 0) {
								for (int k = 0; k < mSelected_reports_info
										.length(); k++) {

									String report_uuid = mSelected_reports_info
											.getJSONObject(k).getString(
													"report_uuid");
									int report_type = Integer
											.parseInt(mSelected_reports_info
													.getJSONObject(k)
													.getString("report_type"));

									if (report_type == 1) {
										List<PI_master> list = pi_masterDao
												.queryBuilder()
												.where(PI_masterDao.Properties.Uuid

														.eq(report_uuid),
														PI_masterDao.Properties.Pro_user_id

																.eq(Global.userID),
														PI_masterDao.Properties.Object_uuid

																.eq(object_uuid),
														PI_masterDao.Properties.IsDeleted

																.eq(0))
												.list();
										if (list != null && list.size() > 0) {
											for (PI_master masterIns : list) {
												masterIns.setSync_state(synch_state);
												masterIns
														.setSync_transaction_id(transaction_id);
												masterIns.setIs_archived(isArchived);
												if (!isArchived) {
													masterIns.setIsDeleted(0);
												}
												pi_masterDao.update(masterIns);
											}
										}
									} else if (report_type == 3) {
										List<OC_master> list = oc_masterDao
												.queryBuilder()
												.where(OC_masterDao.Properties.Uuid

														.eq(report_uuid),

														OC_masterDao.Properties.Pro_user_id

																.eq(Global.userID),
														OC_masterDao.Properties.Object_uuid

																.eq(object_uuid),
														OC_masterDao.Properties.Is_deleted

																.eq(0),
														OC_masterDao.Properties.Is_archived.eq(true))
												.list();

										if (list != null && list.size() > 0) {

											for (OC_master mOC_master : list) {
												mOC_master.setSync_state(synch_state);
												mOC_master
														.setSync_transaction_id(transaction_id);
												mOC_master.setIs_archived(isArchived);
												if (!isArchived) {
													mOC_master.setIs_deleted(false);
												}
												oc_masterDao.update(mOC_master);
											}
										}
									} else if (report_type == 2) {
										List<FI_master> list = fi_masterDao
												.queryBuilder()
												.where(FI_masterDao.Properties.Uuid

														.eq(report_uuid),
														FI_masterDao.Properties.Pro_user_id

																.eq(Global.userID),
														FI_masterDao.Properties.Object_uuid

																.eq(object_uuid),
														FI_masterDao.Properties.Is_deleted

																.eq(0),
														FI_masterDao.Properties.Is_archived.eq(true))
												.list();
										for (FI_master masterIns : list) {
											masterIns.setSync_state(synch_state);
											masterIns
													.setSync_transaction_id(transaction_id);
											masterIns
													.setIs_archived(isArchived);
											if (!isArchived) {
												masterIns.setIs_deleted(false);
											}
											fi_masterDao.update(masterIns);
										}
									}

								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// Every request's JSON file is then deleted and the listener stops syncing and switches to
		// fragment 1, even when no row matched.
		try {
			String dir1 = dir.rootDirectory(getActivity()
					.getApplicationContext()) + "/JSON_req/";
			file = new File(dir1);
			if (file.exists() && requestedList != null
					&& requestedList.size() > 0) {
				for (InprogressRequests mRequestResports : requestedList) {
					f = new File(file, mRequestResports.getRequestId()
							+ ".json");
					if (f.exists())
						f.delete();
				}
			}
			if (listener != null) {
				try {
					listener.isSyncking(false);
					listener.switchFragment(1);
				} catch (RuntimeException e) {
					Log.e("crash", "InProgressFragment §1837 "
							+ e.getLocalizedMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asks the server how many bytes of one request's file it already holds, then starts
	 * SyncService from that offset.
	 */
	public class ResumeSyncService extends AsyncTask<String, String, String> {
		List<String> unique_ref_ids;
		GetSyncedInspectionDataLength mGetSyncedInspectionDataLength;

		@Override
		protected void onProgressUpdate(String... values) {
			try {
				listener.isSyncking(new Boolean(values[0]));
			} catch (RuntimeException e) {
				Log.e("InProgressFragment", e.getLocalizedMessage());
				Log.e("crash", "InProgressFragment §1837 "
						+ e.getLocalizedMessage());
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			Thread.currentThread().setName(
					"Asynctask " + ResumeSyncService.class.getName());
			// Marks the JSON step as finished, so from here on syncManage may show the cancel
			// popup.
			isCreatedJson = true;
			if (listener != null)
				publishProgress(true + "");
			mGetSyncedInspectionDataLength = new GetSyncedInspectionDataLength();
			String mAddInspectionHeaderLength = null;
			// A null or empty id returns null, which onPostExecute treats like an unreadable
			// reply.
			if (arg0[0] != null && arg0[0].length() > 0) {
				unique_ref_ids = new ArrayList<>();
				unique_ref_ids.add(arg0[0]);
				Context context = getActivity();
				mAddInspectionHeaderLength = mGetSyncedInspectionDataLength
						.getSyncedInspectionLengthRequest(context,
								unique_ref_ids);
				if (mAddInspectionHeaderLength != null
						&& mAddInspectionHeaderLength.length() > 0) {

					String response = mInspectionSyncServices
							.getSyncedInspectionDataLength(
									mAddInspectionHeaderLength, null);

					return response;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (listener != null) {
				try {
					listener.isSyncking(false);
				} catch (RuntimeException e) {
					Log.e("crash", "InProgressFragment §1837 "
							+ e.getLocalizedMessage());
				}

			}

			// Parse errors, including those from a null result, leave jsonElement null.
			JsonElement jsonElement = null;
			try {
				JsonParser parser = new JsonParser();
				jsonElement = parser.parse(result);
			} catch (Exception e) {

			}

			JsonObject jsonObject = null;
			if (jsonElement != null && jsonElement.isJsonObject()) {
				jsonObject = jsonElement.getAsJsonObject();
			}
			if (jsonObject != null) {
				if (jsonObject.has("response")) {

					try {

						JsonObject mJsonObject = jsonObject
								.getAsJsonObject("response");
						if (mJsonObject != null) {
							// Codes 22 to 26 log out through ProcessLogout, and codes 15, 17 and
							// 29 show a warning.
							if (mJsonObject.has("error_code")) {
								// error_code
								mDialog.setRequest(VALIDATION_ERROR);
								String error_code = mJsonObject
										.get("error_code").getAsString();
								if (error_code != null) {
									if (error_code.equals("hp-error-22")) {
										new ProcessLogout(getActivity(),
												logout_listener, hp_erro_22_loc, 22)
												.execute();
									} else if (error_code.equals("hp-error-23")) {
										new ProcessLogout(getActivity(),
												logout_listener, hp_erro_23_loc, 23)
												.execute();
									} else if (error_code.equals("hp-error-24")) {
										new ProcessLogout(getActivity(),
												logout_listener, hp_erro_24_loc, 24)
												.execute();
									} else if (error_code.equals("hp-error-25")) {
										new ProcessLogout(getActivity(),
												logout_listener, hp_erro_25_loc, 25)
												.execute();
									} else if (error_code.equals("hp-error-26")) {
										new ProcessLogout(getActivity(),
												logout_listener, hp_erro_26_loc, 26)
												.execute();
									}
									else if (error_code.equals("hp-error-17")) {
										mDialog.showWarning(hp_erro_17_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace("hp-error-",
														""));
									} else if (error_code.equals("hp-error-15")) {
										mDialog.showWarning(hp_erro_15_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace("hp-error-",
														""));
									} else if (error_code.equals("hp-error-29")) {
										mDialog.showWarning(hp_erro_29_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace("hp-error-",
														""));
									}
								}
							} else {
								String stringKey = null;
								long syncedLength = 0;

								// When the map has several entries, the loop keeps the last one.
								// For example, a single entry of id to 524288 starts SyncService
								// for that id at offset 524288.
								Map<String, Long> syncedDataLength = mGetSyncedInspectionDataLength
										.parseResponse(mJsonObject, unique_ref_ids);
								if (syncedDataLength != null) {

									for (String key : syncedDataLength.keySet()) {
										stringKey = key;
										syncedLength = syncedDataLength.get(key);


									}


								}
								if (getActivity() != null) {
									String dir1 = dir
											.rootDirectory(getActivity()
													.getApplicationContext())
											+ "/JSON_req/";
									file = new File(dir1);
									f = new File(file, stringKey
											+ ".json");
									getSyncedLength = syncedLength;
									// A zero length, including the case where no map came back,
									// restarts the first requested id from byte 0.
									if (getSyncedLength != 0) {
										new SyncService(getActivity(), stringKey, getSyncedLength).execute();

									} else {

										new SyncService(getActivity(), unique_ref_ids.get(0), 0).execute();
									}
								}

							}

						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			} else {

				// Without a JSON object, the upload starts from byte 0 unless the user cancelled;
				// an empty id lets SyncService pick the first request that has a file. A JSON
				// object without response starts nothing.
				if (!isCanceled) {
					if (getActivity() != null) {

						new SyncService(getActivity(), unique_ref_ids != null
								? unique_ref_ids.get(0) : "", 0).execute();

					}
				}

			}
		}
	}

	/**
	 * Sends the server cancel request for one id and applies the server's answer.
	 */
	private class CancelSyncService extends
			AsyncTask<String, String, String> {
		String cancelRequestId = "";

		@Override
		protected String doInBackground(String... arg0) {
			Thread.currentThread().setName(
					"Asynctask " + CancelSyncService.class.getName());
			CancelSyncRequest mCancelSyncRequest = new CancelSyncRequest();
			String mAddInspectionHeaderLength = null;
			if (arg0[0] != null && arg0[0].length() > 0) {
				cancelRequestId = arg0[0];
				Context context = InProgressFragment.this.getActivity();
				mAddInspectionHeaderLength = mCancelSyncRequest
						.prepareCancelSyncRequest(context, arg0[0]);
				if (mAddInspectionHeaderLength != null
						&& mAddInspectionHeaderLength.length() > 0) {

					String response = mInspectionSyncServices
							.cancelSyncRequest(mAddInspectionHeaderLength, null);

					return response;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null && result.length() > 0) {

				try {

					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("response")) {
						if (jsonObject.get("response") instanceof JSONObject) {
							// When response is an object, error_code is read from the top-level
							// object. Codes 22 to 25 log out, and codes 15 to 19 show a warning.
							if (jsonObject.has("error_code")) {
								// error_code
								mDialog.setRequest(VALIDATION_ERROR);
								String error_code = jsonObject
										.getString("error_code");
								if (error_code != null) {
									if (error_code.equals("hp-error-22")) {
										new ProcessLogout(getActivity(),
												logout_listener,
												hp_erro_22_loc, 22).execute();
									} else if (error_code.equals("hp-error-23")) {
										new ProcessLogout(getActivity(),
												logout_listener,
												hp_erro_23_loc, 23).execute();
									} else if (error_code.equals("hp-error-24")) {
										new ProcessLogout(getActivity(),
												logout_listener,
												hp_erro_24_loc, 24).execute();
									} else if (error_code.equals("hp-error-25")) {
										new ProcessLogout(getActivity(),
												logout_listener,
												hp_erro_25_loc, 25).execute();
									} else if (error_code.equals("hp-error-17")) {
										mDialog.showWarning(hp_erro_17_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace(
														"hp-error-", ""));
									} else if (error_code.equals("hp-error-15")) {
										mDialog.showWarning(hp_erro_15_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace(
														"hp-error-", ""));
									} else if (error_code.equals("hp-error-16")) {
										mDialog.showWarning(hp_erro_16_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace(
														"hp-error-", ""));
									} else if (error_code.equals("hp-error-18")) {
										mDialog.showWarning(hp_erro_18_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace(
														"hp-error-", ""));
									} else if (error_code.equals("hp-error-19")) {
										mDialog.showWarning(hp_erro_19_loc
												+ " - "
												+ error_code_loc
												+ " : "
												+ error_code.replace(
														"hp-error-", ""));
									}
								}
							}
						} else {
							// A string response containing E01 confirms the cancel. The first R
							// row goes to status 0, updateMaster is asked to set sync_state 0 for
							// this id's R rows, and isCancel becomes true. Any other string sets
							// isCancel false.
							String amount = (new JSONObject(result)
									.getString("response"));
							if (amount.contains("E01")) {

								if (cancelRequestId != null
										&& cancelRequestId.length() > 0) {

									ArrayList<String> types = new ArrayList<>();
									types.add("R");
									updateInprogressTOForCancel("0", types);
									updateMaster("", cancelRequestId, "R", "0");

								}
								isCancel = true;
							} else {

								isCancel = false;
							}
						}
					}

				} catch (JSONException e) {

					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * HTTP upload helper used by SyncService. The entity it creates is kept in the fragment's
	 * entity field so that the cancel button can stop it.
	 */
	public class FileUploadSync {

		String res = "";

		/**
		 * POSTs the stream to Constants.addinspection_url with the given headers plus Keep-Alive.
		 * It first skips start bytes, then sends the rest as a chunked binary/octet-stream body
		 * whose progress goes to uploadListener. Returns the body text, or null when isCancel was
		 * set or an exception was caught here.
		 */
		public String postFileStream(InputStream inputStream,
				Map<String, String> headerMap, long start, long sizeFile)
				throws Exception {
			HttpClient client = new DefaultHttpClient();
			HttpPost postRequest = new HttpPost(Constants.addinspection_url);

			String retVal = null;

			try {
				for (String key : headerMap.keySet()) {
					postRequest.addHeader(key, headerMap.get(key));
				}
				postRequest.addHeader("Connection", "Keep-Alive");

				if (!isCancel) {
					inputStream.skip(start);

					entity = new CountingInputStreamEntity(inputStream,
							sizeFile);
					entity.setContentType("binary/octet-stream");
					entity.setUploadListener(uploadListener);
					entity.setChunked(true);
					postRequest.setEntity(entity);

					HttpResponse response = client.execute(postRequest);
					retVal = parseResponse(response);
					// consumeContent releases the connection after the body has been read.
					response.getEntity().consumeContent();

				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			return retVal;
		}

		/**
		 * Skips start bytes, then copies the input to the output in blocks of at most 1024 bytes,
		 * each block sized from available(). It advances the row bar, whose maximum is the byte
		 * count available before the skip.
		 */
		public void writeStream(OutputStream outputStream, InputStream inputStream,
				long start) {
			byte bytes[] = null;
			int readLength=0;
			try {

				outputStream.flush();

				// Measured before the skip, so it covers the whole stream; it becomes the bar
				// maximum used for the percentage text.
				final int totalWriteSize = inputStream.available();
				int writeSize = Math.min(
						totalWriteSize,
						1024);

				bytes = new byte[writeSize];

				//this is for resumable
				inputStream.skip(start);

				readLength = inputStream.read(bytes, 0, writeSize);

				while (readLength > 0) {

					outputStream.write(bytes, 0, writeSize);

					int available = inputStream.available();

					try {
						if (adapter.getItem(whichProgress) != null) {
							if (adapter.getItem(whichProgress) instanceof InprogressRequests) {
								final InprogressRequests requestclass = (InprogressRequests) adapter
										.getItem(whichProgress);

								requestclass.getProgressBar().setMax(
										totalWriteSize);
								requestclass
										.getProgressBar()
										.setProgress(
												requestclass
														.getProgressBar()
														.getProgress()
														+ readLength);
								InProgressFragment.this.getActivity().runOnUiThread(
										new Runnable() {

											@Override
											public void run() {
												requestclass
														.getTextview()
														.setText(
																" "

																		+ upload
																		+ " "
																		+ requestclass
																				.getProgressBar()
																				.getProgress()
																		/ totalWriteSize
																		* 100);

												adapter.notifyDataSetChanged();

											}
										});

							}
						}

					} catch (Exception e) {
						Log.e("InProgressFragment", e.getLocalizedMessage());
						if(firebaseAnalytics!=null) {
							Bundle bundle = new Bundle();
							bundle.putString("Exception", this.getClass().getName());
							bundle.putString("Exception_Message", e.getLocalizedMessage());
							firebaseAnalytics.logEvent("Exception",bundle);
						}

					}

					// The next block is limited to what the stream reports as available; the loop
					// ends when read returns 0 or -1.
					writeSize = Math.min(available, 1024);
					readLength = inputStream.read(bytes, 0, writeSize);
					outputStream.flush();
				}

				inputStream.close();
				outputStream.flush();
			} catch (IOException e) {
				Log.e("InProgressFragment", e.getLocalizedMessage());
				e.printStackTrace();
			}

		}

		/**
		 * Same line-by-line reader as SyncService's getContent: the lines are joined with newlines
		 * and the result is trimmed.
		 */
		public String getContent(HttpResponse response) throws IOException {
			String body = "";
			String content = "";

			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			while ((body = rd.readLine()) != null) {
				content += body + "\n";
			}
			return content.trim();

		}

		/**
		 * Reads the whole body as UTF-8 with commons-io. A null response or a read error gives
		 * null.
		 */
		public String parseResponse(HttpResponse response) {
			String retVal = null;
			if (response != null) {
				try {
					// Get the response
					retVal = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
				}

				catch (Exception ex) {

					ex.printStackTrace();
				}
			}
			return retVal;
		}
	}

	/**
	 * Serialises the header with the Jackson 1.x mapper straight into f2. On failure it logs to
	 * Firebase Analytics and returns false, and Progress then deletes the file and reports
	 * failure.
	 */
	private boolean writeFile(UserUI addInspHeder, File f2) {
		final ObjectMapper objectMapper = new ObjectMapper();

		// empty values are left out of the written JSON
		objectMapper.configure(
				DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT,
				false);
		objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_EMPTY);
		try {
			objectMapper.writeValue(f2, addInspHeder);
		} catch (Exception e) {
			if(firebaseAnalytics!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("Exception", this.getClass().getName());
				bundle.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception",bundle);
			}
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Dialog button callback; no button does anything here, whatever the request tag.
	 */
	@Override
	public void onClick(DialogInterface dailg1, int which, final int request) {

	}


	/**
	 * Tenants currently linked to the report. The map rows give tenant ids, and those tenants are
	 * loaded and reduced to name, type, email, phones and address. With no map rows, an empty id
	 * list is passed on.
	 */
	public List<TenantBasicInfo> getTenantsList(String reportuuid) {
		if (mTenantTableDao == null) {
			mTenantTableDao = daoSession.getTenantsTableDao();
		}

		if (rtmDAO == null) {
			rtmDAO = daoSession.getReport_tenant_mapsDao();
		}

		List<Report_tenant_maps> list = rtmDAO
				.getListByInspectionUUIDs(reportuuid);

		List<Long> mlongList = new ArrayList<>();
		for (Report_tenant_maps mReport_tenant_maps : list) {
			mlongList.add(mReport_tenant_maps.getTenant_id());
		}
		List<TenantsTable> list2 = mTenantTableDao
				.getListBytenantsIds(mlongList);
		List<TenantBasicInfo> list_tenants = new ArrayList<>();
		TenantBasicInfo mTenantBasicInfo;
		for (TenantsTable mTenantsTable : list2) {
			mTenantBasicInfo = new TenantBasicInfo();

			// NameUtil builds the display name from the first and last name.
			mTenantBasicInfo.setName(NameUtil.makeNameZipFormat(
					mTenantsTable.getFirst_name(),
					mTenantsTable.getLast_name()));

			mTenantBasicInfo.setType(mTenantsTable.getType());
			mTenantBasicInfo.setEmail(mTenantsTable.getEmail_id());
			mTenantBasicInfo.setTell(mTenantsTable.getTelephone_number());
			mTenantBasicInfo.setMobile(mTenantsTable.getMobile_number());
			mTenantBasicInfo.setAddress(mTenantsTable.getAddress());
			list_tenants.add(mTenantBasicInfo);

		}
		return list_tenants;
	}

	/**
	 * Tenants stored with a signed report, read from signed_report_tenants by report uuid and
	 * converted the same way as in getTenantsList.
	 */
	public List<TenantBasicInfo> getSignedTeanatList(String uuid) {
		List<signed_report_tenants> signed_report_tenants = daoSession
				.getSigned_report_tenantsDao()
				.queryBuilder()
				.where(signed_report_tenantsDao.Properties.Report_uuid.eq(uuid))
				.list();
		List<TenantBasicInfo> list_tenants = new ArrayList<>();
		TenantBasicInfo mTenantBasicInfo;
		for (signed_report_tenants mTenantsTable : signed_report_tenants) {
			mTenantBasicInfo = new TenantBasicInfo();

			mTenantBasicInfo.setName(NameUtil.makeNameZipFormat(
					mTenantsTable.getFirst_name(),
					mTenantsTable.getLast_name()));

			mTenantBasicInfo.setType(mTenantsTable.getType());
			mTenantBasicInfo.setEmail(mTenantsTable.getEmail_id());
			mTenantBasicInfo.setTell(mTenantsTable.getTelephone_number());
			mTenantBasicInfo.setMobile(mTenantsTable.getMobile_number());
			mTenantBasicInfo.setAddress(mTenantsTable.getAddress());
			list_tenants.add(mTenantBasicInfo);

		}
		return list_tenants;
	}

	/**
	 * Copies a stream into a file in 4096-byte blocks. Copy errors are only printed, while a
	 * failure to open the file is logged to Firebase Analytics. The output is closed in the inner
	 * finally block.
	 */
	private void writeIntoFile(InputStream inputStream, File outputPath)
			throws IOException {

		BufferedInputStream bfs = new BufferedInputStream(inputStream);
		OutputStream outputStream;
		try {
			outputStream = new FileOutputStream(outputPath);

			try {
				int bytesRead;
				byte[] buffer = new byte[4096];

				while ((bytesRead = bfs.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.flush();
			} catch (Exception eww1) {
				eww1.printStackTrace();
			} finally {
				try {
					outputStream.close();
				} catch (Exception ew1) {
					ew1.printStackTrace();
				}
			}

		} catch (Exception e) {
			if(firebaseAnalytics!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("Exception", this.getClass().getName());
				bundle.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception",bundle);
			}
		} finally {
			// Closing the buffered wrapper also closes inputStream, whatever happened above.
			bfs.close();
		}

	}


}
