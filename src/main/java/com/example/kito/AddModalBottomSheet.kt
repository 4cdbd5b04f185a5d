/*
 * Bottom sheet for logging one day's symptoms to Firestore. The symptom list is read from the
 * symptoms.json asset in onCreateView. That same list object is given to AddSymptomAdapter and
 * later written inside the Entry, so whatever the adapter leaves in it is what gets saved.
 * selectedDate starts as today in the device's zone, is changed by the date picker, and drives
 * both the date field and the write. Before writing, the activity-scoped GraphViewmodel is asked
 * whether the chosen day already has an entry, and if so the user must confirm the overwrite.
 */
package com.example.kito

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.kito.databinding.BottomSheetAddBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kizitonwose.calendar.core.yearMonth
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

class AddModalBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "AddModalBottomSheet"
    }

    private var _binding: BottomSheetAddBinding? = null
    private val binding get() = _binding!!

    private lateinit var auth: FirebaseAuth
    private lateinit var db: FirebaseFirestore

    // json to grab the symptoms
    private lateinit var symptomList: List<Symptom>
    private val gson = Gson()

    // date
    private var selectedDate = LocalDate.now()
    /**
     * Shared with the host activity through activityViewModels, so the overwrite check reads that
     * activity's month data rather than a copy of its own.
     */
    private val viewmodel: GraphViewmodel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetAddBinding.inflate(inflater, container, false)

        // initialize those hoes
        auth = Firebase.auth
        db = Firebase.firestore

        // json
        symptomList =
            gson.fromJson(
                requireActivity().assets.open("symptoms.json")
                    .bufferedReader().use { it.readText() },
                object : TypeToken<List<Symptom>>() {}
            )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // recyclerviewewe for symptom adder
        binding.symptomsPager.adapter =
            AddSymptomAdapter(symptomList)

        binding.symptomsPager.layoutManager =
            LinearLayoutManager(this.context)

        updateDate()

        // Built once per view, so reopening the picker keeps the last pick. It opens on today
        // given as UTC milliseconds, which matches how its result is read below.
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Select Date")
            .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            .build()

        datePicker.addOnPositiveButtonClickListener {
            // The picker reports the picked day's midnight in UTC, so the date is read in UTC.
            selectedDate = Instant.ofEpochMilli(it).atZone(
                ZoneOffset.UTC
            ).toLocalDate()
            updateDate()
        }

        binding.date.setOnClickListener {
            datePicker.show(parentFragmentManager, "datepicker_kito")
        }

        // add button omg
        binding.addButton.setOnClickListener {
            // Kept because the dialog's cancel listener has its own it, the dialog, and cannot
            // reach the button through it.
            val v = it

            // Disabled to stop repeat uploads. It is re-enabled when the overwrite is declined or
            // the write fails, and a successful write closes the sheet.
            it.isEnabled = false

            Log.d("SPONG", "HERE IT COMES!!!!!")
            Log.d("SPONG", viewmodel.getMonth(selectedDate.yearMonth).toString())
            Log.d("SPONG", "${selectedDate.yearMonth} | ${LocalDate.now().yearMonth}")

            // checking if the entry already exists should entry already exist, we should prompt
            if (viewmodel.getMonth(selectedDate.yearMonth).keys.contains(selectedDate)) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.overwrite_title)
                    .setMessage(R.string.overwrite_message)
                    .setPositiveButton(R.string.overwrite_pos) { dialog, _ ->
                        dialog.dismiss()
                        writeData()
                    }
                    .setNegativeButton(R.string.overwrite_neg) { dialog, _ ->
                        dialog.dismiss()
                        v.isEnabled = true
                    }
                    .setOnCancelListener { v.isEnabled = true }.show()
            } else {
                writeData()
            }
        }
    }

    private fun updateDate() {
        binding.date.setText(
            selectedDate.format(
                DateTimeFormatter.ofPattern("d MMMM y")
            ), TextView.BufferType.NORMAL
        )
    }

    /**
     * Writes to users/<uid>/entries/<hash of selectedDate> with set(), which replaces any document
     * already there; that is why an existing day is confirmed first. The stored Date is the start
     * of selectedDate in the device's time zone. It needs a signed-in user, since currentUser!!
     * throws when there is none.
     */
    private fun writeData() {
        // The sheet may be closed before the write is done, so the toasts use the app's context.
        val appContext = requireContext().applicationContext
        // actually upload that data
        db.collection("users")
            .document(auth.currentUser!!.uid)
            .collection("entries")
            // one document per day, keyed by the date's hash
            .document(selectedDate.hashCode().toString())
            .set(
                Entry(
                    Date.from(selectedDate.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                    symptomList,
                    listOf(Factor("spong"))
                )
            )
            .addOnSuccessListener {
                Log.d("SPONG", "gg uploaded")

                Toast.makeText(appContext, R.string.bs_add_popup, Toast.LENGTH_SHORT).show()

                // The sheet closes only on success; on failure it stays open and the button
                // becomes usable again.
                dismiss()
            }
            .addOnFailureListener {
                Log.e("SPONG", "noo!!!! $it")

                Toast.makeText(appContext, R.string.bs_error_popup, Toast.LENGTH_SHORT).show()
                // Safe calls because the view may already be destroyed when the failure arrives,
                // and then there is no button to re-enable.
                _binding?.addButton?.isEnabled = true
            }
    }
}
