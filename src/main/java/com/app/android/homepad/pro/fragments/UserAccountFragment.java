/*
 * Shows the signed-in user's account details and credit count, and lets the user transfer credits
 * or reload the details. onCreateView fills in the labels and the credit line from
 * CreditManagmentModel, then sends a GETUSER_DETAILS request through ProtabService when the
 * network is up. The reply comes back to onResult, which parses the "response" object, fills in
 * the text views and, when a user GUID is set, pushes the name and role to Intercom. The credit
 * model calls update() to redraw the credit line. getInstance stores the titles and the listener
 * in static fields, so they must be set before the view is created.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.ProTabController;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.NetWorkInfo;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.model.ProtabService;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserAccountFragment extends Fragment implements ProtabService.ProtabListener,CreditManagmentModel.UpdateCreditProtab,proTabControllerListener {

	/**
	 * Static defaults that getInstance overwrites; every instance reads the last values set.
	 */
	static String useracnt="User Account";
	static String credit_transfor="Transfer credits from my account";
	
	/**
	 * Label prefixes. onCreateView replaces them with localized text from ConstantLocalization, or
	 * with French or English text when only a language is known.
	 */
	String userName ="Username : ";
	String youHave ="You currently have ";
	String credits_ ="credit(s)";
	String your_aaccount_inforamtion ="Your account Information";
	
	TextView user_name, first_name, last_name, email_id, telephone, credit_information, your_account_information, right_menu_title,credit_information_label;
	Button transfer_credits;
	
	UserDao userDao;

	String username,firstName, lastName, email,phone,credits;
	Button txt_refresh;

	ProtabService.ProtabListener protabListener;

	ConstantLocalization constanceLocalization;
	CreditManagmentModel creditModel;
	
	/**
	 * Static, so all instances share the listener from the latest getInstance call; it is passed
	 * to each ProtabService request.
	 */
	private static proTabControllerListener listener;
	public static Fragment getInstance(String userTitle,String ctrdit_trnsfr,proTabControllerListener listener) {	
		useracnt=userTitle;
		credit_transfor=ctrdit_trnsfr;
		
		UserAccountFragment.listener = listener;
		
		UserAccountFragment f = new UserAccountFragment();


		return f;		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View V = inflater.inflate(R.layout.user_account_protab_layout, null, false);
		
		constanceLocalization = ConstantLocalization.getInstance(V.getContext());
		right_menu_title=(TextView) V.findViewById(R.id.right_menu_title);
		credit_information_label=(TextView) V.findViewById(R.id.credit_information_label);
		right_menu_title.setText(useracnt);

		// This fragment is passed as the UpdateCreditProtab callback, so credit changes in the
		// model come back through update().
		creditModel = new CreditManagmentModel(getActivity(), Global.credit_listener,null,UserAccountFragment.this);
		
		transfer_credits  = (Button) V.findViewById(R.id.transfer_credits);
		transfer_credits.setText(credit_transfor);
		your_account_information = (TextView) V.findViewById(R.id.your_account_information);
		credit_information_label.setText(ProTabController.creit_info);
		

		transfer_credits.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no network, the click does nothing and shows no message.
				if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
					creditModel.showCreditsManagementAlertBox();
				
				}
			}
		});
		
				
		protabListener = this;
		
		// ConstantLocalization wins when available. Otherwise a non-blank language chooses French
		// for "fr" and English for anything else, and a blank language keeps the field defaults.
		if (constanceLocalization != null) {
			youHave = constanceLocalization.youHave;
			credits_ = constanceLocalization.credits_;
			userName = constanceLocalization.userName;
			your_aaccount_inforamtion =constanceLocalization.your_aaccount_inforamtion;
			
		} else if (Global.getLanguage(getContext()).trim().length()>0) {
			
			if (Global.getLanguage(getContext()).equals("fr")) {
				
				youHave ="Vous avez actuellement";
				credits_ ="credit(s)";
				userName ="Nom d'utilisateur :";
				your_aaccount_inforamtion ="Information sur votre compte";
			} else {
				youHave ="You currently have";
				credits_ ="credit(s)";
				userName ="Username :";
				your_aaccount_inforamtion ="Your account Information";
			}
		}


		your_account_information.setText(your_aaccount_inforamtion);
		
		user_name = (TextView) V.findViewById(R.id.user_name);
		first_name = (TextView) V.findViewById(R.id.first_name);
		last_name = (TextView) V.findViewById(R.id.last_name);
		email_id = (TextView) V.findViewById(R.id.email_id);
		telephone = (TextView) V.findViewById(R.id.telephone);
		credit_information = (TextView) V.findViewById(R.id.credit_information);
		// For example, with localized "You currently have", a credit list of 5 and "credit(s)",
		// this reads "You currently have 5 credit(s)".
		credit_information.setText(youHave +" "+creditModel.getCreditList()+" "+credits_);
		
		if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
			// The request body comes from getUserData, and the server reply is delivered to
			// onResult through protabListener.
			new ProtabService(getActivity(), Constants.GETUSER_DETAILS, getUserData(), protabListener,listener);
			
		}          
		
		
		txt_refresh = (Button) V.findViewById(R.id.txt_refresh);
		txt_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetWorkInfo.getInstances().isNetworkAvailable(getActivity())) {
					// Refresh sends the same request again, and its reply overwrites the fields in
					// onResult.
					new ProtabService(getActivity(), Constants.GETUSER_DETAILS, getUserData(), protabListener,listener);

				}
			}
		});
		
		return V;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		
		super.onResume();
	}

	@Override
	public void onResult(String response) {		
		
		// Null or empty replies are ignored. A missing "response" object throws into the catch, so
		// the screen keeps its previous text; a missing field reads as empty.
		if(response != null && response.length() > 0) {
			try {
				JSONObject objResponse = new JSONObject(response).getJSONObject("response");
				username = objResponse.optString("user_name");
				firstName =  objResponse.optString("first_name");
				lastName = objResponse.optString("last_name");
				email = objResponse.optString("email_address");
				
				// update the Intercom user attributes
				if (Global.userGuid != null && Global.userGuid.trim().length() > 0) {
					Map<String, String> userAttributes = new HashMap<String, String>();
					userAttributes.put("user first name", firstName);
					userAttributes.put("user last name", lastName);
					// The role code is turned into a readable label: "MA" becomes "Manager and
					// Admin", "M" becomes "Manager" and "A" becomes "Admin". Any other code,
					// including an empty one, is sent unchanged.
					if(objResponse.optString("user_role").equals("MA")) {
						userAttributes.put("user role", "Manager and Admin");
					}
					else if(objResponse.optString("user_role").equals("M")) {
						userAttributes.put("user role", "Manager");
					}
					else if(objResponse.optString("user_role").equals("A")) {
						userAttributes.put("user role", "Admin");
					}
					else {
						userAttributes.put("user role", objResponse.optString("user_role"));
					}
					
					UserAttributes.Builder attributes = new UserAttributes.Builder();
					Intercom.client().updateUser(attributes.withCustomAttributes(userAttributes).build());
				}
				
				// Read after the Intercom update; a reply without "phone" reads as empty.
				phone = objResponse.optString("phone");
				
				// Only non-empty values replace the text, so a blank field in the reply keeps
				// whatever the view showed before.
				if(username!= null && username.length() > 0) {
					user_name.setText(userName+" "+username);
				}
				if(firstName!= null && firstName.length() > 0) {
					first_name.setText(firstName);
				}
				if(lastName!= null && lastName.length() > 0) {
					last_name.setText(lastName);
				}
				if(email!= null && email.length() > 0) {
					email_id.setText(email);
				}
				if(phone!= null && phone.length() > 0) {
					telephone.setText(phone);
				}

			} catch (Exception e) {
				e.printStackTrace();
					}
		}
	}


	/**
	 * Builds the request body from the stored User whose id is Global.userID. If the query throws,
	 * the result is null. If no row matches, the user is null and the first getter throws after
	 * the object is made, so only the app version is sent.
	 */
	private JSONObject getUserData() {
		JSONObject objectToSend = null;

		userDao = DBHelper.getConnectionForUsers(getActivity(), "user-db").newSession().getUserDao();

		try {
			User user = userDao.queryBuilder().where(UserDao.Properties.User_id.eq(Global.userID)).unique();
			objectToSend = new JSONObject();
			objectToSend.put("ios_application_version", Constants.appVersion);
			objectToSend.put("session_id", user.getSession_id());
			objectToSend.put("user_id", user.getUser_id());
			objectToSend.put("device_UUID", user.getMac_address());
			objectToSend.put("device_os_version", android.os.Build.VERSION.RELEASE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return objectToSend;
	}


	@Override
	public void update() {
		// Here the text gets a colon, for example "You currently have : 5 credit(s)", unlike the
		// text set in onCreateView.
		String credits_sum=creditModel.getCreditList()+" "+credits_;
		credit_information.setText(youHave+" : "+credits_sum);
		
	}


	/**
	 * Controller callbacks that this fragment implements with no effect.
	 */
	@Override
	public void hide(boolean b) {
		
	}


	@Override
	public void logout(int position, String msg) {
		
		
	}

}
