/*
 * Holds the fixed onboarding content as ordered pairs of image URL and caption text, read by
 * position through get. NUM_PAGES is a separate constant that has to equal the list length. The
 * fragment compares against it to find the last page.
 */
package com.example.kito

import androidx.lifecycle.ViewModel

class OnboardingViewmodel : ViewModel() {

    /**
     * List order is page order: index 0 is the welcome page and index 6 is the account prompt.
     */
    private val onboardingList = listOf(
        Pair(
            "https://onboarding-images.example/pages/1.png",
            "Welcome to kito!"
        ),
        Pair(
            "https://onboarding-images.example/pages/2.png",
            "Kito is a all-in-one symptom tracking app, allowing you to record and analyse your symptoms!"
        ),
        Pair(
            "https://onboarding-images.example/pages/3.png",
            "Use the add button to add entries!"
        ),
        Pair(
            "https://onboarding-images.example/pages/4.png",
            "View records in the Entries tab!"
        ),
        Pair(
            "https://onboarding-images.example/pages/5.png?width=880&height=670",
            "View graphs and per-symptom entries in Analysis!"
        ),
        Pair(
            "https://onboarding-images.example/pages/6.png",
            "Use the Calendar tab to navigate to specific entries!"
        ),
        Pair(
            "https://onboarding-images.example/pages/7.png?width=667&height=667",
            "But first... Make an account!"
        )
    )

    companion object {
        // Must equal the seven entries in onboardingList, because NUM_PAGES - 1 = 6 marks the page
        // that shows the entry buttons.
        const val NUM_PAGES = 7
    }

    fun get(index: Int) : Pair<String, String> {
        // There is no bounds check, so an index outside 0..6 throws IndexOutOfBoundsException.
        return onboardingList[index]
    }
}
