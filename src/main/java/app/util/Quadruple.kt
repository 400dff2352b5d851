package app.util

data class Quadruple<T, H, I, S>(
    val t: T,
    val h: H,
    val i: I,
    val s: S,
)
