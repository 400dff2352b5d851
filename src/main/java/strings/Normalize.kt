package strings

/**
 * [text] as one line for a screen name: trimmed, with each run of white space made one space.
 */
fun normalize(text: String): String = text.trim().replace(Regex("\\s+"), " ")
