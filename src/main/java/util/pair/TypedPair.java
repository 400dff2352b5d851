package util.pair;

/**
 * Declares no members; T and V only tag the implementing type.
 */
public interface TypedPair<T, V> {
}
