package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorResources {

    public static int widgetDragBackground = R.color.widgetDragBackground;
}
