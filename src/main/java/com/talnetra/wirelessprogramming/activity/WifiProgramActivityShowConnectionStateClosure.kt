package com.talnetra.wirelessprogramming.activity

import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope

/** Shows the value at offset 6 of the received frame in the connection status. */
internal class WifiProgramActivityShowConnectionStateClosure(
    private val activity: WifiProgramActivity,
    private val data: ByteArray
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            updateConnectionStatus(getString(R.string.wifi_program_toast7, data[6].toString()), true)
            binding.btnSendBin.isEnabled = true
        }
    }
}
