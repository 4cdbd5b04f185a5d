/*
 * Runs an action on each entry whose x lies in a closed range, with both ends included, in list
 * order.
 */
package com.patrykandpatrick.vico.core.chart

import com.patrykandpatrick.vico.core.entry.ChartEntry
import kotlin.ranges.ClosedFloatingPointRange

fun List<ChartEntry>.forEachIn(range: ClosedFloatingPointRange<Float>, action: (ChartEntry) -> Unit) {
    forEach { entry ->
        if (entry.x in range) action(entry)
    }
}

fun List<ChartEntry>.forEachInIndexed(
    range: ClosedFloatingPointRange<Float>,
    action: (index: Int, ChartEntry) -> Unit,
) {
    // The index counts matches, not list positions: x values 0, 1, 2 over the range 1f..2f give
    // indices 0 and 1.
    var index = 0
    forEachIn(range) { entry ->
        action(index, entry)
        index++
    }
}
