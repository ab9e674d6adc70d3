/*
 * A start screen that only launches others: mainBtn1 opens Wi-Fi programming with no extras, and
 * four buttons open the bin client with their send type under KEY_INT_VALUE.
 */
package com.talnetra.wirelessprogramming.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talnetra.wirelessprogramming.databinding.ActivityMainPageBinding

/**
 * 主页面：main_btn_1 打开Wi-Fi烧录，main_btn_2..5 以对应的发送类型打开bin烧录页面
 * （0 整包发送，10/50/100 连续发送的间隔毫秒数）；main_btn_6 没有对应页面，布局中已隐藏。
 */
class MainPageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.mainBtn1.setOnClickListener {
            startActivity(Intent(this, WifiProgramActivity::class.java))
        }
        // The listeners are built from one map, so each button carries exactly one value; the bin
        // client test's open() passes its send type under the same key.
        mapOf(binding.mainBtn2 to 0, binding.mainBtn3 to 10, binding.mainBtn4 to 50, binding.mainBtn5 to 100)
            .forEach { (button, sendType) ->
                button.setOnClickListener {
                    startActivity(
                        Intent(this, BinProgramClientActivity::class.java).putExtra("KEY_INT_VALUE", sendType)
                    )
                }
            }
    }
}
