package com.example.kito

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, not a test (the test run leaves it out): `mvn -q test -Dtest=StartApp` launches
 * the launcher activity, prints the texts on screen and saves a picture of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = launch()
        visibleTexts(activity.window.decorView).forEach(::println)
        val png = File("target/screen.png")
        saveScreen(activity, png)
        println("Screen saved to ${png.absolutePath}")
    }
}
