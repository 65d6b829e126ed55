package app.ads

object TestDeviceIds {
    /**
     * Devices that get test ads; none configured.
     */
    val deviceIds: List<String>? = null
}
