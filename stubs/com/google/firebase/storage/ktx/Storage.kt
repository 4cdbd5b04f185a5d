/* Replacement for Cloud Storage's Kotlin entry point: the one local storage of the process. */
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

private val instance = FirebaseStorage()

val Firebase.storage: FirebaseStorage
    get() = instance
