/*
 * Maps drawable names to int IDs as public static fields that are not final. Values rise in
 * declaration order with gaps between groups.
 */
package res;

/** Resource ID numbers. */
public final class DrawableRes {

	public static int add = 2131230760;
	public static int alert = 2131230762;
	/**
	 * Most plain and _inverted pairs hold consecutive values, as alert and alert_inverted do here.
	 */
	public static int alert_inverted = 2131230763;
	public static int arrow_right = 2131230764;
	public static int asleep = 2131230767;
	public static int bordered = 2131230768;
	public static int cancel = 2131230769;
	public static int checkmark = 2131230770;
	public static int circle = 2131230775;
	public static int duration = 2131230776;
	public static int edit = 2131230777;
	public static int filled_arrow_down = 2131230779;
	public static int filled_arrow_down_inverted = 2131230780;
	public static int filled_arrow_up = 2131230781;
	public static int flat = 2131230784;
	public static int hamburger = 2131230786;
	public static int hamburger_inverted = 2131230787;
	public static int logo_auth_small = 2131230789;
	public static int logo_header = 2131230790;
	public static int logo_vip = 2131230791;
	public static int masked = 2131230797;
	public static int one_time_password = 2131230808;
	public static int one_time_password_inverted = 2131230809;
	public static int overflow_icon = 2131230810;
	public static int overflow_icon_inverted = 2131230811;
	public static int picture = 2131230812;
	public static int plus = 2131230818;
	public static int refresh = 2131230819;
	public static int search = 2131230820;
	public static int square = 2131230821;
	/**
	 * The six status entries hold six consecutive values, from status_critical through
	 * status_warning.
	 */
	public static int status_critical = 2131230822;
	public static int status_enabled = 2131230823;
	public static int status_recommended = 2131230824;
	public static int status_stopped = 2131230825;
	public static int status_suggested = 2131230826;
	public static int status_warning = 2131230827;
	public static int text = 2131230829;
	public static int trash = 2131230830;
	public static int underlined = 2131230831;
	/**
	 * update_notification and update_notification_inverted are not adjacent. The two background
	 * entries sit between them, so the value of one cannot be derived from the other by adding
	 * one.
	 */
	public static int update_notification = 2131230832;
	public static int update_notification_background = 2131230833;
	public static int update_notification_background_inverted = 2131230834;
	public static int update_notification_inverted = 2131230835;
	/**
	 * The dark and light toggle entries are consecutive, and they close the range.
	 */
	public static int vip_toggle_dark = 2131230836;
	public static int vip_toggle_light = 2131230837;

	} // class DrawableRes
