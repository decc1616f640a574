/*
 * Tells whether ConnectivityManager reports an active network, answering false for a null context
 * and when a NullPointerException or IllegalArgumentException is raised while asking.
 */
package com.app.android.homepad.pro.services

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

object NetworkAvailablity {

    fun checkNetwork(cxt: Context?): Boolean {

        try {
            cxt?.let {

                return (cxt.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo != null
            }

            return false

        } catch (e: NullPointerException){
            Log.e("NetworkAvailability", e.localizedMessage)
        } catch (e: IllegalArgumentException){
            Log.e("NetworkAvailability", e.localizedMessage)
        }

        return false
    }

}
