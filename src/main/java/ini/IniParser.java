package ini;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an INI file of [section] headers and key=value lines (';' and '#' start comments) and
 * hands each section to the visitors that match it. A file that can't be read gives no sections.
 */
public class IniParser {
    private final File file;
    private final String charset;
    private final List<IniVisitor> visitors = new ArrayList<IniVisitor>();
    private final IniResult result = new IniResult();

    public IniParser(File file, String charset) {
        this.file = file;
        this.charset = charset;
    }

    public void addVisitor(IniVisitor visitor) {
        visitors.add(visitor);
    }

    public void parse() {
        List<IniEntry> sections = new ArrayList<IniEntry>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            IniEntry section = null;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new IniEntry(line.substring(1, line.length() - 1).trim());
                    sections.add(section);
                } else if (section != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    section.values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            return;
        }
        for (IniEntry section : sections) {
            for (IniVisitor visitor : visitors) {
                if (visitor.matches(section)) {
                    visitor.collect(result, section);
                }
            }
        }
    }

    public IniResult getResult() {
        return result;
    }
}
