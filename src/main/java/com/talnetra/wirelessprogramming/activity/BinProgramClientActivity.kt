/*
 * Runs an Android screen that connects over TCP to a fixed device address, keeps the link alive
 * with heartbeat packets and uploads a user-chosen firmware file in framed packets carrying up to
 * 1024 data bytes each. A picked document is first copied to filesDir/firmware/firmware.bin, and
 * both upload modes read that fixed file. In whole-packet mode (send type 0) one packet goes out,
 * and each 13-byte reply parsed by the receive loop decides whether to advance, resend or stop. In
 * continuous mode (send type above 0) every packet is written in one loop with a fixed pause
 * between packets. The isSendVoice flag, the heartbeat job and the shared output stream tie these
 * paths together: the heartbeat loop must stop before a transfer and be restarted when the
 * transfer ends.
 */
package com.talnetra.wirelessprogramming.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import com.talnetra.wirelessprogramming.Constants
import com.talnetra.wirelessprogramming.R
import com.talnetra.wirelessprogramming.databinding.ActivityBinProgramClientBinding
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.Socket
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BinProgramClientActivity : AppCompatActivity() {
    companion object {
        /**
         * Request code passed to startActivityForResult in selectBinFile and matched again in
         * onActivityResult.
         */
        private const val PICK_BIN_FILE = 1001
        /**
         * Device endpoint; every connection attempt in connectToServer uses this host (the board's
         * access point unless Constants.BOARD_HOST is set otherwise) and the port below.
         */
        private val SERVER_IP get() = Constants.BOARD_HOST
        private const val SERVER_PORT = 4321
        /**
         * Pause in milliseconds between heartbeat packets in the loop started by startHeartbeat.
         */
        private const val HEARTBEAT_INTERVAL = 3000L
        private const val HEARTBEAT_TIMEOUT = 10000L
        /**
         * Wait in milliseconds after a failed connect before connectToServer calls itself again.
         */
        private const val RECONNECT_DELAY = 5000L
    }

    /**
     * Assigned in onCreate; every UI update in this class goes through it, so nothing may touch it
     * before onCreate runs.
     */
    lateinit var binding: ActivityBinProgramClientBinding
    /**
     * Last URI returned by the document picker; sending never reads it, because the file is copied
     * into private storage first.
     */
    private var selectedBinUri: Uri? = null
    /**
     * Absolute path of the private copy made in onActivityResult.
     */
    private var selectedFilePath: String? = null
    /**
     * Set true only when every requested permission is granted; gates both the select and the send
     * buttons.
     */
    private var hasStoragePermission = false

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * activity-result API requires for launching later.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        hasStoragePermission = permissions.entries.all { it.value }
        if (!hasStoragePermission) {
            showPermissionDeniedDialog()
        } else {
            Toast.makeText(this, "权限已获取", Toast.LENGTH_SHORT).show()
        }
    }

    // TCP连接相关
    private var socket: Socket? = null
    /**
     * Shared output stream: heartbeat packets and file packets are both written through it, which
     * is why heartbeats are paused while a file is sent.
     */
    private var dos: DataOutputStream? = null
    /**
     * Read only by the polling loop in startReceiving.
     */
    private var dis: DataInputStream? = null
    /**
     * Each job below runs in its own new CoroutineScope, so none is tied to the activity
     * lifecycle; disconnect cancels them explicitly.
     */
    private var connectionJob: Job? = null
    private var heartbeatJob: Job? = null
    private var receiveJob: Job? = null
    private var sendJob: Job? = null
    /**
     * Stamped on connect and on each valid reply.
     */
    private var lastHeartbeatTime = 0L
    /**
     * Atomic because the IO coroutines and the main thread both read and write it.
     */
    val isConnected = AtomicBoolean(false)
    /**
     * Guards against a second connect attempt starting while one is still in flight.
     */
    private val isConnecting = AtomicBoolean(false)

    //标记是否在传输语音
    var isSendVoice = false
    /**
     * Byte 5 of the last 9-byte heartbeat reply; 0 means idle, and any other value makes the send
     * button refuse to start.
     */
    private var lastShaoluState = 0

    // 发送类型
    private var selectSendType = 0

    /**
     * Reads the send mode from the launching intent: 0 selects response-driven whole-packet
     * sending, and any positive value selects continuous sending with that many milliseconds
     * between packets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityBinProgramClientBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root view by the system bar insets, which edge-to-edge layout would otherwise
        // draw under.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Permissions are checked before the click listeners exist, so hasStoragePermission is
        // already set on the first click when nothing is missing.
        checkAndRequestPermissions()
        setupClickListeners()
        binding.btnBack.setOnClickListener {
            finish()
        }
        //设置发送类型 0 整包发送 10 50 100 连续发送
        selectSendType = intent.getIntExtra("KEY_INT_VALUE", 0)
        // Only 10, 50 and 100 relabel the button; another positive value still selects continuous
        // mode and is used as the sleep time, but keeps the layout's default label.
        when (selectSendType) {
            10 -> binding.btnSendBin.text = "10ms连续发送"
            50 -> binding.btnSendBin.text = "50ms连续发送"
            100 -> binding.btnSendBin.text = "100ms连续发送"
        }
    }

    override fun onResume() {
        super.onResume()
        // Connecting in onResume and disconnecting in onPause ties the socket to the foreground
        // period of the screen.
        connectToServer()
    }

    override fun onPause() {
        super.onPause()
        disconnect()
    }

    private fun connectToServer() {
        // Returns at once if an attempt is running or a link is up, so repeated calls from
        // onResume, disconnect or the retry path start at most one attempt.
        if (isConnecting.get() || isConnected.get()) return

        isConnecting.set(true)
        // The blocking Socket constructor must not run on the main thread, hence the IO
        // dispatcher.
        connectionJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                withContext(Dispatchers.Main) { updateConnectionStatus("正在连接服务器...") }
                // Blocks until the TCP handshake succeeds or throws; any failure lands in the
                // catch below.
                socket = Socket(SERVER_IP, SERVER_PORT)
                dos = DataOutputStream(socket?.getOutputStream())
                dis = DataInputStream(socket?.getInputStream())
                // Both flags are set before the heartbeat and receive loops start, because both
                // loops exit as soon as isConnected is false.
                isConnected.set(true)
                isConnecting.set(false)
                withContext(Dispatchers.Main) {
                    binding.btnSendBin.isEnabled = true
                    updateConnectionStatus("已连接", true)
                    updateHeartbeatStatus("等待心跳包...")
                }
                // startHeartbeat and startReceiving each launch their own job and return at once,
                // so this coroutine ends right after.
                startHeartbeat()
                startReceiving()
            } catch (e: Exception) {
                isConnecting.set(false)
                isConnected.set(false)
                withContext(Dispatchers.Main) {
                    binding.btnSendBin.isEnabled = false
                    updateConnectionStatus("连接失败")
                    Toast.makeText(
                        this@BinProgramClientActivity,
                        "连接失败: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Retries after RECONNECT_DELAY; the recursive call launches a fresh job, so each
                // failure chains exactly one new attempt rather than looping here.
                delay(RECONNECT_DELAY)
                // Stops the retry chain once the activity is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    connectToServer()
                }
            }
        }
    }

    private fun disconnect() {
        // All four jobs are cancelled before the streams close, so the loops stop instead of
        // reading or writing a closed socket.
        connectionJob?.cancel()
        heartbeatJob?.cancel()
        receiveJob?.cancel()
        sendJob?.cancel()

        // One try covers all three closes, so if the first close throws, the later ones are
        // skipped.
        try {
            dis?.close()
            dos?.close()
            socket?.close()
        } catch (e: Exception) {
            Log.e("TCP", "关闭连接时出错", e)
        } finally {
            // Fields are nulled in finally, so later writes through dos?. become no-ops even when
            // closing failed.
            dis = null
            dos = null
            socket = null
        }

        // Both flags are cleared before the closing call, which is what lets connectToServer's
        // guard pass and start a new attempt.
        isConnected.set(false)
        isConnecting.set(false)
        runOnUiThread { updateConnectionStatus("连接已断开", false) }
        // A disconnect from the heartbeat or receive error paths starts a fresh connection
        // attempt; one from onPause or onDestroy does not, as the screen is no longer resumed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) connectToServer()
    }

    /**
     * Stamps lastHeartbeatTime, cancels any earlier heartbeat job so only one loop writes, then
     * sends a 7-byte heartbeat every HEARTBEAT_INTERVAL ms.
     */
    fun startHeartbeat() {
        lastHeartbeatTime = System.currentTimeMillis()
        heartbeatJob?.cancel()
        heartbeatJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // The loop checks isSendVoice only between packets, so a transfer that sets the
                // flag stops heartbeats after at most one more interval, and the job then ends;
                // callers must call startHeartbeat again to resume.
                while (isActive && isConnected.get() && !isSendVoice) {
                    val heartbeatData = createHeartbeatPacket()
                    dos?.write(heartbeatData)
                    dos?.flush()
                    delay(HEARTBEAT_INTERVAL)
                }
            } catch (e: Exception) {
                // Any write failure, such as a closed socket, is treated as a lost link.
                Log.e("Heartbeat", "心跳发送失败", e)
                withContext(Dispatchers.Main) {
                    updateHeartbeatStatus("心跳发送失败")
                    Toast.makeText(
                        this@BinProgramClientActivity, "心跳发送失败: ${e.message}", Toast.LENGTH_SHORT
                    ).show()
                }
                // Tears the link down, and because disconnect ends with connectToServer, a
                // reconnect follows.
                disconnect()
            }
        }
    }

    /**
     * Polls the input stream instead of blocking on read, so cancellation and the isConnected flag
     * are checked at least every 100 ms.
     */
    private fun startReceiving() {
        receiveJob?.cancel()
        receiveJob = CoroutineScope(Dispatchers.IO).launch {
            // One buffer is reused; each chunk is copied out before processing, so later reads
            // cannot change data already handed on.
            val buffer = ByteArray(1024)
            while (isActive && isConnected.get()) {
                try {
                    // available() reports bytes that can be read without blocking; 0 leads to the
                    // 100 ms sleep branch.
                    val available = dis?.available() ?: 0
                    if (available > 0) {
                        Log.e("FileSend-res", "收到")
                        // Reads at most 1024 bytes and never more than available, so this read
                        // returns without blocking.
                        val bytesRead = dis?.read(buffer, 0, available.coerceAtMost(buffer.size)) ?: 0
                        if (bytesRead > 0) {
                            // Each chunk is handled as one message; the validators accept only
                            // chunks of exactly 9 or 13 bytes, so two replies arriving in one read
                            // match neither.
                            val receivedData = buffer.copyOfRange(0, bytesRead)
                            val hexString = byteArrayToHexString(receivedData)
                            Log.d("接收异常4", hexString)
                            // Runs on this IO coroutine; processReceivedData switches to Main
                            // itself for UI work.
                            processReceivedData(receivedData)
                        }
                    } else {
                        // 添加延迟避免CPU空转
                        delay(100)
                    }
                } catch (e: CancellationException) {
                    // Raised by delay when the job is cancelled, for example by disconnect;
                    // leaving the loop ends the job.
                    Log.e("TCP", "接收异常1", e)
                    break
                } catch (e: IOException) {
                    // A read error means the link is broken: it is torn down and, through
                    // disconnect, a reconnect follows.
                    Log.e("TCP", "接收异常2", e)
                    // IO异常：断开后重连
                    disconnect()
                    break
                } catch (e: Exception) {
                    Log.e("TCP", "接收异常3", e)
                    // Other failures tear the link down and reconnect through disconnect.
                    disconnect()
                    break
                }
            }
        }
    }

    /**
     * Routes one received chunk: a 9-byte heartbeat reply updates the board state, and a 13-byte
     * transfer reply drives the whole-packet upload through reponsendFile.
     */
    private suspend fun processReceivedData(data: ByteArray) {
        Log.d("TCP", "收到数据: ${byteArrayToHexString(data)}")

        // Both checks run on the same data, but their exact length rules mean one chunk can match
        // at most one of them.
        if (isValidHeartbeatResponse(data)) {//9
            // TODO 此处是判断刷录结果的位置,结果在9第6位 0：正常 1：错误
            Log.d("TCP", "收到数据: 更新心跳尾正常")
            lastHeartbeatTime = System.currentTimeMillis()  // 确保这行被执行
            withContext(Dispatchers.Main) {
                updateHeartbeatStatus("心跳正常", true)
            }

            // Stored before the label update; the send button reads it on the main thread to
            // refuse sending while the board is not idle.
            lastShaoluState = data[5].toInt()
            withContext(Dispatchers.Main) {
                updateHeartbeatStatus(if (data[5].toInt() == 0) "烧录板空闲" else "烧录板被占用", true)
            }
        }

        // Matches only when the reply length is 13 and its header bytes match.
        if (isValidVoiceDataResponse(data)) {//13
            Log.d("TCP", "收到数据: 更新心跳尾正常 $selectSendType")
            lastHeartbeatTime = System.currentTimeMillis()  // 确保这行被执行
            withContext(Dispatchers.Main) {
                updateHeartbeatStatus("收到响应", true)
            }


            // Continuous mode ignores these replies; only whole-packet mode uses byte 10 to decide
            // the next step.
            if (selectSendType == 0) {
                //整包发送
                reponsendFile(data[10].toInt())
            }
        }
    }

    // 辅助函数更新UI
    fun updateConnectionStatus(message: String, isConnected: Boolean = false) {
        // Colors the text green only when the second argument is true; the default false shows
        // red.
        binding.tvConnectStatus.text = message
        val color = if (isConnected) android.R.color.holo_green_dark
        else android.R.color.holo_red_dark
        binding.tvConnectStatus.setTextColor(ContextCompat.getColor(this, color))
    }

    /**
     * Same coloring rule as updateConnectionStatus, applied to the heartbeat label.
     */
    fun updateHeartbeatStatus(message: String, isConnected: Boolean = false) {
        binding.tvHeartbeatStatus.text = message
        val color = if (isConnected) android.R.color.holo_green_dark
        else android.R.color.holo_red_dark
        binding.tvHeartbeatStatus.setTextColor(ContextCompat.getColor(this, color))
    }

    /**
     * Builds the 7-byte heartbeat: five fixed bytes, whose length byte 0x07 matches the total
     * size, followed by a CRC over those five bytes, low byte first.
     */
    private fun createHeartbeatPacket(): ByteArray {
        val yxData = byteArrayOf(
            0xFE.toByte(), 0xFE.toByte(), 0x07.toByte(), 0x00.toByte(), 17.toByte()
        )

        // calculateCRC is given the explicit length, so it covers exactly the five header bytes.
        val crc = calculateCRC(yxData, yxData.size)
        val sendData = ByteArray(7)

        // 复制前5字节
        System.arraycopy(yxData, 0, sendData, 0, yxData.size)

        // 添加CRC校验（小端模式）
        sendData[5] = (crc.toInt() and 0xFFFF and 0xFF).toByte()
        // Masking and shifting right by 8 gives the high byte, e.g. a CRC of 0x1234 is stored as
        // 34 12.
        sendData[6] = ((crc.toInt() and 0xFFFF) shr 8 and 0xFF).toByte()

        return sendData
    }

    /**
     * Accepts only a 9-byte chunk whose first five bytes are FE FE 09 00 21; the length byte 0x09
     * matches the chunk size, and bytes 5 and later are not checked here.
     */
    private fun isValidHeartbeatResponse(responseData: ByteArray): Boolean {
        // 检查数据长度
        if (responseData.size != 9) {
            return false
        }

        // 检查头部固定字节
        if (responseData[0] != 0xFE.toByte()) return false
        if (responseData[1] != 0xFE.toByte()) return false

        // 检查长度字段
        if (responseData[2] != 0x09.toByte()) return false

        // 检查命令字段
        if (responseData[3] != 0x00.toByte()) return false
        if (responseData[4] != 0x21.toByte()) return false
        return true
    }

    /**
     * Accepts only a 13-byte chunk starting FE FE 0D 00 22, where 0x0D equals the size 13; byte 10
     * carries the result code read by reponsendFile.
     */
    private fun isValidVoiceDataResponse(responseData: ByteArray): Boolean {
        // 检查数据长度
        if (responseData.size != 13) {
            return false
        }

        // 检查头部固定字节
        if (responseData[0] != 0xFE.toByte()) return false
        if (responseData[1] != 0xFE.toByte()) return false

        // 检查长度字段
        if (responseData[2] != 0x0D.toByte()) return false

        // 检查命令字段
        if (responseData[3] != 0x00.toByte()) return false
        if (responseData[4] != 0x22.toByte()) return false
        return true
    }

    /**
     * Formats bytes as space-separated two-digit uppercase hex; Java's %X formats a negative byte
     * as its unsigned value, so [0xFE, 0x01] becomes "FE 01".
     */
    private fun byteArrayToHexString(byteArray: ByteArray): String {
        return byteArray.joinToString(separator = " ") {
            "%02X".format(it)
        }
    }

    /**
     * On API 33 and above, the three READ_MEDIA permissions replace the two external-storage
     * permissions.
     */
    private fun checkAndRequestPermissions() {
        val permissions = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        permissions.add(Manifest.permission.INTERNET)
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)

        // Only permissions not yet granted are requested; if none remain, the flag is set directly
        // without showing a dialog.
        val ungrantedPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }

        if (ungrantedPermissions.isNotEmpty()) {
            requestPermissionLauncher.launch(ungrantedPermissions.toTypedArray())
        } else {
            hasStoragePermission = true
        }
    }

    /**
     * Offers a way into system settings, since after a denial the runtime prompt may not appear
     * again.
     */
    private fun showPermissionDeniedDialog() {
        AlertDialog.Builder(this).setTitle("权限被拒绝").setMessage("需要存储权限才能访问和发送文件")
            .setPositiveButton("去设置") { _, _ ->
                openAppSettings()
            }.setNegativeButton("取消", null).show()
    }

    /**
     * Opens this app's own details page by passing its package name as a package: URI.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Both buttons re-run the permission request instead of proceeding when hasStoragePermission
     * is false.
     */
    private fun setupClickListeners() {
        binding.btnSelectBin.setOnClickListener {
            if (hasStoragePermission) {
                selectBinFile()
            } else {
                Toast.makeText(this, "请先授予存储权限", Toast.LENGTH_SHORT).show()
                checkAndRequestPermissions()
            }
        }

        binding.btnSendBin.setOnClickListener {
            // Checked first, so a send is never started without an open output stream.
            if (!isConnected.get()) {
                Toast.makeText(this, "请等待连接正常后再发送", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (hasStoragePermission) {
                // Refuses to start while the last heartbeat reply reported a busy board; before
                // any reply arrives the value is its initial 0.
                if (lastShaoluState == 0) {
                    if (selectSendType > 0) {
                        sendBinFile(1)
                    } else {
                        sendBinFile(0)
                    }
                } else {
                    // 1-正在烧录
                    Toast.makeText(this, "烧录板被占用", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "请先授予存储权限", Toast.LENGTH_SHORT).show()
                checkAndRequestPermissions()
            }
        }
    }

    /**
     * Uses the storage access framework, so no file path is needed; the chosen URI comes back in
     * onActivityResult.
     */
    private fun selectBinFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf("application/octet-stream", "application/x-binary")
            )
        }
        // The result arrives in onActivityResult with PICK_BIN_FILE as the request code.
        startActivityForResult(intent, PICK_BIN_FILE)
    }

    /**
     * Type 1 sends continuously via sendBinFileCoroutine; type 0 sends the first packet via
     * startSendBinFile and leaves the rest to device replies.
     */
    private fun sendBinFile(type: Int) {
        // Set before launching so the heartbeat loop stops writing to the shared stream while file
        // packets are sent.
        isSendVoice = true//先暂停心跳

        // 发送文件
        sendJob = CoroutineScope(Dispatchers.Main).launch {

            try {
                // Runs on the main dispatcher, so these UI changes are safe to make here; the send
                // functions move their IO work to Dispatchers.IO themselves.
                binding.progressBar.progress = 0
                binding.progressBar.visibility = View.VISIBLE
                binding.btnSendBin.isEnabled = false
                binding.btnSelectBin.isEnabled = false
                binding.tvStatus.text = "开始发送..."

                // 发送文件
                if (type == 1) {
                    binding.progressBar.progress = 0
                    sendBinFileCoroutine()
                } else {
                    startSendBinFile()
                }
            } finally {
                // Only continuous mode is finished when this block ends; in whole-packet mode
                // sending has only begun, and reponsendFile restores the UI and heartbeat later.
                if (type == 1) {
                    binding.progressBar.visibility = View.GONE
                    binding.btnSendBin.isEnabled = true
                    binding.btnSelectBin.isEnabled = true
                    //发送传输语音的标识
                    isSendVoice = false//心跳继续
                    // Restarts the heartbeat that the loop condition stopped when isSendVoice was
                    // set.
                    startHeartbeat()
                }
            }
        }
    }

    /**
     * Loads the whole document behind the URI into fileContent, replacing any earlier content.
     */
    private fun readFileContent(uri: Uri) {
        try {
            // 以二进制方式读取文件
            contentResolver.openInputStream(uri)?.use { inputStream ->
                fileContent = inputStream.readBytes()
                // Runs inside use, so the stream is closed after the toast.
                Toast.makeText(this, "文件读取成功", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(this, "文件读取失败: ${e.message}", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }

    }

    /**
     * Loads filesDir/firmware/<filePath> into fileContent; if the file starts with 32 bytes of
     * 0xFF, parts of that prefix are rewritten with the size and a checksum before storing.
     */
    private fun readFileContent(filePath: String) {
        var fileInputStream: FileInputStream? = null
        try {
            // 通过filePath获取File对象
            val local =
                File(filesDir, "firmware")
            // Both missing-folder and missing-file cases return without changing fileContent, so
            // whatever an earlier load left there stays in place.
            if (!local.exists()) {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show()
                return
            }
            val file = File(local, filePath)
            if (!file.exists()) {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show()
                return
            }
            Log.e("FileSend", "响应发总长度1: " + file.length())
            // 创建FileInputStream用于读取文件
            fileInputStream = FileInputStream(file)

            // 读取文件内容到字节数组
            val fileContent = fileInputStream.readBytes()

            //判断是否有前缀
            if (isValidDetail(fileContent)) {//前缀
                // Rounds the buffer to an even length; the extra byte for an odd size is 0 because
                // new arrays start zeroed, e.g. 1025 bytes become a 1026-byte buffer.
                var yxlen = fileContent.size
                if (yxlen % 2 == 0) {
                    //如果是偶数 长度加0不变
                } else {
                    //如果是奇数 长度加1
                    yxlen = fileContent.size + 1
                }
                // The copy keeps the original bytes; the writes below overwrite bytes 4 to 9 of
                // the 0xFF prefix.
                val returnData = ByteArray(yxlen)
                System.arraycopy(fileContent, 0, returnData, 0, fileContent.size)
                //控制数据长度

                returnData[4] = (fileContent.size and 0xFF).toByte() // 字节0（最低字节）
                // Bytes 4 to 7 hold the original (unpadded) file size in little-endian order, e.g.
                // 70000 (0x00011170) is stored as 70 11 01 00.
                returnData[5] =
                    ((fileContent.size shr 8) and 0xFF).toByte()      // 字节1
                returnData[6] =
                    ((fileContent.size shr 16) and 0xFF).toByte()     // 字节2
                returnData[7] =
                    ((fileContent.size shr 24) and 0xFF).toByte()     // 字节3（最高字节）
                // 检验码
                val jiaoyan = sumByteArray(fileContent)
                // The checksum is taken over the unmodified file, including its 0xFF prefix,
                // before any header bytes are rewritten.
                Log.e("FileSend", "检验和: $jiaoyan}")
                // Only the low 16 bits of the checksum are kept, low byte first in byte 8.
                returnData[8] = (jiaoyan and 0xFF).toByte()
                returnData[9] = ((jiaoyan shr 8) and 0xFF).toByte()
                //oxff控制
                if (yxlen == fileContent.last() + 1) {
                    // Clears the last byte of the padded buffer only when the padded length equals
                    // the signed value of the original last byte plus one.
                    returnData[yxlen - 1] = 0x00.toByte()
                }
                // Stores a copy so later edits to returnData cannot change fileContent.
                this.fileContent = returnData.copyOf()
            } else {
                //直接是文件内容
                this.fileContent = fileContent.copyOf()
            }
            // 现在可以使用fileContent字节数组进行处理
            Log.e("FileSend", "响应发总长度2: " + this.fileContent!!.size)
            // 显示成功消息
            Toast.makeText(this, "文件读取成功", Toast.LENGTH_SHORT).show()

        } catch (e: Exception) {
            // 处理异常
            Toast.makeText(this, "文件读取失败: ${e.message}", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        } finally {
            // 确保关闭流
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only when there are at least 32 bytes and each of the first 32 is 0xFF; shorter inputs
     * return false before any index is read.
     */
    private fun isValidDetail(responseData: ByteArray): Boolean {
        // 检查数据长度
        if (responseData.size < 32) {
            return false
        }

        // 检查头部固定字节
        if (responseData[0] != 0xFF.toByte()) return false
        if (responseData[1] != 0xFF.toByte()) return false
        if (responseData[2] != 0xFF.toByte()) return false
        if (responseData[3] != 0xFF.toByte()) return false
        if (responseData[4] != 0xFF.toByte()) return false
        if (responseData[5] != 0xFF.toByte()) return false
        if (responseData[6] != 0xFF.toByte()) return false
        if (responseData[7] != 0xFF.toByte()) return false
        if (responseData[8] != 0xFF.toByte()) return false
        if (responseData[9] != 0xFF.toByte()) return false

        if (responseData[10] != 0xFF.toByte()) return false
        if (responseData[11] != 0xFF.toByte()) return false
        if (responseData[12] != 0xFF.toByte()) return false
        if (responseData[13] != 0xFF.toByte()) return false
        if (responseData[14] != 0xFF.toByte()) return false
        if (responseData[15] != 0xFF.toByte()) return false
        if (responseData[16] != 0xFF.toByte()) return false
        if (responseData[17] != 0xFF.toByte()) return false
        if (responseData[18] != 0xFF.toByte()) return false
        if (responseData[19] != 0xFF.toByte()) return false

        if (responseData[20] != 0xFF.toByte()) return false
        if (responseData[21] != 0xFF.toByte()) return false
        if (responseData[22] != 0xFF.toByte()) return false
        if (responseData[23] != 0xFF.toByte()) return false
        if (responseData[24] != 0xFF.toByte()) return false
        if (responseData[25] != 0xFF.toByte()) return false
        if (responseData[26] != 0xFF.toByte()) return false
        if (responseData[27] != 0xFF.toByte()) return false
        if (responseData[28] != 0xFF.toByte()) return false
        if (responseData[29] != 0xFF.toByte()) return false

        if (responseData[30] != 0xFF.toByte()) return false
        if (responseData[31] != 0xFF.toByte()) return false

        return true
    }

    //-------------------------------------整包发送-----------------------------------------------------
    private var startBit = 0
    private var allLen = 0
    private var allBaoshu = 0
    private var baoNumber = 0
    /**
     * Starts a whole-packet upload: reloads firmware.bin, counts 1024-byte packets, resets the
     * position, sends packet 1, and returns; later packets go out when replies arrive.
     */
    suspend fun startSendBinFile() {
        // 准备进度显示
        withContext(Dispatchers.Main) {
            binding.progressBar.progress = 0
        }

        // 准备好文件
        readFileContent(filePath = "firmware.bin")
        // fileContent keeps its previous value if the load fails, and is null if nothing was ever
        // loaded, in which case the length is 0 and sendBinContent ends the upload as failed.
        allLen = fileContent?.size ?: 0
        // Ceiling division, e.g. 2500 bytes gives 2 full packets plus 1 partial, 3 in all; 2048
        // bytes gives exactly 2.
        allBaoshu = if (allLen % 1024 > 0) {
            allLen / 1024 + 1
        } else {
            allLen / 1024
        }
        // Packet numbers start at 1, while startBit is the zero-based byte offset of the packet
        // about to be sent.
        baoNumber = 1
        startBit = 0
        // 发送第一包 IO线程，后续包由响应驱动
        withContext(Dispatchers.IO) {
            // The socket write must run off the main thread, since the caller runs on Main.
            sendBinContent()
        }
    }

    /**
     * Adds the data as little-endian 16-bit words, plus a trailing single byte if the length is
     * odd, e.g. 01 02 03 gives 0x0201 + 0x03 = 516.
     */
    fun sumByteArray(byteArray: ByteArray): Int {
        var sum = 0
        var i = 0
        // Stops one short of the end so i + 1 is always in range; for an odd size, i is left on
        // the last byte.
        while (i < byteArray.size - 1) {
            // 合并两个字节：先取低字节，再取高字节
            val lowByte = byteArray[i].toInt() and 0xFF
            val highByte = byteArray[i + 1].toInt() and 0xFF

            // 将两个字节合并：低字节在前，高字节在后（低位在前，高位在后）
            val word = (highByte shl 8) or lowByte
            sum += word
            // The sum is reduced only when it exceeds 65536, so a total of exactly 65536 is kept
            // as is; callers use only its low 16 bits.
            if (sum > 65536) {
                sum %= 65536
            }
            i += 2
        }

        // 如果字节数组长度是奇数，处理最后一个字节
        if (i < byteArray.size) {
            // The odd last byte counts as a low byte with a zero high byte.
            sum += byteArray[i].toInt() and 0xFF

            // 同样防止溢出
            if (sum > 65536) {
                sum %= 65536
            }
        }

        return sum
    }

    //响应处理
    private suspend fun reponsendFile(res: Int) {
        // Reply code from byte 10: 0 acknowledges and advances, 1 resends the same packet, 2 ends
        // as success, and any other value ends as failure.
        when (res) {
            0 -> {
                //正常 继续
                CoroutineScope(Dispatchers.Main).launch {
                    // 更新UI显示进度
                    val progress = (baoNumber * 100) / allBaoshu
                    binding.progressBar.progress = progress
                    binding.tvStatus.text = "发送中: $progress%"
                }

                //继续下一包
                baoNumber++
                startBit += 1024
                //继续
                if (baoNumber <= allBaoshu) {
                    //继续发
                    withContext(Dispatchers.IO) {
                        // Sends the packet at the advanced startBit; the next reply brings control
                        // back here, so the transfer moves on one packet per reply.
                        sendBinContent()
                    }
                } else {
                    // 全部发送完成
                    withContext(Dispatchers.Main) {
                        // Reached after the last packet is acknowledged, e.g. a code 0 for packet
                        // 3 of 3 makes baoNumber 4, which exceeds allBaoshu.
                        binding.progressBar.visibility = View.GONE
                        binding.btnSendBin.isEnabled = isConnected.get()
                        binding.btnSelectBin.isEnabled = true
                        binding.tvStatus.text = "bin文件发送成功！"
                        binding.tvStatus.setTextColor(ContextCompat.getColor(this@BinProgramClientActivity, R.color.purple_700))
                        //发送传输语音的标识
                        isSendVoice = false//心跳继续
                        startHeartbeat()
                    }
                }
            }

            // Neither baoNumber nor startBit changes, so the packet just sent is sent again.
            1 -> {
                //通知 不处理 是开始状态
                withContext(Dispatchers.IO) {
                    // The same IO switch as in the advance branch is used here for the socket
                    // write.
                    sendBinContent()
                }
            }

            // Ends the upload at once, whatever packet is current, and resumes the heartbeat.
            2 -> {
                // 成功提示更新进度
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                    binding.btnSendBin.isEnabled = isConnected.get()
                    binding.btnSelectBin.isEnabled = true
                    binding.tvStatus.text = "bin文件发送成功！"
                    binding.tvStatus.setTextColor(ContextCompat.getColor(this@BinProgramClientActivity, R.color.purple_700))
                    isSendVoice = false//心跳继续
                    startHeartbeat()
                }
            }

            else -> {
                //刷写失败
                // 接收失败停止
                withContext(Dispatchers.Main) {
                    // Failure also restores the buttons and the heartbeat; the status text is
                    // turned red until a later success turns it back.
                    binding.progressBar.visibility = View.GONE
                    binding.btnSendBin.isEnabled = isConnected.get()
                    binding.btnSelectBin.isEnabled = true
                    binding.tvStatus.text = "bin文件发送失败"
                    binding.tvStatus.setTextColor(
                        ContextCompat.getColor(this@BinProgramClientActivity, R.color.red)
                    )
                    isSendVoice = false//心跳继续
                    startHeartbeat()
                }
            }
        }

    }

    //开始发 文件
    fun sendBinContent() {
        // 发送文件 IO
        if (fileContent != null && startBit < allLen) {
            //响应命令的长度 单包最长1034  文件拆包发送，最长发送1024+10
            val yxLen: Int = if ((startBit + 1024) >= allLen) {
                // Every packet carries 1024 bytes except the last, e.g. allLen 2500 at startBit
                // 2048 gives 452.
                allLen - startBit
            } else {
                1024
            }
            // The slice is passed with its exact length, so createDataPacket copies exactly yxLen
            // bytes.
            val yxData = fileContent!!.copyOfRange(startBit, startBit + yxLen)
            val dataPackage = createDataPacket(
                allBaoshu, baoNumber, yxData, yxLen
            )
            //5、发数据
            val sendFileRes = sendDataPacket(dataPackage)
            // No reply will arrive after a failed write, so the upload is ended here as a failed
            // one: the UI leaves its sending state and the heartbeat resumes.
            if (!sendFileRes) {
                // 日志记录，但不显示给用户
                Log.e("FileSend", "发送数据包失败，包编号: $baoNumber")
                isSendVoice = false
                startHeartbeat()
                CoroutineScope(Dispatchers.Main).launch { reponsendFile(-1) }
            }
        } else {
            // Reached when there is no content or the offset is already past the end; the upload
            // ends as a failed one and heartbeats resume so the link stays monitored.
            Log.e("FileSend", "发送数据包失败，包编号: 内容为空")
            isSendVoice = false
            startHeartbeat()
            CoroutineScope(Dispatchers.Main).launch { reponsendFile(-1) }
        }
    }

    //------------------------------------- 直接发送 -----------------------------------------------------

    private var fileContent: ByteArray? = null

    /**
     * Continuous upload: runs sendFileToServer on IO, forwards progress to the bar on the UI
     * thread, then reports success or failure in the status text.
     */
    suspend fun sendBinFileCoroutine() {
        withContext(Dispatchers.Main) {
            binding.progressBar.progress = 0
        }

        val result = withContext(Dispatchers.IO) {
            sendFileToServer { progress ->
                runOnUiThread {
                    binding.progressBar.progress = progress
                }
            }
        }

        withContext(Dispatchers.Main) {
            if (result) {
                binding.tvStatus.text = "发送成功"
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        this@BinProgramClientActivity, R.color.purple_700
                    )
                )
                Toast.makeText(this@BinProgramClientActivity, "文件发送成功", Toast.LENGTH_SHORT).show()
            } else {
                binding.tvStatus.text = "发送失败：协程错误"
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        this@BinProgramClientActivity, android.R.color.holo_red_dark
                    )
                )
                Toast.makeText(this@BinProgramClientActivity, "文件发送失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 发送文件到服务器
     * @param onProgress 发送进度回调
     * @return Boolean 发送是否成功
     */
    suspend fun sendFileToServer(onProgress: (Int) -> Unit): Boolean {
        // Reads the raw firmware.bin in 1024-byte chunks and writes each as a framed packet with
        // no wait for replies, pausing selectSendType ms between packets; returns false on a
        // missing file or a failed write.
        var inputStream: BufferedInputStream? = null
        return try {
            // Creating the folder here only guarantees the directory exists; an empty folder still
            // fails the file check below.
            val local =
                File(this.filesDir, "firmware")
            if (!local.exists()) {
                local.mkdirs()
            }
            val file = File(local, "firmware.bin")

            if (!file.exists() || !file.canRead()) {
                Log.e("FileSend", "文件不存在或不可读: ${file.absolutePath}")
                return false
            }

            val fileSize = file.length()
            Log.d("FileSend", "开始发送文件，大小: $fileSize bytes")

            // 读取文件并分割成1024字节的包
            inputStream = BufferedInputStream(FileInputStream(file))
            val buffer = ByteArray(1024)
            var bytesSent = 0L
            var bytesRead: Int
            var packetNumber = 1

            // Ceiling division over the byte size, computed as Long and narrowed to Int for the
            // header; the 4 MB picker limit keeps it at most 4096.
            val allBaoshu = if (fileSize % 1024 > 0) {
                fileSize / 1024 + 1
            } else {
                fileSize / 1024
            }

            // The buffer is reused on every pass, which works because createDataPacket copies the
            // bytes into a new array before the next read.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                // 创建数据包并发送
                val dataPackage = createDataPacket(
                    allBaoshu.toInt(),
                    packetNumber++,
                    buffer,
                    bytesRead
                )

                if (!sendDataPacket(dataPackage)) {
                    Log.e("FileSend", "发送数据包失败，包编号: $packetNumber")
                    return false
                }

                // 更新发送进度
                bytesSent += bytesRead
                // Percent of bytes written so far, e.g. 1024 of 2500 gives 40; fileSize is never 0
                // here because an empty file yields no chunks.
                val progress = (bytesSent * 100 / fileSize).toInt()
                // Each call is followed by Thread.sleep(selectSendType), which blocks this IO
                // worker thread between packets.
                onProgress(progress)

                // 每次发送后短暂延迟，防止网络拥塞
                Thread.sleep(selectSendType.toLong())
            }

            Log.d("FileSend", "文件发送完成，总共发送: $bytesSent bytes")
            try {
                inputStream.close()  // 立即关闭流释放资源
            } catch (ex: Exception) {
                Log.e("FileSend", "关闭流异常: ${ex.message}")
            }
            true
        } catch (e: Exception) {
            Log.e("FileSend", "发送文件异常: ${e.message}")
            e.printStackTrace()
            try {
                inputStream?.close()  // 立即关闭流释放资源
            } catch (ex: Exception) {
                Log.e("FileSend", "关闭流异常: ${ex.message}")
            }
            false
        } finally {
            try {
                inputStream?.close()  // 立即关闭流释放资源
            } catch (ex: Exception) {
                Log.e("FileSend", "关闭流异常: ${ex.message}")
            }
        }
    }

    /**
     * 发送数据包到服务器
     */
    private fun sendDataPacket(packet: ByteArray): Boolean {
        // Writes and flushes the whole frame through the shared stream; it returns false rather
        // than throwing when the stream is null or the write fails.
        return try {
            Log.e("FileSend-start", "开始")
            // A null stream, which is the case after disconnect, is reported as failure rather
            // than skipped.
            dos?.let {
                it.write(packet)
                it.flush()
                Log.e("FileSend-end", "结束")
                true
            } ?: run {
                Log.e("FileSend", "输出流为null")
                false
            }
        } catch (e: IOException) {
            Log.e("FileSend", "发送数据包IO异常: ${e.message}")
            false
        } catch (e: Exception) {
            Log.e("FileSend", "发送数据包异常: ${e.message}")
            false
        }
    }


    /**
     * 选择文件后，解析其真实文件名并保存
     * 支持 content:// 和 file:// 等 URI 类型
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only a successful pick with data; a cancel or another request code leaves state
        // untouched.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_BIN_FILE && resultCode == RESULT_OK && data != null) {
            // 安全获取URI
            selectedBinUri = data.data
            val uri = selectedBinUri ?: return

            // 适配Android 11+ 和低版本，安全获取文件名和大小
            var fileName = ""
            var fileSize = 0L

            // 用ContentResolver查询文件信息（规范用法，替代直接用path）
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex =
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // Display name and size come from the provider; a missing column leaves the
                // defaults "" and 0.
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)

                // Only the first row is read; an empty cursor keeps the defaults, and then the
                // size check below rejects the file.
                if (cursor.moveToFirst()) {
                    if (nameIndex != -1) fileName = cursor.getString(nameIndex)
                    if (sizeIndex != -1) fileSize = cursor.getLong(sizeIndex)
                }
            }

            // Keeps only the text after "primary:", e.g. "primary:fw/a.bin" becomes "fw/a.bin";
            // the name is used only for the status text.
            if (fileName.contains("primary:")) {
                fileName= fileName.substringAfter("primary:")
            }

            // 文件校验（大小、格式等）
            if (fileSize <= 0) {
                // A size of 0 also covers providers that report no size, so such files are
                // rejected.
                binding.tvStatus.text = "文件无效或为空"
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        this@BinProgramClientActivity,
                        R.color.red
                    )
                )
                return
            }
            // Limit of 4194304 bytes; a file exactly this size is rejected because the check uses
            // >=.
            val MAX_FILE_SIZE = 4 * 1024 * 1024L
            // Keeps the packet count within 4096, and so within the two-byte header fields.
            if (fileSize >= MAX_FILE_SIZE) {
                binding.tvStatus.text = "文件过大,最大4MB"
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        this@BinProgramClientActivity,
                        R.color.red
                    )
                )
                return
            }

            // Android 10+（API 29）推荐不直接操作文件路径，复制到沙盒目录
            val copiedFile = copyFileToPrivateStorage(this@BinProgramClientActivity, uri, "firmware.bin")
        // The copy always goes to the same name, firmware.bin, replacing any earlier firmware, and
        // both send modes read it from there.
        if (copiedFile != null) {
            selectedFilePath = copiedFile.absolutePath
            binding.tvStatus.text = "已选择并复制: $fileName"
            binding.tvStatus.setTextColor(
                ContextCompat.getColor(
                    this@BinProgramClientActivity,
                    R.color.purple_700
                )
            )
        } else {
            binding.tvStatus.text = "文件复制失败"
            binding.tvStatus.setTextColor(
                ContextCompat.getColor(
                    this@BinProgramClientActivity,
                    R.color.red
                )
            )
        }
        }
    }

    /**
     * Streams the URI's content into filesDir/firmware/<fileName>, creating the folder and
     * overwriting any existing file; returns null on any exception or when no stream opens.
     */
    private fun copyFileToPrivateStorage(context: Context, sourceUri: Uri, fileName: String): File?  {
        return try {
            val inputStream = context.contentResolver.openInputStream(sourceUri)
            // use closes the input after copying, and the inner use closes the output, even if
            // copyTo throws.
            inputStream?.use { input ->
                val outputDir = File(context.filesDir, "firmware")
                if (!outputDir.exists()) outputDir.mkdirs()

                val destFile = File(outputDir, fileName)
                destFile.outputStream().use { output ->
                    input.copyTo(output)
                }
                // The last expression of use becomes its result, so this file is what the method
                // returns.
                destFile
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null  // 失败返回null，用于外部提示
        }
    }

    // 在 Activity 的 onDestroy 方法中添加
    override fun onDestroy() {
        super.onDestroy()
        disconnect()
    }
}
