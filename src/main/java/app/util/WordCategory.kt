/*
 * Holds the two word lists toTitleCase reads. Each call builds a new list, and WORD entries keep
 * their exact case wherever they appear.
 */
package app.util

enum class WordCategory {
    WORD {
        override fun getWords(): List<String> {
            return listOf("fenteTix", "BPAY")
        }
    },

    PREPOSITION {
        override fun getWords(): List<String> {
            return listOf("an", "a", "the", "and", "or")
        }
    };

    abstract fun getWords(): List<String>
}
