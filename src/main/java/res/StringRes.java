/*
 * Maps string names to int IDs. action_settings also appears in ViewRes with a different value.
 */
package res;

/** Resource ID numbers. */
public final class StringRes {

	public static int action_settings = 2132017157;
	public static int edit_control_border = 2132017384;
	public static int edit_control_information = 2132017628;
	public static int info_no_valid_device = 2132017718;
	public static int info_pairing_failed = 2132017730;
	public static int info_pairing_succeeded = 2132017731;

	} // class StringRes
