package app.resources;

/**
 * Fields are public and not final, so any code can reassign these ids.
 */
public final class StringResources {

    public static int stringResId1 = 2132017464;

    public static int stringResId2 = 2132017465;

    public static int stringResId3 = 2132017467;

    public static int stringResId4 = 2132017468;

    public static int stringResId5 = 2132017469;

    public static int stringResId6 = 2132017514;

    public static int stringResId7 = 2132018329;

    public static int stringResId8 = 2132018395;

    public static int stringResId9 = 2132018433;
}
