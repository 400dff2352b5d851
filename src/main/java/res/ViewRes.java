/*
 * Maps view names to int IDs as public static fields that are not final. Values rise in
 * declaration order with gaps. Several card families repeat the same suffixes, description, image,
 * title and timestamp, under distinct values. Code that builds a lookup for one family cannot
 * reuse another family's ID.
 */
package res;

/** Resource ID numbers. */
public final class ViewRes {

	public static int action = 2131361951;
	public static int action_back = 2131361952;
	public static int action_bar = 2131361953;
	public static int action_close = 2131361956;
	public static int action_exit = 2131361957;
	public static int action_finish = 2131361960;
	public static int action_logout = 2131361971;
	public static int action_new = 2131361973;
	/**
	 * Shares its name with StringRes.action_settings but holds a different value, so the
	 * qualifying class decides which resource is meant.
	 */
	public static int action_settings = 2131361974;
	public static int action_space = 2131361990;
	public static int action_other = 2131362024;
	public static int add_device_description = 2131362250;
	public static int add_device_error = 2131362387;
	public static int add_device_guide = 2131362389;
	public static int add_device_status = 2131362463;
	public static int add_device_title = 2131362465;
	public static int alert_card_image = 2131362517;
	public static int alert_card_description = 2131362519;
	public static int alert_card_title = 2131362640;
	public static int alert_card_timestamp = 2131362692;
	public static int button_container = 2131362851;
	public static int camera_action_bar = 2131362890;
	public static int card_container = 2131362902;
	public static int card_description = 2131363059;
	public static int card_image = 2131363190;
	public static int card_title = 2131363401;
	public static int card_timestamp = 2131363800;
	/**
	 * checkBlocked and checkTrusted hold consecutive values.
	 */
	public static int checkBlocked = 2131363801;
	public static int checkTrusted = 2131363802;
	public static int content_container = 2131363810;
	/**
	 * Also named in LayoutRes with an unrelated value. This one identifies a view, not a layout.
	 */
	public static int countdown = 2131363811;
	public static int description = 2131363812;
	public static int device_card_description = 2131363813;
	public static int device_card_flavor = 2131363814;
	public static int device_card_image = 2131363815;
	public static int device_card_text = 2131363816;
	public static int device_card_title = 2131363817;
	public static int drawer_button = 2131363879;
	public static int error_view = 2131363928;
	public static int exit_button = 2131363944;
	public static int home_card_description = 2131363983;
	public static int home_card_image = 2131363985;
	public static int home_card_title = 2131364040;
	public static int home_card_timestamp = 2131364041;
	public static int home_list = 2131364097;
	public static int home_title_description = 2131364099;
	public static int home_title_divider = 2131364103;
	public static int icon = 2131364132;

	} // class ViewRes
