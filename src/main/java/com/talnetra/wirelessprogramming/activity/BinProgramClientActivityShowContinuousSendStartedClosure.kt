/*
 * Readies the screen for a continuous upload: progress visible from 0, and send and select both
 * disabled, so no second upload or new file can start mid-send. ShowSendResult restores them.
 */
package com.talnetra.wirelessprogramming.activity

import kotlinx.coroutines.CoroutineScope

// 更新UI状态：开始发送
internal class BinProgramClientActivityShowContinuousSendStartedClosure(
    private val activity: BinProgramClientActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.progressBar.visibility = android.view.View.VISIBLE
        activity.binding.progressBar.progress = 0
        activity.binding.btnSendBin.isEnabled = false
        activity.binding.btnSelectBin.isEnabled = false
        activity.binding.tvStatus.text = "正在发送bin文件..."
    }
}
