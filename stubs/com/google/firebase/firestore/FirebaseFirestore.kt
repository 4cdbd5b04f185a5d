/*
 * Replacement for Cloud Firestore, a server that can't be had here: documents are kept in memory
 * under their collection's path as the JSON of the object set, and every snapshot listener of a
 * collection gets the whole collection, on the main thread, when it is added and after every write.
 */
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.util.Date

/** Dates are kept as epoch milliseconds, so they come back exact. */
internal val gson = GsonBuilder()
    .registerTypeAdapter(Date::class.java, JsonSerializer<Date> { date, _, _ -> JsonPrimitive(date.time) })
    .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asLong) })
    .create()

typealias SnapshotListener = (QuerySnapshot?, Exception?) -> Unit

class FirebaseFirestore internal constructor() {
    private val collections = HashMap<String, LinkedHashMap<String, JsonObject>>()
    private val listeners = HashMap<String, MutableList<SnapshotListener>>()
    private val mainThread = Handler(Looper.getMainLooper())

    fun collection(path: String) = CollectionReference(this, path)

    internal fun listen(path: String, listener: SnapshotListener): ListenerRegistration {
        listeners.getOrPut(path) { ArrayList() } += listener
        post(path, listener)
        return ListenerRegistration { listeners[path]?.remove(listener) }
    }

    internal fun write(path: String, id: String, data: JsonObject) {
        collections.getOrPut(path) { LinkedHashMap() }[id] = data
        listeners[path]?.forEach { post(path, it) }
    }

    private fun post(path: String, listener: SnapshotListener) {
        val snapshot = QuerySnapshot(collections[path].orEmpty().values.map(::QueryDocumentSnapshot))
        mainThread.post { listener(snapshot, null) }
    }
}

fun interface ListenerRegistration {
    fun remove()
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    fun document(id: String) = DocumentReference(db, path, id)

    fun addSnapshotListener(listener: SnapshotListener) = db.listen(path, listener)
}

class DocumentReference internal constructor(
    private val db: FirebaseFirestore,
    private val collectionPath: String,
    private val id: String
) {
    fun collection(name: String) = CollectionReference(db, "$collectionPath/$id/$name")

    /** Replaces the whole document with the fields of [data]. */
    fun set(data: Any): Task<Void?> {
        db.write(collectionPath, id, gson.toJsonTree(data).asJsonObject)
        return Tasks.forResult(null)
    }
}

class QuerySnapshot internal constructor(private val documents: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {
    override fun iterator() = documents.iterator()
}

class QueryDocumentSnapshot internal constructor(private val json: JsonObject) {
    val data: Map<String, Any>
        get() = gson.fromJson(json, Map::class.java) as Map<String, Any>

    fun <T> toObject(valueType: Class<T>): T = gson.fromJson(json, valueType)
}
