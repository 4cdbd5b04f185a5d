/*
 * Chooses the first screen at launch. With no signed-in Firebase user, it shows a swipeable
 * onboarding pager with a worm-dot page indicator. With a signed-in user, it starts MainActivity
 * straight away and closes itself.
 */
package com.example.kito

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class OnboardingActivity : AppCompatActivity() {
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        if ( Firebase.auth.currentUser == null){
            setContentView(R.layout.activity_onboarding)
            pager = findViewById(R.id.onboarding_pager)

            pager.adapter = object : FragmentStateAdapter(this@OnboardingActivity) {
                override fun getItemCount(): Int = OnboardingViewmodel.NUM_PAGES // Set the number of onboarding pages
            
                // Each page is a new OnboardingFragment built for its position, from 0 up to
                // NUM_PAGES minus one.
                override fun createFragment(position: Int): Fragment {
                    return OnboardingFragment.newInstance(position)
                }
            }

            val indicator = findViewById<WormDotsIndicator>(R.id.onboarding_indicator)
            // Attaching links the dots to the pager, so they follow swipes and page changes.
            indicator.attachTo(pager)
        }

        else {
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes this activity from the back stack, so pressing back in
            // MainActivity does not return here.
            finish()
        }
    }
}
