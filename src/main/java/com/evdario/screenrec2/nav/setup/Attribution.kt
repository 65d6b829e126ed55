/*
 * Shows an attribution screen: the bundled HTML asset is read line by line, joined with line
 * breaks, parsed into styled text once per fragment, and shown in a text view whose links respond
 * to taps.
 */
package com.evdario.screenrec2.nav.setup

import android.text.Html
import android.text.method.LinkMovementMethod
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evdario.screenrec2.R
import java.io.BufferedReader
import java.io.InputStreamReader

class Attribution : Fragment() {
    private val attributionText by lazy {
        BufferedReader(InputStreamReader(requireActivity().assets.open("html/attribution.html"))).use {
            val html = buildString {
                while(true) {
                    val line = it.readLine() ?: break
                    // isNotEmpty checks the builder, so <br> goes only between lines: lines "a"
                    // and "b" become "a<br>b", keeping the file's line breaks after HTML parsing.
                    if(isNotEmpty())
                        append("<br>")
                    append(line)
                }
            }
            Html.fromHtml(html, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_attribution, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.view_text).text = attributionText
        // Without this movement method, links in the parsed HTML are drawn but do not open when
        // tapped.
        requireView().findViewById<TextView>(R.id.view_text).movementMethod = LinkMovementMethod.getInstance()
    }
}
