/*
 * Obtains the support server's backup token. It reads the stored session, sends its user id and
 * session id as a password login in a JSON body, and takes the token from a response header. The
 * result arrives asynchronously on viewModel.token. PostBackupDatasVolley sends whatever that
 * field holds as its X-Auth-Token header, so the token has to arrive before an upload is queued.
 */
package com.app.android.homepad.pro.externalinterface.webservice.volley

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.Volley
import com.app.android.homepad.pro.entities.webservices.login.Auth
import com.app.android.homepad.pro.entities.webservices.login.Identity
import com.app.android.homepad.pro.entities.webservices.login.Login
import com.app.android.homepad.pro.entities.webservices.login.Password
import com.app.android.homepad.pro.entities.webservices.login.User
import com.app.android.homepad.pro.externalinterface.utils.WebservicesViewModel
import com.app.android.homepad.pro.helper.Constants
import com.app.android.homepad.pro.helper.DBHelper
import com.google.gson.Gson

object PostLoginVolley {

    private var requestQueue: RequestQueue? = null

    /**
     * The queue is created lazily once per process and synchronized, so concurrent first calls
     * share one queue; using the application context keeps no Activity alive.
     */
    @Synchronized
    private fun requestQueue(context: Context): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

    /**
     * Asks the support server for a backup token with the user's id and session; the token comes
     * back in the X-Subject-Token header and is set on viewModel.token ("" when refused).
     */
    fun postBackupDatas(viewModel: WebservicesViewModel, context: Context) {
        // With no session row the method returns without sending a request and leaves token
        // unchanged.
        val session = DBHelper.getSession_user_deviceDelails(context, 1) ?: return
        val identity = Identity()
        identity.methods = listOf("password")
        identity.password = Password(User(password = session.getString("session_id"), name = session.getString("user_id")))
        val body = Gson().toJson(Login(Auth(identity))).toByteArray()

        val request = object : Request<String>(Request.Method.POST, Constants.backupToken_URL,
                Response.ErrorListener { viewModel.token.value = "" }) {
            override fun getBodyContentType() = "application/json; charset=utf-8"
            override fun getBody() = body
            // A success without the header yields "", the same value the error listener sets, so
            // "" alone means no token.
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> =
                    Response.success(response.headers?.get("X-Subject-Token") ?: "", HttpHeaderParser.parseCacheHeaders(response))
            override fun deliverResponse(response: String) {
                viewModel.token.value = response
            }
        }
        requestQueue(context).add(request)
    }
}
