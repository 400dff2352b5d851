/*
 * Immutable holder for four typed values, with data-class equality, copy and destructuring into
 * four components.
 */
package app.util

data class Quadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
