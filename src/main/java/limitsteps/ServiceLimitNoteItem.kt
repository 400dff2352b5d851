package limitsteps

/** The note row under the steps of the limit selection sheet. */
data class ServiceLimitNoteItem(val note: String) : LimitStepsAdapter.ServiceLimitListItem
