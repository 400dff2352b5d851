package app.renlefen.swipe

/**
 * Anchors of a swipeable conversation row: Start is closed, End is swiped open.
 */
enum class SwipeDirection {
    Start,
    End,
}
