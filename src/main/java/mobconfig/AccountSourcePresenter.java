package mobconfig;

/**
 * One module to query: its name, version and mode (null for the default batched query).
 */
final class AccountSourcePresenter {
    final String moduleName;
    final Integer moduleHash;
    final Integer mode;

    AccountSourcePresenter(String moduleName, Integer moduleHash) {
        this(moduleName, moduleHash, null);
    }

    AccountSourcePresenter(String moduleName, Integer moduleHash, Integer mode) {
        this.moduleName = moduleName;
        this.moduleHash = moduleHash;
        this.mode = mode;
    }
}
