package safetynet;

import diagnostics.AttributeBag;

/**
 * Declares no members; all it offers comes from AttributeBag and AccountSourceContract.
 */
public final class DefaultNetworkListener extends AttributeBag implements AccountSourceContract {
}
