package member

/**
 * Whether the member is a person or an organisation; the dashboard greets organisations by their
 * full name and people by their given name.
 */
enum class MemberType {
    PERSONAL,
    NON_PERSONAL,
    UNKNOWN
}
