/*
 * Makes the same screen changes as the continuous-send variant: progress visible from 0, send and
 * select disabled and the sending text shown, until ShowSendResult restores the buttons.
 */
package com.talnetra.wirelessprogramming.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class BinProgramClientActivityShowSendStartedClosure(
    private val activity: BinProgramClientActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.progressBar.visibility = View.VISIBLE
        activity.binding.progressBar.progress = 0
        activity.binding.btnSendBin.isEnabled = false
        activity.binding.btnSelectBin.isEnabled = false
        activity.binding.tvStatus.text = "正在发送bin文件..."
    }
}
