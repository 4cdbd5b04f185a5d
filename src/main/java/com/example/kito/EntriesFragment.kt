/*
 * Shows the entries held by the activity-shared view model as one flat timeline list, building it
 * only once the view model's loading flag turns false. init turns the entries into a sequence of
 * dates, categories and symptoms and passes it to TimelineAdapter. When the view model flags a
 * redirect, init also scrolls to the date nearest the requested one.
 */
package com.example.kito

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.kito.databinding.FragmentEntriesBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.abs

class EntriesFragment : Fragment() {

    private var _binding: FragmentEntriesBinding? = null
    private lateinit var auth: FirebaseAuth

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window.
     */
    private val binding get() = _binding!!
    private val viewmodel: GraphViewmodel by activityViewModels()

    /**
     * Lives on the fragment rather than the view, so a recreated view can rebuild at once if
     * loading already finished.
     */
    private var loaded: Boolean = false
    private val entriesList: MutableList<Entry> = ArrayList()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEntriesBinding.inflate(inflater, container, false)
        auth = Firebase.auth
        activity?.invalidateOptionsMenu()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.entriesError.visibility = View.GONE

        viewmodel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.entriesProgress.show()
                loaded = false
            } else {
                binding.entriesProgress.hide()
                init()
                loaded = true
            }
        }

        if (loaded) {
            init()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer refers to the destroyed view.
        _binding = null
    }

    /**
     * Example: a day whose symptoms are a (category X, intensity 3), b (Y, 2) and c (X, 1) gives
     * [day, X, a, Y, b]. If two entries share a local date, associate keeps only the last one's
     * symptoms.
     */
    private fun init() {
        // Flat timeline: each date, followed by its categories, each followed by its symptoms
        val timeline = viewmodel.entriesList
            .associate { it.timestamp.toInstant().atZone(ZoneId.systemDefault()).toLocalDate() to it.symptoms.filter { it.intensity > 1 } }
            .flatMap { (k, v) ->
                listOf(k).plus(v.groupBy { it.category }.flatMap { (k, v) -> listOf(k).plus(v) })
            }

        // Empty only when entriesList is empty, since every date yields an item even when none of
        // its symptoms are kept.
        if (timeline.isEmpty()) {
            binding.entriesError.visibility = View.VISIBLE
            return
        } else {
            binding.entriesError.visibility = View.GONE
        }

        binding.timelineRecycler.adapter = TimelineAdapter(timeline)
        binding.timelineRecycler.layoutManager = LinearLayoutManager(context)
        // Requires isRedirecting to hold a value, since !! throws on null.
        if (viewmodel.isRedirecting.value!!) {
            Log.d("entries", "we got redirected boys")
            // Scroll to the entry date closest to the requested one
            val soontime = viewmodel.entriesList
                .map { it.timestamp.toInstant().atZone(ZoneId.systemDefault()).toLocalDate() }
                .minBy {
                    // The distance is absolute, so earlier and later dates compete equally. With
                    // entries on the 1st and 5th and a request for the 4th, the 5th wins.
                    abs(
                        ChronoUnit.DAYS.between(
                            it,
                            viewmodel.entryRedirect.value
                        )
                    )
                }

            // Each date appears once in the timeline, so this finds that date's header item.
            val index = timeline.indexOf(soontime)
            Log.d("entries", "index is $index")
            // The adapter shows entry i at position i + 1, below the top cap.
            binding.timelineRecycler.scrollToPosition(index + 1)
        }
    }

}
