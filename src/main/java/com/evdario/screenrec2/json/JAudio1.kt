/*
 * Holds an optional integer mode, null by default, for JSON mapping.
 */
package com.evdario.screenrec2.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JAudio1(
    val mode: Int? = null
)
