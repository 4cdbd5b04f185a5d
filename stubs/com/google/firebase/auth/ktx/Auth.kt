/* Stand-in for Firebase Auth's Kotlin entry point: the one in-memory FirebaseAuth of the process. */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAuth()

val Firebase.auth: FirebaseAuth
    get() = instance
