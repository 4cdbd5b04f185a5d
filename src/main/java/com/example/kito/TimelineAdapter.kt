/*
 * Renders a vertical timeline from a flat list: LocalDate items become day rows, String items
 * become category titles, and any other item is bound as a Symptom row. A cap row sits before and
 * after the list, so each adapter position is one past its list index. getItemViewType picks the
 * row kind from the item's class, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder reads the item at position minus one.
 */
package com.example.kito

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class TimelineAdapter(private val flattenedEntries: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val DAY_VH = 0
        const val SYMPTOM_CAT_VH = 1
        const val SYMPTOM_BODY_VH = 2
        const val CAP_VH = 3
    }

    class TimelineDayVH(v: View) : RecyclerView.ViewHolder(v) {
        val itemDate: TextView = v.findViewById(R.id.timeline_date)
        val itemIcon: ImageView = v.findViewById(R.id.timeline_icon)
    }

    class TimelineSymptomCatVH(v: View) : RecyclerView.ViewHolder(v) {
        val itemCatName: TextView = v.findViewById(R.id.timeline_symptom_cat)
    }

    class TimelineSymptomVH(v: View) : RecyclerView.ViewHolder(v) {
        val itemSymName: TextView = v.findViewById(R.id.timeline_symptom_name)
        val itemBar: LinearProgressIndicator = v.findViewById(R.id.timeline_symptom_bar)
    }

    class TimelineCapVH(v: View) : RecyclerView.ViewHolder(v) {
        val itemCap: View = v.findViewById(R.id.timeline_cap)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = when (viewType) {
            DAY_VH -> inflater.inflate(R.layout.timeline_day, parent, false)
            SYMPTOM_CAT_VH -> inflater.inflate(R.layout.timeline_entry_title, parent, false)
            SYMPTOM_BODY_VH -> inflater.inflate(R.layout.timeline_entry_symptom, parent, false)
            else -> inflater.inflate(R.layout.timeline_end, parent, false)
        }
        // Any type code other than the first three, including CAP_VH, gets the end layout and the
        // cap holder, matching the layout chosen above.
        return when (viewType) {
            DAY_VH -> TimelineDayVH(v)
            SYMPTOM_CAT_VH -> TimelineSymptomCatVH(v)
            SYMPTOM_BODY_VH -> TimelineSymptomVH(v)
            else -> TimelineCapVH(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            DAY_VH -> {
                (holder as TimelineDayVH).itemDate.text = flattenedEntries[position-1].let {
                    (it as LocalDate).format(DateTimeFormatter.ofPattern("dd\nMMM"))
                        .uppercase()
                        .let { s ->
                            // Larger day number, smaller month name below it
                            SpannableString(s).apply {
                                // The pattern gives a two-digit day, a newline, then the month.
                                // For example, 5 March in an English locale becomes "05\nMAR":
                                // characters 0–1 are scaled to 1.4x, index 2 is the newline, and
                                // index 3 to the end is scaled to 0.75x.
                                setSpan(RelativeSizeSpan(1.4f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                setSpan(RelativeSizeSpan(0.75f), 3, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                        }
                }
                // The icon is activated only when the row's date equals today's date from the
                // system clock.
                holder.itemIcon.isActivated = flattenedEntries[position-1] == LocalDate.now()
            }

            SYMPTOM_CAT_VH -> {
                (holder as TimelineSymptomCatVH).itemCatName.text =
                    flattenedEntries[position-1] as String
            }

            SYMPTOM_BODY_VH -> {
                val e = flattenedEntries[position-1] as Symptom
                (holder as TimelineSymptomVH).itemSymName.text = e.name
                holder.itemBar.setProgressCompat(e.intensity, false)
            }

            CAP_VH -> {
                val lp = (holder as TimelineCapVH).itemCap.layoutParams as FrameLayout.LayoutParams
                // One holder type caps both ends: position 0 pins the cap to the top of its frame,
                // and the last position pins it to the bottom.
                lp.gravity = if (position == 0) Gravity.TOP else Gravity.BOTTOM
                holder.itemCap.layoutParams = lp
            }
        }
    }

    override fun getItemCount(): Int {
        // Two extra rows hold the caps, so an empty list still yields two rows, positions 0 and 1,
        // and both are caps.
        return flattenedEntries.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 || position == flattenedEntries.size + 1 -> CAP_VH
            // An exact class match decides the kind. Any item that is neither a LocalDate nor a
            // String falls through to the symptom row and is cast to Symptom when bound.
            flattenedEntries[position-1]::class == LocalDate::class -> DAY_VH
            flattenedEntries[position-1]::class == String::class -> SYMPTOM_CAT_VH
            else -> SYMPTOM_BODY_VH
        }
    }
}
