/*
 * Stand-in for Firebase Auth, a sign-in service that can't be had here: accounts are kept in memory
 * for as long as the process runs, and the exceptions are those that real Auth fails with.
 */
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Sign-up, sign-in, sign-out and deletion share one account table keyed by e-mail and one
 * currentUser. Every returned task is already complete, unlike real Auth, which finishes its calls
 * later.
 */
class FirebaseAuth internal constructor() {
    private val accounts = HashMap<String, Pair<String, FirebaseUser>>()

    var currentUser: FirebaseUser? = null
        private set

    /**
     * Real Auth returns Task<AuthResult>, rejects malformed e-mails and weak passwords, and
     * reports a taken e-mail with FirebaseAuthUserCollisionException. This stub returns the user,
     * checks neither, and fails with the base exception.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<FirebaseUser> {
        if (email in accounts) {
            return Tasks.forException(FirebaseAuthException("The e-mail address is already in use"))
        }
        val user = FirebaseUser(UUID.randomUUID().toString(), email, this)
        accounts[email] = password to user
        currentUser = user
        return Tasks.forResult(user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<FirebaseUser> {
        val (knownPassword, user) = accounts[email]
            ?: return Tasks.forException(FirebaseAuthInvalidUserException("There is no user with this e-mail"))
        if (password != knownPassword) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("The password is invalid"))
        }
        currentUser = user
        return Tasks.forResult(user)
    }

    fun signOut() {
        currentUser = null
    }

    internal fun remove(user: FirebaseUser) {
        accounts.remove(user.email)
        if (currentUser == user) signOut()
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String, private val auth: FirebaseAuth) {
    var displayName: String? = null
        private set
    var photoUrl: Uri? = null
        private set

    /** Sets what the request holds and leaves the rest as it is. */
    fun updateProfile(request: UserProfileChangeRequest): Task<Void?> {
        request.displayName?.let { displayName = it }
        request.photoUri?.let { photoUrl = it }
        return Tasks.forResult(null)
    }

    /** Deletes the account, which signs it out. */
    fun delete(): Task<Void?> {
        auth.remove(this)
        return Tasks.forResult(null)
    }
}

class UserProfileChangeRequest private constructor(val displayName: String?, val photoUri: Uri?) {
    class Builder {
        private var displayName: String? = null
        private var photoUri: Uri? = null

        fun setDisplayName(displayName: String?) = apply { this.displayName = displayName }
        fun setPhotoUri(photoUri: Uri?) = apply { this.photoUri = photoUri }
        fun build() = UserProfileChangeRequest(displayName, photoUri)
    }
}

open class FirebaseAuthException(message: String) : Exception(message)

class FirebaseAuthInvalidUserException(message: String) : FirebaseAuthException(message)

class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseAuthException(message)
