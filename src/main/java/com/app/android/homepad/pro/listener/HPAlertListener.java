/*
 * Shows alert dialogs in five families: plain message, message confirmation, info, warning and
 * confirmation. Overloads add, in order, a title, button text and an AlertDialog.Builder to build
 * with. Confirmation variants take both positive and negative button texts, so they have one more
 * argument than the matching info or warning call.
 */
package com.app.android.homepad.pro.listener;

import android.app.AlertDialog;

public interface HPAlertListener {
	
	void showMessage(String message);

	void showMessageConfirmation(String message);

    void showInfo(String message);

    void showWarning(String message);

    void showConfirmation(String message);

	void showInfo(String title, String message);

	void showWarning(String title, String message);

    void showConfirmation(String title, String message);

	void showMessageConfirmation(String title, String message, String buttonText);

	void showInfo(String title, String message, String buttonText);

	void showWarning(String title, String message, String buttonText);

    /**
     * Positive button text comes before negative; swapping the two arguments swaps the buttons'
     * labels.
     */
    void showConfirmation(String title, String message, String posButtonText, String negButtonText);

	void showMessageConfirmation(String title, String message, String buttonText, AlertDialog.Builder builder);

	void showInfo(String title, String message, String buttonText, AlertDialog.Builder builder);

	void showWarning(String title, String message, String buttonText, AlertDialog.Builder builder);

    void showConfirmation(String title, String message, String posButtonText, String negButtonText, AlertDialog.Builder builder);

}
