/*
 * Shows the signed-in Firebase user's name, email and profile photo, and offers sign-out and
 * account editing. The view binding exists only between onCreateView and onDestroyView. update()
 * reads auth.currentUser into that binding, so auth must be set before update() runs. update()
 * runs once when the view is made and again whenever EditAccountActivity returns, so edits appear
 * without rebuilding the fragment. Signing out ends the Firebase session, opens OnboardingActivity
 * and finishes the host activity.
 */
package com.example.kito

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import coil.Coil
import coil.request.ImageRequest
import com.example.kito.databinding.FragmentAccountBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class AccountFragment : Fragment() {
    private var _binding: FragmentAccountBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    // Firebase auth
    private lateinit var auth: FirebaseAuth

    private lateinit var updateLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)

        // init
        auth = Firebase.auth

        // rebuild the activity's options menu for this screen
        activity?.invalidateOptionsMenu()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launcher for once they finish updating their account lol
        updateLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Runs on any result, a cancelled one included, so the fields reread currentUser each
            // time the edit screen closes.
            update()
        }


        update()

        binding.logout.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.logout_pos) { dialog, _ ->
                    dialog.dismiss()
                    // Sign-out comes before onboarding is started, and finishing the host keeps
                    // Back from returning to this signed-out screen.
                    auth.signOut()
                    startActivity(Intent(context, OnboardingActivity::class.java))
                    activity?.finish()
                }
                .setNegativeButton(R.string.logout_neg) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        // edit account stuff
        binding.editProfile.setOnClickListener {
            updateLauncher.launch(Intent(context, EditAccountActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }


    private fun update() {
        // With no signed-in user the safe calls give null, which leaves these fields empty.
        binding.name.setText(auth.currentUser?.displayName)
        binding.email.setText(auth.currentUser?.email)
        val imageLoader = Coil.imageLoader(binding.pfpImageview.context)
        // A missing photo URL ends on default_pfp through the fallback drawable, a failed load
        // through the error drawable.
        val request =
            ImageRequest.Builder(binding.pfpImageview.context).data(auth.currentUser?.photoUrl)
                .target(binding.pfpImageview).crossfade(true).placeholder(R.drawable.default_pfp)
                .error(R.drawable.default_pfp).fallback(R.drawable.default_pfp).build()

        imageLoader.enqueue(request)
    }

}
