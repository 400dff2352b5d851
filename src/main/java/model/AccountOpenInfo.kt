package model

/**
 * One feature of the account that the account opening introduction lists.
 */
class AccountOpenInfo(val title: String?, val subtitle: String? = null)
