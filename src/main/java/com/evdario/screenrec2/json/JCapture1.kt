/*
 * Holds one integer format, defaulting to ImageFormats.JPEG, for JSON mapping.
 */
package com.evdario.screenrec2.json

import app.capture.ImageFormats
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JCapture1(
    val format: Int = ImageFormats.JPEG
)
