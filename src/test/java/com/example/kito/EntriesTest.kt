/*
 * Tests the add-entry bottom sheet and the entries timeline under Robolectric. Each test signs up
 * a new account and reaches the main screen through mainScreen. Entries are added either through
 * the sheet (openSheet, slider, add) or directly with store, and the result is read back as flat
 * text with timeline. The sheet helpers find the sheet by its fragment tag. They also scroll its
 * symptom list one row at a time, since a RecyclerView only binds holders near what is on screen.
 * The cases cover the toast and closing after an add, a dismissal before the write completes, the
 * overwrite dialog, a picked day west of UTC, per-day grouping, the empty state and the adapter's
 * header order.
 */
package com.example.kito

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class EntriesTest {
    /**
     * signUp leaves the new account signed in, so the launcher routes to MainActivity, which
     * follow then builds.
     */
    private fun mainScreen(email: String): MainActivity {
        signUp(email)
        return follow(launch(), MainActivity::class.java)
    }

    /**
     * settle lets the sheet's fragment transaction commit before the tag lookup. The cast fails if
     * nothing is registered under that tag.
     */
    private fun openSheet(main: MainActivity): AddModalBottomSheet {
        main.findViewById<View>(R.id.fab).performClick()
        settle()
        return main.supportFragmentManager.findFragmentByTag("AddModalBottomSheet") as AddModalBottomSheet
    }

    /**
     * Scrolls to each position and settles so its holder is bound. Header rows have no
     * symptom_name, so the safe call skips them. Returns the first matching row's slider, or
     * throws AssertionError naming the missing symptom.
     */
    private fun AddModalBottomSheet.slider(name: String): Slider {
        val rows = requireView().findViewById<RecyclerView>(R.id.symptoms_pager)
        for (position in 0 until rows.adapter!!.itemCount) {
            rows.scrollToPosition(position)
            settle()
            val row = rows.findViewHolderForAdapterPosition(position)!!.itemView
            if (row.findViewById<TextView>(R.id.symptom_name)?.text == name) return row.findViewById(R.id.symptom_slider)
        }
        throw AssertionError("no $name")
    }

    /**
     * The settle call runs whatever the click posted, so the sheet's outcome (toast, dialog or
     * dismissal) is in place when this returns.
     */
    private fun AddModalBottomSheet.add() {
        requireView().findViewById<View>(R.id.add_button).performClick()
        settle()
    }

    /** The timeline's rows on screen, bars as their values. */
    private fun timeline(main: MainActivity): List<String> {
        // Covers only the attached children, that is, rows laid out on screen. Each row gives its
        // visible texts, with newlines turned into spaces so "dd\nMMM" reads "dd MMM". If the row
        // has a bar, its progress follows, so a symptom row reads name then value.
        val rows = main.findViewById<RecyclerView>(R.id.timeline_recycler)
        return (0 until rows.childCount).map { rows.getChildAt(it) }.flatMap { row ->
            visibleTexts(row).map { it.replace("\n", " ") } +
                listOfNotNull(row.findViewById<LinearProgressIndicator>(R.id.timeline_symptom_bar)?.progress?.toString())
        }
    }

    @Test
    fun addStoresTodayAndEntriesListsTheRaisedSymptomsByCategory() {
        val main = mainScreen("dan@example.com")
        val sheet = openSheet(main)
        val today = LocalDate.now()
        // With no date picked, the sheet's date field shows today in "d MMMM y" form.
        assertEquals(today.format(DateTimeFormatter.ofPattern("d MMMM y")), sheet.requireView().findViewById<TextView>(R.id.date).text.toString())
        // drag sets the value by a touch, the same path a finger takes.
        sheet.slider("Headache").drag(4f)
        sheet.slider("Nausea").drag(3f)
        sheet.add()

        assertEquals("Entry added", ShadowToast.getTextOfLatestToast())
        // After a successful add the sheet removes itself.
        assertFalse(sheet.isAdded)
        val day = today.format(DateTimeFormatter.ofPattern("dd MMM")).uppercase()
        // The date row comes first. Then each category header is followed by its raised symptom
        // and that symptom's value.
        assertEquals(listOf(day, "Pain", "Headache", "4", "Digestion", "Nausea", "3"), timeline(main))
    }

    @Test
    fun closingTheSheetBeforeTheWriteIsDoneStillStoresTheEntry() {
        val main = mainScreen("ivy@example.com")
        val sheet = openSheet(main)
        sheet.slider("Headache").drag(2f)
        // There is no settle after the click, so the write's callbacks are still queued when the
        // sheet is dismissed.
        sheet.requireView().findViewById<View>(R.id.add_button).performClick()
        // The user closes the sheet while the write is still on its way
        sheet.dismiss()
        // Forces the dismissal to complete before settle runs the pending write callbacks, so they
        // arrive after the sheet is gone.
        main.supportFragmentManager.executePendingTransactions()
        settle()
        assertEquals("Entry added", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM")).uppercase(), "Pain", "Headache", "2"), timeline(main))
    }

    @Test
    fun aDayThatHasAnEntryAsksBeforeOverwriting() {
        val main = mainScreen("eli@example.com")
        // An entry for today exists before the sheet opens, so adding for today must trigger the
        // overwrite question.
        store(LocalDate.now(), "Fatigue" to 5)
        val day = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM")).uppercase()
        val sheet = openSheet(main)
        sheet.slider("Anxiety").drag(2f)
        sheet.add()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog reads title, message, negative button, positive button.
        assertEquals(listOf("Overwrite this day?", "This day already has an entry. Adding replaces it.", "No", "Yes"), visibleTexts(ask.window!!.decorView))
        // Choosing No keeps the sheet open with its add button enabled and leaves the stored entry
        // as it was.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(ask.isShowing)
        assertTrue(sheet.requireView().findViewById<View>(R.id.add_button).isEnabled)
        assertEquals(listOf(day, "Energy", "Fatigue", "5"), timeline(main))

        // Adding again asks again. Choosing Yes replaces the whole entry, so Fatigue is gone and
        // only Anxiety is listed.
        sheet.add()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(sheet.isAdded)
        assertEquals(listOf(day, "Mood", "Anxiety", "2"), timeline(main))
    }

    @Test
    fun thePickedDayIsTheDayStoredEvenWestOfUtc() {
        // The default zone is saved here and restored in finally, so later tests run in their
        // usual zone.
        val zone = TimeZone.getDefault()
        // New York is behind UTC, so a UTC-midnight instant read in local time falls on the
        // previous day. The test checks that the stored day still equals the picked day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val main = mainScreen("fin@example.com")
            val sheet = openSheet(main)
            sheet.requireView().findViewById<View>(R.id.date).performClick()
            settle()
            val picker = sheet.parentFragmentManager.findFragmentByTag("datepicker_kito") as MaterialDatePicker<*>
            val today = LocalDate.now()
            // Picks a day of this month other than today: day 1, or day 2 when today is the 1st.
            val earlier = today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1)
            // Takes the shown grid with more than seven cells, which skips a seven-cell row such
            // as the weekday header.
            val days = allViews(picker.requireDialog().window!!.decorView).filterIsInstance<GridView>().first { it.isShown && it.adapter.count > 7 }
            // The grid's items are compared with the picked day's UTC-midnight epoch milliseconds.
            val position = (0 until days.adapter.count).first { days.adapter.getItem(it) == earlier.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
            // getChildAt indexes only visible children, so the adapter position is shifted by
            // firstVisiblePosition.
            days.performItemClick(days.getChildAt(position - days.firstVisiblePosition), position, days.adapter.getItemId(position))
            picker.requireDialog().window!!.decorView.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            settle()
            assertEquals(earlier.format(DateTimeFormatter.ofPattern("d MMMM y")), sheet.requireView().findViewById<TextView>(R.id.date).text.toString())
            sheet.slider("Headache").drag(3f)
            sheet.add()
            // The timeline must show the picked day, not the day before it.
            assertEquals(listOf(earlier.format(DateTimeFormatter.ofPattern("dd MMM")).uppercase(), "Pain", "Headache", "3"), timeline(main))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun timelineDropsIntensitiesOfOneAndGroupsEachDayByCategory() {
        val main = mainScreen("gus@example.com")
        // A fixed date keeps the expected labels constant.
        val first = LocalDate.of(2026, 3, 5)
        // The later day is stored first and has no raised symptom, yet the timeline lists it
        // second and shows only its date.
        store(first.plusDays(1))
        store(first, "Headache" to 3, "Nausea" to 2, "Back pain" to 5)
        // Within a day, symptoms sit under their category: Headache and Back pain under Pain, and
        // Nausea under Digestion.
        assertEquals(listOf("05 MAR", "Pain", "Headache", "3", "Back pain", "5", "Digestion", "Nausea", "2", "06 MAR"), timeline(main))
    }

    @Test
    fun aNewAccountSeesTheEmptyMessage() {
        val main = mainScreen("hal@example.com")
        // The toolbar title and the empty message appear, followed by the four navigation labels.
        assertEquals(listOf("Entries", "Nothing here yet", "Entries", "Analysis", "Calendar", "Account"), main.texts())
        // A hidden progress bar shows that loading has finished even though nothing was found.
        assertFalse(main.findViewById<View>(R.id.entries_progress).isShown)
    }

    @Test
    fun addSheetRowsPutEachCategoryHeaderBeforeItsSymptoms() {
        // Three categories holding two, one and three symptoms.
        val symptoms = listOf(Symptom("A1", "A"), Symptom("A2", "A"), Symptom("B1", "B"), Symptom("C1", "C"), Symptom("C2", "C"), Symptom("C3", "C"))
        val adapter = AddSymptomAdapter(symptoms)
        // A themed context is needed to inflate the adapter's Material views without an activity.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Project))
        // Each position is inflated with its own view type and bound. Header rows are recognised
        // by symptom_cat_name and marked with "#".
        val rows = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.symptom_cat_name)?.let { "#" + it.text }
                ?: holder.itemView.findViewById<TextView>(R.id.symptom_name).text.toString()
        }
        // Six symptoms plus three headers make nine rows, and each header comes right before its
        // first symptom.
        assertEquals(listOf("#A", "A1", "A2", "#B", "B1", "#C", "C1", "C2", "C3"), rows)
    }

    /**
     * The view itself comes first, followed by its descendants depth-first.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
