/*
 * An activity that hosts a navigation graph of setup screens, binds its toolbar to that navigation
 * and loads native ads. While it exists it closes its task when the projection stops, when
 * CallbackHolder.callbacks emits, or when ClampedIntPreference changes. Those observers are added
 * in onCreate and cleared in onDestroy, and the consent observer lives from onStart to onStop.
 * Going back from the start destination relaunches Launch in a fresh task. The companion launch
 * helper opens setup with "index" and "items" extras.
 */
package com.evdario.screenrec2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.appbar.MaterialToolbar
import app.ads.ConsentManager
import app.callback.CallbackHolder
import app.capture3.ProjectionManager
import app.loader.NativeAdsViewModel
import app.prefs.ClampedIntPreference

// Activity hosting the setup navigation.
class Setup : AppCompatActivity() {
    /**
     * Scoped to this activity, so loaded ads survive configuration changes.
     */
    private val viewModel by viewModels<NativeAdsViewModel>()

    override fun onBackPressed() {
        val controller = Navigation.findNavController(this, R.id.setup)
        // On the start destination, back also starts Launch. NEW_TASK together with CLEAR_TASK
        // clears any existing task for Launch before it starts, and super then handles the back
        // press as usual.
        if (controller.currentDestination?.let { it.id == controller.graph.startDestination } == true) {
            startActivity(
                Intent(this, Launch::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            )
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        // Show the toolbar as action bar and bind it to the navigation
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.view_toolbar))
        Navigation.findNavController(this, R.id.setup).apply {
            NavigationUI.setupActionBarWithNavController(
                this@Setup,
                this,
                AppBarConfiguration.Builder(graph.run {
                    // A graph's start destination can itself be a nested graph, so the loop
                    // descends to the leaf destination. With a root whose start is graph A, whose
                    // start is screen S, the top-level set is {S} and no Up arrow is shown there.
                    // The !! throws if a start id is missing from its graph, and the fallback
                    // listener returns false when there is nowhere to navigate up to.
                    var node: NavDestination = this
                    while (node is NavGraph) {
                        node = node.findNode(node.startDestination)!!
                    }
                    mutableSetOf(node.id)
                }).setFallbackOnNavigateUpListener { false }.build()
            )
        }

        // Finish this task if the projection stops
        ProjectionManager.observe(this) { if (!it) finishAndRemoveTask() }

        // Finish this task on any callback event
        CallbackHolder.callbacks.observe(this) { finishAndRemoveTask() }

        // Finish this task when the preference changes
        ClampedIntPreference.INSTANCE.observe(this) { finishAndRemoveTask() }
    }

    override fun onDestroy() {
        // Passing null removes each observer added in onCreate.
        ClampedIntPreference.INSTANCE.observe(this, null)
        CallbackHolder.callbacks.observe(this, null)
        ProjectionManager.observe(this, null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is handled like back, so the start-destination rule above applies to it as well.
        val result = if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
        return result
    }

    override fun onStart() {
        super.onStart()
        // Ads reload whenever consent changes. The direct loadAds call below requests them even
        // when consent does not change.
        ConsentManager.observeConsent(this) { viewModel.loadAds() }
        ConsentManager.requestConsentUpdate()
        viewModel.loadAds()
    }

    override fun onStop() {
        // Removed on stop so consent changes do not trigger ad loads while the activity is hidden.
        ConsentManager.observeConsent(this, null)
        super.onStop()
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // The title is also written to the action bar built from the toolbar.
        supportActionBar?.title = title
    }

    companion object {
        // Show setup from a specified index.
        fun launch(context: Context, index: Int, items: Set<Class<*>>? = null) =
            context.startActivity(
                Intent(context, Setup::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("index", index)
                    // Copying into a HashSet makes the extra Serializable. A null items set is
                    // stored as a null extra.
                    putExtra("items", items?.let(::HashSet))
                }
            )
    }
}
