package com.app.android.homepad.pro.externalinterface.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the backup web services: the token of the support server and the HTTP status of the
 * last upload. responseCode -1 means no answer yet, -1000 no answer at all (no connection).
 */
class WebservicesViewModel : ViewModel() {
    // upload types, also the folder of the upload address
    val PUTBACKUP = "backup"
    val PUTPHOTOS = "photos"

    val token = MutableLiveData<String>()
    val responseCode = MutableLiveData<Int>()
    val webserviceUsed = MutableLiveData<String>()

    fun clearAll() {
        token.value = ""
        webserviceUsed.value = ""
        responseCode.value = -1
    }
}
