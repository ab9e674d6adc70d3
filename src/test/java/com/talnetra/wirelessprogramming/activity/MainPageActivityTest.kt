/*
 * Checks the main screen's buttons under Robolectric. It builds the activity, checks that the
 * application Robolectric created is the one MyApplication.getInstance returns, and clicks each
 * button in turn. After each click it takes the started intent from the shadow activity and checks
 * the target class and the KEY_INT_VALUE extra. It also checks that the sixth button is GONE.
 */
package com.talnetra.wirelessprogramming.activity

import android.view.View
import com.talnetra.wirelessprogramming.MyApplication
import com.talnetra.wirelessprogramming.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainPageActivityTest {
    @Test
    fun buttonsOpenTheirScreensAndTheSixthIsHidden() {
        val activity = Robolectric.buildActivity(MainPageActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // The application Robolectric built for this test must be the same object MyApplication
        // hands out.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance())

        activity.findViewById<View>(R.id.main_btn_1).performClick()
        // nextStartedActivity removes each intent as it is read, so each click is checked before
        // the next one queues another.
        assertEquals(WifiProgramActivity::class.java.name, shadow.nextStartedActivity.component?.className)

        val sendTypes = mapOf(R.id.main_btn_2 to 0, R.id.main_btn_3 to 10, R.id.main_btn_4 to 50, R.id.main_btn_5 to 100)
        for ((id, sendType) in sendTypes) {
            activity.findViewById<View>(id).performClick()
            val intent = shadow.nextStartedActivity
            assertEquals(BinProgramClientActivity::class.java.name, intent.component?.className)
            // The -1 default makes a missing extra fail instead of matching the 0 that button 2
            // expects.
            assertEquals(sendType, intent.getIntExtra("KEY_INT_VALUE", -1))
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.main_btn_6).visibility)
    }
}
