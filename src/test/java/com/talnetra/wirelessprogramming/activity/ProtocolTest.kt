/*
 * Pins the byte-level protocol helpers against fixed values. It covers the CRC-16 over a given
 * length, the layout and status byte of a data packet, and the 16-bit word sum from
 * BinProgramClientActivity.
 */
package com.talnetra.wirelessprogramming.activity

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtocolTest {
    @Test
    fun calculateCrcIsCrc16WithPolynomialA001OverTheGivenLength() {
        // 0x4B37 is the standard CRC-16/MODBUS check value for these nine ASCII digits.
        assertEquals(0x4B37, calculateCRC("123456789".toByteArray(), 9).toInt())
        // Bytes past the given length leave the CRC unchanged.
        assertEquals(0x4B37, calculateCRC("123456789xyz".toByteArray(), 9).toInt())
        // With zero length the starting value 0xFFFF comes back untouched.
        assertEquals(0xFFFF, calculateCRC(ByteArray(0), 0).toInt())
    }

    @Test
    fun dataPacketCarriesItsFieldsAndAStatusByteByPacketCount() {
        // The status byte at index 5 steps with the packet total: 1 to 1024 gives 0x81, 1025 to
        // 2047 gives 0x83, and 2048 or more gives 0x85.
        for ((total, status) in mapOf(1 to 0x81, 1024 to 0x81, 1025 to 0x83, 2047 to 0x83, 2048 to 0x85, 4096 to 0x85)) {
            assertEquals(status.toByte(), createDataPacket(total, 1, byteArrayOf(9), 1)[5])
        }

        val packet = createDataPacket(300, 258, byteArrayOf(1, 2, 3, 4), 3)
        val fe = 0xFE.toByte()
        // Worked bytes: length 17 is 3 data bytes plus 14, then 0x12, then status 0x81 for total
        // 300. Total 300 is 0x012C, sent as 44 then 1. Packet number 258 is 2 then 1, the data
        // length is 3 then 0, and only the first 3 of the 4 data bytes are copied.
        assertArrayEquals(byteArrayOf(fe, fe, 17, 0, 0x12, 0x81.toByte(), 44, 1, 2, 1, 3, 0, 1, 2, 3), packet.copyOf(15))
        val crc = calculateCRC(packet, 15).toInt()
        // The CRC over the first 15 bytes follows them, low byte first.
        assertArrayEquals(byteArrayOf(crc.toByte(), (crc shr 8).toByte()), packet.copyOfRange(15, 17))
    }

    @Test
    fun sumByteArrayAddsLittleEndianWordsAndAnOddLastByte() {
        val activity = BinProgramClientActivity()
        assertEquals(0x0201 + 0x03, activity.sumByteArray(byteArrayOf(1, 2, 3)))
        assertEquals(0xFE, activity.sumByteArray(byteArrayOf(0xFE.toByte())))
        assertEquals(0, activity.sumByteArray(ByteArray(0)))
        // 0xFFFF + 0xFFFF wraps to 0xFFFE, and the odd last byte wraps it again
        val ff = 0xFF.toByte()
        // 0xFFFE plus 3 is 0x10001, and only its low 16 bits, 1, are kept.
        assertEquals(1, activity.sumByteArray(byteArrayOf(ff, ff, ff, ff, 3)))
    }
}
