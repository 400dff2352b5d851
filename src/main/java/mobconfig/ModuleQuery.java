package mobconfig;

/**
 * One module to query: its name, version and mode (null for the default batched query).
 */
final class ModuleQuery {
    final String moduleName;
    final Integer moduleHash;
    final Integer mode;

    ModuleQuery(String moduleName, Integer moduleHash) {
        this(moduleName, moduleHash, null);
    }

    ModuleQuery(String moduleName, Integer moduleHash, Integer mode) {
        this.moduleName = moduleName;
        this.moduleHash = moduleHash;
        this.mode = mode;
    }
}
