package app.input

/**
 * Gives the current [InputSource] (touch or keyboard); [InputSourceState] holds it as Compose state.
 */
internal interface InputSourceProvider {
    val inputSource: InputSource
}
