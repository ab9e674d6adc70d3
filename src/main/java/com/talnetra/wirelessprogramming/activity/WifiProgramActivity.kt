/*
 * Wi-Fi烧录页面：连接烧录板，传输空闲时每秒发送一次心跳，把 filesDir/firmware/firmware.bin
 * （bin烧录页面选择文件时复制到那里）逐包发给烧录板，每包的应答决定下一步；最后一包确认后
 * 发送开始烧录命令，烧录板烧录结束后回报成功或失败。协程、对话框和返回键的处理体在
 * WifiProgramActivity*Closure* 类中，这里创建并启动它们。帧格式与 bin烧录页面相同
 * （calculateCRC、createDataPacket），各帧的字节见 stubs/board/BoardStandIn.java 开头。
 */
package com.talnetra.wirelessprogramming.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.talnetra.wirelessprogramming.R
import com.talnetra.wirelessprogramming.databinding.ActivityWifiProgramBinding
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WifiProgramActivity : AppCompatActivity() {
    /**
     * Set in onCreate; every closure reaches the views through it.
     */
    lateinit var binding: ActivityWifiProgramBinding

    // TCP连接相关
    var socket: Socket? = null
    /**
     * Nulled by disconnect, after which sendDataPacket returns false instead of writing.
     */
    var dos: DataOutputStream? = null
    var dis: DataInputStream? = null
    /**
     * disconnect cancels the connection, heartbeat, receive and send jobs. startHeartbeat,
     * startReceiving and startTimer each cancel their own previous job first.
     */
    private var connectionJob: Job? = null
    private var heartbeatJob: Job? = null
    private var receiveJob: Job? = null
    private var sendJob: Job? = null
    private var timerJob: Job? = null
    var lastHeartbeatTime = 0L
    /**
     * isConnecting is set before the connect job launches, so a second connectToServer call during
     * a connect returns at once.
     */
    val isConnected = AtomicBoolean(false)
    val isConnecting = AtomicBoolean(false)

    //标记是否在传输，传输时暂停心跳
    var isSendVoice = false
    // 收到的心跳响应数
    var heatNum = 0
    // 最近一次心跳响应的第6字节：0 空闲，其他 占用
    var lastShaoluState = 0

    //-------------------------------------整包发送-----------------------------------------------------
    private var fileContent: ByteArray? = null
    /**
     * Byte offset of the current packet; reponsendFile adds 1024 on each ack 0.
     */
    private var startBit = 0
    private var allLen = 0
    /**
     * Rounded-up packet count: 2500 bytes give 3 packets of 1024, 1024 and 452 bytes, with
     * baoNumber counting from 1.
     */
    var allBaoshu = 0
    var baoNumber = 0
    // 最近一次发包的时间，超过12秒没有应答就重发
    var lastTimer = 0L
    val isTimerRunning = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiProgramBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBackPressedHandler()
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Checked at click time: no link shows toast8, and a busy board (heartbeat byte 5 not 0)
        // shows toast9. Only an idle, connected board sends.
        binding.btnSendBin.setOnClickListener {
            when {
                !isConnected.get() -> toast(R.string.wifi_program_toast8)
                lastShaoluState != 0 -> toast(R.string.wifi_program_toast9)
                else -> sendBinFile()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        connectToServer()
    }

    override fun onPause() {
        super.onPause()
        disconnect()
    }

    private fun setupBackPressedHandler() {
        // With this activity as owner, the dispatcher enables the callback only while the activity
        // is started and removes it on destroy.
        onBackPressedDispatcher.addCallback(this, WifiProgramActivitySetupBackPressedHandlerClosure(this))
    }

    fun connectToServer() {
        if (isConnecting.get() || isConnected.get()) return
        isConnecting.set(true)
        // A fresh IO scope, not lifecycleScope, so only disconnect's cancel ends this job.
        connectionJob = CoroutineScope(Dispatchers.IO).launch(block = WifiProgramActivityConnectToServerClosure(this))
    }

    fun disconnect() {
        // Cancelling a job does not interrupt a blocking socket read or write; closing the streams
        // and socket below makes such a call fail.
        connectionJob?.cancel()
        heartbeatJob?.cancel()
        receiveJob?.cancel()
        sendJob?.cancel()
        stopTimer()
        try {
            dis?.close()
            dos?.close()
            socket?.close()
        } catch (e: Exception) {
            Log.e("TCP", "关闭连接时出错", e)
        } finally {
            dis = null
            dos = null
            socket = null
        }
        isConnected.set(false)
        isConnecting.set(false)
        // disconnect can be reached from IO coroutines, so the status view is updated through the
        // main thread.
        runOnUiThread { updateConnectionStatus(getString(R.string.wifi_program_toast11)) }
        // 心跳或接收失败时重连；onPause 里断开时页面已不在前台，不再重连
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) connectToServer()
    }

    fun startHeartbeat() {
        // Cancelling first keeps a single heartbeat job referenced. Each loop gets a fresh
        // AtomicReference(0), so nothing held in it carries over.
        lastHeartbeatTime = System.currentTimeMillis()
        heartbeatJob?.cancel()
        heartbeatJob = CoroutineScope(Dispatchers.IO)
            .launch(block = WifiProgramActivityStartHeartbeatClosure(this, AtomicReference(0)))
    }

    fun startReceiving() {
        receiveJob?.cancel()
        receiveJob = CoroutineScope(Dispatchers.IO).launch(block = WifiProgramActivityStartReceivingClosure(this))
    }

    /**
     * 9字节心跳响应：计数并显示状态和第7字节；13字节数据响应：由第11字节驱动整包发送；
     * 9字节烧录结果（第6字节 0 成功，其他失败）：结束本次烧录。
     */
    suspend fun processReceivedData(data: ByteArray) {
        Log.d("TCP", "收到数据: ${byteArrayToHexString(data)}")
        // data[4] can equal only one of 0x21, 0x22 and 0x23, so at most one of these separate ifs
        // acts on any frame.
        if (isReply(data, 9, 0x21)) {
            heatNum++
            lastShaoluState = data[5].toInt()
            withContext(Dispatchers.Main, WifiProgramActivityShowHeartbeatCountClosure(this))
            withContext(Dispatchers.Main, WifiProgramActivityShowConnectionStateClosure(this, data))
        }
        if (isReply(data, 13, 0x22)) {
            // 在主线程判断，确认停止传输之后到达的应答不再处理
            withContext(Dispatchers.Main) {
                // data[10], the eleventh byte, picks the step taken in reponsendFile.
                if (isSendVoice) reponsendFile(data[10].toInt())
            }
        }
        if (isReply(data, 9, 0x23)) {
            // 烧录结束，心跳计数重新开始
            heatNum = 0
            withContext(Dispatchers.Main, WifiProgramActivityShowHeartbeatCountResetClosure(this))
            // Result byte 5: a frame such as FE FE 09 00 23 00 … shows the done screen, and any
            // nonzero value shows the failure screen.
            if (data[5].toInt() == 0) {
                withContext(Dispatchers.Main, WifiProgramActivityShowProgrammingDoneClosure(this))
            } else {
                withContext(Dispatchers.Main, WifiProgramActivityShowProgrammingFailedClosure(this))
            }
            isSendVoice = false
        }
    }

    // 帧头 FE FE、长度、00、命令字都符合才是该应答
    private fun isReply(data: ByteArray, length: Int, command: Int): Boolean {
        // size is compared first and && short-circuits, so bytes 0 to 4 are read only from 9- or
        // 13-byte frames. A length of 13 becomes the length byte 0x0D.
        return data.size == length && data[0] == 0xFE.toByte() && data[1] == 0xFE.toByte() &&
            data[2] == length.toByte() && data[3] == 0.toByte() && data[4] == command.toByte()
    }

    //响应处理：0 下一包（最后一包确认后发开始烧录命令），1 重发，2 发送完成，其他 失败
    private suspend fun reponsendFile(res: Int) {
        // With allBaoshu 3, ack 0 for packet 3 makes baoNumber 4, past allBaoshu, so the start
        // command goes out instead of a packet.
        when (res) {
            0 -> {
                // Progress is drawn before baoNumber moves on, so packet 1 of 3 shows 93 * (100 /
                // 3) / 100 = 93 * 33 / 100 = 30.
                withContext(Dispatchers.Main, WifiProgramActivityShowSendProgressClosure(this))
                baoNumber++
                startBit += 1024
                if (baoNumber <= allBaoshu) {
                    withContext(Dispatchers.IO, WifiProgramActivitySendPacketClosure(this))
                } else {
                    withContext(Dispatchers.Main, WifiProgramActivitySendStartCommandClosure(this))
                }
            }
            // Code 1 leaves baoNumber and startBit as they are, so the same packet is written
            // again.
            1 -> withContext(Dispatchers.IO, WifiProgramActivitySendPacketClosure(this))
            2 -> withContext(Dispatchers.Main, WifiProgramActivitySendStartCommandClosure(this))
            else -> {
                stopTimer()
                withContext(Dispatchers.Main, WifiProgramActivityShowProgrammingFailedClosure(this))
            }
        }
    }

    private fun sendBinFile() {
        // Set on the main thread before the job launches; processReceivedData forwards data
        // replies only while it is true.
        isSendVoice = true//先暂停心跳
        sendJob = CoroutineScope(Dispatchers.IO).launch(block = WifiProgramActivitySendBinFileClosure(this))
    }

    /**
     * 读入 firmware.bin，按1024字节分包，发出第一包并启动应答定时器；后续包由应答驱动。
     */
    suspend fun startSendBinFile() {
        val file = File(File(filesDir, "firmware"), "firmware.bin")
        // With no file, no packet is written and no timer is started; the flag is cleared and
        // toast10 is shown in red.
        if (!file.exists()) {
            isSendVoice = false
            withContext(Dispatchers.Main) {
                binding.tvStatus.text = getString(R.string.wifi_program_toast10)
                binding.tvStatus.setTextColor(ContextCompat.getColor(this@WifiProgramActivity, R.color.red))
            }
            return
        }
        val content = file.readBytes()
        fileContent = content
        allLen = content.size
        // An empty file gives 0 packets, and sendBinContent then writes nothing, because startBit
        // 0 is not below allLen 0.
        allBaoshu = (allLen + 1023) / 1024
        baoNumber = 1
        startBit = 0
        // The screen updates first on the main thread, then the timer and packet 1 start on IO.
        // Each later packet is triggered by a reply.
        withContext(Dispatchers.Main, WifiProgramActivityShowSendStartedClosure(this))
        withContext(Dispatchers.IO, WifiProgramActivitySendFirstPacketClosure(this))
    }

    //发送当前包（baoNumber），最后一包可能不足1024字节
    fun sendBinContent() {
        val content = fileContent ?: return
        if (startBit >= allLen) return
        // For the last packet of 2500 bytes: startBit 2048, yxLen = min(1024, 452) = 452.
        val yxLen = minOf(1024, allLen - startBit)
        val dataPackage = createDataPacket(allBaoshu, baoNumber, content.copyOfRange(startBit, startBit + yxLen), yxLen)
        if (!sendDataPacket(dataPackage)) {
            // 定时器到时会重发
            Log.e("FileSend", "发送数据包失败，包编号: $baoNumber")
        }
    }

    fun startTimer() {
        timerJob?.cancel()
        isTimerRunning.set(true)
        timerJob = CoroutineScope(Dispatchers.IO).launch(block = WifiProgramActivityStartTimerClosure(this))
    }

    fun stopTimer() {
        isTimerRunning.set(false)
        timerJob?.cancel()
    }

    // 应答超时：重新计时并重发当前包
    fun handleSendTimeout() {
        // Restamping lastTimer and restarting the timer makes the next timeout count from this
        // resend.
        lastTimer = System.currentTimeMillis()
        startTimer()
        CoroutineScope(Dispatchers.Main).launch(block = WifiProgramActivityHandleSendTimeoutClosure(this))
    }

    fun showProgress(show: Boolean, progress: Int, message: String) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.progressBar.progress = progress
        binding.tvStatus.text = message
    }

    fun updateConnectionStatus(message: String, isConnected: Boolean = false) {
        binding.tvConnectStatus.text = message
        binding.tvConnectStatus.setTextColor(ContextCompat.getColor(this, statusColor(isConnected)))
    }

    fun updateHeartbeatStatus(message: String, isConnected: Boolean = false) {
        binding.tvHeartbeatStatus.text = message
        binding.tvHeartbeatStatus.setTextColor(ContextCompat.getColor(this, statusColor(isConnected)))
    }

    /**
     * true gives holo green dark; false, the default of both status setters, gives holo red dark.
     */
    private fun statusColor(ok: Boolean) = if (ok) android.R.color.holo_green_dark else android.R.color.holo_red_dark

    fun byteArrayToHexString(byteArray: ByteArray): String {
        // Java's %X prints a negative byte as unsigned, so 0xFE.toByte() becomes "FE".
        return byteArray.joinToString(separator = " ") { "%02X".format(it) }
    }

    fun createHeartbeatPacket() = createCommandPacket(0x11)

    // 开始烧录
    fun createCmdPacket() = createCommandPacket(0x13)

    // 结束烧录
    fun createEndPacket() = createCommandPacket(0x14)

    // 中断传输
    fun createStopPacket() = createCommandPacket(0x15)

    // 7字节命令帧：FE FE 07 00 命令 CRC（小端）
    private fun createCommandPacket(command: Int): ByteArray {
        val sendData = byteArrayOf(0xFE.toByte(), 0xFE.toByte(), 0x07, 0x00, command.toByte(), 0, 0)
        // The CRC covers the first 5 bytes and is stored low byte first: a CRC of 0x1234 ends the
        // frame with 34 12.
        val crc = calculateCRC(sendData, 5).toInt()
        sendData[5] = (crc and 0xFF).toByte()
        sendData[6] = (crc shr 8 and 0xFF).toByte()
        return sendData
    }

    /**
     * true means written and flushed, not acknowledged. false means no stream is open or the write
     * threw an IOException.
     */
    fun sendDataPacket(packet: ByteArray): Boolean {
        return try {
            dos?.let {
                it.write(packet)
                it.flush()
                true
            } ?: false
        } catch (e: IOException) {
            Log.e("FileSend", "发送数据包IO异常: ${e.message}")
            false
        }
    }

    // 传输中按返回：确认后停止传输并通知烧录板
    fun showExitConfirmationDialog() {
        AlertDialog.Builder(this).setTitle(R.string.stop_tip).setMessage(R.string.stop_tip_content)
            .setPositiveButton(R.string.confirm) { _, _ ->
                sendJob?.cancel()
                stopTimer()
                isSendVoice = false
                showProgress(false, 0, getString(R.string.wifi_program_toast24))
                binding.btnSendBin.isEnabled = isConnected.get()
                // Android forbids network writes on the main thread, so the stop frame goes out
                // from an IO coroutine.
                CoroutineScope(Dispatchers.IO).launch(block = WifiProgramActivitySendStopPacketClosure(this))
            }.setNegativeButton(R.string.cancle, null).show()
    }

    // 确认后向烧录板发送结束包再关闭页面；取消则直接关闭
    fun showEndConfirmationDialog() {
        AlertDialog.Builder(this).setTitle(R.string.close_wifi_tip).setMessage(R.string.close_wifi_tip_content)
            .setPositiveButton(R.string.confirm) { _, _ ->
                lifecycleScope.launch(Dispatchers.IO, block = WifiProgramActivitySendEndPacketClosure(this))
                    .invokeOnCompletion { runOnUiThread { finish() } }
            }.setNegativeButton(R.string.cancle) { _, _ -> finish() }.show()
    }

    fun showCloseDialog() {
        // Closing takes two confirmations: this one opens showEndConfirmationDialog, which decides
        // whether the end frame is sent.
        AlertDialog.Builder(this).setTitle(R.string.close_tip).setMessage(R.string.close_tip_content)
            .setPositiveButton(R.string.confirm) { _, _ -> showEndConfirmationDialog() }
            .setNegativeButton(R.string.cancle, null).show()
    }

    private fun toast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }
}
