/*
 * Schedules a periodic job for a subclass and runs it when battery conditions allow. Static
 * battery level and charging state, shared by every subclass, are updated from battery broadcasts.
 * checkSchedule decides whether to run the job now and then sets one RTC alarm for the next check.
 * The last scheduled time, the postpone-log stamp and the initial-run flag live in the subclass's
 * preferences file. onReceive must set context before any of the preference helpers are used.
 */
package com.lanretro.util.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

public abstract class PowerSensitiveAlarm extends BroadcastReceiver
{
  private static boolean enabled = true;
  protected static int batteryLevel;
  protected static boolean plugged;
  protected Context context;
  private static volatile boolean initRunning = false;

  public static boolean isBatteryLow()
  {
    // A level of 0, the value before any battery broadcast arrives, counts as not low, so only 1
    // to 20 is low.
    return (batteryLevel > 0) && (batteryLevel <= 20);
  }

  public static boolean isLowBatteryNotCharging()
  {
    return (isBatteryLow()) && (!isPlugged());
  }

  protected static boolean isPlugged()
  {
    return plugged;
  }

  protected abstract void startJob();

  protected void setInitRunFinished(boolean finished) {
    SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor ed = prefs.edit();
    ed.putBoolean("initRunFinished", finished);
    ed.commit();
  }

  public int getPeriodDays(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    if (!prefs.getBoolean(getEnabledPrefKey(), true)) return 0;
    // A stored value of 0 means 1 day and 2 means 30 days. Anything else, including the default 1,
    // means 7 days, and a disabled job returns 0.
    switch (prefs.getInt(getPeriodPrefKey(), 1)) {
    case 0:
      return 1;
    case 2:
      return 30;
    default:
      return 7;
    }
  }

  protected void setLastScheduledTime(long time)
  {
    SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor ed = prefs.edit();
    ed.putLong("last_scheduled_time", time);
    ed.commit();
  }

  protected void setLastPostponeLogTime(long time)
  {
    SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor ed = prefs.edit();
    ed.putLong("last_postpone_log_time", time);
    ed.commit();
  }

  protected long getPeriodMillis()
  {
    // For example, a 7-day period gives 604800000 ms, and a disabled job gives 0.
    return 86400000L * getPeriodDays(context);
  }

  protected long getLastScheduledTime()
  {
    SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    return prefs.getLong("last_scheduled_time", 0L);
  }

  protected long getLastPostponeLogTime()
  {
    SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    return prefs.getLong("last_postpone_log_time", 0L);
  }

  protected boolean isInitRunFinished()
  {
    SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    return prefs.getBoolean("initRunFinished", false);
  }

  protected abstract boolean isJobDue(long paramLong);

  protected void setAlarm(long alarmTime)
  {
    // When the time matches the stored alarm time, AlarmManager is not touched again. The new time
    // is recorded before the alarm is set or cancelled.
    if (getAlarmTime() == alarmTime) {
      return;
    }
    setNextAlarmTime(alarmTime);
    Intent intent = new Intent(context, getReceiverClass());
    // The same intent with request code 0 matches the same PendingIntent, so set replaces the
    // earlier alarm and cancel removes it.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

    AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    if (alarmTime == 0L) {
      alarmMgr.cancel(pendingIntent);
      Log.i(getTag(), "Cancel alarm");
    } else {
      // RTC: wall-clock time, delivered without waking the device.
      alarmMgr.set(AlarmManager.RTC, alarmTime, pendingIntent);
      Date date = new Date(alarmTime);
      Log.i(getTag(), "Reset alarm to date:" + date.toLocaleString());
    }
  }

  public void checkSchedule()
  {
    boolean shouldExecuteJob = false;

    long periodMillis = getPeriodMillis();
    // A disabled job cancels its alarm and does nothing more.
    if (periodMillis == 0L) {
      setAlarm(0L);
      return;
    }
    long lastScheduled = getLastScheduledTime();
    long scheduledTime = lastScheduled + periodMillis;
    long now = new Date().getTime();
    // This is the first run, or an initial run that did not finish and has no thread running it in
    // this process. The job then runs after getInitialDelay on a background thread instead of the
    // periodic branches below.
    if ((lastScheduled <= 0L) || ((!isInitRunFinished()) && (!initRunning))) {
      setLastScheduledTime(now);
      boolean isDue = isJobDue(scheduledTime);
      if (isDue) {
        Log.i(getTag(), "First time of App run, run job " + getInitialDelay() / 60000.0D + " minutes later.");
        initRunning = true;
        new Thread() {
          public void run() {
            try {
              PowerSensitiveAlarm.this.initRunning = true;
              // An interrupt here leaves initRunning true, so receivers skip the initial-run
              // branch from then on.
              Thread.sleep(PowerSensitiveAlarm.this.getInitialDelay());
              PowerSensitiveAlarm.this.executeJob();
              PowerSensitiveAlarm.this.setInitRunFinished(true);
              PowerSensitiveAlarm.this.initRunning = false;
            }
            catch (InterruptedException ex)
            {
            }
          }
        }
        .start();
      }
    }
    else if (getPeriodDays(context) == 1) {
      // The daily job runs when overdue, or when the clock is more than a day behind
      // lastScheduled. It does not run on a low battery without power.
      if (((now >= scheduledTime) || (now < lastScheduled - 86400000L)) && (!isLowBatteryNotCharging()))
        shouldExecuteJob = true;
    }
    else if ((now >= scheduledTime - 86400000L) && (now <= scheduledTime + 259200000L)) {
      if (isPlugged()) {
        Log.i(getTag(), "Around schedule (-1 ~ +3) time, and battery is charging, do scheduled job");
        shouldExecuteJob = true;
      }
    }
    else if (((now >= lastScheduled - 86400000L) && (now < scheduledTime + 259200000L)) || (isLowBatteryNotCharging()))
    {
    }
    else {
      // This is reached when now is more than 3 days past the schedule, or more than a day before
      // lastScheduled, and the battery is not low and unplugged. The job then runs even without
      // charging.
      shouldExecuteJob = true;
      Log.i(getTag(), "Schedule job was delayed 3 days, do scheduled job");
    }
    // isJobDue has the final say in every branch, including the forced late run.
    boolean isDue = isJobDue(scheduledTime);
    if ((shouldExecuteJob) && (isDue)) {
      startJob();
      setLastScheduledTime(now);
      scheduledTime = now + periodMillis;
      setInitRunFinished(true);
    }
    else if (now >= scheduledTime) {
      // This keeps the same time of day. For example, scheduled day 10 08:00 and now day 12 14:00
      // gives a gap of 2 days 6 h, 6 h after the modulo, so next is now+24h-6h, day 13 08:00. An
      // exact match moves the time a full day.
      long nextTime = now + 86400000L - (now - scheduledTime) % 86400000L;

      // Postponement is logged once per missed schedule time
      if ((getLastPostponeLogTime() != scheduledTime) && (lastScheduled > 0L)) {
        // The stamp is written even when the job is not due, so the same missed time is never
        // checked for logging again.
        if (isDue) {
          logPostpone();
        }
        setLastPostponeLogTime(scheduledTime);
      }
      scheduledTime = nextTime;
    }
    // For periods longer than a day, the alarm fires a day early when that is still in the future,
    // which starts the window where charging allows a run.
    if (getPeriodDays(context) != 1) {
      long delayedSchedule = scheduledTime - 86400000L;
      if (delayedSchedule > now) {
        scheduledTime = delayedSchedule;
      }
    }
    setAlarm(scheduledTime);
  }

  protected abstract void executeJob();

  public abstract void setNextAlarmTime(long paramLong);

  public abstract long getAlarmTime();

  protected abstract String getPrefsName();

  protected abstract String getPeriodPrefKey();

  protected abstract String getEnabledPrefKey();

  protected abstract String getTag();

  public abstract long getInitialDelay();

  public abstract Class getReceiverClass();

  public abstract void logPostpone();

  public void onReceive(Context context, Intent intent) {
    if (!enabled) return;
    this.context = context.getApplicationContext();
    String action = intent.getAction();
    if (action == null) {
      checkSchedule();
      return;
    }
    if (action.equals("android.intent.action.TIME_SET")) {
      Log.i(getTag(), "Received time changed broadcast");
      checkSchedule();
      return;
    }

    // The level keeps its old value when the extra is absent. Any nonzero plugged value counts as
    // a power source.
    batteryLevel = intent.getIntExtra("level", batteryLevel);
    if (intent.hasExtra("plugged")) {
      plugged = intent.getIntExtra("plugged", 0) != 0;
    }
    // Of the other actions, only power-connected starts a schedule check; the rest just refresh
    // the battery state.
    if (action.equals("android.intent.action.ACTION_POWER_CONNECTED"))
      checkSchedule();
  }
}
