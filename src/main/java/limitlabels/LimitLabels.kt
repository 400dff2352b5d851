package limitlabels

/**
 * Texts of the transaction limits screen, read from resources by the screen and handed to the
 * presenter: a note and a label for each transfer type, then the footer note.
 */
interface LimitLabels {
    val labelA: String
    val labelB: String
    val labelC: String
    val labelD: String
    val labelE: String
    val labelF: String
    val labelG: String
    val labelH: String
    val labelI: String
    val labelJ: String
    val labelK: String
    val labelL: String
    val labelM: String
}
