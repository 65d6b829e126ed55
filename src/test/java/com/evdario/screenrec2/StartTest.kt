/*
 * Tests the start flow driven from the notification. Launching the service through Host posts the
 * standby notification. The Setup1 action rotates the slot, Setup2 opens Setup on that slot and
 * Close stops the service. Each test checks the notification's lines, the stored slot index or the
 * next started activity.
 */
package com.evdario.screenrec2

import app.capture.action.Action
import app.prefs.ClampedIntPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun startPostsTheStandbyNotificationOfTheSlot() {
        Host.device()
        val notification = Host.notification(Host.launch()!!)
        // Standby lines name slot 1 and its default profile, audio, format and storage, with five
        // actions attached.
        assertEquals(listOf("setting 1", "720p", "Playback audio", "JPEG", "Internal shared storage"), Host.texts(notification))
        assertEquals(5, notification.actions.size)
    }

    @Test
    fun rotateStepsTheSlotAndWraps() {
        val controller = Host.launch()!!
        // Three rotations from slot 0 pass slots 1 and 2 and wrap back to 0.
        val seen = (1..3).map {
            Host.send(Action.Setup1)
            Host.texts(Host.notification(controller)).first()
        }
        assertEquals(listOf("setting 2", "setting 3", "setting 1"), seen)
        assertEquals(0, ClampedIntPreference.INSTANCE.get())
    }

    @Test
    fun setupOpensTheSetupActivityOnTheSlot() {
        Host.launch()!!
        Host.send(Action.Setup1)
        // After one rotation, Setup opens with index 1.
        Host.send(Action.Setup2)
        val started = shadowOf(Host.app).nextStartedActivity
        assertEquals(Setup::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("index", -1))
    }

    @Test
    fun closeStopsTheService() {
        val controller = Host.launch()!!
        Host.send(Action.Close)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun refusedPromptStartsNothing() {
        // Refusing the capture prompt makes launch return null, so no service is started.
        assertNull(Host.launch(accept = false))
    }
}
