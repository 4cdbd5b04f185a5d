package com.example.kito

/**
 * Holds one string field with a default, listed in Entry's factors.
 */
data class Factor(
    var TODO: String = "TODO"
)
