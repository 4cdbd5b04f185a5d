/*
 * Replacement for the chart view of vico's views module (1.x), which is not served here: a line
 * chart, with a start axis when the layout sets showStartAxis="true", measured and drawn by the
 * served vico core from the model it is given.
 */
package com.patrykandpatrick.vico.views.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.patrykandpatrick.vico.core.axis.AxisManager
import com.patrykandpatrick.vico.core.axis.AxisPosition
import com.patrykandpatrick.vico.core.axis.AxisRenderer
import com.patrykandpatrick.vico.core.axis.vertical.createVerticalAxis
import com.patrykandpatrick.vico.core.chart.Chart
import com.patrykandpatrick.vico.core.chart.dimensions.MutableHorizontalDimensions
import com.patrykandpatrick.vico.core.chart.draw.chartDrawContext
import com.patrykandpatrick.vico.core.chart.draw.getAutoZoom
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.chart.scale.AutoScaleUp
import com.patrykandpatrick.vico.core.chart.values.ChartValuesManager
import com.patrykandpatrick.vico.core.component.shape.LineComponent
import com.patrykandpatrick.vico.core.component.text.textComponent
import com.patrykandpatrick.vico.core.context.MutableMeasureContext
import com.patrykandpatrick.vico.core.entry.ChartEntryModel
import com.patrykandpatrick.vico.core.layout.VirtualLayout

/**
 * Each onDraw works out values, horizontal dimensions and layout bounds afresh, then draws the
 * axes and the line in one pass. Unlike vico's ChartView, it has no scrolling, gesture zoom or
 * marker.
 */
class ChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val axisManager = AxisManager()

    /**
     * Fixed to a LineChart. Vico's ChartView lets the chart be set by layout attributes or a
     * setter.
     */
    val chart: Chart<ChartEntryModel>? = LineChart()

    val startAxis: AxisRenderer<AxisPosition.Vertical.Start>?
        get() = axisManager.startAxis

    /** Kept for callers; a new model is drawn at once. */
    var diffAnimationDuration = 0L

    @set:JvmName("putModel")
    var model: ChartEntryModel? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Only a start axis can appear; vico's ChartView can also show top, end and bottom axes.
        if (attrs?.getAttributeBooleanValue(null, "showStartAxis", false) == true) {
            axisManager.startAxis = createVerticalAxis {
                label = textComponent { color = Color.DKGRAY }
                axis = LineComponent(Color.GRAY, 1f)
                guideline = LineComponent(Color.LTGRAY, 1f)
            }
        }
    }

    fun setModel(model: ChartEntryModel) {
        this.model = model
    }

    override fun onDraw(canvas: Canvas) {
        val chart = chart ?: return
        val model = model ?: return
        val chartValues = ChartValuesManager()
        chart.updateChartValues(chartValues, model, null)
        val measureContext = MutableMeasureContext(
            canvasBounds = RectF(0f, 0f, width.toFloat(), height.toFloat()),
            density = resources.displayMetrics.density,
            isLtr = layoutDirection == LAYOUT_DIRECTION_LTR,
            spToPx = { it * resources.displayMetrics.scaledDensity },
            chartValuesProvider = chartValues,
        )
        val dimensions = MutableHorizontalDimensions()
        chart.updateHorizontalDimensions(measureContext, dimensions, model)
        VirtualLayout(axisManager).setBounds(
            measureContext,
            RectF(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()),
            chart,
            null,
            dimensions,
        )
        val drawContext = chartDrawContext(
            canvas = canvas,
            elevationOverlayColor = 0,
            measureContext = measureContext,
            markerTouchPoint = null,
            horizontalDimensions = dimensions,
            chartBounds = chart.bounds,
            horizontalScroll = 0f,
            zoom = measureContext.getAutoZoom(dimensions, chart.bounds, AutoScaleUp.Full),
        )
        axisManager.drawBehindChart(drawContext)
        chart.drawScrollableContent(drawContext, model)
        chart.drawNonScrollableContent(drawContext, model)
        axisManager.drawAboveChart(drawContext)
    }
}
