package com.example.kito

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs what the main looper holds, as the device would between frames. */
fun settle() = shadowOf(Looper.getMainLooper()).idle()

/** Starts the launcher activity that the manifest names, as a tap on the app's icon does. */
fun launch(): Activity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    settle()
    return activity
}

/** Starts the activity that [activity] last asked for, as the system would. */
fun <T : Activity> follow(activity: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(activity).nextStartedActivity!!
    check(intent.component!!.className == type.name) { "started ${intent.component!!.className}" }
    val next = Robolectric.buildActivity(type, intent).setup().get()
    settle()
    return next
}

/** The texts on screen that a user can see. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun saveScreen(activity: Activity, file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
