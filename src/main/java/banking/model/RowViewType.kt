package banking.model

/**
 * The row kinds of PelsaRioAdapter; their ordinals are the adapter's view types.
 */
enum class RowViewType {
    VIEW_TYPE_DATE,
    VIEW_TYPE_TRANSFER,
    VIEW_TYPE_READONLY_TRANSFER,
}
