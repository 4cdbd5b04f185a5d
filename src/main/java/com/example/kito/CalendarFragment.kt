/*
 * Shows the view model's current month as a one-month calendar, tints the days that have an entry,
 * and opens that entry when such a day is tapped. The view model is shared with the activity, so
 * its currentMonth LiveData drives the screen. Each emission retitles the action bar, refreshes
 * entryDays from getMonth, and re-runs setup, which binds every day cell again. The binder reads
 * entryDays at bind time, so the set has to be replaced before setup is called.
 */
package com.example.kito

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.card.MaterialCardView
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class CalendarFragment : Fragment() {
    /**
     * Scoped to the activity, so a month chosen on another tab is the one shown here.
     */
    private val viewmodel: GraphViewmodel by activityViewModels()

    // days of the shown month that have an entry
    private var entryDays = emptySet<LocalDate>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same month arrows as on the analysis tab
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.left_arrow)
        // Makes the activity rebuild its options menu for this tab.
        activity?.invalidateOptionsMenu()

        val calendar = view.findViewById<CalendarView>(R.id.calendar)
        calendar.dayBinder = object : MonthDayBinder<DayContainer> {
            override fun create(view: View) = DayContainer(view)

            override fun bind(container: DayContainer, data: CalendarDay) {
                container.text.text = data.date.dayOfMonth.toString()
                // Days of the neighbouring months are dimmed
                container.card.alpha = if (data.position == DayPosition.MonthDate) 1f else 0.3f
                // Captured once per bind, so both the tint and the click target stay stale until
                // the cell is bound again.
                val hasEntry = data.date in entryDays
                container.card.setCardBackgroundColor(ContextCompat.getColor(requireContext(),
                    if (hasEntry) R.color.md_theme_light_primaryContainer else R.color.transparent))
                container.card.setOnClickListener {
                    if (hasEntry) {
                        (activity as MainActivity).navigateToEntry(data.date)
                    }
                }
            }
        }

        // The view model posts the month again when entries arrive, so the marks follow them too
        viewmodel.currentMonth.observe(viewLifecycleOwner) { month ->
            (activity as AppCompatActivity?)?.supportActionBar?.title = month.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            entryDays = viewmodel.getMonth(month).keys
            // Start and end are the same month, so only that month can be shown. For February 2026
            // with entries on the 2nd and 28th, just those two cells get the container colour.
            calendar.setup(month, month, firstDayOfWeekFromLocale())
        }
    }

    /**
     * Holds the card and day label, found once per cell view and reused across binds.
     */
    class DayContainer(view: View) : ViewContainer(view) {
        val card: MaterialCardView = view.findViewById(R.id.calendar_day_card)
        val text: TextView = view.findViewById(R.id.calendar_day_text)
    }
}
