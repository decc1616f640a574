/*
 * Dialog button handler that starts the identification controller's inner DownloadJSON task with
 * execute() and then dismisses the dialog.
 */
package com.app.android.homepad.pro.controller;

import android.content.DialogInterface;

class IdentificationDownloadListener implements DialogInterface.OnClickListener {

    final IdentificationController controller;

    IdentificationDownloadListener(IdentificationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.new DownloadJSON().execute();
        dialog.dismiss();
    }
}
