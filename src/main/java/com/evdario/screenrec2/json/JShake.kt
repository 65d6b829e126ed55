package com.evdario.screenrec2.json

import com.squareup.moshi.JsonClass

/**
 * Holds an integer period that defaults to 2, for JSON mapping.
 */
@JsonClass(generateAdapter = true)
data class JShake(
    val period: Int = 2
)
