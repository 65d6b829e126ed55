// Stand-in for the Google Mobile Ads SDK's AdListener: hears a failed ad request.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(errorCode: Int) {}
}
