/*
 * Holds app-wide constants; the board host getter re-reads the system property on every access, so
 * a change takes effect without a restart.
 */
package com.talnetra.wirelessprogramming

class Constants {
    companion object {
        const val VERSION_TYPE = 3

        /**
         * 烧录板地址：默认是烧录板热点 192.168.4.1；系统属性 wirelessprogramming.board.host
         * 可以把两个烧录页面指向其他主机（例如本机上的烧录板替身）。
         */
        val BOARD_HOST: String
            get() = System.getProperty("wirelessprogramming.board.host", "192.168.4.1")
    }
}
