// Stand-in for the Google Mobile Ads SDK's NativeAdOptions: carries nothing.
package com.google.android.gms.ads.formats

class NativeAdOptions {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
