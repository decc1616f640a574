/*
 * Runs a tablet menu screen: it finds the menu list and version text in the given view, fills the
 * rows with localized labels, and puts the matching fragment into the holder container when a row
 * is clicked. A background task reads the labels from ConstantLocalization, or from French or
 * English fallbacks, then builds the adapter and selects a starting row. Child fragments call back
 * through updateCount, switchFragment and isSyncking, and while the sync flag is set, both row
 * clicks and programmatic switches are ignored. The logout button asks for confirmation and, when
 * online, runs ProcessLogout, which posts the stored session data and then clears the session flag
 * before notifying the listener.
 */
package com.app.android.homepad.pro.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.ProTabAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.fragments.HistoriqueFragment;
import com.app.android.homepad.pro.fragments.InProgressFragment;
import com.app.android.homepad.pro.fragments.InventoryToReceiveContainer;
import com.app.android.homepad.pro.fragments.InventorytoSendContainer;
import com.app.android.homepad.pro.fragments.ProTabFragment;
import com.app.android.homepad.pro.fragments.UserAccountFragment;
import com.app.android.homepad.pro.fragments.container.BackUpContainer;
import com.app.android.homepad.pro.fragments.container.CorporateAccountDetailedConainer;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.listener.ChangeInprogressCountListener;
import com.app.android.homepad.pro.listener.ProtabSwitchListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.LocalizationService;
import com.app.android.homepad.pro.services.LogoutService;
import com.app.android.homepad.pro.view.proTabView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ProTabController implements AdapterView.OnItemClickListener, ChangeInprogressCountListener, ProtabSwitchListener {
	/**
	 * Row positions in the menu list, matching the indices of the menuItems array built in
	 * onPostExecute; for example 7 is useraccnt and 10 is backUpRow, while rows 0, 3, 6 and 9 have
	 * no fragment.
	 */
	private static final int INVENTORY_TO_SEND = 1;
	private static final int INVENTORY_TO_RECEIVE = 2;
	private static final int IN_PROGRESS = 4;
	private static final int HISTORIQUE = 5;
	private static final int USER_ACCOUNT = 7;
	private static final int CORPORATE_ACCOUNT = 8;
	private static final int BACKUP_SYSTEM = 10;
	/**
	 * Static, so all instances share them, and each run of LoadProJsonFiles replaces the adapter
	 * with a new one.
	 */
	public static ProTabAdapter protabAdapter;
	public static TextView menu_title;
	public TextView version_android;
	public TextView version_homepad;
	public TextView version_region;
	public TextView connected_since;
	public TextView web_platform_status;
	public LinearLayout lnr_inactive;
	private FragmentTransaction beginTransaction;
	proTabView view;
	proTabControllerListener listener;
	ChangeInprogressCountListener counteListener;
	/**
	 * Set only through isSyncking(boolean) by child fragments; while true, onItemClick and
	 * switchFragment return at once.
	 */
	private boolean isSyncking = false;
	LocalizationService service;

	UserDao userDao;
	private DaoSession daoSession;
	private Cursor cursor;
	private SQLiteDatabase db;

	ConstantLocalization constanceLocalization;

	/**
	 * English defaults, overwritten by fetchLocalizationstring on the background thread before the
	 * adapter reads them.
	 */
	String yourInventories = "Your Inventories";
	String Inven_send = "Inventories to Send";
	String inve_recv = "Inventories to Receive";
	String syncroni = "Synchronisations";
	String inprogress = "In Progress";
	String historique = "Historique";
	String information = "Information";
	String useraccnt = "User account";
	String corporate = "Corporate Acccount";
	String backUpSection = "Support Section";
	String backUpRow = "Support Save";

	String android_version = "Version Android";
	String home_version = "Version homePad Pro";
	String region = "Region";
	String connect_sice = "Connect since";
	String status = "Status of web platforme";
	public static String creit_info = "Information about your credit(s)";
	String synkList = "Syncronise the List";
	String transfor_credits = "Transfor credits from my account";
	String save = "Save on your device";
	public ListView lv;
	String TAG_VERSION = "OnlineSince_v1.2";
	/**
	 * Template with six %@ placeholders; onPostExecute turns them into %s so String.format can
	 * fill them.
	 */
	String version = "Version iOS: %@\nVersion homepad pro : %@ pro\nRegion : %@\nConnected since : %@ at %@\nStatus of web plateforme : %@";
	String menu_titles = "Menu";

	/**
	 * Last position passed to getFragmentFor; -1 means none yet, so the first click always builds
	 * a fragment.
	 */
	private int current_fragment = -1;

	private boolean isFirst = true;
	String TAG_CREDIT_INFOR = "MAD_CreditsInformation";


	/**
	 * Stays null when the view has no context, and then ProcessLogout.onPostExecute skips the flag
	 * reset and the listener call.
	 */
	private SharedPreferences mSharedPreferences;
	private FirebaseAnalytics firebaseAnalytics;

     String NEGATIVE_LABLE,POSITIVE_LABLE;
	

	/**
	 * Leaves view, list and listener unset, so the methods that use them cannot run on such an
	 * instance.
	 */
	public ProTabController() {
	}

	private void loadJSONFiles() {
		new LoadProJsonFiles().execute();

	}

	public ProTabController(proTabView view, proTabControllerListener listener,
							FragmentManager manger) {

		firebaseAnalytics=FirebaseAnalytics.getInstance(view.getContext());
		this.view = view;
		this.listener = listener;
		this.manger = manger;
		// Handed to InventorytoSendContainer so it can push counts back through updateCount.
		counteListener = this;
		if (view == null) {
			return;
		}
		if(view.getContext() !=null){
			mSharedPreferences = view.getContext().getSharedPreferences("hp_preference_shared",
					Context.MODE_PRIVATE);
		}
		lv = (ListView) view.findViewById(R.id.pro_list);
		version_android = (TextView) view.findViewById(R.id.version_android);
		version_homepad = (TextView) view.findViewById(R.id.version_homepad);
		version_region = (TextView) view.findViewById(R.id.version_region);
		connected_since = (TextView) view.findViewById(R.id.connected_since);
		web_platform_status = (TextView) view
				.findViewById(R.id.web_platform_status);
		lnr_inactive = (LinearLayout) view.findViewById(R.id.lnr_inactive);

		menu_title = (TextView) view.findViewById(R.id.menu_title);

		// Single choice mode keeps exactly one menu row marked as selected.
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		lv.setOnItemClickListener(this);

		// Must be assigned before loadJSONFiles, because fetchLocalizationstring reads it on the
		// background thread.
		constanceLocalization = ConstantLocalization.getInstance(view
				.getContext());
		
		// The two backup labels are not covered by fetchLocalizationstring, so they are set here;
		// only French differs from the English defaults.
		if (Global.getLanguage(view.getContext()).equals("fr")) {
			this.backUpSection = "Section support";
			this.backUpRow = "Transfert de donn\u00e9es";
		}
		loadJSONFiles();

		view.findViewById(R.id.logout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(final View v) {

						// Picks yes/no button labels by language code; es and ca share the Spanish
						// strings, and any other code gets the default ones.
						if(Global.getLanguage(v.getContext()).equals("fr")) {
							NEGATIVE_LABLE = v.getContext().getString(R.string.alert_No_fr);
							POSITIVE_LABLE = v.getContext().getString(R.string.alert_yes_fr);
						} else if(Global.getLanguage(v.getContext()).equals("de")){
							NEGATIVE_LABLE = v.getContext().getString(R.string.alert_No_sw);
							POSITIVE_LABLE = v.getContext().getString(R.string.alert_yes_sw);
						}  else if(Global.getLanguage(v.getContext()).equals("nl")){
							NEGATIVE_LABLE = v.getContext().getString(R.string.alert_No_nl);
							POSITIVE_LABLE = v.getContext().getString(R.string.alert_yes_nl);
						}else if(Global.getLanguage(v.getContext()).equals("es") || Global.getLanguage(view.getContext()).equals("ca") ){
							NEGATIVE_LABLE = v.getContext().getString(R.string.no_lang_es);
							POSITIVE_LABLE = v.getContext().getString(R.string.yes_lang_es);
						}else{
							NEGATIVE_LABLE = v.getContext().getString(R.string.alert_No);
							POSITIVE_LABLE = v.getContext().getString(R.string.alert_yes);
						}
						final HpAlertDialog dialog = new HpAlertDialog(v.getContext());
						// When offline, an info dialog with the no_network text is shown instead,
						// and its button only dismisses it.
						if (NetWorkInfo.getInstances().isNetworkAvailable(
								v.getContext())) {
							dialog.showMessageConfirmation(TabActivity.logout,POSITIVE_LABLE,NEGATIVE_LABLE);
							dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which, int flag) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // The network is checked again at confirm time; if it
                                        // dropped, the listener logs out locally with no server
                                        // call.
                                        if(NetWorkInfo.getInstances().isNetworkAvailable(v.getContext()))
                                            new ProcessLogout().execute();
                                        else
                                            listener.logout(DialogInterface.BUTTON_POSITIVE, "");
                                    }
								}
							});
							
						} else {
							dialog.showInfo(constanceLocalization.no_network);
							dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which, int flag) {
                                        dialog.dismiss();
								}
							});
						}

					}
				});
	}

	private FragmentManager manger;

	/**
	 * Rows 1, 2, 4 and 5 open only when Global.isAbleToSync is "1", while other rows always go to
	 * getFragmentFor. For example, pos 7 opens the user account in any case, but pos 1 with
	 * isAbleToSync "0" does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> adp, View v, int pos, long arg3) {
		if (isSyncking) {
			return;
		} else if (((pos != INVENTORY_TO_SEND) && (pos != INVENTORY_TO_RECEIVE)
				&& (pos != HISTORIQUE) && (pos != IN_PROGRESS))
				|| Global.isAbleToSync.equals("1")) {
			Fragment fmg = getFragmentFor(pos);
			// Null means the same row was clicked again or the row has no fragment, so the holder
			// keeps what it shows.
			if (fmg == null)
				return;
			beginTransaction = manger.beginTransaction();
			beginTransaction.replace(R.id.holder, fmg);
			beginTransaction.commit();
		} else {
			return;
		}
	}

	/**
	 * Returns null when pos equals the last request, so re-clicking the current row rebuilds
	 * nothing. The position is recorded even when no fragment results, so after a click on row 3 a
	 * second click on row 3 also returns null.
	 */
	public Fragment getFragmentFor(int pos) {
		if (current_fragment == pos)
			return null;
		current_fragment = pos;
		Fragment tempFragment = null;
		switch (pos) {
		case INVENTORY_TO_SEND:
			tempFragment = new InventorytoSendContainer(Inven_send, synkList,
					counteListener, this);
			break;
		case INVENTORY_TO_RECEIVE:
			tempFragment = new InventoryToReceiveContainer(inve_recv, synkList,
					this,listener);
			break;
		case IN_PROGRESS:
			tempFragment = InProgressFragment.getInstance(inprogress, this,
					listener);
			break;
		case HISTORIQUE:
			tempFragment = HistoriqueFragment.getInstance(historique, listener);
			break;
		case USER_ACCOUNT:
			tempFragment = UserAccountFragment.getInstance(useraccnt,
					transfor_credits, listener);
			break;
		case CORPORATE_ACCOUNT:
			tempFragment = new CorporateAccountDetailedConainer(corporate, save,listener);
			break;
		case BACKUP_SYSTEM:
			tempFragment = new BackUpContainer(listener);
			break;
		default:
			tempFragment = null;
		}
		return tempFragment;
	}

	/**
	 * doInBackground only copies labels into the controller's fields, and onPostExecute applies
	 * them to the views on the UI thread.
	 */
	class LoadProJsonFiles extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {
			Thread.currentThread().setName(
					"Asynctask " + this.getClass().getName());
			fetchLocalizationstring();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(version!=null){
				// Converts the iOS-style template into a Java format string and names the platform
				// Android.
				version=version.replace("%@","%s");
				version=version.replace("iOS","Android");
			}
			menu_title.setText(menu_titles);

			// currentDate returns "yyyy-MM-dd HH:mm:ss", so splitting on the space gives the date
			// part and the time part; both stay empty if there is no space.
			String date = "", time = "";
			if (currentDate() != null) {
				String currentDate = ProTabController.this.currentDate();
				String[] strs = currentDate.split(" ");
				if (strs.length > 1) {
					date = strs[0];
					time = strs[1];
				}
			}

			// Indexed by Global.SELECTED_REGION_CODE, which must be 0 to 7 or the lookup throws.
			String code[] = { "Switzerland", "France", "Belgium",
					"United States", "United kingdom", "Luxembourg", "Other", "spain" };

			// The six arguments fill the template in order: Android release, app version, region
			// name, date, time and the literal status "UP".
			version_android.setText(String.format(version, android.os.Build.VERSION.RELEASE,   Global.app_version,  code[Global.SELECTED_REGION_CODE], date,time ,"UP"));

			if (ProTabFragment.isFirst)
				ProTabFragment.isFirst = false;

			// Menu rows, indexed by the position constants above
			String[] menuItems = { yourInventories, Inven_send, inve_recv,
					syncroni, inprogress, historique, information, useraccnt,
					corporate, backUpSection, backUpRow };
			// Each label's index here must stay in line with the position constants used by
			// getFragmentFor.
			protabAdapter = new ProTabAdapter(view.getContext(), menuItems);
			lv.setAdapter(protabAdapter);
			// If the state was not restored, a row is auto-selected: row 1, or the user account
			// row when Global.isPurNow is set, which is then cleared. performItemClick goes
			// through onItemClick, so the sync gate still applies. After a restore, the flag is
			// reset and hasToFinish is raised instead.
			if (ProTabFragment.isOnSaved == false) {
				if (!Global.isPurNow) {
					lv.performItemClick(
							lv.getAdapter().getView(1, null, null), 1, lv
									.getAdapter().getItemId(1));
				} else {
					lv.performItemClick(
							lv.getAdapter().getView(USER_ACCOUNT, null, null),
							USER_ACCOUNT,
							lv.getAdapter().getItemId(USER_ACCOUNT));
					Global.isPurNow = false;
				}
				ProTabFragment.hasToFinish = false;
			} else {
				ProTabFragment.isOnSaved = false;
				ProTabFragment.hasToFinish = true;
			}
		}
	}

	/**
	 * Copies the labels from constanceLocalization; if it is null or any read throws,
	 * addLanguageData supplies French or English text instead. The second block adjusts the save
	 * label and loads the credit strings, and on failure it resets the version caption fields.
	 */
	private void fetchLocalizationstring() {
		try {
			if (constanceLocalization != null) {

				version = constanceLocalization.version;
				synkList = constanceLocalization.syncronise_list;
				menu_titles = constanceLocalization.menu;
				save = constanceLocalization.save_on_device;
				yourInventories = constanceLocalization.yourInventories;
				Inven_send = constanceLocalization.Inven_send;
				inve_recv = constanceLocalization.inve_recv;
				syncroni = constanceLocalization.syncroni;
				inprogress = constanceLocalization.inprogress_pro;
				historique = constanceLocalization.historique;
				information = constanceLocalization.information;
				useraccnt = constanceLocalization.user_acount;
				corporate = constanceLocalization.corporate;

			} else {
				addLanguageData();
			}
		} catch (Exception e) {
			addLanguageData();
		}

		try {

			// For example, "Save on your iPad" becomes "Save on your device".
			save = save.replace("iPad", "device");

			transfor_credits = ConstantLocalization.getInstance(
					view.getContext()).transfor_credits;
			creit_info = ConstantLocalization.getInstance(view.getContext()).creit_info;
			
		} catch (Exception e) {
			android_version = "Version Android";
			home_version = "Version homePad Pro";
			region = "Region";
			connect_sice = "Connect since";
			status = "Status of web platforme";
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the labels by language code: "fr" gets French and every other code gets English. The
	 * template keeps %@ placeholders for onPostExecute to convert.
	 */
	private void addLanguageData() {

		switch (Global.getLanguage(view.getContext())) {

		case "fr":
			version = "Version iOS: %@\nVersion homePad Pro : %@ pro\nRegion : %@\nConnect\u00e9 depuis le : %@ \u00e0 %@\nEtat de la platerforme web homePad: %@";
			synkList = "Synchroniser la liste";
			menu_titles = "Menu";
			save = "Sauvegarder sur votre tablette";

			yourInventories = "Vos rapports";
			Inven_send = "Rapports \u00e0 envoyer";
			inve_recv = "Rapports \u00e0 recevoir";
			syncroni = "Synchronisations";
			inprogress = "En cours";
			historique = "Historique";
			information = "Informations";
			useraccnt = "Compte utilisateur";
			corporate = "Compte entreprise";

			break;

		default:

			version = "Version iOS: %@\nVersion homepad pro : %@ pro\nRegion : %@\nConnected since : %@ at %@\nStatus of web plateforme : %@";
			synkList = "Syncronise the List";
			menu_titles = "Menu";
			save = "Save on your device";
			yourInventories = "Your Inventories";
			Inven_send = "Inventories to Send";
			inve_recv = "Inventories to Receive";
			syncroni = "Synchronisations";
			inprogress = "In Progress";
			historique = "Historique";
			information = "Information";
			useraccnt = "User account";
			corporate = "Corporate Acccount";
			break;
		}
	}

	/**
	 * Positions other than 0 and 1 change nothing.
	 */
	@Override
	public void updateCount(int value, int position) {
		try {
			// Maps a count source to a list row: 0 updates row 1 (to send), 1 updates row 2 (to
			// receive). getChildAt indexes visible children, so the row index is offset by the
			// first visible position. A row that is off screen or not yet built throws. That is
			// caught and logged to Firebase Analytics.
			if (position == 0) {
				((TextView) lv.getChildAt(1 - lv.getFirstVisiblePosition()).findViewById(R.id.count))
						.setText("" + value);
			}
			if (position == 1) {
				((TextView) lv.getChildAt(2 - lv.getFirstVisiblePosition()).findViewById(R.id.count))
						.setText("" + value);
			}
		} catch (Exception e) {
			// Logs the class name and the exception message under the event name "Exception".
			if (firebaseAnalytics != null) {
				Bundle bundle = new Bundle();
				bundle.putString("Exception", ProTabController.class.getName());
				bundle.putString("Exception_Message", e.getLocalizedMessage());

				firebaseAnalytics.logEvent("Exception", bundle);
			}
			e.printStackTrace();
		}
	}

	/**
	 * switch listener
	 */
	@Override
	public void switchFragment(int position) {
		// When not syncing, simulates a click, so the same gates and the repeat-row check in
		// onItemClick apply.
		if (isSyncking) {
			return;
		}
		lv.performItemClick(lv.getAdapter().getView(position, null, null),
				position, lv.getAdapter().getItemId(position));

	}

	/**
	 * Tells if fragment is preforming syncing due to which we not able to switch
	 */
	@Override
	public void isSyncking(boolean status) {
		// While syncing, the inactive layout is made clickable and the listener is told to hide;
		// both are undone when status is false.
		isSyncking = status;
		if (status) {
			lnr_inactive.setClickable(true);
			listener.hide(true);
		} else {
			listener.hide(false);
			lnr_inactive.setClickable(false);
		}
	}

	/**
	 * Formats the current local time with a new formatter on each call.
	 */
	private String currentDate() {
		java.util.Date dNow = new java.util.Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = ft.format(dNow);
		return date;
	}

	/**
	 * Posts logout data in the background, with a progress dialog shown from onPreExecute until
	 * onPostExecute.
	 */
	private class ProcessLogout extends AsyncTask<Void, Void, JSONObject> {

		private ProgressDialog pDialog;
		JSONObject json_post_logout = new JSONObject();
		String contacting_server = "Contacting Server";
		User user;

		public ProcessLogout() {
			// Runs on the thread that creates the task and loads the single user row with
			// unique(), which is read later in doInBackground and onPostExecute.
			daoSession = DBHelper.getConnectionForUsers(view.getContext(), "user-db").newSession();
			userDao = daoSession.getUserDao();
			user = userDao.queryBuilder().unique();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// Uses contains rather than equals, so any language string containing "fr" counts
				// as French.
				if (Global.getLanguage(view.getContext()).contains("fr")) {
					contacting_server = view.getContext().getString(
							R.string.contacting_server_fr);
				} else if(Global.getLanguage(view.getContext()).contains("de")){
					contacting_server = view.getContext().getString(
							R.string.contacting_server_de);
				}else if(Global.getLanguage(view.getContext()).contains("nl")){
					contacting_server = view.getContext().getString(
							R.string.contacting_server_de);
				}
				else {
					contacting_server = view.getContext().getString(
							R.string.contacting_server);
				}
				pDialog = new ProgressDialog(view.getContext());
				pDialog.setTitle(contacting_server);
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected JSONObject doInBackground(Void... args) {
			Thread.currentThread().setName(
					"Asynctask " + this.getClass().getName());

			// Opens a new session on the worker thread, but the user object still comes from the
			// constructor.
			daoSession = DBHelper.getConnectionForUsers(view.getContext(), "user-db").newSession();
			userDao = daoSession.getUserDao();

			try {
				// The payload carries the app version plus the stored session id, MAC address and
				// user id.
				json_post_logout.put("ios_application_version",
						Constants.appVersion);
				json_post_logout
						.put("session_id", user.getSession_id());
				json_post_logout
						.put("mac_address", user.getMac_address());
				json_post_logout
						.put("user_id", user.getUser_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return LogoutService.getPOSTService(json_post_logout);
		}

		/**
		 * The session id is cleared only on a "yes" reply, but the shared flag is reset for any
		 * reply that parses. If the reply has no "response" object, the catch only dismisses the
		 * dialog and the listener is not called.
		 */
		protected void onPostExecute(JSONObject j) {
			try {
				// The stored session id is cleared only when the server confirms with "yes".
				if (j.getJSONObject("response").optString("logout").equals("yes")) {
					user.setSession_id(null);
					userDao.update(user);
				}

				if(mSharedPreferences !=null){
					// The flag is written with commit before the listener is told to log out.
					mSharedPreferences.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
					pDialog.dismiss();
					listener.logout(DialogInterface.BUTTON_POSITIVE, "");
				}
			} catch (Exception e) {
				pDialog.dismiss();
				e.printStackTrace();
			}
		}
	}

}
