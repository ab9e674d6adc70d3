/*
 * Keeps process-wide, in-memory caches of a music list, a background music list and a style list
 * as strings, plus a format type, reachable from anywhere through getInstance. Each cache uses
 * null to mean absent: set stores a value, clear resets it to null, and each has-check tests for
 * non-null. Nothing is persisted, so all four values are lost when the process ends.
 */
package com.talnetra.wirelessprogramming

import android.app.Application

class MyApplication : Application() {
    
    // 缓存的曲目列表
    private var cachedMusicList: String? = null
    
    // 缓存的背景音乐列表
    private var cachedBackgroundMusicList: String? = null
    
    // 缓存的风格列表
    private var cachedStyleList: String? = null
    
    // 缓存的格式
    private var cachedFormatType: Int? = null
    
    companion object {
        private var instance: MyApplication? = null
        
        fun getInstance(): MyApplication {
            // Throws NullPointerException if called before onCreate has assigned instance, for
            // example from code that runs before the Application is created.
            return instance!!
        }
    }
    
    override fun onCreate() {
        super.onCreate()
        // This assignment must happen before any getInstance call; the Application object lives as
        // long as the process, so holding it statically does not leak an Activity.
        instance = this
    }
    
    // 设置缓存的音乐列表
    fun setCachedMusicList(musicList: String) {
        this.cachedMusicList = musicList
    }
    
    // 获取缓存的音乐列表
    fun getCachedMusicList(): String? {
        return cachedMusicList
    }
    
    // 清除缓存的音乐列表
    fun clearCachedMusicList() {
        this.cachedMusicList = null
    }
    
    // 设置缓存的背景音乐列表
    fun setCachedBackgroundMusicList(musicList: String) {
        this.cachedBackgroundMusicList = musicList
    }
    
    // 获取缓存的背景音乐列表
    fun getCachedBackgroundMusicList(): String? {
        return cachedBackgroundMusicList
    }
    
    // 清除缓存的背景音乐列表
    fun clearCachedBackgroundMusicList() {
        this.cachedBackgroundMusicList = null
    }
    
    // 设置缓存的风格列表
    fun setCachedStyleList(musicList: String) {
        this.cachedStyleList = musicList
    }
    
    // 获取缓存的风格列表
    fun getCachedStyleList(): String? {
        return cachedStyleList
    }
    
    // 清除缓存的风格列表
    fun clearCachedStyleList() {
        this.cachedStyleList = null
    }

    // 设置缓存的格式
    fun setCachedFormatType(formatType: Int) {
        // Any Int is accepted without checking, and getCachedFormatType returns null until the
        // first call here or after a clear.
        this.cachedFormatType = formatType
    }

    // 获取缓存的格式
    fun getCachedFormatType(): Int? {
        return cachedFormatType
    }

    // 清除缓存的格式
    fun clearCachedFormatType() {
        this.cachedFormatType = null
    }
    
    // 检查是否有缓存的音乐列表
    fun hasCachedMusicList(): Boolean {
        return cachedMusicList != null
    }
    
    // 检查是否有缓存的背景音乐列表
    fun hasCachedBackgroundMusicList(): Boolean {
        return cachedBackgroundMusicList != null
    }
    
    // 检查是否有缓存的风格列表
    fun hasCachedStyleList(): Boolean {
        return cachedStyleList != null
    }

    // 检查是否有缓存的格式
    fun hasCachedFormatType(): Boolean {
        return cachedFormatType != null
    }
    
}
