package com.talnetra.wirelessprogramming.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import board.BoardStandIn
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The board stand-in on 127.0.0.1:4321 (the host that surefire sets) for one screen test. */
class BoardRule(private val programMillis: Long = 500) : ExternalResource() {
    val out: File = Files.createTempDirectory("board").resolve("image.bin").toFile()
    var board: BoardStandIn? = null

    fun start() {
        board = BoardStandIn.start(4321, out.toPath(), programMillis)
    }

    override fun before() = start()

    override fun after() {
        board?.close()
    }
}

/** Runs the paused main looper, 100 ms of its clock a step, until the screen's IO threads get there. */
fun waitUntil(what: String, condition: () -> Boolean) {
    repeat(1500) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Lets the screen's threads run on for the given number of looper steps. */
fun keepRunning(steps: Int) {
    var left = steps
    waitUntil("$steps steps") { left-- == 0 }
}

fun grantStoragePermissions() {
    shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE
    )
}

/** The file both screens send, as the bin screen's picker leaves it. */
fun storeFirmware(bytes: ByteArray) {
    val dir = File(RuntimeEnvironment.getApplication().filesDir, "firmware")
    dir.mkdirs()
    File(dir, "firmware.bin").writeBytes(bytes)
}
