/*
 * Replacement for Cloud Storage, a server that can't be had here: an uploaded file is copied under
 * the app's files/storage folder at its reference's path, and its download URL is that file's Uri,
 * with the time of the upload as a token, the way each real upload gets a new URL.
 */
package com.google.firebase.storage

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class FirebaseStorage internal constructor() {
    val reference = StorageReference("")
}

class StorageReference internal constructor(private val path: String) {
    // The app's context, which the real SDK takes at start-up through its own content provider.
    private val context: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    private val file: File
        get() = File(context.filesDir, "storage/$path")

    fun child(name: String) = StorageReference(if (path.isEmpty()) name else "$path/$name")

    fun putFile(uri: Uri): Task<Void?> = try {
        file.parentFile!!.mkdirs()
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        Tasks.forResult(null)
    } catch (e: IOException) {
        Tasks.forException(e)
    }

    val downloadUrl: Task<Uri>
        get() = if (file.exists()) {
            Tasks.forResult(
                Uri.fromFile(file).buildUpon().appendQueryParameter("token", file.lastModified().toString()).build()
            )
        } else {
            Tasks.forException(FileNotFoundException("No object at $path"))
        }
}
