/*
 * Shows the page at the url navigation argument in a JavaScript-enabled WebView and sends every
 * link the page navigates to out to an external app. It also keeps the reading position when the
 * view is recreated. The scroll position is saved to WebViewState as a fraction of content height
 * in onDestroyView. It is reapplied in onPageCommitVisible once the reloaded page is visible.
 */
package com.evdario.screenrec2.nav.setup

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.navArgs
import app.gallery.menu.WebArgs
import com.google.android.material.snackbar.Snackbar
import com.evdario.screenrec2.R

class Web: Fragment() {
    /**
     * View state
     */
    class WebViewState: ViewModel() {
        /**
         * Current web view scroll fraction
         */
        var scrollFraction = 0f
    }

    private val navArgs: WebArgs by navArgs()
    private val viewState: WebViewState by viewModels()

    override fun onDestroyView() {
        // A fraction rather than pixels, so the position scales with the new content height:
        // scrollY 500 of contentHeight 2000 saves 0.25, which on a page measuring 2400 restores to
        // 600.
        val scrollFraction = requireView().findViewById<WebView>(R.id.view_web).let {
            it.scrollY / it.contentHeight.toFloat()
        }
        // Read before super.onDestroyView while the view still exists; the ViewModel outlives the
        // WebView.
        viewState.scrollFraction = scrollFraction

        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Start web view
        requireView().findViewById<WebView>(R.id.view_web).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.view_web).loadUrl(navArgs.url.toString())
        requireView().findViewById<WebView>(R.id.view_web).webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.view_busy).show()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                openExternalUri(request?.url)

                // Returning true stops the WebView from loading the link itself.
                return true
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.view_busy).hide()

                // Restore scroll position
                view?.let {
                    it.scrollTo(0, (viewState.scrollFraction * it.contentHeight).toInt())
                }
            }
        }
    }

    private fun openExternalUri(uri: Uri?) {
        // Any exception from startActivity, such as no app handling the URI, ends in the snackbar
        // instead of a crash.
        val isSuccessful = try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            true
        } catch (e: Exception) {
            false
        }

        // Failed
        if (!isSuccessful) {
            val view = requireView()
            Snackbar.make(view, R.string.web_open_error, Snackbar.LENGTH_LONG)
                .show()
        }
    }
}
