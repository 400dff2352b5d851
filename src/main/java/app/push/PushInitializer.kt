package app.push

/**
 * Sets up push messaging when the app starts ([PushSetup]).
 */
interface PushInitializer {
    fun initialize()
}
