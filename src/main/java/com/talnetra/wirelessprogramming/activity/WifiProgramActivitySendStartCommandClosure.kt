/*
 * Runs on the main thread once the last packet is acknowledged or the board replies 2. It stops
 * the answer timer and holds the bar at 93, the highest value the per-packet progress reaches. It
 * then launches the 0x13 start-frame write on IO in lifecycleScope. reponsendFile does not join
 * the returned Job, so the write can finish after it resumes.
 */
package com.talnetra.wirelessprogramming.activity

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.talnetra.wirelessprogramming.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 开始响应文件发送
 */
internal class WifiProgramActivitySendStartCommandClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        with(activity) {
            stopTimer()
            binding.tvStatus.text = getString(R.string.wifi_program_toast28)
            showProgress(true, 93, getString(R.string.wifi_program_toast22, "93"))
            // 在IO线程发送Start包
            return lifecycleScope.launch(Dispatchers.IO) {
                val packet = createCmdPacket()
                Log.d("====start0", byteArrayToHexString(packet))
                sendDataPacket(packet)
            }
        }
    }
}
