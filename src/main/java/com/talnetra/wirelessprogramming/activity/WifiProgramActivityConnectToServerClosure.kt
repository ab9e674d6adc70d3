/*
 * Connects the activity to the board host on port 4321 and wraps the socket in the activity's dos
 * and dis streams. It then sets isConnected and clears isConnecting, and on the Main dispatcher
 * reports success and enables sending. Heartbeat and receiving are started last. Any exception
 * resets both flags, disables sending and, after a pause, retries through connectToServer.
 */
package com.talnetra.wirelessprogramming.activity

import com.talnetra.wirelessprogramming.Constants
import com.talnetra.wirelessprogramming.R
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Opens the socket to the programmer's access point; on failure it waits five seconds
 * and tries again while the activity is still alive.
 */
internal class WifiProgramActivityConnectToServerClosure(
    private val activity: WifiProgramActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            try {
                withContext(Dispatchers.Main) { updateConnectionStatus(getString(R.string.wifi_program_toast1)) }

                // The Socket constructor blocks until connected or throws, so a failure jumps to
                // the catch before any stream or flag is changed.
                socket = Socket(Constants.BOARD_HOST, 4321)
                dos = DataOutputStream(socket?.getOutputStream())
                dis = DataInputStream(socket?.getInputStream())

                isConnected.set(true)
                isConnecting.set(false)

                withContext(Dispatchers.Main) {
                    updateConnectionStatus(getString(R.string.wifi_program_toast2), true)
                    binding.btnSendBin.isEnabled = true
                }

                // Started only after dos, dis and both flags have been set.
                startHeartbeat()
                startReceiving()
            } catch (e: Exception) {
                isConnecting.set(false)
                isConnected.set(false)
                withContext(Dispatchers.Main) {
                    updateConnectionStatus(getString(R.string.wifi_program_toast3, e.message), false)
                    binding.btnSendBin.isEnabled = false
                }
                delay(5000)
                // Checked after the delay, since the activity may have closed during the wait.
                if (!isFinishing && !isDestroyed) {
                    connectToServer()
                }
            }
        }
    }
}
