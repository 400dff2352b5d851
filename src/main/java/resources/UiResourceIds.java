package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class UiResourceIds {

    public static int cancel_card_success_resource = R.bool.cancel_card_success_resource;
}
