/*
 * Signs a user in with email and password through Firebase Auth and, on success, replaces the task
 * with MainActivity. Text watchers keep the login button enabled only while both fields are
 * non-blank. A click runs validateForm, which sets field errors and returns whether to proceed. It
 * then disables the button and starts the sign-in, whose failure listener maps known auth errors
 * back onto the fields.
 */
package com.example.kito

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.widget.doOnTextChanged
import com.example.kito.databinding.ActivityLoginBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars from the start,
        // which leaves inset handling to the layout.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = getString(R.string.title_login)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        auth = Firebase.auth

        // A change in either field re-runs updateButton, and that is the only path that re-enables
        // the button after a failed attempt.
        binding.email.doOnTextChanged { _, _, _, _ -> updateButton() }
        binding.password.doOnTextChanged { _, _, _, _ -> updateButton() }

        binding.loginButton.setOnClickListener {
            if (!validateForm()) { return@setOnClickListener }
            // Disabled so repeated taps cannot start several sign-ins while one is pending;
            // neither listener below turns it back on.
            binding.loginButton.isEnabled = false

            auth.signInWithEmailAndPassword(
                binding.email.text.toString(),
                binding.password.text.toString()
            )
                .addOnSuccessListener {
                Log.d("Spong In", "sign in suces")
                val startMain = Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(startMain)
                // Main starts a new task and finishing removes login, so Back from MainActivity
                // returns to neither login nor onboarding.
                finish()
                }
                .addOnFailureListener {
                Log.e("Spong In", "only true spongs know what happened in $it")
                // Only an invalid user and invalid credentials become field errors; any other
                // exception is only logged.
                when (it) {
                    is FirebaseAuthInvalidUserException -> {
                        binding.emailLayout.error = getString(R.string.error_email_wrong)
                    }

                    is FirebaseAuthInvalidCredentialsException -> {
                        binding.passwordLayout.error = getString(R.string.error_password_wrong)
                    }
                }
                }
        }
    }

    private fun validateForm(): Boolean {
        // Errors are cleared first so a message from an earlier attempt does not linger after the
        // field is corrected.
        binding.emailLayout.error = null
        binding.passwordLayout.error = null

        if (!Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches()) {
            binding.emailLayout.error = getString(R.string.error_invalid_email)
        }

        // Checked after the pattern, so an empty field shows the empty message instead of the
        // invalid-email one.
        if (binding.email.text!!.isBlank()) {
            binding.emailLayout.error = getString(R.string.error_empty)
        }

        if (binding.password.text!!.isBlank()) {
            binding.passwordLayout.error = getString(R.string.error_empty)
        }

        // Re-runs the same three checks instead of reading back which errors were set; all three
        // must pass.
        return Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches() &&
                !binding.email.text!!.isBlank() && !binding.password.text!!.isBlank()
    }

    private fun updateButton() {
        // Only checks that something is present; the email format is left to validateForm on
        // click.
        binding.loginButton.isEnabled = !(binding.email.text!!.isBlank() || binding.password.text!!.isBlank())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow simply finishes this activity, which returns to the one below
            // it in the back stack.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
