/*
 * Lists, for one symptom, each date on which it was recorded above intensity 1. Each row shows the
 * formatted date, a progress bar at that day's intensity and an outlined icon. The filtered list
 * is built once at construction and drives both the row count and binding. Color and thickness
 * style every row alike.
 */
package com.example.kito

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class GraphTimelineAdapter(
    private val timedEntries: Map<LocalDate, Entry> ,
    private val symptom: Symptom,
    private val color: Int,
    private val thickness: Int

): RecyclerView.Adapter<GraphTimelineAdapter.EntryVH>() {

    // days on which this symptom was recorded above the baseline intensity
    private val symptomDays: List<Pair<LocalDate, Symptom>> = timedEntries.mapValues {
        // Each day's symptom list must hold an element equal to symptom, or !! throws. Intensity
        // is then read from that day's element, and rows keep the map's iteration order.
        entry ->
        entry.value.symptoms.find { it == symptom }!!
    }.filterValues { it.intensity > 1 }.toList() .also{
        Log.d("ImTryingMyHardest", "map: ${it.toString()}")
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EntryVH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.graph_timeline_entry, parent, false)
        return EntryVH(v)
    }


    override fun onBindViewHolder(
        holder: EntryVH,
        i: Int
    ) {
        holder.itemDate.text = symptomDays[i].first.format(DateTimeFormatter.ofPattern("dd MMM"))
        // The intensity goes straight in as the progress value without animation, so it is
        // measured against the indicator's own maximum.
        holder.itemBar.setProgressCompat(symptomDays[i].second.intensity, false)
        holder.itemDate.setTextColor(color)
        holder.itemBar.setIndicatorColor(color)
        (holder.itemIcon.drawable as GradientDrawable).let {
            // The icon's drawable must be a GradientDrawable. Its outline is drawn thickness
            // pixels wide in the adapter's color.
            it.setStroke(thickness, color)
        }

    }

    override fun getItemCount(): Int {
        return symptomDays.size
    }

    class EntryVH(v: View): RecyclerView.ViewHolder(v){
        val itemIcon: ImageView = v.findViewById(R.id.timeline_icon)
        val itemDate: TextView = v.findViewById(R.id.timeline_date)
        val itemBar: LinearProgressIndicator = v.findViewById(R.id.timeline_symptom_bar)
    }

    class TimelineCapVH(v: View): RecyclerView.ViewHolder(v){
        val itemCap: View = v.findViewById(R.id.timeline_cap)
    }
}
