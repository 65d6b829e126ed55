package com.evdario.screenrec2

import android.app.Notification
import app.capture.action.Action
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program as a user would, with Robolectric as its host: taps the launcher icon, accepts
 * the screen-capture prompt, and prints what the ongoing notification shows; then taps Rotate, Setup
 * and Close. Run it with the README's start command.
 */
class Start : AppTest() {
    private fun show(title: String, notification: Notification) {
        println("== $title")
        Host.texts(notification).forEach { println("  $it") }
        val actions = notification.actions.map { iconName(it.icon) }
        println("  actions: ${actions.joinToString()}")
    }

    private fun iconName(icon: Int) = Host.context.resources.getResourceEntryName(icon).removePrefix("icon_")

    @Test
    fun run() {
        Host.device()
        val controller = Host.launch()!!
        show("standby notification", Host.notification(controller))
        Host.send(Action.Setup1)
        show("after Rotate", Host.notification(controller))
        Host.send(Action.Setup2)
        val setup = shadowOf(Host.app).nextStartedActivity
        println("== after Setup: ${setup.component!!.shortClassName} opened on setting ${setup.getIntExtra("index", -1) + 1}")
        val activity = org.robolectric.Robolectric.buildActivity(Setup::class.java, setup).setup().get()
        val sections = activity.supportFragmentManager.fragments.flatMap { host ->
            host.childFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        }.map { it.javaClass.simpleName }.filter { it.startsWith("Setup") && it != "Setup" }
        println("  title: ${activity.supportActionBar?.title}; sections: ${sections.joinToString()}")
        Host.send(Action.Close)
        println("== after Close: service stopped = ${shadowOf(controller.get()).isStoppedBySelf}")
    }
}
