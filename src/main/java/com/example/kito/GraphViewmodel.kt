/*
 * Loads the signed-in user's entries from Firestore into a sorted list and derives per-month views
 * from them for the graph screens. A snapshot listener opened in init refills entriesList on every
 * change, sets loading around the refill, and re-posts currentMonth so observers recompute.
 * getMonth, getSymptomData and getSymptomsRaw all read that list. onCleared detaches the listener.
 */
package com.example.kito

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.kizitonwose.calendar.core.yearMonth
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

class GraphViewmodel: ViewModel() {
    private val db = Firebase.firestore
    private val auth = Firebase.auth

    /**
     * Refilled in place by the listener and read directly by callers; it stays empty if no user
     * was signed in when the view model was built.
     */
    val entriesList = arrayListOf<Entry>()
    var currentMonth = MutableLiveData(YearMonth.now())
    var loading = MutableLiveData(true)

    var entryRedirect = MutableLiveData(LocalDate.now())
    var isRedirecting = MutableLiveData(false)
    /**
     * Kept so onCleared can detach the listener; it is null when no user was signed in.
     */
    private var registration: ListenerRegistration? = null

    init {
        auth.currentUser?.let { user ->
            registration = db.collection("users/${user.uid}/entries").addSnapshotListener { value, e ->
                loading.value = true

                if (e != null) {
                    Log.e("SPONGVM", "vm died. $e")
                    // Stops the spinner, so the screens show what they have
                    loading.value = false
                    return@addSnapshotListener
                }

                Log.d("SPONGVM", "it's coming?")

                // Each snapshot carries the whole collection, so clearing first keeps entries from
                // being duplicated.
                entriesList.clear()

                value!!.forEach { doc ->
                    Log.d("SPONGVM", "cool doc: ${doc.data}")
                    entriesList.add(doc.toObject<Entry>())
                }

                if (entriesList.size > 1) {
                    // Ascending timestamp order also decides which entry getMonth keeps when two
                    // entries fall on the same day.
                    entriesList.sortBy { it.timestamp }
                }

                loading.value = false

                // Re-post the current month so observers refresh with the new entries
                currentMonth.value = currentMonth.value
            }
        }
    }

    override fun onCleared() {
        registration?.remove()
    }

    /**
     * Keys each entry by its calendar day in the device's time zone, then keeps only days in the
     * given month; for two entries on one day, associateBy keeps the later one in the list.
     */
    fun getMonth(month: YearMonth): Map<LocalDate, Entry> {
        return entriesList.associateBy {
            it.timestamp.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
        }.filter {  // Days with Entries in selected month
            it.key.yearMonth == month
        }
    }

    fun getSymptomData(symptom: Symptom): List<Int> {
        val thisMonth = getMonth(currentMonth.value!!)
        Log.d("SPONGVM", "got symptoms data, $thisMonth")
        // An empty list, rather than a row of ones, tells callers the month has no entries at all.
        if (thisMonth.isEmpty()) {
            return emptyList()
        }
        // Builds one value per day, with day 1 at index 0. For a 30-day month with an entry only
        // on day 3, whose matching symptom has intensity 4, the result has 30 values: 4 at index 2
        // and 1 everywhere else.
        return (1..currentMonth.value!!.lengthOfMonth()).map {
            if (thisMonth.keys.contains(currentMonth.value!!.atDay(it))) {
                thisMonth[currentMonth.value!!.atDay(it)]!!.symptoms.find { it2 -> it2 == symptom }!!.intensity
            } else {
                1
            }
        }
    }

    fun getSymptomsRaw(): List<Symptom> {
        Log.d("SPONGVM", "got symptoms raw")
        val thisMonth = getMonth(currentMonth.value!!)
        // Unions every entry's symptoms into a set, so a symptom that is equal across days appears
        // only once, in first-seen order.
        return thisMonth.values.fold(setOf<Symptom>()) { result: Set<Symptom>, entry: Entry ->
            Log.d("SPONGVM", "${entry.symptoms[0]::class}, ${entry.symptoms[0].toString()}")
            result + entry.symptoms.toSet()
        }.toList()
    }
}
