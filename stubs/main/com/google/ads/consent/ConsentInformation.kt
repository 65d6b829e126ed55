// Stand-in for the Google consent SDK's ConsentInformation: one per application, it holds a status
// (UNKNOWN unless a test sets it) and answers an update request with it on the main thread.
package com.google.ads.consent

import android.content.Context
import android.os.Handler
import android.os.Looper

class ConsentInformation private constructor(private val context: Context) {
    var consentStatus = ConsentStatus.UNKNOWN

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentInfoUpdated(consentStatus) }
    }

    companion object {
        private var instance: ConsentInformation? = null

        @JvmStatic
        fun getInstance(context: Context): ConsentInformation =
            instance?.takeIf { it.context === context.applicationContext }
                ?: ConsentInformation(context.applicationContext).also { instance = it }
    }
}
