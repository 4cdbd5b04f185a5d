/*
 * Holds one log entry: its timestamp, which defaults to creation time, plus symptom and factor
 * lists.
 */
package com.example.kito

import java.util.Calendar
import java.util.Date

data class Entry(
    var timestamp: Date = Calendar.getInstance().time,
    var symptoms: List<Symptom> = listOf(),
    var factors: List<Factor> = listOf()
)
