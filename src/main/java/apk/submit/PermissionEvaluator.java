/*
 * Answers permission properties for one package from its manifest data. The first PERMISSION
 * request reads the package's permission names and, for each name found in manifest.indexByName,
 * sets that definition index in matched; later requests only read bits. No target value is ever
 * kept: getValue always returns null and setValue discards its argument.
 */
package apk.submit;

import app.classifier.ClassifierException;
import app.definitions.PermissionType;
import apk.info.BaseException;
import apk.info.ResourceTypes;

import java.util.HashSet;

public final class PermissionEvaluator implements ItemType {
    /**
     * A capacity of n*4/3+1 at load factor 0.75 holds all n type codes without rehashing.
     */
    HashSet evaluatedKeys = new HashSet((PermissionType.values().length << 2) / 3 + 1, 0.75f);
    ScanContext context;
    private FileInfoNode manifest;
    IndexBitSet matched;

    public PermissionEvaluator(FileInfoNode manifest, ScanContext apkContext) {
        this.context = apkContext;
        this.manifest = manifest;
        this.matched = new IndexBitSet(this.manifest.nextIndex);
    }

    @Override
    public final Integer getValue() {
        return null;
    }

    @Override
    public final void setValue(Integer val) {
    }

    @Override
    public final boolean matches(Property prop) {
        try {
            PermissionType type = (PermissionType) prop.getRaw();
            if (!this.evaluatedKeys.contains(type.getCode())) {
                try {
                    // lets the compiler accept the catch of BaseException below
                    if (false) {
                        throw (BaseException) null;
                    }
                    switch (type) {
                        case PERMISSION: {
                            for (String permission : (String[]) this.context.getPropertySynchronized(ResourceTypes.ATTR_NAME)) {
                                // Names missing from indexByName are skipped and match no
                                // definition.
                                Integer idx = (Integer) this.manifest.indexByName.get(permission);
                                if (idx != null) {
                                    this.matched.set(idx.intValue());
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Recorded only after success, so a failed read is retried on the next
                    // request.
                    this.evaluatedKeys.add(type.getCode());
                } catch (BaseException e) {
                    throw new ClassifierException(e.getMessage(), e, 2);
                }
            }
            // The bit is inverted for notEqual properties: a set bit with notEqual true gives
            // false, and a clear bit gives true. The property must be a PermissionProperty, or the
            // cast fails.
            return this.matched.isSet(prop.getSize()) != ((PermissionProperty) prop).notEqual;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
