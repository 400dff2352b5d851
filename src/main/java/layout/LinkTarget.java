package layout;

public interface LinkTarget {

    /**
     * Links the element using two float offsets.
     */
    void link(CoroutineContextProvider.AccountInfoView element, float f, float f2);
}
