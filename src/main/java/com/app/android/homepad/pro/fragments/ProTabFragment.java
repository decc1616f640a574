/*
 * Drives the main tab screen: it inflates the layout, fills the labels and error texts from a
 * localization singleton or from built-in French or English text, shows the stored user's name and
 * toggles a no-network banner. SessionValidity posts the stored session data to a validity service
 * off the main thread. On the main thread it then either builds a ProTabController over the tab
 * view or turns the returned hp-error code into a ProcessLogout task or a warning. Its error path
 * uses the alert dialog created in onActivityCreated, so it relies on that callback having run
 * first. The banner and several flags live in static fields, so the static UpdateReceiver acts on
 * whichever view onCreateView inflated last.
 */
package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.IdentificationActivity;
import com.app.android.homepad.pro.activity.SplashScreenActivity;
import com.app.android.homepad.pro.controller.ProTabController;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.CheckValidityService;
import com.app.android.homepad.pro.services.ProcessLogout;
import com.app.android.homepad.pro.view.proTabView;

import io.intercom.android.sdk.Intercom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the controller listener and the alert-dialog listener, so ProTabController
 * callbacks such as logout and hide, and dialog button clicks, arrive here.
 */
public class ProTabFragment extends Fragment implements
		proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

	
	/**
	 * The custom view that each new ProTabController is built over, both from updateUI and after a
	 * valid session result.
	 */
	proTabView appview;
	View view;


	/**
	 * Set to this fragment in onCreateView and handed to every ProTabController this class
	 * creates.
	 */
	proTabControllerListener proTabControllListener;
	/**
	 * When set, the next onResume finishes the host activity, starts SplashScreenActivity and
	 * clears the flag. Being static, it outlives any single instance.
	 */
	public static boolean hasToFinish = false;
	public static boolean isFirst = true;
	/**
	 * A non-cancelable progress dialog built in onCreateView. SessionValidity shows it before the
	 * request and dismisses it afterwards.
	 */
	ProgressDialog pDialog;
	Dialog finishdialog;

	TextView textView_remember,textView_wel,show_btn;
	
	/**
	 * Request id set on mDialog in the error path of SessionValidity before a warning or logout is
	 * started.
	 */
	private final static int VALIDATION_ERROR=11;
	
	private HpAlertDialog mDialog;

    
    /**
     * Static so UpdateReceiver can reach it without an instance. It stays null until the first
     * onCreateView, and each later inflate replaces the reference.
     */
    public static LinearLayout lnr_noNetwork;
    TextView no_network;
    
	/**
	 * Takes no arguments and puts no Bundle on the fragment; all setup happens in the lifecycle
	 * callbacks.
	 */
	public static ProTabFragment newInstance() {
		ProTabFragment proTabFragment = new ProTabFragment();

		return proTabFragment;

	}
	
	Button logout;
	
	/**
	 * True between onSaveInstanceState and the next onResume. Being static, it reflects whichever
	 * instance last went through those callbacks.
	 */
	public static boolean isOnSaved = false;

    ConstantLocalization constanceLocalization;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.pro_tab, container, false);
		constanceLocalization = ConstantLocalization.getInstance(view.getContext());
		appview = (proTabView) view.findViewById(R.id.mainView);
		textView_remember = (TextView)view.findViewById(R.id.txt_remember);
		textView_wel = (TextView)view.findViewById(R.id.textView_wel);
		show_btn = (TextView)view.findViewById(R.id.show_btn);
		lnr_noNetwork = (LinearLayout)view.findViewById(R.id.lnr_noNetwork);
        
        no_network = (TextView)view.findViewById(R.id.no_network);
		
		logout = (Button)view.findViewById(R.id.logout);
		
		
		 proTabControllListener = ProTabFragment.this;
		
		// The menu label shows the action bar again after hide(true) has hidden it.
		view.findViewById(R.id.show_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().getActionBar().show();
				
			}
		});

		pDialog = new ProgressDialog(view.getContext());
		pDialog.setTitle(Global.loading);
		pDialog.setCancelable(false);
		
		// Global.userID is process-wide and is reloaded from the login store only when it is null
		// or blank. getUserName below needs it set.
		if((Global.userID == null) || (Global.userID.trim().length() == 0)){
			Global.userID = new LoginHelper().getUser_Id(view.getContext());
			
		}
		// Strings come from the ConstantLocalization singleton when it is available. Otherwise
		// addLanguageData picks built-in text for the device language.
		if(this.constanceLocalization != null){
 			
	 		welcomhomepad = constanceLocalization.welcome_home;
	 		show_btn.setText(constanceLocalization.menu);
	 		logout.setText(constanceLocalization.logout);
	 		textView_remember.setText(constanceLocalization.calloborative_title);
	 		no_network.setText(constanceLocalization.no_network);
	 		
	 			// hp_erro_17_loc is not copied here, so it keeps its field initializer.
	 			hp_erro_15_loc = constanceLocalization.hp_erro_15_loc;
		 		hp_erro_16_loc = constanceLocalization.hp_erro_16_loc;
		 		hp_erro_18_loc = constanceLocalization.hp_erro_18_loc;
		 		hp_erro_19_loc = constanceLocalization.hp_erro_19_loc;
		 		hp_erro_20_loc = constanceLocalization.hp_erro_20_loc;
		 		hp_erro_21_loc = constanceLocalization.hp_erro_21_loc;
		 		hp_erro_22_loc = constanceLocalization.hp_erro_22_loc;
		 		hp_erro_23_loc = constanceLocalization.hp_erro_23_loc;
		 		hp_erro_24_loc = constanceLocalization.hp_erro_24_loc;
		 		hp_erro_25_loc = constanceLocalization.hp_erro_25_loc;
		 		hp_erro_26_loc = constanceLocalization.hp_erro_26_loc;
		 		hp_erro_28_loc = constanceLocalization.hp_erro_28_loc;
		 		hp_erro_29_loc = constanceLocalization.hp_erro_29_loc;
		 		hp_erro_30_loc = constanceLocalization.hp_erro_30_loc;
		 		hp_erro_33_loc = constanceLocalization.hp_erro_33_loc;
		 		hp_erro_34_loc = constanceLocalization.hp_erro_34_loc;
		 		hp_erro_31_loc =constanceLocalization.hp_erro_31_loc;
		 		error_code_loc = constanceLocalization.error_code_loc;
	 		
	 	} else {
         	addLanguageData();
         }
		
		
		// Fills the %@ placeholder in the welcome template with a fixed literal.
		welcomhomepad = welcomhomepad.replace("%@", "homePad");
      	// The greeting shows the stored user's name. getUserName may log out first when no
      	// matching user row exists.
      	textView_wel.setText(getUserName());
		 
		

		return view;
	}
	
	
	
	/**
	 * Chooses built-in text by language code: "fr" gets French, and every other code, including
	 * unknown ones, falls to the English default. A switch on a String needs a non-null code.
	 */
	private void addLanguageData(){
		
		String lang = Global.getLanguage(getContext());
		switch(lang){
			
		case "fr":
			
			 // The %@ placeholder is kept so onCreateView can substitute the name after this
			 // returns.
			 welcomhomepad = "Bienvenue %@";
			 	hp_erro_15_loc = "Impossible de nous connecter \u00e0 notre plateforme, nous travaillons sur ce probl\u00e8me, merci d'essayer plus tard svp.";
		 		hp_erro_16_loc = "Impossilbe de g\u00e9rer votre requ\u00eatte, merci d'essayez \u00e0 nouveau svp";
		 		hp_erro_18_loc = "Nous ne pouvons traiter votre demande diff\u00e9rente informations techniques sont manquantes, merci d'essayez \u00e0 nouveau svp";
		 		hp_erro_19_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
		 		hp_erro_20_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
		 		hp_erro_21_loc = "Diff\u00e9rentes informations concernant le(s) rapport(s) sont manquantes, erci d'essayez \u00e0 nouveau svp";
		 		hp_erro_22_loc = "Nous avons d\u00e9tect\u00e9 un probl\u00e8me avec votre jetton, merci de contacter notre \u00e9quipe de support";
		 		hp_erro_23_loc = "Votre session est expir\u00e9e, merci de vous identifier \u00e0 nouveau svp";
		 		hp_erro_24_loc = "Bonjour, votre contrat a expir\u00e9, merci de contacter notre \u00e9quipe de support pour avoir plus de d\u00e9tails";
		 		hp_erro_25_loc = "Il y a un probl\u00e8me avec les d\u00e9tails du compte de votre soci\u00e9t\u00e9, merci de contacter notre \u00e9quipe de support svp";
		 		hp_erro_26_loc = "Il y a un probl\u00e8me avec les d\u00e9tails de votre compte utilisateur, merci de contacter notre \u00e9quipe de support svp!";
		 		hp_erro_28_loc = "L'acc\u00e8s au cloud est d\u00e9sactiv\u00e9, merci de contacter notre \u00e9quipe technique de support svp";
		 		hp_erro_29_loc = "Il manque des informations techniques dans votre requ\u00eate, merci d'essayer \u00e0 nouveau svp, si le probl\u00e8me persiste veuillez contacter notre \u00e9quipe de support svp";
		 		hp_erro_30_loc = "Impossible de trouver les d\u00e9tails de ce rapport, merci de contacter notre \u00e9quipe support svp";
		 		hp_erro_33_loc = "Votre session a expir\u00e9, merci de vous identifier \u00e0 nouveau svp";
		 		hp_erro_34_loc = "Votre session a expir\u00e9, merci de vous identifier \u00e0 nouveau svp";
		 		hp_erro_31_loc = "Il y a un probl\u00e8me avec les d\u00e9tails de votre compte, merci de contacter notre \u00e9quipe de support svp";
				error_code_loc = "Code erreur";
			 
				break;
				default:
					 // Same strings as the field initializers below, so this branch restores the
					 // English defaults even after an earlier French pass.
					 welcomhomepad = "Welcome %@";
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
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isOnSaved = true;
	}

	/**
	 * Builds a fresh ProTabController only when the pager is off page 0 and the fragment is
	 * attached, since getChildFragmentManager requires an attached fragment.
	 */
	public void updateUI() {
		if (Global.viewPagerPosition != 0 && isAdded())
			new ProTabController(appview, proTabControllListener, this.getChildFragmentManager());
	}

	/**
	 * Checks the server session in three steps: show progress, post the stored session data in the
	 * background, then load the tab content or act on the error code on the main thread.
	 */
	public class SessionValidity extends
			AsyncTask<String, String, Boolean>{
		
		Context ctx;
		public SessionValidity(Context context){
			ctx = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (pDialog != null) {
					pDialog.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Filled in doInBackground and read in onPostExecute. AsyncTask runs these in that order
		 * and publishes the background results to the main thread, so no locking is used.
		 */
		JSONObject json_post_data = null;
		JSONObject serviceResponse = null;
		JSONObject validity = null;

		@Override
		protected Boolean doInBackground(String... parTypeIds) {
			
			// Names the worker thread after this class, so it can be picked out in thread dumps.
			Thread.currentThread().setName("Asynctask " + SessionValidity.class.getName());
			
			try {
				// If this throws, the payload stays null, no request is sent and the task returns
				// false.
				json_post_data = DBHelper.getSession_user_deviceDelails(ctx,1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns true only when the response holds a "response" object whose "session" equals
			// "valid". For example, {"response":{"error_code":"hp-error-23"}} returns false but
			// leaves validity set for onPostExecute. A null response or a JSON error also ends in
			// false.
			if (json_post_data != null) {
				serviceResponse = CheckValidityService.getPOSTService(json_post_data);
				if (serviceResponse != null) {

					try {
						if (serviceResponse.has("response")) {
							validity = serviceResponse.getJSONObject("response");

							if (validity != null) {

								if (validity.has("session")
										&& validity.getString("session").equals(
												"valid"))
									return true;
							}

						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			}
			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			 super.onPostExecute(result);
			try {
				// Dismisses only while the dialog is showing. Errors are caught so that a failed
				// dismiss does not stop the result handling below.
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The null check comes first because unboxing a null Boolean would throw.
			if (result != null && result) {

				if (Global.viewPagerPosition != 0 && isAdded()) 
					
					new ProTabController(appview, proTabControllListener, getChildFragmentManager());
				

			} else {
				// A false result with no error_code, such as a failed request or a missing
				// payload, shows nothing.
				if (validity != null && validity.has("error_code")) {
					mDialog.setRequest(VALIDATION_ERROR);
					String errorCode = null ;
					try {
						errorCode = validity.getString("error_code");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// hp-error-22 to 26 and hp-error-33 start ProcessLogout with the matching
					// message and number, using InspectionFragment's listener. Codes 17 and 34
					// show a warning. Code 15 and any unlisted code do nothing.
					if(errorCode != null){
						
					if (errorCode.equals("hp-error-22")) {
						new ProcessLogout( ctx,
								InspectionFragment.mproTabControllerListener,hp_erro_22_loc,22).execute();
					} else if (errorCode.equals("hp-error-23")) {
						new ProcessLogout( ctx,
								InspectionFragment.mproTabControllerListener,hp_erro_23_loc,23).execute();
					} else if (errorCode.equals("hp-error-24")) {
						new ProcessLogout( ctx,
								InspectionFragment.mproTabControllerListener,hp_erro_24_loc,24).execute();
					} else if (errorCode.equals("hp-error-25")) {
						new ProcessLogout( ctx,
								InspectionFragment.mproTabControllerListener,hp_erro_25_loc,25).execute();
					} else if (errorCode.equals("hp-error-26")) {
						new ProcessLogout( ctx,
								InspectionFragment.mproTabControllerListener,hp_erro_26_loc,26).execute();
					} 
					else if (errorCode.equals("hp-error-33")) {
						new ProcessLogout( ctx,
								InspectionFragment.mproTabControllerListener,hp_erro_33_loc,33).execute();
					} 
					
					else if (errorCode.equals("hp-error-17")) {
						// The warning text is the message, the error-code label and the code
						// number with its "hp-error-" prefix stripped.
						mDialog.showWarning(hp_erro_17_loc +" - "+error_code_loc + " : " + errorCode.replace("hp-error-", ""));
					}  
					else if (errorCode.equals("hp-error-15")) {
						// A server communication problem is ignored here.
					} 
					else if (errorCode.equals("hp-error-34")) {
						// For example, "hp-error-34" in English gives "Session expired, please
						// login again - Error code : 34".
						mDialog.showWarning(hp_erro_34_loc +" - "+error_code_loc + " : " + errorCode.replace("hp-error-", ""));
					}
				}
				
				}

			}

		}
	
	}

	

	/**
	 * Neither argument is read. It marks the session inactive, blanks the stored guid entry and
	 * three feature flags, resets the Intercom user, then opens IdentificationActivity with
	 * show_session_alert set to false and finishes the host activity.
	 */
	@Override
	public void logout(int errorcode, String errorMessage) {
		

		Bundle bundle = new Bundle();

		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = getActivity().getSharedPreferences("hp_preference_shared", 0);
		settings.edit().putBoolean(Constants.IS_SESSION_ACTIVE, false).commit();
		Intent intent = new Intent(getActivity(), IdentificationActivity.class);
		

		bundle.putBoolean("show_session_alert", false);
		intent.putExtras(bundle);
		Intercom.client().reset();
		
		settings.edit().putBoolean(Constants.IS_SESSION_ACTIVE,
				false).commit();
		// The key is the current value of Global.userGuid, so this write must come before the next
		// line blanks the field. Afterwards the key would be "".
		settings.edit().putString(Global.userGuid,
						"").commit();
		Global.userGuid="";
		
		settings.edit().putBoolean("added a remark", false).commit();
		settings.edit().putBoolean("added a charge",false).commit();
		settings.edit().putBoolean("duplicated a room",false).commit();

        
		  
		 // The activity is finished only after the new one has been started, so it leaves the back
		 // stack.
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 getActivity().startActivity(intent);
		 getActivity().finish();

	

	}

	
	@Override
	public void hide(boolean ishide) {
		// Posting with no delay queues the change on the main thread after the current work. The
		// getActivity check covers a fragment that is detached before the runnable runs.
		view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(getActivity()!=null){
					if(ishide)
						getActivity().getActionBar().hide();
					else
						getActivity().getActionBar().show();
				}
				
			}
		}, 0);
		
	}
	/**
	 * Holds no fragment reference, so it updates the banner only through the static field and does
	 * nothing before any view exists. It shows the banner whenever Wi-Fi is neither connected nor
	 * connecting, even when mobile data is up.
	 */
	public static class UpdateReceiver extends BroadcastReceiver {
		
		public UpdateReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			
			
			 final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		        final android.net.NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		        if (wifi != null && wifi.isConnectedOrConnecting()) {
		        	if(ProTabFragment.lnr_noNetwork!=null){
			         ProTabFragment.lnr_noNetwork.setVisibility(View.GONE);
	                    ProTabFragment.lnr_noNetwork.setClickable(false);
		        	}
		        }
		        else {
		        	if(ProTabFragment.lnr_noNetwork!=null){
	                    ProTabFragment.lnr_noNetwork.setVisibility(View.VISIBLE);
	                    ProTabFragment.lnr_noNetwork.setClickable(true);
		        	}
		        }
			
		}
	}

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// The dialog is built here rather than in onCreateView, once the activity exists.
		// SessionValidity's error path calls it.
		mDialog = new HpAlertDialog(getActivity());
		mDialog.setListener(this);
		
		boolean isWIFI = false;
		ConnectivityManager connManager1 = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
	    NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

	    if (mWifi != null && mWifi.isConnected() == true) {
		   
	        isWIFI = true;
	    }

	    boolean isMobile=false;
	    ConnectivityManager connManager2 = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
	    NetworkInfo mMobile = connManager2.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

	    if (mMobile != null && mMobile.isConnected() == true) {
		    
	        isMobile = true;
	    }
	    
	    boolean isNetworkAvailable = false;
        ConnectivityManager mgrConn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mgrNetInfo = mgrConn.getActiveNetworkInfo();
        // Any one connected check counts. For example, an active connected Wi-Fi network with no
        // mobile data still passes through getActiveNetworkInfo.
        if (isWIFI==true || isMobile== true || (mgrNetInfo != null && mgrNetInfo.isConnected())) {
           
            isNetworkAvailable = true;
            
        }
        // Unlike UpdateReceiver, this shows the banner only when no network at all is connected.
        if (isNetworkAvailable==false) {
        	ProTabFragment.lnr_noNetwork.setVisibility(View.VISIBLE);
        	ProTabFragment.lnr_noNetwork.setClickable(true);
        	
        } 
        else{
        	ProTabFragment.lnr_noNetwork.setVisibility(View.GONE);
        	ProTabFragment.lnr_noNetwork.setClickable(false);
        	
        }
		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	/**
	 * Button clicks, including those for VALIDATION_ERROR, arrive here but nothing is done with
	 * them.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which,int request) {
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Relaunches through SplashScreenActivity when hasToFinish is set. Clearing the flag
		// afterwards makes this happen once per request.
		if(hasToFinish){
			getActivity().finish();
			startActivity(new Intent(getActivity(), SplashScreenActivity.class));
			hasToFinish=false;
		}
		isOnSaved = false ;
		
	}


	
	
	/**
	 * Looks up the row in the "user-db" database whose User_id equals Global.userID and returns
	 * its name. It returns "" when userID is null. A missing row calls logout, which starts
	 * IdentificationActivity and finishes the activity, and "" is still returned.
	 */
	private String getUserName(){
		
		if (Global.userID != null) {
		
		Context context = getActivity();
		UserDao userDao = DBHelper.getConnectionForUsers(context, "user-db").newSession().getUserDao();
		User user = userDao.queryBuilder().where(UserDao.Properties.User_id.eq(Global.userID))
				.unique();
		
		if(user != null){
			return user.getUname();
		}else{
			logout(666, "this is not used anyway");
		}
		
			
		}
		
		return "";
    }

	
	
	
	private String TAG_WELCOME_USER = "Welcome! User";
    
	/**
	 * The welcome template with a %@ placeholder. onCreateView overwrites it from localization or
	 * addLanguageData.
	 */
	public String welcomhomepad = "Welcome %@";


	/**
	 * This is the only text that neither onCreateView nor addLanguageData reassigns, so its
	 * English value is used in every language.
	 */
	public String hp_erro_17_loc = "Request is not type POST";
	/**
	 * These English defaults are replaced in onCreateView, from ConstantLocalization or
	 * addLanguageData, before SessionValidity reads them.
	 */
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
	public String error_code_loc = "Error code";

}
