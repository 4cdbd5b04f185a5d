package com.example.kito

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.slider.Slider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Runs what the main looper holds, animations included, as the device would between frames. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Settles until [done] holds, for work that another thread hands back (image loading). */
fun waitFor(done: () -> Boolean) {
    repeat(50) {
        settle()
        if (done()) return
        Thread.sleep(100)
    }
    throw AssertionError("timed out")
}

/** Starts the launcher activity that the manifest names, as a tap on the app's icon does. */
fun launch(): Activity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    settle()
    return activity
}

/** Opens a tab of the bottom navigation. */
fun MainActivity.tab(id: Int) {
    findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navbar).selectedItemId = id
    settle()
}

fun MainActivity.toolbar() = findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)

/** Taps the toolbar's left arrow (its home button) or its right arrow. */
fun MainActivity.arrow(right: Boolean) {
    val toolbar = toolbar()
    if (right) toolbar.findViewById<View>(R.id.action_right).performClick()
    else (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
    settle()
}

/** Starts the app signed out and pages to the last onboarding page, the one with the entry buttons. */
fun lastOnboardingPage(): Activity {
    Firebase.auth.signOut()
    val onboarding = launch()
    onboarding.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.onboarding_pager).currentItem = 6
    settle()
    return onboarding
}

/** Starts the activity that [activity] last asked for, as the system would. */
fun <T : Activity> follow(activity: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(activity).nextStartedActivity!!
    check(intent.component!!.className == type.name) { "started ${intent.component!!.className}" }
    val next = Robolectric.buildActivity(type, intent).setup().get()
    settle()
    return next
}

/** The texts that a user can see on screen. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown || view.alpha == 0f || !view.getGlobalVisibleRect(Rect()) -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun Activity.texts() = visibleTexts(window.decorView)

/** Taps the shown view that reads [text]. */
fun View.tap(text: String) {
    val found = ArrayList<View>()
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    found.first { it.isShown }.performClick()
    settle()
}

/** Moves the slider's thumb to [value] by a touch, as a finger would. */
fun Slider.drag(value: Float) {
    val x = trackSidePadding + (value - valueFrom) / (valueTo - valueFrom) * trackWidth
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, height / 2f, 0))
    }
}

/** Signs out, then makes a new account, which signs it in. */
fun signUp(email: String) {
    Firebase.auth.signOut()
    Firebase.auth.createUserWithEmailAndPassword(email, "abc123")
    settle()
}

/** Stores the signed-in user's entry for [day], with the symptoms of symptoms.json and [raised] intensities. */
fun store(day: LocalDate, vararg raised: Pair<String, Int>) {
    val symptoms = RuntimeEnvironment.getApplication().assets.open("symptoms.json").reader().use {
        com.google.gson.Gson().fromJson(it, Array<Symptom>::class.java).toList()
    }
    raised.forEach { (name, intensity) -> symptoms.first { it.name == name }.intensity = intensity }
    Firebase.firestore.collection("users").document(Firebase.auth.currentUser!!.uid).collection("entries")
        .document(day.hashCode().toString())
        .set(Entry(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()), symptoms))
    settle()
}

/** A picture file as a picker hands it back: a solid [color] image of 40 x 30. */
fun picture(color: Int): Uri {
    val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(color)
    val file = File.createTempFile("picked", ".png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file)
}

/** The colour at the middle of [view] as drawn. */
fun centreColour(view: View): Int {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap.getPixel(view.width / 2, view.height / 2)
}

fun saveScreen(activity: Activity, file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
