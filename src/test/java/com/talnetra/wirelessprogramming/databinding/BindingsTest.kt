/*
 * Inflates each generated view binding through the inflater of a set-up AppCompatActivity. For
 * each one it checks that a view from that layout is non-null.
 */
package com.talnetra.wirelessprogramming.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // The activity's themed context is used instead of the bare application, so AppCompat
        // widgets in these layouts can inflate.
        val inflater = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        assertNotNull(ActivityAudioProcessingBinding.inflate(inflater).btnPlay)
        assertNotNull(ActivityOnlineBackgroundMusicBinding.inflate(inflater).musicListView)
        assertNotNull(ActivityOnlineBinBinding.inflate(inflater).binListView)
        assertNotNull(ActivityBinProgramingBinding.inflate(inflater).btnRecord)
        assertNotNull(ActivityMainPageBinding.inflate(inflater).mainBtn6)
        assertNotNull(ActivityBinProgramClientBinding.inflate(inflater).btnSendBin)
        assertNotNull(ActivityWifiProgramBinding.inflate(inflater).cscs)
    }
}
