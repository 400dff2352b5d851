package app.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Cancel a coroutine [Job] immediately
 */
fun cancelJobImmediately(job: Job) {
    // Returns at once; cancelAndJoin runs later on the main thread in a fresh scope that nothing
    // else cancels.
    CoroutineScope(Dispatchers.Main).launch { job.cancelAndJoin() }
}

/**
 * Append [Job] to [Dispatchers.Main] coroutine context
 */
fun uiContextWithJob(job: Job): CoroutineContext = Dispatchers.Main + job

/** The job helpers above, for callers that name them through the file. */
object CoroutineJobs {
    @JvmStatic
    fun cancelJobImmediately(job: Job) = app.util.cancelJobImmediately(job)

    @JvmStatic
    fun uiContextWithJob(job: Job): CoroutineContext = app.util.uiContextWithJob(job)
}
