package com.app.android.homepad.pro.fragments;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.InspectionSyncServices;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.sync.GetInspectionReports;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionFragment extends Fragment implements View.OnClickListener,
		InspectionControllerListener, RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener,HpAlertDialog.HPAlertDialogListener , JosnListener, QuickAction.OnActionItemClickListener {

	/**
	 * Static, so every instance of this fragment shares the same listener, pending count and count
	 * label.
	 */
	public static proTabControllerListener mproTabControllerListener;
	static int syncCount;
	static TextView ready_to_sync_count;
	private HpAlertDialog mDialog;
	public JSONObject obj;
	int searchField;
	View view;
	/**
	 * Positions in the token field where a dash belongs. A dash is inserted when the character
	 * just before the cursor lands on one of these indices.
	 */
	ArrayList<Integer> al=new ArrayList<Integer>();
	ArrayList<String> list_pi_sync=new ArrayList<String>();
	ArrayList<String> list_fi_sync=new ArrayList<String>();
	int localSearch=0;
	EditText edit_token;
	/**
	 * Set to 1 by the delete key and cleared by the next text change, so the dash-removal step is
	 * skipped for exactly one edit.
	 */
	int isDelete=0;
	private FirebaseAnalytics firebaseAnalytics;
	InspectionSyncServices inspectionSyncServices;
	SharedPreferences mSharedPreferences;
	private String hp_erro_17_loc = "Request is not type POST";
	private String hp_erro_15_loc = "Unable to communicate with our server, we are working on getting this fixed as soon as we can";
	private String hp_erro_22_loc = "We have noticed an issue with your token, please contact our support team";
	private String hp_erro_23_loc = "Your login session got expired, please login again!";
	private String hp_erro_24_loc = "There is an issue with your contract, please contact our support team!";
	private String hp_erro_25_loc = "There is an issue with company details, please contact our support team!";
	private String hp_erro_26_loc = "There is an issue with user details, please contact our support team!";
	private String hp_erro_28_loc = "There is an issue with your contract, please contact our support team!";
	private String hp_erro_29_loc = "There is an issue with missing information, please perform same action again and if you notice the same issue again by doing second time, please contact our support team\"";
	private String hp_erro_30_loc = "Requested report details were not found in cloud, please contact our support team!";
	private String error_code_loc = "Error code";

	// Keeps the token field formatted: inserts dashes at the positions in al and removes misplaced or doubled ones.
	private class OnTextChange implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// A leading dash is dropped. This setText runs with the listener still attached, so
			// onTextChanged runs again on the shortened text.
			if(s.toString().startsWith("-"))
			{
				edit_token.setText(s.toString().substring(1));
			}
			// The listener is detached around setText so that inserting the dash does not call
			// back into this method. If the text already ends with "-", the dash is not inserted
			// again.
			if (al.contains(edit_token.getSelectionStart() - 1)) {
				StringBuffer sb=new StringBuffer(s.toString());
				if(!sb.toString().endsWith("-"))
				{
					edit_token.removeTextChangedListener(this);
					sb.insert(edit_token.getSelectionStart()-1, "-");
					edit_token.setText(sb);
					edit_token.addTextChangedListener(this);
				}
				edit_token.setSelection(sb.length());
			}
			else{
				// A deletion only consumes the flag. This keeps a backspace from being treated as
				// a stray dash typed at a non-dash position.
				if(isDelete==1)
				{
					isDelete=0;
				}
				else
				{
					if((edit_token.getSelectionStart() -1>0))
					{
						// A dash typed at a position not listed in al is removed, and the cursor
						// moves to the end.
						if((""+s.charAt(edit_token.getSelectionStart() -1)).equals("-"))
						{
							edit_token.removeTextChangedListener(this);
							StringBuffer sb=new StringBuffer(s.toString());
							String s_edit=s.toString();
							if((edit_token.getSelectionStart() -1)!=0)
							{
								edit_token.setText(s_edit.substring(0, edit_token.getSelectionStart() -1)+s_edit.substring(edit_token.getSelectionStart()));
								edit_token.setSelection(edit_token.getText().length());
								edit_token.addTextChangedListener(this);
							}
						}
					}
				}
				edit_token.setSelection(edit_token.getText().length());
			}
			// String.replace collapses non-overlapping pairs in one pass, so "A--B" becomes "A-B",
			// but "A---B" becomes "A--B".
			if (s.toString().contains("--")) {
				edit_token.removeTextChangedListener(this);
				String s_edit=s.toString().replace("--", "-");
				edit_token.setText(s_edit);
				edit_token.setSelection(edit_token.getText().length());

				edit_token.addTextChangedListener(this);
			}
		}
	}
	private class OnKeyListen implements View.OnKeyListener
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			String str_edittext=edit_token.getText().toString();
			int cur_pos=edit_token.getSelectionStart();
			// 67 is KeyEvent.KEYCODE_DEL. Returning false lets the EditText still handle the key
			// normally.
			if(keyCode==67)
			{
				isDelete=1;
			}
			return false;
		}

	}
	private class StartPIInspection implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			Global.inventory_type=1;
			fromBlankForm(false);
		}

	}
	private class StartOCInspection implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			Global.inventory_type=3;
			fromBlankForm(false);
		}

	}

	/**
	 * Fetches inspection reports in the background. It returns the raw response only when the
	 * server answers with an error_code object. Every other outcome returns null, and null leads
	 * onPostExecute to report the handed-over ids back to the server.
	 */
	class GetReports extends AsyncTask<String, String, String> {
		GetInspectionReports inspectionReports;
		int inspectionType;
		boolean is_from_splash=false;
		ProgressDialog progresbar;
		Context context;

		public GetReports(int inspectionType,boolean is_from_splash,Context con) {
			this.inspectionType=inspectionType;
			this.is_from_splash=is_from_splash;
			this.context=con;
		}
		@Override
		protected void onPreExecute() {
			// The progress dialog is shown only while the fragment is attached. onPostExecute
			// dismisses it only under the same check.
			if (getActivity() != null) {
				progresbar = new ProgressDialog(getActivity());
				if (Global.loading == null) {
					Global.loading = "Loading...";
				}
				progresbar.setTitle(Global.loading);
				progresbar.setCancelable(false);
				progresbar.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response=null;
			Thread.currentThread().setName("Asynctask " + GetReports.class.getName());
			inspectionReports = new GetInspectionReports();
			String resp = inspectionReports.getInspectionsRequest(getActivity(),list_pi_sync,1,list_fi_sync);
			if (inspectionSyncServices == null)
				inspectionSyncServices = new InspectionSyncServices();
			// A splash run asks getuuidsForReport. Otherwise it asks getInspectionDetails. Both
			// send the request built from list_pi_sync and list_fi_sync.
			if(is_from_splash)
			{
				response = inspectionSyncServices.getuuidsForReport (resp, null);
			}
			else
			{
				response = inspectionSyncServices.getInspectionDetails (resp, null);
			}
			try {
				if (response != null) {
					JSONObject resObject = new JSONObject(response);
					if (resObject.has("response")) {
						Object obj = resObject.get("response");
						if (obj instanceof JSONArray) {
							// A splash run parses with the Context passed to the constructor
							// rather than getActivity().
							if(is_from_splash)
							{
								inspectionReports.parseInspectionsResponse(response, true,context,inspectionType,true);
							}
							else
							{
								inspectionReports.parseInspectionsResponse(response, true,getActivity(),inspectionType,false);
							}
						}
						else
						{
							if (obj instanceof JSONObject) {
								JSONObject respObj = resObject.getJSONObject("response");
								if (respObj.has("error_code"))
								{
									// The response is handed to onPostExecute for the error dialog
									// or logout. A JSONObject without error_code returns null,
									// just like success.
									return response;
								}
								return null;
							}
							return null;
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			if (getActivity() != null) {
				if (progresbar != null && progresbar.isShowing())
					progresbar.dismiss();
			}
			if (response != null && response.length() > 0) {
				try {
					JSONObject resObject = new JSONObject(response);
					Object obj = resObject.get("response");
					if (obj instanceof JSONObject) {
						JSONObject respObj = resObject
								.getJSONObject("response");
						if (respObj.has("error_code")) {
							// The dialog is created once and reused for later errors. It needs
							// view to be set.
							if(mDialog==null)
							{
								mDialog=new HpAlertDialog(view.getContext());
								mDialog.setListener(InspectionFragment.this);
							}
							mDialog.setRequest(11);
							String key=respObj.getString("error_code");
							if(key !=null)
							{
								// Codes 22 to 26 log the user out with the matching message. 17,
								// 15, 28, 29 and 31 show a warning. Any other code shows nothing.
								// For example, "hp-error-15" shows the hp_erro_15_loc text
								// followed by " - Error code : 15".
								if(key.equals("hp-error-22"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_22_loc,22).execute();
								}
								else if(key.equals("hp-error-23"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_23_loc,23).execute();
								}
								else if(key.equals("hp-error-24"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_24_loc,24).execute();
								}
								else if(key.equals("hp-error-25"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_25_loc,25).execute();
								}
								else if(key.equals("hp-error-26"))
								{
									new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_26_loc,26).execute();
								}
								else if(key.equals("hp-error-17"))
								{
									mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-15"))
								{
									mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-28"))
								{
									mDialog.showWarning(hp_erro_28_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-29"))
								{
									mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
								else if(key.equals("hp-error-31"))
								{
									mDialog.showWarning(hp_erro_30_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
								}
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{
				if(inspectionReports !=null)
				{
					// Only runs when parsing produced handed-over property or furniture ids to
					// confirm back to the server.
					if((inspectionReports != null && inspectionReports.list_handover !=null && inspectionReports.list_handover.size()>0) || (inspectionReports.list_fi_handover !=null && inspectionReports.list_fi_handover.size()>0))
					{
						JSONObject obj_sync=DBHelper.getSession_user_deviceDelails(getActivity(), 3);
						try {
							JSONObject obj_inspection=null;
							if((inspectionReports != null && inspectionReports.list_handover!=null && inspectionReports.list_handover !=null && inspectionReports.list_handover.size()>0) || (inspectionReports.list_fi_handover !=null && inspectionReports.list_fi_handover.size()>0))
							{
								obj_inspection=new JSONObject();
								JSONArray inventories=new JSONArray();
								for(int i=0;i<inspectionReports.list_handover.size();i++)
								{
									inventories.put(inspectionReports.list_handover.get(i));
								}

								JSONArray furnitures_handover=new JSONArray();
								for(int i=0;i<inspectionReports.list_fi_handover.size();i++)
								{
									furnitures_handover.put(inspectionReports.list_fi_handover.get(i));
								}
								obj_inspection.put("property_inspections", inventories);
								obj_inspection.put("furniture_inspections", furnitures_handover);
								obj_inspection.put("ios_application_version", Constants.appVersion);
								// The pending count drops by the number of ids handed over. For
								// example, 5 pending with 2 property and 1 furniture id leaves 2.
								// The count is not decremented when it is already zero or below.
								if(syncCount>0)
								{
									syncCount=syncCount-(inspectionReports.list_handover.size()+inspectionReports.list_fi_handover.size());
								}
							}
							if(obj_inspection !=null)
							{
								obj_sync.put("inspection_ids", obj_inspection);
							}
							// A splash run neither sends the confirmation nor touches the label,
							// since the fragment's views may not be in use.
							if(!is_from_splash)
							{
								new SyncedService (obj_sync).execute();
								// In b2c mode the label shows "NA" instead of a number.
								if (mSharedPreferences.getBoolean( "b2c", false ))
								{
									ready_to_sync_count.setText( "NA" );
								}
								else
								{
									ready_to_sync_count.setText( "" + syncCount );
								}
							}
						} catch (Exception e) {
							if(firebaseAnalytics!=null)
							{
								Bundle bundle=new Bundle();
								bundle.putString("Exception", GetReports.class.getName());
								bundle.putString("Exception_Message", e.getLocalizedMessage());
								firebaseAnalytics.logEvent("Exception", bundle);
							}
						}
					}
				}
				if(!is_from_splash)
				{
					if (mSharedPreferences.getBoolean( "b2c", false ))
					{
						ready_to_sync_count.setText( "NA" );
					}
					else
					{
						ready_to_sync_count.setText( "" + syncCount );
					}
					// The label is red while reports are waiting to sync and grey otherwise.
					if(syncCount>0)
					{
						ready_to_sync_count.setBackgroundColor(Color.RED);
					}
					else {
						ready_to_sync_count.setBackgroundColor(Color.parseColor("#7C7C7C"));
					}
					// The search mode is restored from localSearch before the list is repopulated.
					searchField=localSearch;
					populateObjects(false);
				}
			}
		}

	}

	/**
	 * Posts the handed-over ids to the synced-inspections endpoint. It handles errors like
	 * GetReports, but only codes 22 to 26, 17, 15 and 29 are acted on; any other code is ignored.
	 */
	private class SyncedService extends AsyncTask<String, String, String> {
		JSONObject obj;
		GetInspectionReports inspectionReports;
		ProgressDialog progresbar;

		public SyncedService(JSONObject obj) {
			this.obj = obj;
		}

		@Override
		protected void onPreExecute() {
			if (getActivity() != null) {
				progresbar = new ProgressDialog(getActivity());
				progresbar.setTitle("Update the InventoryToReciveList.");
				progresbar.setCancelable(false);
				progresbar.show();
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Naming the worker thread makes this task identifiable in thread dumps and traces.
			Thread.currentThread().setName("Asynctask " + SyncedService.class.getName());
			if (inspectionSyncServices == null)
				inspectionSyncServices = new InspectionSyncServices();
			String response = inspectionSyncServices.sendRequest(obj.toString(),Constants.sendsyncedinspections_url,false,null);
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			if (getActivity() != null) {
				if (progresbar != null && progresbar.isShowing())
					progresbar.dismiss();
			}
			if (response != null && response.length() > 0) {
				try {
					JSONObject resObject = new JSONObject(response);
					if (resObject.has("response")) {
						Object obj = resObject.get("response");
						if (obj instanceof JSONObject) {
							JSONObject respObj = resObject
									.getJSONObject("response");

							// Reuses the fragment's shared dialog, so an error here replaces any
							// warning still held from GetReports.
							if (respObj.has("error_code")) {
								if(mDialog==null)
								{
									mDialog=new HpAlertDialog(view.getContext());
									mDialog.setListener(InspectionFragment.this);
								}
								mDialog.setRequest(11);
								String key=respObj.getString("error_code");
								if(key !=null)
								{

									if(key.equals("hp-error-22"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_22_loc,22).execute();
									}
									else if(key.equals("hp-error-23"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_23_loc,23).execute();
									}
									else if(key.equals("hp-error-24"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_24_loc,24).execute();
									}
									else if(key.equals("hp-error-25"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_25_loc,25).execute();
									}
									else if(key.equals("hp-error-26"))
									{
										new ProcessLogout(getActivity(),mproTabControllerListener,hp_erro_26_loc,26).execute();
									}
									else if(key.equals("hp-error-17"))
									{
										mDialog.showWarning(hp_erro_17_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
									}
									else if(key.equals("hp-error-15"))
									{
										mDialog.showWarning(hp_erro_15_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
									}
									else if(key.equals("hp-error-29"))
									{
										mDialog.showWarning(hp_erro_29_loc+" - "+error_code_loc+" : "+ key.replace("hp-error-",""));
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

	}
}
