/*
 * Charts a month of per-symptom values as a multi-line chart, with a horizontal symptom list
 * beneath; tapping a symptom isolates its line and slides up a detail panel. The fragment observes
 * the activity-scoped view model: loading toggles a progress indicator, and each month change
 * either rebuilds data, colours, chart lines and adapter or shows an error view when no symptom
 * qualifies. symptomsDataList, symptomsColorList and the chart series stay aligned by index, so
 * position i in each refers to one symptom. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.example.kito

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.kito.databinding.FragmentGraphBinding
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.vertical.VerticalAxis
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.chart.values.AxisValuesOverrider
import com.patrykandpatrick.vico.core.component.shape.shader.DynamicShaders
import com.patrykandpatrick.vico.core.entry.FloatEntry
import com.patrykandpatrick.vico.core.entry.entryModelOf
import com.patrykandpatrick.vico.core.extension.copyColor
import com.patrykandpatrick.vico.views.component.shape.shader.verticalGradient
import java.time.format.DateTimeFormatter
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.random.Random

class GraphFragment : Fragment() {
    private var _binding: FragmentGraphBinding? = null
    /**
     * Throws if read after onDestroyView has nulled _binding.
     */
    private val binding get() = _binding!!
    private lateinit var symptomsColorList: List<Int>
    private lateinit var symptomsDataList: List<Pair<Symptom, List<Int>>>
    private val viewmodel: GraphViewmodel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGraphBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.left_arrow)
        activity?.invalidateOptionsMenu()

        viewmodel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.graphProgress.show()
            } else {
                binding.graphProgress.hide()
            }
        }
        (binding.chartView.startAxis as VerticalAxis<AxisPosition.Vertical.Start>).maxLabelCount = 4
        binding.symptomRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewmodel.currentMonth.observe(viewLifecycleOwner) { month ->
            Log.d("spongraph", "we changed it month is " + month)
            (activity as AppCompatActivity?)?.supportActionBar?.title = month.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            // Maps each symptom to its daily series, keeps only symptoms with some value above 1,
            // then orders by mean, highest first; for example [0,1,1] is dropped while [0,3,0] is
            // kept.
            symptomsDataList = viewmodel.getSymptomsRaw().associateWith {
                viewmodel.getSymptomData(it)
            }.filter { (_, v) -> v.max() > 1 }.toList().sortedByDescending { it.second.average() }
            if (symptomsDataList.isEmpty()) {
                // The visibility check stops a second empty month from restarting the fade-in.
                if (binding.graphError.visibility != View.VISIBLE) {
                    binding.chartView.setModel(entryModelOf(listOf()))
                    binding.graphError.alpha = 0f
                    binding.graphError.visibility = View.VISIBLE
                    binding.graphError.animate().alpha(1f).setDuration(100L).setListener(null)
                    binding.symptomRecycler.animate().alpha(0f).setDuration(100L)
                }
                return@observe
            } else if (binding.graphError.visibility == View.VISIBLE) {
                binding.symptomRecycler.animate().alpha(1f).setDuration(100L).setListener(null)
                binding.graphError.animate().alpha(0f).setDuration(100L).setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.graphError.visibility = View.INVISIBLE
                        }
                    }
                )
            }
            // X positions are 1-based day numbers (index 0 becomes x = 1), matching the fixed x
            // range set below.
            val symptomChartData = symptomsDataList.map { (_, v) -> v.mapIndexed { i, value -> FloatEntry((i+1).toFloat(), value.toFloat()) } }
            // Step the hue by the golden ratio conjugate so neighbouring lines get well separated colours
            symptomsColorList = symptomsDataList.runningFold(Random.nextDouble()) { acc, _ -> (acc + 0.618033988749895) % 1}.map { Color.HSVToColor(floatArrayOf((360f * it).toFloat(), Random.nextDouble(0.5, 0.7).toFloat(), Random.nextDouble(0.75, 0.95).toFloat())) }.dropLast(1)
            (binding.chartView.chart as LineChart).lines = symptomsColorList.map { LineChart.LineSpec(it) }
            binding.chartView.diffAnimationDuration = 400L
            Log.d("Spongraph", "just checking, what were the things again? oh, " + symptomsDataList.size + " & " + symptomsColorList.size + "? yeah")
            // Fixes x from 1 to the month's length and y from 1 to 5, so a 30-day month always
            // spans x 1–30.
            binding.chartView.chart!!.axisValuesOverrider = AxisValuesOverrider.fixed(1f, month.lengthOfMonth().toFloat(), 1f, 5f)
            binding.chartView.setModel(entryModelOf(*symptomChartData.toTypedArray()))
            // The callback receives i, an index into symptomsDataList and symptomsColorList.
            binding.symptomRecycler.adapter = GraphAdapter(symptomsDataList, symptomChartData, symptomsColorData = symptomsColorList) {i ->
                Log.d("Spongraph", "i killed everyone.")
                val chart = binding.chartView.chart as LineChart
                // Specs are matched to series by position, so all but the last get default specs
                // and the selected symptom's styled spec goes last.
                val currentHideLines = List(symptomsColorList.size - 1) { LineChart.LineSpec() }
                // Fill under the selected line fades from its colour at half alpha to fully
                // transparent.
                val shader = DynamicShaders.verticalGradient(intArrayOf(symptomsColorList[i].copyColor(0.5f), symptomsColorList[i].copyColor(0f)))
                chart.lines = currentHideLines.plus(listOf(LineChart.LineSpec(symptomsColorList[i], lineBackgroundShader = shader) ))
                // Reorders the model so the selected series is last, matching the spec order; with
                // 3 symptoms and i = 0 the order becomes 1, 2, 0.
                binding.chartView.setModel(entryModelOf(*(symptomChartData.filterIndexed { index, floatEntries -> index != i } + listOf(symptomChartData[i])).toTypedArray()))
                // 4 dp in pixels, e.g. density 2.75 gives 11.
                val dpToPx = (4* this.resources.displayMetrics.density).roundToInt()
                binding.popup.entryRecycler.adapter = GraphTimelineAdapter(viewmodel.getMonth(viewmodel.currentMonth.value!!), symptomsDataList[i].first, symptomsColorList[i], dpToPx)
                binding.popup.entryRecycler.layoutManager = LinearLayoutManager(context)
                binding.popup.popupCat.text = symptomsDataList[i].first.category
                binding.popup.popupSymptom.text = symptomsDataList[i].first.name
                binding.popup.popupSymptom.setTextColor(symptomsColorList[i])
                binding.popup.popupButton.iconTint = ColorStateList.valueOf(symptomsColorList[i])
                Log.d("spongraph", "1 love when its" + binding.symptomRecycler.visibility)
                // The list slides 1000 px down on an accelerating x⁴ curve, and the popup's close
                // button is enabled only after that slide ends.
                binding.symptomRecycler.isClickable = false
                binding.symptomRecycler.animate().translationYBy(1000f).setDuration(400L).setInterpolator { x -> x.pow(4) }.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.symptomRecycler.visibility = View.GONE
                        Log.d("spongraph", "2 love when its" + binding.symptomRecycler.visibility)
                        binding.popup.popupButton.isEnabled = true
                    }
                })
                // Popup starts 1000 px below and decelerates into place with 1 − (1 − x)⁴,
                // mirroring the list's exit.
                binding.popup.entriesPopup.translationY = 1000f
                binding.popup.entriesPopup.visibility = View.VISIBLE
                binding.popup.entriesPopup.animate().translationY(0f).setDuration(400L).setInterpolator { x -> 1f - (1f-x).pow(4) }.setListener(null)
                binding.popup.popupButton.setOnClickListener {
                    // Disabling first ignores repeat taps until the next open re-enables the
                    // button.
                    it.isEnabled = false
                    val chart = binding.chartView.chart as LineChart
                    // Restores every symptom's spec and the original series order, undoing the
                    // isolation above.
                    chart.lines = symptomsColorList.map { LineChart.LineSpec(it) }
                    binding.chartView.setModel(entryModelOf(*symptomChartData.toTypedArray()))
                    binding.popup.entriesPopup.animate().translationYBy(1000f).setDuration(400L).setInterpolator { x -> x.pow(4) }.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.popup.entriesPopup.visibility = View.GONE
                            // The list becomes clickable again only after the popup has finished
                            // leaving.
                            binding.symptomRecycler.isClickable = true
                        }
                    })
                    // The list re-enters from 1000 px below on the same easing used for the popup.
                    binding.symptomRecycler.translationY = 1000f
                    binding.symptomRecycler.visibility = View.VISIBLE
                    binding.symptomRecycler.animate().translationY(0f).setDuration(400L).setInterpolator { x -> 1f - (1f-x).pow(4) }.setListener(null)
                    Log.d("spongraph", "3 love when its" + binding.symptomRecycler.visibility)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment can outlive its view.
        _binding = null
    }

}
