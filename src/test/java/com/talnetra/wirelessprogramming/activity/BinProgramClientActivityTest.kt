/*
 * Robolectric tests that drive BinProgramClientActivity against the board rule and compare
 * board.out with the firmware sent. They cover link failure, retry and pause, file picking through
 * PickedFiles, whole-packet and continuous uploads, refusals while unlinked or busy, and a
 * storage-permission denial. upload() chains storing firmware, waiting for an idle board, clicking
 * send and waiting for the done text.
 */
package com.talnetra.wirelessprogramming.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talnetra.wirelessprogramming.R
import java.io.File
import java.net.Socket
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BinProgramClientActivityTest {
    // long enough for the screen's next heartbeat to find the board busy
    @get:Rule
    val board = BoardRule(programMillis = 5000)

    /**
     * granted = false leaves the permission request for the test to answer, as the denial test
     * does.
     */
    private fun open(sendType: Int = 0, granted: Boolean = true): ActivityController<BinProgramClientActivity> {
        if (granted) grantStoragePermissions()
        val intent = Intent(RuntimeEnvironment.getApplication(), BinProgramClientActivity::class.java)
        // setup() runs create, start, resume and visible, so the screen is live when returned.
        return Robolectric.buildActivity(BinProgramClientActivity::class.java, intent.putExtra("KEY_INT_VALUE", sendType)).setup()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.color(id: Int) = findViewById<TextView>(id).currentTextColor
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Waits for the heartbeat line to read 烧录板空闲; sending is refused while the board reports busy.
     */
    private fun Activity.waitForIdleBoard() = waitUntil("idle board") { text(R.id.tvHeartbeatStatus) == "烧录板空闲" }

    private fun upload(sendType: Int, firmware: ByteArray, done: String) {
        storeFirmware(firmware)
        val activity = open(sendType).get()
        activity.waitForIdleBoard()
        activity.click(R.id.btnSendBin)
        waitUntil("upload") { activity.text(R.id.tvStatus) == done }
    }

    @Test
    fun linkRetriesShowsHeartbeatAndEndsOnPause() {
        // Closing the board before open makes the first connect fail; board.start() then lets the
        // retry succeed.
        board.board!!.close()
        val controller = open()
        val activity = controller.get()
        waitUntil("failed connect") { activity.text(R.id.tvConnectStatus) == "连接失败" }

        board.start()
        waitUntil("link after the retry") { activity.text(R.id.tvConnectStatus) == "已连接" }
        activity.waitForIdleBoard()

        controller.pause()
        // The status is checked only after keepRunning(80), so background work from the pause can
        // land.
        keepRunning(80)
        assertEquals("连接已断开", activity.text(R.id.tvConnectStatus))
    }

    @Test
    fun pickedFileIsCopiedAndEmptyOrHugeFilesAreRefused() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "picked").apply { mkdirs() }
        PickedFiles.dir = dir
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
        val activity = open().get()
        fun pick(name: String, bytes: ByteArray) {
            File(dir, name).writeBytes(bytes)
            activity.click(R.id.btnSelectBin)
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://picked/$name")))
        }
        val red = activity.getColor(R.color.red)

        pick("empty.bin", ByteArray(0))
        assertEquals("文件无效或为空", activity.text(R.id.tvStatus))
        assertEquals(red, activity.color(R.id.tvStatus))

        // A file of exactly 4 * 1024 * 1024 = 4194304 bytes is already refused as too large.
        pick("huge.bin", ByteArray(4 * 1024 * 1024))
        assertEquals("文件过大,最大4MB", activity.text(R.id.tvStatus))

        val firmware = Random(2).nextBytes(3000)
        pick("fw.bin", firmware)
        assertEquals("已选择并复制: fw.bin", activity.text(R.id.tvStatus))
        // The copy lands in filesDir/firmware/firmware.bin, the file WifiProgramActivity reads for
        // its upload.
        assertArrayEquals(firmware, File(activity.filesDir, "firmware/firmware.bin").readBytes())
    }

    @Test
    fun wholePacketUploadArrivesByteForByte() {
        val firmware = Random(1).nextBytes(2500)
        upload(0, firmware, "bin文件发送成功！")
        assertArrayEquals(firmware, board.out.readBytes())
    }

    @Test
    fun wholePacketUploadWritesSizeAndChecksumIntoAnFfHeader() {
        // 32 bytes of 0xFF, then 2001 random ones: 2033 bytes in all.
        val firmware = ByteArray(32) { 0xFF.toByte() } + Random(3).nextBytes(2001)
        upload(0, firmware, "bin文件发送成功！")

        val size = firmware.size
        // sumByteArray is called on an instance that was never started, just for the arithmetic.
        val sum = BinProgramClientActivity().sumByteArray(firmware)
        val expected = firmware.copyOf(size + 1)
        // The expected output has one extra 0 byte at the end. Bytes 4 to 9 are replaced by the
        // size little-endian (2033 = 0x07F1 gives F1 07 00 00) and then the low 16 bits of the
        // sum, low byte first.
        byteArrayOf(size.toByte(), (size shr 8).toByte(), 0, 0, sum.toByte(), (sum shr 8).toByte()).copyInto(expected, 4)
        assertArrayEquals(expected, board.out.readBytes())
    }

    @Test
    fun wholePacketSendWithoutAFileEndsAsAFailureAndRestoresTheScreen() {
        // No firmware is stored, so the send ends as a failure.
        val activity = open().get()
        activity.waitForIdleBoard()
        activity.click(R.id.btnSendBin)
        waitUntil("failure") { activity.text(R.id.tvStatus) == "bin文件发送失败" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        assertTrue(activity.findViewById<View>(R.id.btnSendBin).isEnabled && activity.findViewById<View>(R.id.btnSelectBin).isEnabled)
        // Clearing the heartbeat text and waiting for the idle text again shows that the heartbeat
        // resumed after the failure.
        activity.findViewById<TextView>(R.id.tvHeartbeatStatus).text = ""
        activity.waitForIdleBoard()
    }

    @Test
    fun continuousUploadArrivesWhole() {
        val firmware = Random(4).nextBytes(5000)
        // Send type 10 is continuous, and its done text is 发送成功 rather than the whole-packet one.
        upload(10, firmware, "发送成功")
        assertArrayEquals(firmware, board.out.readBytes())
    }

    @Test
    fun sendIsRefusedBeforeTheLinkAndWhileTheBoardIsBusy() {
        board.board!!.close()
        val activity = open().get()
        // Clicked before any link, so only the wait-for-link toast appears.
        activity.click(R.id.btnSendBin)
        assertEquals("请等待连接正常后再发送", ShadowToast.getTextOfLatestToast())

        board.start()
        activity.waitForIdleBoard()
        Socket("127.0.0.1", 4321).use {
            // A second connection sends WifiProgramActivity's start frame (0x13), which puts the
            // board into its 5000 ms programming run and so makes it busy.
            it.getOutputStream().write(Robolectric.buildActivity(WifiProgramActivity::class.java).get().createCmdPacket())
            waitUntil("busy board") { activity.text(R.id.tvHeartbeatStatus) == "烧录板被占用" }
        }
        activity.click(R.id.btnSendBin)
        assertEquals("烧录板被占用", ShadowToast.getTextOfLatestToast())
        // No board.out file exists, so nothing was uploaded.
        assertEquals(null, board.out.takeIf { it.exists() })
    }

    @Test
    fun aDenialOffersTheSettingsAndFilesAreRefusedWithoutPermission() {
        val activity = open(granted = false).get()
        // The first started activity is the permission request; answering every name with
        // PERMISSION_DENIED drives the denial path.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.size) { PackageManager.PERMISSION_DENIED }))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs the work posted by the dialog button before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.talnetra.wirelessprogramming", settings.dataString)

        activity.click(R.id.btnSelectBin)
        assertEquals("请先授予存储权限", ShadowToast.getTextOfLatestToast())
        // Selecting a file without permission shows a toast and asks for permissions again.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}

/** A document provider for the picker: the files of one folder, with their names and sizes. */
class PickedFiles : ContentProvider() {
    companion object {
        /**
         * Set by the test before setupContentProvider, and shared by every instance as a companion
         * property.
         */
        lateinit var dir: File
    }

    private fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)

    /**
     * Ignores projection, selection and sort, and returns one row holding the file's name and byte
     * length.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(file(uri).name, file(uri).length()))
        }

    /**
     * The mode argument is ignored, and the file is always opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun onCreate() = true
    /**
     * There is no MIME type and there are no writes: insert returns null, and delete and update
     * report 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
