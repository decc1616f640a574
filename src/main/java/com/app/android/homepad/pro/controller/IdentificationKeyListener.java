/*
 * Key listener for the identification token field. Pressing delete sets the controller's isDelete
 * field to 1, and returning false lets the field still handle every key as usual.
 */
package com.app.android.homepad.pro.controller;

import android.view.KeyEvent;
import android.view.View;

class IdentificationKeyListener implements View.OnKeyListener {

    final IdentificationController controller;

    IdentificationKeyListener(IdentificationController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String str = controller.token_value.getText().toString();
        int start = controller.token_value.getSelectionStart();
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            controller.isDelete = 1;
        }
        return false;
    }
}
