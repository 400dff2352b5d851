/*
 * Maps style names to int IDs. Names nest by shared prefixes, such as App_Material_Card_HomeCard
 * and its Title, Icon, List and Content entries. Values rise in declaration order, and the fields
 * are static and not final.
 */
package res;

/** Resource ID numbers. */
public final class StyleRes {

	public static int App = 2131951635;
	public static int App_Material = 2131951638;
	public static int App_Material_Button = 2131951640;
	public static int App_Material_Card = 2131951641;
	public static int App_Material_Card_Base_DeviceCard = 2131951642;
	public static int App_Material_Card_Base_Title = 2131951643;
	public static int App_Material_Card_DeviceCard = 2131951644;
	public static int App_Material_Card_HomeCard = 2131951645;
	public static int App_Material_Card_HomeCard_Content = 2131951646;
	public static int App_Material_Card_HomeCard_Icon = 2131951647;
	public static int App_Material_Card_HomeCard_List = 2131951648;
	public static int App_Material_Card_HomeCard_Title = 2131951649;
	public static int App_Material_Card_Requestable = 2131951650;
	public static int App_Material_Card_Requestable_Title = 2131951651;
	public static int Text_Medium = 2131951655;

	} // class StyleRes
