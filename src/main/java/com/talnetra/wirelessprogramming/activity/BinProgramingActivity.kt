package com.talnetra.wirelessprogramming.activity

/**
 * CRC计算
 */
fun calculateCRC(data: ByteArray, length: Int): UShort {
    var crc: UShort = 0xFFFFu
    val polynomial: UShort = 0xA001u
    
    for (i in 0 until length) {
        crc = (data[i].toUByte().toUShort() and 0x00FFu) xor crc
        
        for (j in 0..7) {
            if ((crc and 0x0001u).toInt() == 1) {
                crc = ((crc.toInt() and 0xFFFF) shr 1).toUShort()
                crc = crc xor polynomial
            } else {
                crc = ((crc.toInt() and 0xFFFF) shr 1).toUShort()
            }
        }
    }
    
    return crc
}

/**
 * 创建数据包
 */
fun createDataPacket(
    totalPacketNumber: Int,
    packetNumber: Int,
    data: ByteArray,
    length: Int
): ByteArray {
    // 创建封包 (14字节 + 数据长度)
    val sendByte = ByteArray(length + 14)

    // 同步字段
    sendByte[0] = 0xFE.toByte()  // 0xFE
    // Frame layout: bytes 0-1 FE FE, 2-3 total frame length, 4 command 18, 5 a status byte
    // chosen by packet count, 6-7 packet total, 8-9 packet number, 10-11 data length, then the
    // data and a 2-byte CRC; all multi-byte fields are low byte first.
    sendByte[1] = 0xFE.toByte()  // 0xFE

    // 数据长度
    val packetLen = length + 14
    // Total size is data plus 14 header and CRC bytes, e.g. 1024 data bytes give 1038, stored
    // as 0E 04.
    sendByte[2] = (packetLen % 256).toByte()
    sendByte[3] = (packetLen / 256).toByte()
    // 命令类型
    sendByte[4] = 18.toByte()   //刷录命令
    // 命令状态
    if (totalPacketNumber >= 2048) {
        // The status byte depends on the packet total: 2048 or more gives 0x85, 1025 to 2047
        // gives 0x83, and 1024 or fewer gives 0x81.
        sendByte[5] = 0x85.toByte()
    } else if (totalPacketNumber > 1024) {
        sendByte[5] = 0x83.toByte()
    } else {
        sendByte[5] = 0x81.toByte()
    }

    // 总包数
    sendByte[6] = (totalPacketNumber % 256).toByte()
    // Total and number are stored as two bytes each, so the maximum is 65535; the 4 MB limit
    // keeps both within 4096.
    sendByte[7] = (totalPacketNumber / 256).toByte()

    // 当前包序号
    sendByte[8] = (packetNumber % 256).toByte()
    // The 1-based packet number from the caller is stored as is, e.g. 3 becomes 03 00.
    sendByte[9] = (packetNumber / 256).toByte()

    // 数据长度
    sendByte[10] = (length % 256).toByte()
    // The data length matches the length used for the frame size, so a receiver can find the
    // CRC at 12 + length.
    sendByte[11] = (length / 256).toByte()

    // 数据部分
    System.arraycopy(data, 0, sendByte, 12, length)

    // CRC校验
    val sumLen = length + 12
    // The CRC covers the 12 header bytes and the data, but not its own two bytes.
    val crc = calculateCRC(sendByte, sumLen)
    // Stored low byte first, the same way as the heartbeat CRC.
    sendByte[length + 12] = (crc.toInt() and 0xFFFF and 0xFF).toByte()
    // Infix and and shr share one precedence and group left to right, so this masks first and
    // then shifts, giving the high byte.
    sendByte[length + 13] = ((crc.toInt() and 0xFFFF shr 8) and 0xFF).toByte()

    return sendByte
}
