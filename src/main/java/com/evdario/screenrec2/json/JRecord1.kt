package com.evdario.screenrec2.json

import com.squareup.moshi.JsonClass

/**
 * Holds an optional integer quality, null by default, for JSON mapping.
 */
@JsonClass(generateAdapter = true)
data class JRecord1(
    val quality: Int? = null
)
