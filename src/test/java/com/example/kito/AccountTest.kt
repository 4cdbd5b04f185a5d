/*
 * Robolectric tests of the account tab, the edit-profile screen and the log-out dialog, each run
 * as a freshly signed-up user. accountTab sets a display name on the signed-in Firebase user,
 * opens MainActivity and switches to the account tab. The tests then drive the views and check the
 * visible texts, the profile picture's centre colour, the activities started, and the auth user.
 * Editing is tested through an EditAccountActivity built from the intent that main requested, with
 * a picked picture fed back to it as an activity result.
 */
package com.example.kito

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.UserProfileChangeRequest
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    /**
     * The Long literal exceeds Int range, so toInt wraps it to the signed ARGB int that colour
     * reads compare against. It is the centre colour expected before any picture is chosen.
     */
    private val defaultGrey = 0xFF9E9E9E.toInt()

    private fun accountTab(email: String, name: String): MainActivity {
        signUp(email)
        Firebase.auth.currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(name).build())
        val main = follow(launch(), MainActivity::class.java)
        main.tab(R.id.fragment_account)
        return main
    }

    private fun MainActivity.picture() = findViewById<View>(R.id.pfp_imageview)

    @Test
    fun editingTheNameAndPictureShowsThemOnTheAccountTab() {
        val main = accountTab("mia@example.com", "Mia")
        assertEquals(listOf("Account", "Mia", "mia@example.com", "Edit profile", "Log out"), main.texts().take(5))
        waitFor { centreColour(main.picture()) == defaultGrey }

        main.findViewById<View>(R.id.edit_profile).performClick()
        // The edit screen is opened for a result, and the test builds it from that request's
        // intent instead of letting it start on its own.
        val request = shadowOf(main).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditAccountActivity::class.java, request.intent).setup().get()
        assertEquals(listOf("Edit profile", "Save"), edit.texts())
        edit.binding.name.setText("Mia L.")
        edit.binding.pfpImageview.performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the content picker with RESULT_OK and a picture URI, as a gallery choice would.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture(Color.BLUE)))
        edit.binding.editAccountButton.performClick()
        settle()
        assertTrue(edit.isFinishing)
        // Saving both finishes the edit screen and starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)

        // Main gets a cancelled result with no data, yet the tab must still show the new name and
        // the blue picture afterwards.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        settle()
        assertEquals(listOf("Account", "Mia L.", "mia@example.com"), main.texts().take(3))
        waitFor { centreColour(main.picture()) == Color.BLUE }
    }

    @Test
    fun aNewPictureAloneKeepsTheName() {
        signUp("pia@example.com")
        Firebase.auth.currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Pia").build())
        // Started with no intent. Only the picture is changed here, and the name must stay as it
        // was set earlier.
        val edit = Robolectric.buildActivity(EditAccountActivity::class.java).setup().get()
        edit.binding.pfpImageview.performClick()
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture(Color.GREEN)))
        edit.binding.editAccountButton.performClick()
        settle()
        assertTrue(edit.isFinishing)
        assertEquals("Pia", Firebase.auth.currentUser!!.displayName)
    }

    @Test
    fun saveIsEnabledByANameOrANewPicture() {
        signUp("ned@example.com")
        val edit = Robolectric.buildActivity(EditAccountActivity::class.java).setup().get()
        val save = edit.binding.editAccountButton
        assertFalse(save.isEnabled)
        edit.binding.name.setText("Ned")
        assertTrue(save.isEnabled)
        // A name of only spaces counts as empty and disables Save again.
        edit.binding.name.setText("  ")
        assertFalse(save.isEnabled)
        edit.binding.pfpImageview.performClick()
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture(Color.GREEN)))
        // A picked picture alone re-enables Save, even with the blank name.
        assertTrue(save.isEnabled)

        // Home leaves the screen without saving.
        shadowOf(edit).clickMenuItem(android.R.id.home)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun logOutAsksThenSignsOutToOnboarding() {
        val main = accountTab("ola@example.com", "Ola")
        main.findViewById<View>(R.id.logout).performClick()
        settle()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Log out?", "You will need your e-mail and password to log in again.", "No", "Yes"), visibleTexts(ask.window!!.decorView))
        // No must keep the user signed in and the activity open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals("ola@example.com", Firebase.auth.currentUser!!.email)
        assertFalse(main.isFinishing)

        main.findViewById<View>(R.id.logout).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // Yes signs out, closes main and leads to onboarding.
        assertNull(Firebase.auth.currentUser)
        assertTrue(main.isFinishing)
        assertEquals(listOf("Welcome to kito!"), follow(main, OnboardingActivity::class.java).texts())
    }
}
