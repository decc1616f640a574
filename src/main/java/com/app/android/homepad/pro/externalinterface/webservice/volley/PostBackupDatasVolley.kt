package com.app.android.homepad.pro.externalinterface.webservice.volley

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.Volley
import com.app.android.homepad.pro.externalinterface.utils.WebservicesViewModel
import com.app.android.homepad.pro.helper.Constants
import java.io.File

object PostBackupDatasVolley {

    private var requestQueue: RequestQueue? = null

    @Synchronized
    private fun queue(context: Context): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

    /**
     * PUTs the zip to the support server under type (PUTBACKUP or PUTPHOTOS) with the token, then
     * sets webserviceUsed to type and responseCode to the HTTP status (201 stored, 401 bad token,
     * -1000 no answer).
     */
    fun postBackupDatas(viewModel: WebservicesViewModel, zipFile: File, type: String, context: Context) {
        val request = object : Request<Int>(Request.Method.PUT, Constants.backupUpload_URL + type + "/" + zipFile.name,
                Response.ErrorListener { error ->
                    viewModel.webserviceUsed.value = type
                    viewModel.responseCode.value = error.networkResponse?.statusCode ?: -1000
                }) {
            override fun getHeaders() = mutableMapOf("X-Auth-Token" to (viewModel.token.value ?: ""))
            override fun getBodyContentType() = "application/zip"
            override fun getBody() = zipFile.readBytes()
            override fun parseNetworkResponse(response: NetworkResponse): Response<Int> =
                    Response.success(response.statusCode, HttpHeaderParser.parseCacheHeaders(response))
            override fun deliverResponse(response: Int) {
                viewModel.webserviceUsed.value = type
                viewModel.responseCode.value = response
            }
        }
        // a large zip takes longer than the default timeout, and an upload is not repeated
        request.retryPolicy = DefaultRetryPolicy(120000, 0, 1f)
        queue(context).add(request)
    }
}
