package app.pdf

/** Names the proof-of-balance letter's file for [ProofOfBalancePresenter]. */
interface TitleProvider {
    fun getPdfFileName(): String
}
