/*
 * Marker type for constraint wrapping values, with a singleton factory. Both factory methods build
 * a WrappingValue from a symbol: "spread" is typed as SpreadWrapping and "wrap" as plain Wrapping.
 */
package layout;

public interface Wrapping {

    public static final WrappingFactory FACTORY = WrappingFactory.INSTANCE;

    public static final class WrappingFactory {
        static final WrappingFactory INSTANCE = new WrappingFactory();

        private WrappingFactory() {
        }

        public final SpreadWrapping createSpread() {
            return new WrappingValue("spread");
        }

        public final Wrapping createWrap() {
            return new WrappingValue("wrap");
        }
    }

    public interface SpreadWrapping extends Wrapping {
    }
}
