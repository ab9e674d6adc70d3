/*
 * Drives WifiProgramActivity against a board server that BoardRule starts on port 4321 for each
 * test. Each test opens the screen and steps the paused main looper with waitUntil until the
 * status texts reach exact values. It then checks what the board server recorded: the written
 * image file and its event lines. The last test replaces that server with a loopback socket that
 * only records frames and never answers, so it can time when an unanswered packet is sent again.
 */
package com.talnetra.wirelessprogramming.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talnetra.wirelessprogramming.R
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WifiProgramActivityTest {
    /**
     * The annotation goes on the getter, because JUnit reads rules from public fields or methods.
     * BoardRule starts the server before each test and closes it after.
     */
    @get:Rule
    val board = BoardRule()

    /**
     * setup() runs the activity through create, start and resume.
     */
    private fun open() = Robolectric.buildActivity(WifiProgramActivity::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Waits for both the exact connect text and the heartbeat prefix before anything is sent.
     */
    private fun WifiProgramActivity.waitForLink() =
        waitUntil("link") { text(R.id.tvConnectStatus) == "已连接 0" && text(R.id.tvHeartbeatStatus).startsWith("心跳正常(") }

    /**
     * The firmware file must be stored before the click, because the missing-file test shows that
     * the screen looks for it only when the send button is pressed.
     */
    private fun WifiProgramActivity.program(firmware: ByteArray, result: String) {
        storeFirmware(firmware)
        waitForLink()
        findViewById<View>(R.id.btnSendBin).performClick()
        waitUntil(result) { text(R.id.tvStatus) == result }
    }

    // the dialog on screen: its message, and a click on one of its buttons
    private fun dialog(message: Int, button: Int) {
        // This is the dialog that the most recent back press or button click opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(dialog.context.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(button).performClick()
        // Idling runs the queued work of the click, so the next dialog or the finish is in place
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun linkCountsHeartbeatsAndReconnectsAfterALoss() {
        val activity = open()
        activity.waitForLink()
        // The cscs view and the heartbeat text both have to reach 2 before the link is cut.
        waitUntil("second heartbeat") { activity.text(R.id.cscs) == "2" && activity.text(R.id.tvHeartbeatStatus) == "心跳正常(2):0" }

        // Closing the server also closes every client socket, so the screen's connection drops.
        board.board!!.close()
        waitUntil("lost link") { activity.text(R.id.tvConnectStatus).startsWith("连接失败") }
        // close() waited for the accept thread, so port 4321 can be bound again. The screen must
        // reconnect by itself without any click.
        board.start()
        activity.waitForLink()
    }

    @Test
    fun uploadIsProgrammedAndTheDoneTextShown() {
        // A seeded Random gives the same 2500 bytes each run. The board's header check passes for
        // any image whose first four bytes are not all 0xFF.
        val firmware = Random(5).nextBytes(2500)
        val activity = open()
        activity.program(firmware, "烧录完成")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        // The board joins the packets in order before writing them, so equal bytes mean no packet
        // was lost or reordered.
        assertArrayEquals(firmware, board.out.readBytes())
        assertTrue(board.board!!.events().contains("programming done"))
    }

    @Test
    fun failedProgrammingIsShownInRedAndAMissingFileReported() {
        val activity = open()
        activity.waitForLink()
        activity.findViewById<View>(R.id.btnSendBin).performClick()
        waitUntil("missing file") { activity.text(R.id.tvStatus) == "文件不存在，请先选择bin文件" }

        // an 0xFF header whose size and checksum were never written in: the board refuses it
        activity.program(ByteArray(32) { 0xFF.toByte() } + Random(6).nextBytes(1500), "烧录失败")
        assertEquals(activity.getColor(R.color.red), activity.findViewById<TextView>(R.id.tvStatus).currentTextColor)
    }

    @Test
    fun backStopsATransferAndTheEndConfirmationEndsTheSession() {
        // 30 KiB is sent so that the transfer is still running when back is pressed.
        storeFirmware(Random(7).nextBytes(30 * 1024))
        val activity = open()
        activity.waitForLink()
        activity.findViewById<View>(R.id.btnSendBin).performClick()
        waitUntil("transfer") { activity.findViewById<View>(R.id.progressBar).visibility == View.VISIBLE }

        activity.onBackPressedDispatcher.onBackPressed()
        // Confirming sends the stop frame, and the board drops the partial upload and logs it.
        dialog(R.string.stop_tip_content, AlertDialog.BUTTON_POSITIVE)
        waitUntil("stop packet") { board.board!!.events().contains("upload stopped") }
        assertEquals("已停止传输", activity.text(R.id.tvStatus))

        activity.onBackPressedDispatcher.onBackPressed()
        // Ending takes two confirmations in this order before the end frame is sent and the
        // activity finishes.
        dialog(R.string.close_tip_content, AlertDialog.BUTTON_POSITIVE)
        dialog(R.string.close_wifi_tip_content, AlertDialog.BUTTON_POSITIVE)
        waitUntil("end packet") { board.board!!.events().contains("session ended") && activity.isFinishing }
    }

    @Test
    fun aPacketWithoutReplyIsSentAgainAfterTwelveSeconds() {
        // Closes the rule's server to free port 4321 for a server that never replies.
        board.board!!.close()
        val frames = CopyOnWriteArrayList<ByteArray>()
        ServerSocket(4321, 5, InetAddress.getLoopbackAddress()).use { silentBoard ->
            thread(isDaemon = true) {
                runCatching {
                    val input = DataInputStream(silentBoard.accept().getInputStream())
                    while (true) {
                        val head = ByteArray(4).also { input.readFully(it) }
                        // The frame length is the low byte plus the high byte times 256, minus the
                        // 4 bytes already read. For example, a heartbeat of length 7 needs 3 more
                        // bytes.
                        val rest = ByteArray((head[2].toInt() and 0xFF) + (head[3].toInt() and 0xFF) * 256 - 4)
                        input.readFully(rest)
                        frames.add(head + rest)
                    }
                }
            }
            storeFirmware(Random(8).nextBytes(3000))
            val activity = open()
            // No heartbeat is ever answered here, so the test waits only for the plain connect
            // text and not for waitForLink.
            waitUntil("link") { activity.text(R.id.tvConnectStatus) == "已连接" }
            activity.findViewById<View>(R.id.btnSendBin).performClick()
            // Keeps only data frames, which have command 0x12 at index 4. Index 8 is the low byte
            // of the packet number.
            fun packetsSent() = frames.filter { it[4] == 0x12.toByte() }.map { it[8].toInt() }
            waitUntil("first packet") { packetsSent() == listOf(1) }

            // Moves the looper clock 11 seconds, one short of the twelve the test name gives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            keepRunning(5)
            // After 11.5 seconds of looper time, packet 1 has still been sent only once.
            assertEquals(listOf(1), packetsSent())
            waitUntil("packet 1 sent again") { packetsSent() == listOf(1, 1) }
        }
    }
}
