package com.example.kito

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import coil.load
import com.example.kito.databinding.ActivitySignupBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage

class SignupActivity : AppCompatActivity() {

    lateinit var binding: ActivitySignupBinding
    lateinit var auth: FirebaseAuth
    private lateinit var photoLauncher: ActivityResultLauncher<Intent>
    lateinit var pfpRef : StorageReference
    var photoChanged = false
    lateinit var photoUri : Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws edge to edge behind the system bars
        // from the first frame.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because result launchers must be registered
        // before the activity starts. Its callback only runs after a pick, by which time binding
        // is set.
        photoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { res ->
            if (res.resultCode == Activity.RESULT_OK) {
                // photoUri is lateinit and set only here on RESULT_OK, so photoChanged must be
                // checked before photoUri is read anywhere.
                photoChanged = true
                // The returned Intent must carry the chosen image's URI; a missing one throws
                // here.
                photoUri = res.data!!.data!!
                binding.pfpImageview.setImageURI(photoUri)
            }
        }

        // Inflate the layout using ViewBinding and set it as the content view
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_sign_up)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Set up auth and storage
        auth = Firebase.auth
        // Each avatar is stored at images/<uid>, so a user's upload replaces their own file only.
        pfpRef = Firebase.storage.reference.child("images")


        // Shows the bundled default until the user picks an image.
        binding.pfpImageview.load(R.drawable.default_pfp)

        // Set up on edit listeners to handle input changes
        binding.name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateButton()
            }
            override fun afterTextChanged(p0: Editable?) { }
        })

        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateButton()
            }
            override fun afterTextChanged(p0: Editable?) { }
        })

        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateButton()
            }
            override fun afterTextChanged(p0: Editable?) { }
        })

        binding.pfpImageview.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type="image/*"
            photoLauncher.launch(intent)
        }

        // Set up listener for button press
        binding.signUpButton.setOnClickListener {
            if (validateForm()) {
                // Blocks repeat taps from starting a second account creation while this one runs.
                // A failure enables it again, and so can typing in any field, which runs
                // updateButton.
                binding.signUpButton.isEnabled = false
                var createTask = auth.createUserWithEmailAndPassword(
                    binding.email.text.toString(), binding.password.text.toString())
                createTask.addOnSuccessListener {
                    if(photoChanged) {
                        // currentUser is the account just created, because this runs in
                        // createTask's success listener.
                        val uploadTask = pfpRef.child(auth.currentUser!!.uid).putFile(photoUri)
                        uploadTask.addOnSuccessListener {
                            // The download URL is requested only after the upload succeeds,
                            // because the file must exist first.
                            pfpRef.child(auth.currentUser!!.uid).downloadUrl.addOnSuccessListener {
                                auth.currentUser!!.updateProfile(
                                        UserProfileChangeRequest.Builder()
                                                .setDisplayName(binding.name.text.toString())
                                                .setPhotoUri(it)
                                                .build()
                                ).addOnSuccessListener {
                                    Log.d("Spong Up", "gg sign up complete")
                                    // Main starts a new task and finish() removes sign-up, so
                                    // Back returns to neither it nor onboarding.
                                    startActivity(Intent(this, MainActivity::class.java)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                                    finish()
                                }.addOnFailureListener {
                                    Log.e("Spong Up", "updating stuff failed waaa")
                                    profileFailed(it)
                                }
                            }.addOnFailureListener { profileFailed(it) }
                        }.addOnFailureListener {
                            Log.e("Spong Up", "upload failed: $it")
                            profileFailed(it)
                        }
                    }
                    else {
                        auth.currentUser!!.updateProfile(
                                UserProfileChangeRequest.Builder()
                                        .setDisplayName(binding.name.text.toString())
                                        .build()
                        ).addOnSuccessListener {
                            Log.d("Spong Up", "gg sign up complete")
                            startActivity(Intent(this, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            finish()
                        }.addOnFailureListener {
                            Log.e("Spong Up", "updating stuff failed waaa")
                            profileFailed(it)
                        }
                    }
                }.addOnFailureListener {
                    Log.e("spongest", "creation failed: $it")
                    signUpFailed(it)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow, enabled in onCreate, just closes this screen.
            android.R.id.home -> {
                finish()
                true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /*
     * This helper function validates the user input based on some simple rules:
     * Name, email and password cannot be empty
     * Email must be a valid email address
     * Password must be at least six characters and contain a letter and a digit
     */
    private fun validateForm(): Boolean {
        // Reset errors.
        binding.nameLayout.error = null
        binding.emailLayout.error = null
        binding.passwordLayout.error = null

        // Check if the email is valid
        if(!Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches()){
            binding.emailLayout.error = getString(R.string.error_invalid_email)
        }

        // Check if email is empty
        if(binding.email.text!!.isBlank()){
            binding.emailLayout.error = getString(R.string.error_empty)
        }

        // Check if name is empty
        if(binding.name.text!!.isBlank()){
            binding.nameLayout.error = getString(R.string.error_empty)
        }

        // Password must be at least six characters and have a mix of letters and digits
        if(binding.password.text!!.isBlank()) {
            binding.passwordLayout.error = getString(R.string.error_empty)
        }
        if(!binding.password.text!!.contains("[0-9]".toRegex())) {
            binding.passwordLayout.error = getString(R.string.error_password_number)
        }
        if(!binding.password.text!!.contains("[a-zA-Z]".toRegex())) {
            binding.passwordLayout.error = getString(R.string.error_password_letter)
        }
        if(binding.password.text!!.length < 6) {
            binding.passwordLayout.error = getString(R.string.error_password_length)
        }

        // Check if form is valid
        return Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches() &&
                !binding.email.text!!.isBlank() &&
                !binding.name.text!!.isBlank() &&
                !binding.password.text!!.isBlank() &&
                binding.password.text!!.length >= 6 && binding.password.text!!.contains("[a-zA-Z]".toRegex()) &&
                binding.password.text!!.contains("[0-9]".toRegex())
    }

    // Says why sign-up failed and lets the user try again
    private fun signUpFailed(e: Exception) {
        binding.signUpButton.isEnabled = true
        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_LONG).show()
    }

    // A step after the account was made failed: the account is deleted first, so that its e-mail
    // is free for the next try.
    private fun profileFailed(e: Exception) {
        auth.currentUser!!.delete().addOnCompleteListener { signUpFailed(e) }
    }

    // This helper function enables or disables the button depending on user input
    private fun updateButton() {
        // Only tests for blank fields. The full rules run in validateForm when the button is
        // pressed.
        binding.signUpButton.isEnabled = !binding.email.text!!.isBlank() &&
                !binding.name.text!!.isBlank() &&
                !binding.password.text!!.isBlank()
    }
}
