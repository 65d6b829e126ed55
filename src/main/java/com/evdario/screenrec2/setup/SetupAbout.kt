/*
 * Shows the about section of setup: it hides itself when the launching intent's item set leaves it
 * out, shows the installed version name, and wires three buttons to the companion helpers. Each
 * helper takes the fragment as host and uses its context, view and nav controller. The store link
 * leaves the app through a view intent. The privacy page and the attributions are reached through
 * the app's own navigation graph.
 */
package com.evdario.screenrec2.setup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.gallery.menu.NavActions
import com.google.android.material.snackbar.Snackbar
import com.evdario.screenrec2.R
import java.util.Locale

class SetupAbout : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.item_setup_about, container, false)

    override fun onDestroyView() = super.onDestroyView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or non-set "items" extra makes the check null, and null != false, so the
        // section shows; it is hidden only when a set is present that lacks this class.
        view.visibility = if ((requireActivity().intent?.getSerializableExtra("items") as? Set<*>)?.contains(SetupAbout::class.java) != false) View.VISIBLE else View.GONE

        view.findViewById<TextView>(R.id.view_version).text = getString(R.string.setup_about_version, requireActivity().run {
            packageManager.getPackageInfo(packageName, 0).versionName
        })

        view.findViewById<View>(R.id.view_store).setOnClickListener { openStore(this) }

        view.findViewById<View>(R.id.view_privacy).setOnClickListener { openPrivacy(this) }

        view.findViewById<View>(R.id.view_attribution).setOnClickListener { openAttribution(this) }
    }

    companion object {
        /**
         * Any failure to start the view intent, such as no app handling the store link, shows a
         * snackbar instead of escaping.
         */
        fun openStore(host: SetupAbout) = try {
            host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(host.getString(R.string.site_store, host.requireActivity().packageName))))
        } catch (exception: Exception) {
            Snackbar.make(host.requireView(), R.string.setup_about_error, Snackbar.LENGTH_LONG).show()
        }

        private fun openPrivacy(host: SetupAbout) {
            // Language tag of the first default locale, with its script when one is set
            val locale = LocaleList.getDefault()[0] ?: Locale.ENGLISH
            // For example, zh with script Hant gives "zh-Hant", while en with an empty script
            // stays "en"; the tag is then formatted into the privacy site string.
            var language = locale.language
            val script = locale.script
            if (!script.isNullOrEmpty()) {
                language = "$language-$script"
            }

            val uri = Uri.parse(host.getString(R.string.site_privacy, language))
            // The web page title reuses the label of the privacy button.
            val title = host.requireView().findViewById<Button>(R.id.view_privacy).text.toString()
            host.findNavController().navigate(NavActions.WebAction(uri, title))
        }

        private fun openAttribution(host: SetupAbout) {
            host.findNavController().navigate(ActionOnlyNavDirections(R.id.attribution))
        }

    }
}
