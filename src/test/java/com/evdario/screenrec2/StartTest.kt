package com.evdario.screenrec2

import app.prefs.ClampedIntPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun startPostsTheStandbyNotificationOfTheSlot() {
        val controller = Host.launch()!!
        val notification = Host.notification(controller)
        val texts = Host.texts(notification)
        assertEquals("setting 1", texts.first())
        assertEquals(5, notification.actions.size)
        assertEquals(0, ClampedIntPreference.INSTANCE.get())
    }

    @Test
    fun refusedPromptStartsNothing() {
        assertNull(Host.launch(accept = false))
    }
}
