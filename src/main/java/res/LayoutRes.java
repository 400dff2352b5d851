/*
 * Maps layout names to int IDs as public static fields that are not final. Values rise with gaps.
 * splash sits far above the rest, so the values cannot be treated as one dense range.
 */
package res;

/** Resource ID numbers. */
public final class LayoutRes {

	public static int about = 2131558400;
	public static int about_row = 2131558402;
	public static int about_tab = 2131558403;
	public static int activity_main = 2131558405;
	public static int add_device = 2131558406;
	public static int add_device_control = 2131558407;
	public static int alert_card = 2131558411;
	public static int card = 2131558412;
	public static int countdown = 2131558413;
	public static int device_card = 2131558414;
	public static int devices = 2131558415;
	public static int devices_control = 2131558416;
	public static int edit_control = 2131558417;
	public static int error = 2131558418;
	public static int home = 2131558419;
	public static int home_card = 2131558421;
	public static int home_control = 2131558422;
	public static int home_title = 2131558423;
	public static int options = 2131558424;
	public static int renamable_row = 2131558425;
	public static int scan_header = 2131558427;
	public static int splash = 2131558853;

	} // class LayoutRes
