/*
 * Hosts the backup screen in the right-hand container: on first creation it puts the fragment from
 * BackupFragment.getInstance() in the child container, and on recreation it restores the index of
 * the child that was showing.
 */
package com.app.android.homepad.pro.fragments.container

import android.os.Bundle
import android.view.View
import com.app.android.homepad.pro.HomePadApp
import com.app.android.homepad.pro.R
import com.app.android.homepad.pro.fragments.BackupFragment
import com.app.android.homepad.pro.listener.proTabControllerListener

class BackUpContainer : RightSuperContainer {

    constructor(listener_: proTabControllerListener) : super() {

        listener = listener_
    }

    constructor() : super() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The key is set before super.onViewCreated and then used to ask the application for a
        // stored fragment state; only when none is stored does this view set up its child.
        SAVED_STATE_KEY = BackUpContainer::class.java.simpleName
        super.onViewCreated(view, savedInstanceState)

        val app = activity!!.application as HomePadApp

        if (app.getFragmentSavedState(SAVED_STATE_KEY) == null) {

            if (savedInstanceState == null) {
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.right_fragment_container, BackupFragment.getInstance()).commit()
                mCurrentlyShowingFragment = 0
            } else {
                mCurrentlyShowingFragment = savedInstanceState.getInt("currently_showing_fragment")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Kept in the companion object, so the listener from the first constructor is shared by
         * every instance and remains after recreation through the no-argument constructor.
         */
        private var listener: proTabControllerListener? = null

        internal var useracnt = "Corporate Account"
        internal var credit = "Save on your device"
    }


}
