package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

internal class WifiProgramActivityReponsendFileClosure6(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            lastTimer = System.currentTimeMillis()
            sendBinContent()
        }
    }
}
