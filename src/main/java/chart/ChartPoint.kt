package chart

/**
 * One animation frame of a graph line: the moving point ([x], [y], [alpha] 0..255) and the end of
 * the segment it runs along ([lineX], [lineY]).
 */
data class ChartPoint(val x: Float, val y: Float, val alpha: Int, val lineX: Float, val lineY: Float)
