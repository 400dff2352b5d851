/*
 * Holds configuration for the whole process, backed by a private SharedPreferences file, and is
 * created once through getInstance. Reads go through getPrefs and writes through putConfigValue,
 * which stores only Boolean, Long, Integer and String values and commits each change with apply.
 * The load*Property helpers parse an entry from a Properties object and store it under the same
 * key.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Properties;

/**
 * Runtime configuration holder
 * 
 * A runtime configuration holder based on SharePreferences.
 * 
 */
public final class ConfigStore
{
	private static ConfigStore instance = null;

	public Context context;
	File telemetryDir = null;

	public Boolean enabled = null;

	Boolean initialized = null;

	private ConfigStore(Context context)
	{
		this.context = context;
	}

	/**
	 * Later calls return the first instance and ignore their Context argument.
	 */
	public static synchronized ConfigStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ConfigStore(context);
		}
		return instance;
	}

	/** Resets the upload counter once a day and returns the uploads left of the daily quota. */
	public final int remainingUploadQuota()
	{
		long currentTime = System.currentTimeMillis();
		// Example: with the last reset at time T, any call at T plus 86400000 ms or later zeroes
		// the counter and moves the reset time to now; with no stored reset time the default 0
		// makes the first call reset.
		if (currentTime >= getPrefs().getLong("_upload_counter_last_reset_time_ms", 0) + 86400000L)
		{
			putConfigValue("_upload_counter", 0);
			putConfigValue("_upload_counter_last_reset_time_ms", currentTime);
		}

		int quota_used = getPrefs().getInt("_upload_counter", 0);
		int quota_global = getPrefs().getInt("daily_upload_quota", 100);
		int quota_remain = quota_global - quota_used;

		// Clamped so that usage above the quota (100 when unset) yields 0 instead of a negative
		// count.
		return (quota_remain < 0) ? 0 : quota_remain;
	}

	public final long getConfigSequence()
	{
		return getPrefs().getLong("_config_sequence", 0);
	}

	public final SharedPreferences getPrefs()
	{
		return context.getSharedPreferences("mse_config_preference",
				Context.MODE_PRIVATE);
	}

	public final File getTelemetryDir()
	{
		Logger2.debug("telemetry storage dir get as %s", telemetryDir);
		return telemetryDir;
	}

	public final void addSubmissionBytes(long bytes)
	{
		putConfigValue("_apk_submission_counter_bytes",
				(getPrefs().getLong("_apk_submission_counter_bytes", 0) + bytes));
	}

	public final void putConfigValue(String key, Object value)
	{
		SharedPreferences.Editor editor = getPrefs().edit();
		if (value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean) value);
		}
		else if (value instanceof Long)
		{
			editor.putLong(key, (Long) value);
		}
		else if (value instanceof Integer)
		{
			editor.putInt(key, (Integer) value);
		}
		else if (value instanceof String)
		{
			editor.putString(key, (String) value);
		}
		else
		{
			// A null value also ends here, since instanceof is false for null.
			throw new IllegalArgumentException("Unsupported argument type:"
					+ value);
		}
		editor.apply();
	}

	final boolean loadIntProperty(Properties props, String key)
	{
		String value = props.getProperty(key);
		if (value != null)
		{
			// The value is trimmed before parsing; a non-numeric value throws
			// NumberFormatException and nothing is stored.
			putConfigValue(key, Integer.valueOf(value.trim()));
			return true;
		}
		else
		{
			return false;
		}
	}

	final boolean loadLongProperty(Properties props, String key)
	{
		String value = props.getProperty(key);
		if (value != null)
		{
			putConfigValue(key, Long.parseLong(value.trim()));
			return true;
		}
		else
		{
			return false;
		}
	}

	final boolean loadBooleanProperty(Properties props, String key)
	{
		String value = props.getProperty(key);
		if (value != null)
		{
			// Boolean.valueOf does not throw: any text other than "true", in any letter case,
			// stores false.
			putConfigValue(key, Boolean.valueOf(value.trim()));
			return true;
		}
		else
		{
			return false;
		}
	}
}
