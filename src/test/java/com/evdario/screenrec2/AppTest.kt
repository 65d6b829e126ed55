package com.evdario.screenrec2

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Runs each test on the app as its manifest starts it, with Host cleaning up after it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun watchCrashes() = Host.watchCrashes()

    @After
    fun cleanUpHost() = Host.cleanUp()
}
