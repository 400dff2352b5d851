package ini;

/**
 * Chooses sections while an {@link IniParser} reads: each section that {@link #matches} is handed
 * to {@link #collect}.
 */
public interface IniVisitor {
    boolean matches(IniEntry e);

    void collect(IniResult r, IniEntry e);
}
