package com.talnetra.wirelessprogramming

class Constants {
    companion object {
        const val VERSION_TYPE = 3
    }
}
