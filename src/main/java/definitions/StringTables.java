package definitions;

import app.records2.Bundle2;
import app.records2.KeyValue;
import apk.info.FileUtils;
import errors.DefinitionException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The translated strings of a definitions file: one table per language (the string bundle's
 * name), each mapping a lower-cased string id to its text.
 */
public final class StringTables {
    private final Map<String, Map<String, String>> tables = new HashMap<>();
    private final Set<String> requested = new HashSet<>();

    /** "pt_br" and "pt-BR" give "pt". */
    public static String languageOf(String locale) {
        if (locale == null) {
            return null;
        }
        int end = locale.indexOf('_');
        if (end < 0) {
            end = locale.indexOf('-');
        }
        return FileUtils.lowerCase(end < 0 ? locale : locale.substring(0, end));
    }

    /**
     * Records the wanted languages the file holds; true when one of them was not asked for
     * before, so its tables still have to be read.
     */
    public boolean update(Set wanted, Set available) {
        boolean added = false;
        for (Object language : wanted) {
            if (language != null && available.contains(language) && this.requested.add((String) language)) {
                added = true;
            }
        }
        return added;
    }

    /**
     * False when a table for a language already held had to be merged. A table without a language
     * name is refused.
     */
    public boolean addTables(List bundles) throws DefinitionException {
        boolean noConflict = true;
        for (Object item : bundles) {
            Bundle2 bundle = (Bundle2) item;
            if (!bundle.hasName()) {
                throw new DefinitionException("String table without a language name");
            }
            String language = FileUtils.lowerCase(bundle.getName());
            Map<String, String> table = this.tables.get(language);
            if (table == null) {
                table = new HashMap<>();
                this.tables.put(language, table);
            } else {
                noConflict = false;
            }
            for (KeyValue entry : bundle.getItemsList()) {
                table.put(FileUtils.lowerCase(entry.getKey()), entry.getValue());
            }
        }
        return noConflict;
    }

    public Map<String, Map<String, String>> getTables() {
        return this.tables;
    }

    /** The language's own table first, then its base language's, then English. */
    public String lookup(String language, String id) {
        String key = FileUtils.lowerCase(id);
        for (String table : new String[] {language, languageOf(language), "en"}) {
            Map<String, String> strings = this.tables.get(table);
            if (strings != null && strings.get(key) != null) {
                return strings.get(key);
            }
        }
        return null;
    }
}
