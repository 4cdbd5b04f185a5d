/*
 * Binds each symptom to a card with its name, category and a line chart, reading the three
 * constructor lists at the same position index. One x window is worked out once from all series,
 * so every card frames the same span; onBindViewHolder then pads and clamps that window. Each
 * card's line and gradient fill use that position's color, and tapping a card reports its position
 * through onGraphSelected.
 */
package com.example.kito

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.component.shape.shader.DynamicShaders
import com.patrykandpatrick.vico.core.entry.FloatEntry
import com.patrykandpatrick.vico.core.entry.entryModelOf
import com.patrykandpatrick.vico.core.extension.copyColor
import com.patrykandpatrick.vico.views.chart.ChartView
import com.patrykandpatrick.vico.views.component.shape.shader.verticalGradient
import kotlin.math.max
import kotlin.math.min

class GraphAdapter(
    private val symptomsDataList: List<Pair<Symptom, List<Int>>>,
    private val symptomsChartData: List<List<FloatEntry>>,
    private val symptomsColorData: List<Int>,
    private val onGraphSelected: (Int) -> Unit
): RecyclerView.Adapter<GraphAdapter.ViewHolder>() {

    // x range covering every entry above the baseline intensity across all symptoms
    private val bounds = if (symptomsChartData.isNotEmpty()){
        (symptomsChartData.minOf{
                symptomEntries ->
            symptomEntries.first { it.y > 1f }.x
        } to symptomsChartData.maxOf{
                symptomEntries ->
            symptomEntries.last { it.y > 1f }.x
        })
    } else {
        0f to 0f
    }.also{
        if (symptomsChartData.isNotEmpty()) {
            Log.d("Spongradapter", "bounds: ${it.toString()}, " +
                    "start: ${it.first - it.first/(symptomsChartData[0].size)*2}, " +
                    "end: ${it.second + 2*(1-it.second/(symptomsChartData[0].size))}")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_graph_symptom, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        i: Int
    ) {
        holder.itemName.text = symptomsDataList[i].first.name
        holder.itemCat.text = symptomsDataList[i].first.category
        // The start is pulled back by first/size*2 and the end is pushed out by 2*(1-second/size),
        // clamped to 0 and size-2. The first series' length stands for every series. For example,
        // size 30 and bounds (10, 20) give x from 9.33 to 20.67. The y range stays fixed from 1 to
        // 5.2.
        holder.itemChart.chart!!.axisValuesOverrider = AxisValuesOverrider.fixed(
            max(bounds.first-bounds.first/(symptomsChartData[0].size)*2, 0f),
            min(bounds.second + ( 1-bounds.second / (symptomsChartData[0].size))*2,
                symptomsChartData[0].size-2f
            ),
            1f,
            5.2f
        )
        (holder.itemChart.chart as LineChart).lines[0].apply {
            // Only the first line spec is styled. Its fill fades top to bottom from the color at
            // half alpha to fully transparent.
            lineColor = symptomsColorData[i]
            lineBackgroundShader = DynamicShaders.verticalGradient(
                intArrayOf(
                    symptomsColorData[i].copyColor(0.5f),
                    symptomsColorData[i].copyColor(0f)
                )
            )
        }
        holder.itemName.setTextColor(symptomsColorData[i])
        holder.itemChart.model = entryModelOf(symptomsChartData[i])

        // The listener captures the position i from this bind, so it reports the index held when
        // the card was last bound.
        holder.itemView.setOnClickListener{
            Log.d("spongradapter", "I am oo han")
            onGraphSelected(i)
        }
    }

    override fun getItemCount(): Int {
        return symptomsDataList.size
    }

    class ViewHolder(v: View): RecyclerView.ViewHolder(v){
        val itemName: TextView = v.findViewById(R.id.card_name)
        val itemChart: ChartView = v.findViewById(R.id.card_chart)
        val itemCat: TextView = v.findViewById(R.id.card_cat)

    }
}
