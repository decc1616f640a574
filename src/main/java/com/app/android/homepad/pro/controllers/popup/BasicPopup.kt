package com.app.android.homepad.pro.controllers.popup

import android.content.Context
import com.app.android.homepad.pro.vos.popup.QuickAction

/**
 * A popup showing one layout at an anchor (mWindow, show): the app's QuickAction under the name
 * the backup screen uses.
 */
class BasicPopup(context: Context, orientation: Int, layoutId: Int) : QuickAction(context, orientation, layoutId)
