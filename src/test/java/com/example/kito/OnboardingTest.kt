/*
 * Checks where the launcher activity leads depending on the sign-in state. When signed out, it
 * shows the onboarding pager. Pages 0 to 5 each show only the caption that OnboardingViewmodel
 * gives for that page. Page 6 shows the account prompt and buttons that start the sign-up and
 * log-in activities. When signed in, the launcher forwards to MainActivity and finishes itself
 * without starting anything else.
 */
package com.example.kito

import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun signedOutStartShowsTheFirstPage() {
        // Signing out first keeps an account left over from another test from routing the launcher
        // to the main screen.
        Firebase.auth.signOut()
        assertEquals(listOf("Welcome to kito!"), launch().texts())
    }

    @Test
    fun sevenPagesWithTheirCaptionsAndTheEntryButtonsOnTheLast() {
        Firebase.auth.signOut()
        val onboarding = launch()
        val pager = onboarding.findViewById<ViewPager2>(R.id.onboarding_pager)
        val dots = onboarding.findViewById<WormDotsIndicator>(R.id.onboarding_indicator)
        // The second component of get(page) is the expected caption, and it must be the only
        // visible text.
        val captions = OnboardingViewmodel()
        for (page in 0 until 6) {
            pager.currentItem = page
            settle()
            assertEquals(listOf(captions.get(page).second), onboarding.texts())
        }
        pager.currentItem = 6
        settle()
        assertEquals(listOf("But first... Make an account!", "Sign up", "Log in"), onboarding.texts())
        // The indicator's first child holds one dot per page, so it has seven.
        assertEquals(7, (dots.getChildAt(0) as android.view.ViewGroup).childCount)

        // follow consumes the started intent, so the log-in tap is checked on its own afterwards.
        onboarding.window.decorView.tap("Sign up")
        follow(onboarding, SignupActivity::class.java)
        onboarding.window.decorView.tap("Log in")
        follow(onboarding, LoginActivity::class.java)
    }

    @Test
    fun signedInStartOpensTheMainScreen() {
        signUp("onboarded@example.com")
        val onboarding = launch()
        follow(onboarding, MainActivity::class.java)
        assertTrue(onboarding.isFinishing)
        // follow took the MainActivity intent, so a null here means nothing else was started.
        assertTrue(shadowOf(onboarding).nextStartedActivity == null)
    }
}
