package com.app.android.homepad.pro.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.listener.HPAlertListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows alert dialogs built with AlertDialog.Builder and forwards every button press to one
 * listener, together with requestCode. One instance holds one builder at a time, so each new alert
 * replaces the references to the previous one.
 */
public class HpAlertDialog implements HPAlertListener {

	private AlertDialog.Builder mAlertDialog;

	private HPAlertDialogListener mAlertDialogListener;

	private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Stays -1 until setRequest is called. It is read when a button is clicked, not when the
	 * dialog is shown, so changing it while a dialog is open changes the code reported for that
	 * dialog.
	 */
	public int requestCode = -1;

	private String NEUTERAL_LABLE = "Ok";

	private String NEGATIVE_LABLE = "No";

	private String POSITIVE_LABLE = "Yes";

	private Context ctx;

	/**
	 * Set only by the showConfirmation overloads taking (title, message) and (title, message,
	 * positiveLabel, negativeLabel). It keeps its old value when show throws.
	 */
	private Dialog dilaog;

	public HpAlertDialog(Context context) {
		ctx = context;
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
		// Replaces the "Ok" initial value with the localized label, so neutral buttons use the
		// localized text from construction on.
		NEUTERAL_LABLE = ConstantLocalization.getInstance(context).ok;
	}

	/**
	 * This will produce an alert pop up displaying the message, press Ok to dismiss
	 *
	 * @param message Message to be displayed
	 */
	@Override
	public void showInfo(final String message) {
		if (message == null) {
			return;
		}

		// A fresh builder on each call, so text and buttons from an earlier alert do not carry
		// over.
		createDialog();
		// The message goes in the title slot and no body text is set.
		mAlertDialog.setTitle(message);
		mAlertDialog.setNeutralButton(NEUTERAL_LABLE, new HPAlertResponse());
		// BadTokenException is thrown when the window token is no longer valid, for example after
		// the host activity has finished. It is logged to analytics as the event "Exception"
		// instead of crashing the app. Every show method follows the same pattern.
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message
	 *
	 * @param title Title for the message
	 * @param message Message to be displayed
	 */
	@Override
	public void showInfo(final String title, final String message) {
		// Returns only when both are null. With just one of them null, the dialog still shows with
		// that part empty.
		if (title == null && message == null) {
			return;
		}

		createDialog();
		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(message);
		mAlertDialog.setNeutralButton(NEUTERAL_LABLE, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message and the label string in the pop up button
	 *
	 * @param title Title for the message
	 * @param message Message to be displayed
	 * @param label String that user wants to add on the button in pop up
	 */
	@Override
	public void showInfo(final String title, final String message, final String label) {
		if (title == null && message == null && label != null) {
			return;
		}

		createDialog();
		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(message);
		mAlertDialog.setNeutralButton(label, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message and the label string in the pop up button
	 *
	 * @param message Message to be displayed.
	 * @param label String that user wants to add on the button in pop up.
	 * @param alertDialogBuilder AlertDialog.Builder Obj is passed
	 */
	@SuppressWarnings({ "deprecation" })
	@Override
	public void showInfo(final String title, final String message, final String label, AlertDialog.Builder alertDialogBuilder) {
		// Only message is required here. The title is set only when it is non-null.
		if (message == null) {
			return;
		}

		// The caller's builder is used and changed in place: its cancelable flag and its dismiss
		// listener are overwritten.
		mAlertDialog = alertDialogBuilder;
		mAlertDialog.setCancelable(false);
		mAlertDialog.setOnDismissListener(new AlertOnDismiss());
		if (title != null) {
			mAlertDialog.setTitle(title);
		}
		mAlertDialog.setMessage(message);
		// With a null label, no neutral button is added.
		if (label != null) {
			mAlertDialog.setNeutralButton(label, new HPAlertResponse());
		}
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message, press Ok to dismiss
	 * AlertTypeWarn
	 *
	 * @param message Message to be displayed
	 */
	@Override
	public void showWarning(String message) {
		if (message == null) {
			return;
		}

		createDialog();
		mAlertDialog.setTitle(message);
		mAlertDialog.setNeutralButton(NEUTERAL_LABLE, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	@Override
	public void showWarning(String title, String message) {
		if (title == null && message == null) {
			return;
		}

		createDialog();
		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(message);
		mAlertDialog.setNeutralButton(NEUTERAL_LABLE, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message, press label to dismiss
	 * This will be used to display all warning.
	 *
	 * @param title Title for pop up
	 * @param message Message to be displayed
	 * @param label label String that user wants to add on the button in pop up
	 */
	@Override
	public void showWarning(final String title, final String message, final String label) {
		if (title == null && message == null && label != null) {
			return;
		}

		createDialog();
		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(message);
		mAlertDialog.setNeutralButton(label, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message, press label to dismiss
	 * This will be used to display all warning with AlertDialog.Builder Obj.
	 *
	 * @param title Title for pop up
	 * @param message Message to be displayed
	 * @param label label String that user wants to add on the button in pop up
	 * @param alertDialogBuilder AlertDialog.Builder Obj is passed
	 */
	@SuppressWarnings({ "deprecation" })
	@Override
	public void showWarning(final String title, final String message, final String label, AlertDialog.Builder alertDialogBuilder) {
		// Only title is required here. Message and label may be null.
		if (title == null) {
			return;
		}

		mAlertDialog = alertDialogBuilder;
		mAlertDialog.setCancelable(false);
		mAlertDialog.setOnDismissListener(new AlertOnDismiss());
		mAlertDialog.setTitle(title);
		if (message != null) {
			mAlertDialog.setMessage(message);
		}
		// A null label falls back to the localized neutral label.
		if (label != null) {
			mAlertDialog.setNeutralButton(label, new HPAlertResponse());
		} else {
			mAlertDialog.setNeutralButton(NEUTERAL_LABLE, new HPAlertResponse());
		}
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message with confirmation to user to proceed confimartion of yes or no
	 *
	 * @param message Message to be displayed
	 */
	@Override
	public void showConfirmation(final String message) {
		if (message == null) {
			return;
		}

		createDialog();
		mAlertDialog.setTitle(message);
		// Must run before the buttons are set, because it refreshes NEGATIVE_LABLE and
		// POSITIVE_LABLE for the current language.
		setButtons();
		mAlertDialog.setNegativeButton(NEGATIVE_LABLE, new HPAlertResponse());
		mAlertDialog.setPositiveButton(POSITIVE_LABLE, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * Picks the Yes/No labels on every call, so a language change takes effect on the next dialog.
	 * Spanish and Catalan share one pair, and any other code gets the default pair.
	 * Global.getLanguage must not return null, because equals is called on its result.
	 */
	private void setButtons() {

		if (Global.getLanguage(ctx).equals("fr")) {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_fr);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_fr);
		} else if(Global.getLanguage(ctx).equals("de")){
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_sw);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_sw);
		} else if(Global.getLanguage(ctx).equals("nl")){
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_nl);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_nl);
		} else if(Global.getLanguage(ctx).equals("es") || Global.getLanguage(ctx).equals("ca")){
			NEGATIVE_LABLE = ctx.getString(R.string.no_lang_es);
			POSITIVE_LABLE = ctx.getString(R.string.yes_lang_es);
		} else {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes);
		}
	}

	/**
	 * This will produce an alert pop up displaying the message with confirmation to user to proceed confimartion of yes or no
	 *
	 * @param title Title for the message
	 * @param message Message to be displayed
	 */
	@Override
	public void showConfirmation(final String title, final String message) {
		if (title == null && message == null) {
			return;
		}

		createDialog();

		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(message);
		setButtons();
		mAlertDialog.setNegativeButton(NEGATIVE_LABLE, new HPAlertResponse());
		mAlertDialog.setPositiveButton(POSITIVE_LABLE, new HPAlertResponse());
		try {
			// Kept so that dismissAlert can close this confirmation later.
			dilaog = mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	public void setRequest(int request) {
		requestCode = request;
	}

	/**
	 * This will produce an alert pop up displaying the message with confirmation to user to proceed confimartion of yes or no with the label string in the pop up buttons
	 *
	 * @param title Title for the message
	 * @param message Message to be displayed
	 * @param positiveLabel String that user wants to add on the first button in pop up
	 * @param negativeLabel String that user wants to add on the second button in pop up
	 */
	@Override
	public void showConfirmation(final String title, final String message, final String positiveLabel, final String negativeLabel) {
		if (title == null && message == null && positiveLabel != null && negativeLabel != null) {
			return;
		}

		createDialog();
		mAlertDialog.setTitle(title);
		mAlertDialog.setMessage(message);
		mAlertDialog.setNegativeButton(negativeLabel, new HPAlertResponse());
		mAlertDialog.setPositiveButton(positiveLabel, new HPAlertResponse());
		try {
			dilaog = mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * This will produce an alert pop up displaying the message with confirmation to user to proceed confimartion of yes or no with the label string in the pop up buttons
	 *
	 * @param title Title for the message
	 * @param message Message to be displayed
	 * @param positiveLabel String that user wants to add on the first button in pop up
	 * @param negativeLabel String that user wants to add on the second button in pop up
	 * @param alertDialogBuilder AlertDialog.Builder Obj is passed
	 */
	@SuppressWarnings({ "deprecation" })
	@Override
	public void showConfirmation(final String title, final String message, final String positiveLabel, final String negativeLabel, AlertDialog.Builder alertDialogBuilder) {
		if (title == null) {
			return;
		}

		mAlertDialog = alertDialogBuilder;
		mAlertDialog.setCancelable(false);
		mAlertDialog.setOnDismissListener(new AlertOnDismiss());
		mAlertDialog.setTitle(title);
		if (message != null) {
			mAlertDialog.setMessage(message);
		}
		// Runs first so that a null positive or negative label falls back to the localized Yes/No.
		setButtons();
		if (positiveLabel != null) {
			mAlertDialog.setPositiveButton(positiveLabel, new HPAlertResponse());
		} else {
			mAlertDialog.setPositiveButton(POSITIVE_LABLE, new HPAlertResponse());
		}
		if (negativeLabel != null) {
			mAlertDialog.setNegativeButton(negativeLabel, new HPAlertResponse());
		} else {
			mAlertDialog.setNegativeButton(NEGATIVE_LABLE, new HPAlertResponse());
		}
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	public void setListener(HPAlertDialogListener listener) {
		mAlertDialogListener = listener;
	}

	/**
	 * Every dialog is non-cancelable: a back press or a touch outside does not close it, only a
	 * button or dismissAlert.
	 */
	private void createDialog() {
		mAlertDialog = new AlertDialog.Builder(ctx);
		mAlertDialog.setCancelable(false);
		mAlertDialog.setOnDismissListener(new AlertOnDismiss());
	}

	/*
	 * This will display Alert without Title, only message is displayed
	 * with Neuteral button ok.
	 */
	@Override
	public void showMessage(String message) {
		if (message == null) {
			return;
		}

		createDialog();
		mAlertDialog.setMessage(message);
		mAlertDialog.setNeutralButton(NEUTERAL_LABLE, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	@Override
	public void showMessageConfirmation(String message, String firstLabel, String secondLabel) {
		if (message == null && firstLabel != null && secondLabel != null) {
			return;
		}

		createDialog();
		mAlertDialog.setMessage(message);
		setButtons();
		mAlertDialog.setNegativeButton(NEGATIVE_LABLE, new HPAlertResponse());
		mAlertDialog.setPositiveButton(POSITIVE_LABLE, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public void showMessageConfirmation(final String firstLabel, final String secondLabel, final String message, AlertDialog.Builder alertDialogBuilder) {
		if (message == null) {
			return;
		}

		mAlertDialog = alertDialogBuilder;
		mAlertDialog.setCancelable(false);
		mAlertDialog.setOnDismissListener(new AlertOnDismiss());
		mAlertDialog.setMessage(message);
		setButtons();
		// firstLabel goes on the positive button and secondLabel on the negative one. Either falls
		// back to the localized label when null.
		if (firstLabel != null) {
			mAlertDialog.setPositiveButton(firstLabel, new HPAlertResponse());
		} else {
			mAlertDialog.setPositiveButton(POSITIVE_LABLE, new HPAlertResponse());
		}
		if (secondLabel != null) {
			mAlertDialog.setNegativeButton(secondLabel, new HPAlertResponse());
		} else {
			mAlertDialog.setNegativeButton(NEGATIVE_LABLE, new HPAlertResponse());
		}
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}

	}

	@Override
	public void showMessageConfirmation(String message) {
		if (message == null) {
			return;
		}

		createDialog();
		mAlertDialog.setMessage(message);
		setButtons();
		mAlertDialog.setNegativeButton(NEGATIVE_LABLE, new HPAlertResponse());
		mAlertDialog.setPositiveButton(POSITIVE_LABLE, new HPAlertResponse());
		try {
			mAlertDialog.show();
		} catch (WindowManager.BadTokenException e) {
			if(firebaseAnalytics!=null){
				Bundle params = new Bundle();
				params.putString("Exception", HpAlertDialog.class.getName());
				params.putString("Exception_Message", e.getLocalizedMessage());
				firebaseAnalytics.logEvent("Exception", params);
			}
		}
	}

	/**
	 * Forwards clicks on the alert buttons to the listener with the request code
	 */
	private class HPAlertResponse implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the id of the pressed button: DialogInterface.BUTTON_POSITIVE,
			// BUTTON_NEGATIVE or BUTTON_NEUTRAL. setListener must have been called before any
			// press, because the listener is used without a null check.
			mAlertDialogListener.onClick(dialog, which, requestCode);
		}
	}

	/**
	 * Receives each button press together with the requestCode current at click time.
	 */
	public interface HPAlertDialogListener {

		void onClick(DialogInterface dialog, int which, int requestcode);
	}

	/**
	 * Does nothing. Setting it replaces any dismiss listener already on a caller-supplied builder.
	 */
	private class AlertOnDismiss implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface arg0) {

		}

	}

	/**
	 * Closes only the dialog held in dilaog. Does nothing when none is held or it is already
	 * hidden.
	 */
	public void dismissAlert(){
		if(dilaog != null){
			if(dilaog.isShowing())
				dilaog.dismiss();
		}
	}
}
