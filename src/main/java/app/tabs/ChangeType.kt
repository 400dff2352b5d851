package app.tabs

/**
 * What the change screen changes: the internet banking password or the app PIN.
 */
enum class ChangeType {
    PASSWORD,
    PIN
}
