/*
 * An immutable id-and-name pair; equals, hashCode and copy cover both fields.
 */
package com.talnetra.wirelessprogramming.model

data class MusicData(val id: Int, val name: String)
