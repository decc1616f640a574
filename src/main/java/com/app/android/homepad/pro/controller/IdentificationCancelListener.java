/*
 * Dialog button handler that only dismisses its dialog, while keeping the IdentificationController
 * it was built with.
 */
package com.app.android.homepad.pro.controller;

import android.content.DialogInterface;

class IdentificationCancelListener implements DialogInterface.OnClickListener {

    final IdentificationController controller;

    IdentificationCancelListener(IdentificationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
