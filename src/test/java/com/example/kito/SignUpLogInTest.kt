/*
 * Drives the sign-up and log-in forms under Robolectric. NATIVE graphics mode makes bitmaps hold
 * real pixels, which the picture checks rely on. signUpScreen reaches the form the way a user
 * would, through the last onboarding page. The tests cover a sign-up with a picture, and failed
 * sign-ups (an e-mail already in use, an unreadable picture) that leave the button enabled and no
 * one signed in. They also cover per-field validation messages, log-in errors followed by a
 * successful log-in, and the up arrow closing both forms.
 */
package com.example.kito

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import com.example.kito.databinding.ActivityLoginBinding
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpLogInTest {
    private fun signUpScreen(): SignupActivity {
        val onboarding = lastOnboardingPage()
        onboarding.window.decorView.tap("Sign up")
        return follow(onboarding, SignupActivity::class.java)
    }

    @Test
    fun signUpWithAPictureOpensTheMainScreen() {
        val signup = signUpScreen()
        // Tapping the picture starts an ACTION_GET_CONTENT request for a result. The red 40 x 30
        // file is then handed back as the result.
        signup.binding.pfpImageview.performClick()
        val pick = shadowOf(signup).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(signup).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture(Color.RED)))
        signup.binding.name.setText("Ada")
        signup.binding.email.setText("ada@example.com")
        // With the password still empty, the button stays disabled.
        assertFalse(signup.binding.signUpButton.isEnabled)
        signup.binding.password.setText("abc123")
        signup.binding.signUpButton.performClick()
        settle()

        // Main starts a new task, so Back leaves the app instead of going back to onboarding
        assertTrue(shadowOf(signup).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        follow(signup, MainActivity::class.java)
        val user = Firebase.auth.currentUser!!
        // The name and e-mail entered end up on the signed-in user's profile.
        assertEquals("Ada" to "ada@example.com", user.displayName to user.email)
        // The profile points at the uploaded copy of the picked picture
        val uploaded = android.graphics.BitmapFactory.decodeFile(user.photoUrl!!.path)
        // (20, 15) is the centre of the 40 x 30 picture, so the uploaded copy must read red there.
        assertEquals(Color.RED, uploaded.getPixel(20, 15))
    }

    @Test
    fun aFailedSignUpSaysWhyAndCanBeTriedAgain() {
        // An account with this e-mail already exists. lastOnboardingPage signs out again, so the
        // form starts signed out.
        signUp("dee@example.com")
        val signup = signUpScreen()
        val b = signup.binding
        // Each call taps the picture again, because nextStartedActivityForResult consumes the
        // request that one tap starts.
        fun submit(email: String, picked: Uri) {
            b.pfpImageview.performClick()
            shadowOf(signup).receiveResult(shadowOf(signup).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
            b.name.setText("Dee")
            b.email.setText(email)
            b.password.setText("abc123")
            b.signUpButton.performClick()
            settle()
        }
        submit("dee@example.com", picture(Color.RED))
        // The in-use error arrives as a toast, and the button comes back enabled for another try.
        assertEquals("The e-mail address is already in use", ShadowToast.getTextOfLatestToast())
        assertTrue(b.signUpButton.isEnabled)

        // The account is made before the upload fails, and is taken back so the e-mail stays free
        val gone = picture(Color.RED)
        // Deleting the file leaves the URI pointing at nothing, so reading the picture fails.
        File(gone.path!!).delete()
        submit("eve@example.com", gone)
        // The toast's message includes the missing file's path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(gone.path!!))
        assertTrue(b.signUpButton.isEnabled)
        // No user stays signed in after the account is taken back.
        assertNull(Firebase.auth.currentUser)

        // The same e-mail now succeeds, which shows the earlier account was removed.
        submit("eve@example.com", picture(Color.BLUE))
        follow(signup, MainActivity::class.java)
        assertEquals("eve@example.com", Firebase.auth.currentUser!!.email)
    }

    @Test
    fun signUpFormShowsEachErrorAndCreatesNothing() {
        val signup = signUpScreen()
        val b = signup.binding
        // Returns the three layouts' errors after a submit. Null means that field shows no error.
        fun submit(name: String, email: String, password: String): List<CharSequence?> {
            b.name.setText(name)
            b.email.setText(email)
            b.password.setText(password)
            b.signUpButton.performClick()
            settle()
            return listOf(b.nameLayout.error, b.emailLayout.error, b.passwordLayout.error)
        }
        // Each case breaks one rule and shows only that field's message. A three-character
        // password reports its length rather than the missing digit.
        assertEquals(listOf(null, "Enter a valid e-mail address", null), submit("Bea", "bea@", "abc123"))
        assertEquals(listOf(null, null, "The password needs at least 6 characters"), submit("Bea", "bea@example.com", "abc"))
        assertEquals(listOf(null, null, "The password needs a digit"), submit("Bea", "bea@example.com", "abcdef"))
        assertEquals(listOf(null, null, "The password needs a letter"), submit("Bea", "bea@example.com", "123456"))
        // A name that is only a space counts as empty.
        assertEquals(listOf("This field can't be empty", null, null), submit(" ", "bea@example.com", "abc123"))
        b.name.setText("")
        // Clearing the name disables the button again.
        assertFalse(b.signUpButton.isEnabled)
        assertNull(Firebase.auth.currentUser)
        // No account was created and no activity was started by any of the rejected submits.
        assertNull(shadowOf(signup).nextStartedActivity)
    }

    @Test
    fun logInShowsTheFieldErrorsThenOpensTheMainScreen() {
        signUp("cleo@example.com")
        val onboarding = lastOnboardingPage()
        onboarding.window.decorView.tap("Log in")
        val login = follow(onboarding, LoginActivity::class.java)
        // Binds to the layout inflated under android.R.id.content, giving typed access to the
        // form's fields.
        val b = ActivityLoginBinding.bind(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        fun logIn(email: String, password: String): List<CharSequence?> {
            b.email.setText(email)
            b.password.setText(password)
            b.loginButton.performClick()
            settle()
            return listOf(b.emailLayout.error, b.passwordLayout.error)
        }
        assertEquals(listOf("Enter a valid e-mail address", null), logIn("cleo", "abc123"))
        assertEquals(listOf("This field can't be empty", "This field can't be empty"), logIn(" ", " "))
        // A wrong password is reported on the password field, and an unknown e-mail on the e-mail
        // field.
        assertEquals(listOf(null, "Wrong password"), logIn("cleo@example.com", "abc124"))
        assertEquals(listOf("No account uses this e-mail", null), logIn("nobody@example.com", "abc123"))
        // None of the rejected attempts left anyone signed in.
        assertNull(Firebase.auth.currentUser)

        logIn("cleo@example.com", "abc123")
        // As with sign-up, the main screen starts a new task.
        assertTrue(shadowOf(login).peekNextStartedActivity().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        follow(login, MainActivity::class.java)
        assertTrue(login.isFinishing)
        assertEquals("cleo@example.com", Firebase.auth.currentUser!!.email)
    }

    @Test
    fun upArrowClosesTheForms() {
        Firebase.auth.signOut()
        for (form in listOf(SignupActivity::class.java, LoginActivity::class.java)) {
            // Each form is built directly and signed out. The home menu item stands for the
            // toolbar's up arrow.
            val activity = Robolectric.buildActivity(form).setup().get()
            shadowOf(activity).clickMenuItem(android.R.id.home)
            assertTrue(activity.isFinishing)
        }
    }
}
