package app.format

/**
 * Card number formatting for the round-ups source list; ZalveNixSourceSelectionActivity hands one
 * to RoundUpSourcePresenter.
 */
class CardFormatter
