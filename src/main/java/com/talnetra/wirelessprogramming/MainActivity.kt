/*
 * Shows a splash screen with a logo and caption, then after two seconds opens MainPageActivity and
 * closes itself. MainActivity only turns on edge-to-edge display and hosts Greeting inside the app
 * theme and a Scaffold, while Greeting owns both the layout and the timed navigation. The timer
 * runs in a LaunchedEffect keyed on Unit, so it starts once when Greeting enters composition and
 * is cancelled if Greeting leaves composition first.
 */
package com.talnetra.wirelessprogramming

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetra.wirelessprogramming.activity.MainPageActivity
import com.talnetra.wirelessprogramming.ui.theme.WirelessProgrammingTheme
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 启用边缘到边缘显示
        enableEdgeToEdge()
        
        // Scaffold's innerPadding is passed to Greeting so the content stays clear of the system
        // bars that edge-to-edge mode lets the app draw under.
        setContent {
            WirelessProgrammingTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    Greeting(
                        name = "试音 / Test",
                        modifier = Modifier.padding(innerPadding)
                    )
                }
            }
        }
    }
}

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    // The context is read during composition because the coroutine below cannot read composition
    // locals but needs a context to start the next activity and finish this one.
    val context = LocalContext.current
    
    // 使用 LaunchedEffect 在组件启动时执行延迟跳转
    LaunchedEffect(Unit) {
        // delay suspends without blocking the main thread; if the effect is cancelled during the
        // wait, the navigation below never runs.
        delay(2000) // 延迟2秒
        
        val intent = Intent(context, MainPageActivity::class.java)
        context.startActivity(intent)
        
        // 关闭当前活动
        if (context is Activity) {
            // Finishing the splash removes it from the back stack, so pressing Back on the main
            // page does not return here; the type check is needed because LocalContext is typed
            // only as Context.
            context.finish()
        }
    }
    
    // Two fixed spacers of 160dp and 200dp place the logo and caption at absolute offsets from the
    // top rather than centring them, so on short screens the caption can be pushed towards the
    // bottom.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // 添加顶部间距，使 logo 下移
        Spacer(modifier = Modifier.height(160.dp))
        
        // logo 图片
        Image(
            painter = painterResource(id = R.mipmap.logo_main_1),
            contentDescription = "App Logo",
            modifier = Modifier
                .size(200.dp)
                .padding(bottom = 16.dp)
        )
        
        Spacer(modifier = Modifier.height(200.dp)) // 添加一些间距
        
        // 文本内容
        Text(
            text = name,
            color = Color.Blue,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    // Wrapping Greeting in the app theme makes the preview use the same typography as at runtime.
    WirelessProgrammingTheme {
        Greeting("Android")
    }
}
