package app.overview.model

import android.graphics.PointF

/**
 * A day of the spending graph placed on screen: where its dot is drawn and the day it stands for.
 */
data class ComparisonEntry(val point: PointF, val transaction: Transaction2)
