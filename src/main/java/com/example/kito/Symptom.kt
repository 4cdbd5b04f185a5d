/*
 * Represents a symptom by its name, its category and an intensity that defaults to 1.
 */
package com.example.kito

data class Symptom (
    var name: String = "",
    var category: String = "",
    var intensity: Int = 1
) {
    // Identity is name and category only; intensity is ignored
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Symptom

        if (name != other.name) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Hashes only name and category, matching equals, so two symptoms that differ only in
     * intensity count as one in a set.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }
}
