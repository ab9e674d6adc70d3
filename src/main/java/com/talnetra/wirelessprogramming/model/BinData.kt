/*
 * An immutable id-and-name pair; equality and hashing compare both fields.
 */
package com.talnetra.wirelessprogramming.model

data class BinData(val id: Int, val name: String)
