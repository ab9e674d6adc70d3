/*
 * Ends an upload on the main thread: hides the progress bar, re-enables send only if isConnected
 * still holds and select unconditionally, clears isSendVoice and restarts the heartbeat. It then
 * shows success in purple_700 or failure in red, according to result. Both outcomes restart the
 * heartbeat, which the no-file test checks by waiting for an idle board again.
 */
package com.talnetra.wirelessprogramming.activity

import androidx.core.content.ContextCompat
import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope

// 更新UI状态：发送结束
internal class BinProgramClientActivityShowSendResultClosure(
    private val activity: BinProgramClientActivity,
    private val result: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.progressBar.visibility = android.view.View.GONE
        activity.binding.btnSendBin.isEnabled = activity.isConnected.get()
        activity.binding.btnSelectBin.isEnabled = true
        activity.isSendVoice = false
        activity.startHeartbeat()

        if (result) {
            activity.binding.tvStatus.text = "bin文件发送成功！"
            activity.binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.purple_700))
        } else {
            activity.binding.tvStatus.text = "bin文件发送失败"
            activity.binding.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.red))
        }
    }
}
