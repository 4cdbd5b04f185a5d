/*
 * Lets the signed-in user change their Firebase display name and profile picture. The current
 * photo is loaded with Coil, and tapping it opens a content picker whose result marks the photo as
 * changed. The save button is enabled while the name field is not blank or a new picture has been
 * chosen. Saving with a new picture uploads it to Firebase Storage, fetches its download URL, then
 * updates the profile; otherwise only the name is updated. Success opens MainActivity and closes
 * this screen, and any failure enables the button again and shows a toast.
 */
package com.example.kito

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import coil.Coil
import coil.request.ImageRequest
import com.example.kito.databinding.ActivityEditAccountBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage

class EditAccountActivity : AppCompatActivity() {
    private var photoChanged = false
    private lateinit var photoLauncher: ActivityResultLauncher<Intent>
    private lateinit var photoUri: Uri
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing false lets the layout draw behind the system bars, and it is set before
        // super.onCreate runs.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        // The launcher must be registered during onCreate, before the activity starts. Its
        // callback reads binding, which is assigned below, but the callback only runs after
        // onCreate has returned.
        photoLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // The flag is set together with photoUri, so save code that checks
                    // photoChanged never reads the lateinit URI before it has a value.
                    photoChanged = true
                    photoUri = result.data?.data!!
                    binding.pfpImageview.setImageURI(photoUri)
                    updateButton()
                }
            }
        binding = ActivityEditAccountBinding.inflate(layoutInflater)

        setContentView(binding.root)
        title = getString(R.string.edit_title)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        auth = Firebase.auth
        pfpRef = Firebase.storage.reference.child("images")

        // A null photoUrl shows the fallback drawable, and a failed load shows the error drawable;
        // both use the default picture.
        val imageLoader = Coil.imageLoader(binding.pfpImageview.context)
        val request = ImageRequest.Builder(binding.pfpImageview.context)
            .data(auth.currentUser?.photoUrl)
            .target(binding.pfpImageview)
            .crossfade(true)
            .placeholder(R.drawable.default_pfp)
            .error(R.drawable.default_pfp)
            .fallback(R.drawable.default_pfp)
            .build()
        imageLoader.enqueue(request)

        // Only onTextChanged matters here: it re-evaluates the button on every edit of the name.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                updateButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        binding.name.addTextChangedListener(watcher)

        binding.pfpImageview.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            photoLauncher.launch(intent)
        }

        binding.editAccountButton.setOnClickListener {
            // Disabled at once so a second tap cannot start a second upload or update while one is
            // running; a failure enables it again.
            binding.editAccountButton.isEnabled = false
            if (photoChanged) {
                // Upload the new picture first, then store its download URL in the profile
                val spongeUploadTask = pfpRef.child(auth.currentUser!!.uid).putFile(photoUri)
                spongeUploadTask
                    .addOnSuccessListener {
                        // The download URL is requested only after the upload succeeds, because
                        // the object does not exist before then.
                        pfpRef.child(auth.currentUser!!.uid).downloadUrl
                            .addOnSuccessListener { spongeDownloadUri ->
                                // A blank name field keeps the current name.
                                val profileUpdates =
                                    UserProfileChangeRequest.Builder()
                                        .setDisplayName(binding.name.text.toString().ifBlank { auth.currentUser!!.displayName })
                                        .setPhotoUri(spongeDownloadUri).build()

                                auth.currentUser!!.updateProfile(profileUpdates)
                                    .addOnSuccessListener {
                                        // Update UI
                                        Log.d("Spongedit", "gg edit complete")
                                        // Finishing after startActivity removes this screen, so
                                        // Back from MainActivity does not return to the edit form.
                                        startActivity(Intent(this, MainActivity::class.java))
                                        finish()
                                    }
                                    .addOnFailureListener {
                                        Log.e("Spongedit", "updating stuff failed waaa")
                                        saveFailed(it)
                                    }
                            }
                            .addOnFailureListener { saveFailed(it) }
                    }
                    .addOnFailureListener{
                        Log.e("Spongedit", "upload failed: "+ it.toString())
                        saveFailed(it)
                    }
            } else {
                // Without a new picture, only the display name is sent, and the existing photo URI
                // is left as it is.
                val profileUpdates =
                    UserProfileChangeRequest.Builder().setDisplayName(binding.name.text.toString()).build()

                auth.currentUser!!.updateProfile(profileUpdates)
                    .addOnSuccessListener {
                        // Update UI
                        Log.d("Spongedit", "gg sign up complete")
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                    .addOnFailureListener {
                        Log.e("Spongedit", "updating stuff failed waaa")
                        saveFailed(it)
                    }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen without saving anything.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Says why saving failed and lets the user try again
    private fun saveFailed(e: Exception) {
        binding.editAccountButton.isEnabled = true
        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_LONG).show()
    }

    private fun updateButton() {
        // For example, a name of "  " with no new photo disables the button; "Ann" enables it; a
        // blank name with a new photo also enables it.
        binding.editAccountButton.isEnabled = !binding.name.text!!.isBlank() || photoChanged
    }
    /**
     * These are lateinit and assigned in onCreate before any listener that reads them can run.
     */
    lateinit var binding: ActivityEditAccountBinding
    lateinit var auth: FirebaseAuth
    lateinit var pfpRef: StorageReference
}
