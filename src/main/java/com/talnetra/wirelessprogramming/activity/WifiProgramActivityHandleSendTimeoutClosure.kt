/*
 * Ignores the scope it receives and suspends the caller on Dispatchers.IO until
 * activity.sendBinContent returns, keeping the send off the calling thread.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Resends the bin content on the IO dispatcher. */
internal class WifiProgramActivityHandleSendTimeoutClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            activity.sendBinContent()
        }
    }
}
