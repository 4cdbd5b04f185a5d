/*
 * Shows symptoms in a RecyclerView as category blocks, each one a header row followed by a slider
 * row for each symptom in that category. Symptoms are grouped by category, and a running total of
 * block sizes maps each adapter position to a header or a symptom. Moving a slider writes the new
 * intensity back into the matching Symptom in symptomsList, so the caller reads the edits from
 * that list.
 */
package com.example.kito

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider

class AddSymptomAdapter(
    val symptomsList: List<Symptom>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val HEADER_VH = 1
        const val BODY_VH = 0
    }

    /**
     * groupBy keeps categories in order of first appearance; with two categories of 2 and 3
     * symptoms, cumulativeList becomes [0, 3, 7], so headers sit at 0 and 3 and there are 7 rows.
     */
    private val symptomsMap = symptomsList.groupBy {  it.category }
    // Matches indices of symptomsList to indices of symptomsMap
    // Bias of symptomsList with reference to symptomsMap is 1 since every block in the symptomsMap begins with a header view
    private val cumulativeList = symptomsMap.values.scan(0) { acc, v -> acc + v.size + 1 }

    class SymptomCatVH(v: View) : RecyclerView.ViewHolder(v) {
        val itemCatName: TextView = v.findViewById(R.id.symptom_cat_name)
    }

    class SymptomVH(v: View) : RecyclerView.ViewHolder(v) {
        val itemName: TextView = v.findViewById(R.id.symptom_name)
        val itemSlider: Slider = v.findViewById(R.id.symptom_slider)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layout = if (viewType == HEADER_VH) {
            R.layout.add_symptom_header
        } else {
            R.layout.add_symptom_body
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(
                layout, parent, false
            )
        return if (viewType == HEADER_VH) {
            SymptomCatVH(view)
        } else {
            SymptomVH(view)
        }
    }

    override fun getItemCount(): Int {
        return cumulativeList.last()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position in cumulativeList) HEADER_VH else BODY_VH
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder.itemViewType == HEADER_VH) {
            val viewHolder = holder as SymptomCatVH
            // indexOf gives the block number, so position 3 is block 1 and shows the second
            // category key.
            viewHolder.itemCatName.text = symptomsMap.keys.elementAt(cumulativeList.indexOf(position))
        } else {
            val viewHolder = holder as SymptomVH
            // The insertion point of a body position in cumulativeList is the number of headers before it
            viewHolder.itemName.text = symptomsList[position - (position.let { -cumulativeList.binarySearch(it) - 1 })].name
            // With [0, 3, 7], position 4 has insertion point 2, so it shows symptomsList[2].
            viewHolder.itemSlider.value = symptomsList[position - (position.let { -cumulativeList.binarySearch(it) - 1 })].intensity.toFloat()
            // Recycled holders still carry earlier listeners, so those are dropped before one is
            // bound to this position, and fromUser ignores value changes made in code.
            viewHolder.itemSlider.clearOnChangeListeners()
            viewHolder.itemSlider.addOnChangeListener { _, value, fromUser ->
                if (fromUser) {
                    symptomsList[position - (position.let { -cumulativeList.binarySearch(it) - 1 })].intensity = value.toInt()
                    Log.d("ADDSPONG", "$position ${position - (position.let { -cumulativeList.binarySearch(it) - 1 })} ${symptomsList.map { it.intensity }}")
                }
            }
        }
    }
}
