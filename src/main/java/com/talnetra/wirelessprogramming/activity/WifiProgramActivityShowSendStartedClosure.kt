/*
 * Starts an upload on the main thread: the bar is visible at 0 with toast20, and send stays
 * disabled until a result or the stop dialog re-enables it.
 */
package com.talnetra.wirelessprogramming.activity

import com.talnetra.wirelessprogramming.R

import kotlinx.coroutines.CoroutineScope

/**
 * 数据发送状态显示
 */
internal class WifiProgramActivityShowSendStartedClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.showProgress(true, 0, activity.getString(R.string.wifi_program_toast20))
        activity.binding.btnSendBin.isEnabled = false
    }
}
