// Stand-in for the Google Mobile Ads SDK's RequestConfiguration: the test device ids.
package com.google.android.gms.ads

class RequestConfiguration(private val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds = emptyList<String>()

        fun setTestDeviceIds(testDeviceIds: List<String>) = apply { this.testDeviceIds = testDeviceIds }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
