package ini;

import java.util.ArrayList;

/**
 * The sections that the visitors of an {@link IniParser} collected, in file order.
 */
public class IniResult extends ArrayList<IniEntry> {
}
