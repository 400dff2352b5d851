/*
 * Reads the task id from the task's info, using taskId on Android Q and later and the id field
 * before that.
 */
package app.util

import android.app.ActivityManager

fun ActivityManager.AppTask.getTaskId(): Int {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        taskInfo.taskId
    } else {
        taskInfo.id
    }
}
