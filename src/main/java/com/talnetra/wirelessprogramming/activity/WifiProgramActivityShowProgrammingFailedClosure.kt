/*
 * The failure screen, shown for a nonzero result byte and for unknown reply codes. Send is
 * re-enabled only while connected, toast23 is shown in red, and isSendVoice is cleared so later
 * data replies are dropped.
 */
package com.talnetra.wirelessprogramming.activity

import androidx.core.content.ContextCompat
import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope

// 标记发送已停止
internal class WifiProgramActivityShowProgrammingFailedClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            binding.btnSendBin.isEnabled = isConnected.get()
            binding.tvStatus.text = getString(R.string.wifi_program_toast23)
            binding.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.red)) // 红色
            isSendVoice = false
        }
    }
}
