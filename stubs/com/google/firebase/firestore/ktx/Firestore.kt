/* Replacement for Cloud Firestore's Kotlin entry points: the one in-memory database of the process. */
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.ktx.Firebase

private val instance = FirebaseFirestore()

val Firebase.firestore: FirebaseFirestore
    get() = instance

inline fun <reified T> QueryDocumentSnapshot.toObject(): T = toObject(T::class.java)
