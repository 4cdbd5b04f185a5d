/*
 * Groups marker entry models by x, creating an empty list the first time an x appears and
 * appending one model at Point(x, y) per call.
 */
package com.patrykandpatrick.vico.core.chart

import com.patrykandpatrick.vico.core.entry.ChartEntry
import com.patrykandpatrick.vico.core.marker.Marker
import com.patrykandpatrick.vico.core.model.Point

internal fun HashMap<Float, MutableList<Marker.EntryModel>>.put(x: Float, y: Float, entry: ChartEntry, color: Int, index: Int) {
    getOrPut(x) { ArrayList<Marker.EntryModel>(0) } += Marker.EntryModel(Point(x, y), entry, color, index)
}
