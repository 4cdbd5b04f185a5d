package com.example.kito

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun signedOutStartShowsTheFirstPage() {
        val activity = launch()
        assertEquals(listOf("Welcome to kito!"), visibleTexts(activity.window.decorView))
    }
}
