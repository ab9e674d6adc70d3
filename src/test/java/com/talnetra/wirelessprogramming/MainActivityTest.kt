/*
 * A Robolectric check on the launch screen: MainActivity must start MainPageActivity and finish
 * once two seconds pass, and not before.
 */
package com.talnetra.wirelessprogramming

import android.os.Looper
import com.talnetra.wirelessprogramming.activity.MainPageActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun splashOpensMainPageAfterTwoSecondsAndFinishes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shadow = shadowOf(activity)

        // idleFor advances the main looper's clock and runs only the tasks due by then, so at 1900
        // ms nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadow.peekNextStartedActivity())
        assertFalse(activity.isFinishing)

        // 200 more ms reach 2100, past the 2000 ms point named in the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainPageActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
