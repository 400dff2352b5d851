/*
 * Holds the boolean flag contract from FlagDefinitions in a static field returned by getFlag.
 */
package app.config2;

import contract.AccountSourceContract;

public final class FlagRegistry {

    private static final AccountSourceContract<Boolean> flag = FlagDefinitions.BOOLEAN_FLAG;

    public static final AccountSourceContract<Boolean> getFlag() {
        return flag;
    }
}
