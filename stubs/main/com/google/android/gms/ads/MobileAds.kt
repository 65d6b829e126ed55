// Stand-in for the Google Mobile Ads SDK's MobileAds: holds the request configuration it is given.
package com.google.android.gms.ads

object MobileAds {
    private var configuration: RequestConfiguration? = null

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        this.configuration = configuration
    }
}
