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
