/*
 * Robolectric tests of the month navigation and the analysis tab, plus direct tests of
 * GraphViewmodel's month data and GraphAdapter's chart windows. The activity tests sign up a user,
 * store symptom entries on days of the current month and its neighbours, and open MainActivity on
 * the analysis tab. They then compare the toolbar title, chart lines and entries, symptom cards
 * and popup texts with what the stored levels imply. The last two tests skip the activity: one
 * fills a view model's entries list and month by hand, and the other binds two adapter cards to
 * hand-made chart series.
 */
package com.example.kito

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.patrykandpatrick.vico.core.chart.line.LineChart
import com.patrykandpatrick.vico.core.entry.FloatEntry
import com.patrykandpatrick.vico.views.chart.ChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnalysisTest {
    /**
     * Taken from the clock when the test instance is built, so the expected titles and days follow
     * the run date.
     */
    private val month = YearMonth.now()
    private fun title(month: YearMonth) = month.format(DateTimeFormatter.ofPattern("MMMM yyyy"))

    /**
     * The first value is the left arrow, shown as the toolbar's navigation icon; the second is the
     * right arrow, shown as a menu item.
     */
    private fun MainActivity.arrowsShown() =
        (toolbar().navigationIcon != null) to (toolbar().menu.findItem(R.id.action_right) != null)

    /** The symptom cards in order, as name and category. */
    private fun MainActivity.cards(): List<String> {
        val cards = findViewById<RecyclerView>(R.id.symptom_recycler)
        return (0 until cards.adapter!!.itemCount).map {
            // A RecyclerView only holds view holders for laid-out positions. So each card is
            // scrolled into view and settled before its holder is looked up; otherwise
            // findViewHolderForAdapterPosition would return null.
            cards.scrollToPosition(it)
            settle()
            val card = cards.findViewHolderForAdapterPosition(it)!!.itemView
            visibleTexts(card).joinToString(" / ")
        }
    }

    @Test
    fun monthArrowsShowOnAnalysisAndCalendarOnlyAndMoveTheMonth() {
        signUp("ida@example.com")
        val main = follow(launch(), MainActivity::class.java)
        assertEquals(false to false, main.arrowsShown())
        main.tab(R.id.fragment_graph)
        assertEquals(true to true, main.arrowsShown())
        main.arrow(right = true)
        assertEquals(title(month.plusMonths(1)), main.toolbar().title)
        main.arrow(right = false)
        // Right once, then left twice, lands one month before the start: month +1 -1 -1.
        main.arrow(right = false)
        assertEquals(title(month.minusMonths(1)), main.toolbar().title)
        main.tab(R.id.fragment_calendar)
        assertEquals(true to true, main.arrowsShown())
        main.tab(R.id.fragment_account)
        assertEquals(false to false, main.arrowsShown())
        main.tab(R.id.fragment_entries)
        assertEquals(false to false, main.arrowsShown())
        assertTrue(main.findViewById<View>(R.id.fab).isShown)
    }

    @Test
    fun analysisChartsTheRaisedSymptomsAndACardOpensItsDays() {
        signUp("jo@example.com")
        // Peaks this month are Headache 5, Fatigue 4 and Nausea 3. The previous month's Back pain
        // must not appear, which gives three lines.
        store(month.atDay(3), "Headache" to 5, "Nausea" to 3)
        store(month.atDay(5), "Headache" to 3)
        store(month.atDay(9), "Fatigue" to 4)
        store(month.minusMonths(1).atDay(12), "Back pain" to 3)
        val main = follow(launch(), MainActivity::class.java)
        main.tab(R.id.fragment_graph)
        saveScreen(main, java.io.File("target/analysis.png"))

        assertEquals(title(month), main.toolbar().title)
        val chartView = main.findViewById<ChartView>(R.id.chart_view)
        val chart = chartView.chart as LineChart
        assertEquals(3, chart.lines.size)
        assertEquals(3, chartView.model!!.entries.size)
        // The x range covers the whole month, from 1 to its length, for example 1 to 30 in a
        // 30-day month.
        assertEquals(1f to month.lengthOfMonth().toFloat(), chart.axisValuesOverrider!!.let { it.getMinX(chartView.model!!) to it.getMaxX(chartView.model!!) })
        // Cards are ordered by peak level, highest first: 5, 4, 3.
        assertEquals(listOf("Headache / Pain", "Fatigue / Energy", "Nausea / Digestion"), main.cards())
        assertFalse(main.findViewById<View>(R.id.graph_error).isShown)

        val cards = main.findViewById<RecyclerView>(R.id.symptom_recycler)
        cards.scrollToPosition(0)
        settle()
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        // The tapped symptom is drawn last, in its own colour, over default lines
        assertEquals(listOf(4f, 3f, 5f), chartView.model!!.entries.map { line -> line.maxOf { it.y } })
        assertEquals(listOf(LineChart.LineSpec().lineColor, LineChart.LineSpec().lineColor), chart.lines.dropLast(1).map { it.lineColor })
        val popup = main.findViewById<View>(R.id.popup)
        assertTrue(popup.isShown)
        val days = main.findViewById<RecyclerView>(R.id.entry_recycler)
        // The popup lists the headache's days in date order, the 3rd and the 5th, with bars at
        // their stored levels 5 and 3.
        assertEquals(listOf("Pain", "Headache", "Close") + listOf(3, 5).map { month.atDay(it).format(DateTimeFormatter.ofPattern("dd MMM")) },
            visibleTexts(popup))
        assertEquals(listOf(5, 3), (0 until days.childCount).map { days.getChildAt(it).findViewById<LinearProgressIndicator>(R.id.timeline_symptom_bar).progress })

        main.findViewById<View>(R.id.popup_button).performClick()
        settle()
        assertFalse(popup.isShown)
        assertTrue(cards.isShown)
        // Closing the popup restores peak order and gives each of the three lines its own colour
        // again.
        assertEquals(listOf(5f, 4f, 3f), chartView.model!!.entries.map { line -> line.maxOf { it.y } })
        assertEquals(3, chart.lines.map { it.lineColor }.distinct().size)
    }

    @Test
    fun aMonthWithNothingShowsTheMessageUntilAMonthWithData() {
        signUp("kai@example.com")
        store(month.atDay(1), "Headache" to 2)
        // Headache at level 1 last month is not raised, so only Back pain gets a card for that
        // month.
        store(month.minusMonths(1).atDay(12), "Back pain" to 3, "Headache" to 1)
        val main = follow(launch(), MainActivity::class.java)
        main.tab(R.id.fragment_graph)
        main.arrow(right = false)
        assertEquals(listOf("Back pain / Pain"), main.cards())
        main.arrow(right = true)
        main.arrow(right = true)
        // Next month has no entries, so the tab shows the empty message instead of cards.
        assertEquals(title(month.plusMonths(1)), main.toolbar().title)
        assertEquals(listOf("Nothing here yet", "Symptoms you record above 1 this month show up here."),
            visibleTexts(main.findViewById(R.id.nav_host_fragment)))
        // Returning to a month with data hides graph_error again.
        main.arrow(right = false)
        assertFalse(main.findViewById<View>(R.id.graph_error).isShown)
        assertEquals(listOf("Headache / Pain"), main.cards())
    }

    @Test
    fun monthDataFillsMissingDaysWithOneAndKeepsToTheMonth() {
        Firebase.auth.signOut()
        val viewmodel = GraphViewmodel()
        fun entry(day: LocalDate, headache: Int) = Entry(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()),
            listOf(Symptom("Headache", "Pain", headache), Symptom("Nausea", "Digestion")))
        val february = YearMonth.of(2026, 2)
        // February 2026 has 28 days. The entry on 1 March lies outside it and must be left out of
        // every result.
        viewmodel.entriesList += listOf(entry(february.atDay(2), 4), entry(february.atDay(28), 2), entry(LocalDate.of(2026, 3, 1), 5))
        viewmodel.currentMonth.value = february

        assertEquals(setOf(february.atDay(2), february.atDay(28)), viewmodel.getMonth(february).keys)
        assertEquals(listOf(Symptom("Headache", "Pain"), Symptom("Nausea", "Digestion")), viewmodel.getSymptomsRaw())
        val headache = viewmodel.getSymptomData(Symptom("Headache", "Pain"))
        assertEquals(28, headache.size)
        // Days without a stored value read as 1: day 1 is 1, day 2 holds the stored 4, day 3 is 1,
        // and day 28 holds 2.
        assertEquals(listOf(1, 4, 1), headache.take(3))
        assertEquals(2, headache.last())
        viewmodel.currentMonth.value = YearMonth.of(2026, 4)
        // A month with no entries gives empty data and no symptoms.
        assertEquals(emptyList<Int>(), viewmodel.getSymptomData(Symptom("Headache", "Pain")))
        assertEquals(emptyList<Symptom>(), viewmodel.getSymptomsRaw())
    }

    @Test
    fun everyCardSharesTheXWindowOfAllRaisedDays() {
        // Thirty days at level 1, raised to 3 on the given days.
        fun chart(vararg raised: Int) = (1..30).map { FloatEntry(it.toFloat(), if (it in raised) 3f else 1f) }
        val charts = listOf(chart(6, 10), chart(12, 20))
        val adapter = GraphAdapter(listOf(Symptom("A", "X") to listOf(3), Symptom("B", "Y") to listOf(3)), charts, listOf(0, 0)) {}
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Project))
        val windows = (0..1).map {
            // A separately created holder for each position, so each card reads its own chart's
            // overrider.
            val holder = adapter.createViewHolder(parent, 0)
            adapter.bindViewHolder(holder, it)
            val model = holder.itemChart.model!!
            holder.itemChart.chart!!.axisValuesOverrider!!.let { o -> listOf(o.getMinX(model), o.getMaxX(model), o.getMinY(model), o.getMaxY(model)) }
        }
        assertEquals(windows[0], windows[1])
        // Raised days span 6 to 20 across both series. The shared window runs x from 5.6 to about
        // 20.667 and y from 1 to 5.2, compared after rounding to thousandths to avoid float noise.
        assertEquals(listOf(5.6f, 20f + 2f / 3f, 1f, 5.2f).map { Math.round(it * 1000) }, windows[0].map { Math.round(it!! * 1000) })
    }
}
