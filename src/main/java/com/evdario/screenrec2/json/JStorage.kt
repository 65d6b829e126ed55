package com.evdario.screenrec2.json

import android.net.Uri
import androidx.core.net.toUri
import app.media.FilesUri
import com.squareup.moshi.JsonClass

/**
 * The uri defaults to FilesUri.externalFilesUri as a string, and toUri parses it again on every call.
 */
@JsonClass(generateAdapter = true)
data class JStorage(
    val uri: String = FilesUri.externalFilesUri.toString()
){
    fun toUri(): Uri = uri.toUri()
}
