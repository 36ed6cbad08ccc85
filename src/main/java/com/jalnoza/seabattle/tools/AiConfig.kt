/*
 * Immutable value holder grouping a name, a flag number and a points number.
 */
package com.jalnoza.seabattle.tools

data class AiConfig(
        val name: String,
        val flag: Int,
        val points: Int
)
