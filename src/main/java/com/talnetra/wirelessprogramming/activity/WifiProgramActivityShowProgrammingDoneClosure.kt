/*
 * Runs on the main thread after a result frame whose byte 5 is 0. It hides the bar, re-enables
 * send only if still connected and shows toast21 in purple_700. isSendVoice is left to
 * processReceivedData, which clears it right after.
 */
package com.talnetra.wirelessprogramming.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope

/** Hides the progress bar and resets the send controls. */
internal class WifiProgramActivityShowProgrammingDoneClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            binding.progressBar.visibility = View.GONE
            binding.btnSendBin.isEnabled = isConnected.get()
            binding.tvStatus.text = getString(R.string.wifi_program_toast21)
            binding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.purple_700))
        }
    }
}
