/*
 * Exercises the calendar tab end to end under Robolectric. A new account gets entries stored for
 * the current and the previous month, and then the main screen opens on the calendar. The test
 * reads each day back from the calendar's cards. days and tap both count only cards that are shown
 * and fully opaque, so hidden or faded cells are never treated as days of the shown month. It
 * checks the toolbar title and the marked days for both months using the arrows. It then checks
 * that tapping an unmarked day does nothing, while tapping a marked day opens the entries tab at
 * that day.
 */
package com.example.kito

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    /**
     * Depth-first walk in child order: a card is returned as a whole without looking inside it,
     * any other group adds its children's cards, and a leaf adds nothing.
     */
    private fun cards(view: View): List<MaterialCardView> = when (view) {
        is MaterialCardView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The days of the shown month, as day number to marked. */
    private fun MainActivity.days() = cards(findViewById(R.id.calendar)).filter { it.isShown && it.alpha == 1f }.associate {
        // The key is the card's text parsed as an integer, so a non-numeric label throws. The
        // value is true only when the card's background default colour equals the light
        // primaryContainer colour.
        it.findViewById<TextView>(R.id.calendar_day_text).text.toString().toInt() to
            (it.cardBackgroundColor.defaultColor == ContextCompat.getColor(this, R.color.md_theme_light_primaryContainer))
    }

    /**
     * Throws NoSuchElementException if no shown, opaque card reads the day. The settle call lets
     * the navigation that the click triggers finish before the caller asserts.
     */
    private fun MainActivity.tap(day: Int) {
        cards(findViewById(R.id.calendar)).first { it.isShown && it.alpha == 1f && it.findViewById<TextView>(R.id.calendar_day_text).text == day.toString() }.performClick()
        settle()
    }

    @Test
    fun calendarMarksTheDaysWithEntriesAndOpensTheirDayInEntries() {
        // Dates are relative to the run day. The stored days 2 to 24 exist in every month.
        val month = YearMonth.now()
        signUp("lea@example.com")
        // Twelve even days (2, 4, …, 24). Day 5 is not among them and day 12 is.
        val marked = (2..24 step 2).toList()
        marked.forEach { store(month.atDay(it), "Headache" to 3, "Nausea" to 2) }
        // A single entry in the previous month shows that marks stay with their own month.
        store(month.minusMonths(1).atDay(7), "Fatigue" to 4)
        val main = follow(launch(), MainActivity::class.java)
        val toolbar = main.toolbar()
        val navbar = main.findViewById<BottomNavigationView>(R.id.navbar)
        main.tab(R.id.fragment_calendar)

        assertEquals(month.format(DateTimeFormatter.ofPattern("MMMM yyyy")), toolbar.title)
        // Comparing every day of the month to its expected mark catches missing or extra cards as
        // well as wrong colours.
        assertEquals((1..month.lengthOfMonth()).associateWith { it in marked }, main.days())
        // The left arrow is the toolbar's home button and moves back one month.
        main.arrow(right = false)
        val last = month.minusMonths(1)
        assertEquals(last.format(DateTimeFormatter.ofPattern("MMMM yyyy")), toolbar.title)
        assertEquals((1..last.lengthOfMonth()).associateWith { it == 7 }, main.days())
        // Return to the current month, because tap only searches the shown month.
        main.arrow(right = true)

        // Day 5 has no entry, so the tap must leave the calendar tab selected.
        main.tap(5)
        assertEquals(R.id.fragment_calendar, navbar.selectedItemId)
        main.tap(12)
        assertEquals(R.id.fragment_entries, navbar.selectedItemId)
        val timeline = main.findViewById<RecyclerView>(R.id.timeline_recycler)
        // The `!!` fails the test if no holder is bound at the first visible position.
        val first = timeline.findViewHolderForAdapterPosition((timeline.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())!!
        // The tapped day must be the first visible timeline row. Its date label is the two-digit
        // day, a newline, then the upper-cased month abbreviation.
        assertEquals(month.atDay(12).format(DateTimeFormatter.ofPattern("dd\nMMM")).uppercase(), first.itemView.findViewById<TextView>(R.id.timeline_date).text.toString())
    }
}
