package com.evdario.screenrec2.json

import android.net.Uri
import androidx.core.net.toUri
import app.screen.recorder.storage.Storage
import com.squareup.moshi.JsonClass

/**
 * The uri defaults to Storage.Default.URI as a string, and toUri parses it again on every call.
 */
@JsonClass(generateAdapter = true)
data class JStorage(
    val uri: String = Storage.Default.URI.toString()
){
    fun toUri(): Uri = uri.toUri()
}
