package com.alvavik.muniarbolglobal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command of the README: the app itself (App, not TestApp) under Robolectric, its host here, with
 * the API stand-in running. It launches the launcher activity, lets the 3 s splash pass, and writes a PNG of
 * each screen it shows to the build folder (app/target/start-*.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            TestApp.server() // starts the stand-in and points muniarbol.server at it, before App.onCreate
        }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shot(splash, "start-1-splash.png")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        val next = shadowOf(splash).nextStartedActivity
        val expected = if (com.alvavik.muniarbolglobal.repository.AccountRepository.getSigned() != null)
            MainActivity::class.java else LoginActivity::class.java
        assertEquals(expected.name, next.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        shot(screen, "start-2-" + expected.simpleName.removeSuffix("Activity").lowercase() + ".png")
    }

    private fun shot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.dir", "target"), name)
        FileOutputStream(out).use { assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("screen ${activity.javaClass.simpleName} written to ${out.absolutePath}")
    }
}
