/*
 * Shows one onboarding page, chosen by an index passed through the fragment's arguments.
 * newInstance stores the index, onCreate reads it back, and onViewCreated uses it to look up the
 * page's image URL and caption in the view model. The image loads through Coil, and the caption
 * goes into the text view. The sign-up and login buttons are shown only on the final page, and
 * each one starts its own activity.
 */
package com.example.kito

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import coil.Coil
import coil.request.ImageRequest

class OnboardingFragment : Fragment() {
    /**
     * Zero-based page position; it stays 0 when the fragment has no arguments.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "index" key must match the key written by newInstance.
        arguments?.apply { index = getInt("index", 0) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewModels() scopes the view model to this fragment, so each page gets its own instance
        // holding the same fixed list.
        val viewmodel: OnboardingViewmodel by viewModels()
        val imageView = view.findViewById<ImageView>(R.id.onboarding_image)
        // The first value of the pair is the image URL and the second is the caption; an index
        // outside 0..6 makes get throw.
        val imageURL = viewmodel.get(index).first

        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(imageURL)
            .target(imageView)
            .crossfade(true)
            .build()
        // Loading runs asynchronously, and the result crossfades into the ImageView when it
        // arrives.
        imageLoader.enqueue(request)

        val onboardingText = view.findViewById<TextView>(R.id.onboarding_text)
        onboardingText.text = viewmodel.get(index).second

        // Sign-up and login buttons only appear on the last page
        view.findViewById<View>(R.id.entry_buttons).visibility =
            if (index == OnboardingViewmodel.NUM_PAGES - 1) View.VISIBLE else View.GONE

        // The listeners are attached on every page, whether or not the button container is
        // visible.
        view.findViewById<Button>(R.id.signup_button)
            .setOnClickListener { startActivity(Intent(context, SignupActivity::class.java)) }

        view.findViewById<Button>(R.id.login_button)
            .setOnClickListener { startActivity(Intent(context, LoginActivity::class.java)) }
    }

    companion object {
        /**
         * The framework restores the arguments Bundle when it recreates the fragment, so onCreate
         * can read the index again.
         */
        @JvmStatic
        fun newInstance(index: Int): OnboardingFragment {
            return OnboardingFragment().apply {
                arguments = Bundle().apply { putInt("index", index) }
            }
        }
    }
}
