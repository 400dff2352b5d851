/*
 * Serves as the CheckFactory for permission checks. listChecks gives ExpressionBuilder a node's
 * attributes, and createCheck turns each attribute into a PermissionProperty. Each permission name
 * is mapped to a small int index in first-seen order. The map is shared across all calls on one
 * instance, so the same name always gets the same index.
 */
package apk.submit;

import app.classifier.ClassifierException;
import app.definitions.PermissionType;
import app.definitions.PropertyOperator;
import app.records2.Attribute2;
import app.records2.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds permission properties from the attributes of definitions.
 */
public final class FileInfoNode implements CheckFactory {
    /**
     * Maps permission name to its assigned index; it fills up as createCheck is called and is
     * never cleared.
     */
    Map indexByName;
    /**
     * Next index to hand out; it always equals the number of distinct names stored in indexByName.
     */
    int nextIndex;

    public FileInfoNode() {
        indexByName = new HashMap();
        nextIndex = 0;
    }

    /*
     * Creates a Property from an attribute of the definitions; each distinct name gets its own index.
     */
    private Property createProperty(Attribute2 attribute) throws ClassifierException {
        PermissionType type;
        try {
            // An IllegalArgumentException from an unknown code is rethrown as ClassifierException
            // code 2.
            type = PermissionType.fromCode(attribute.getId());
        } catch (IllegalArgumentException exception) {
            throw new ClassifierException("Invalid property pair value in definitions", exception, 2);
        }

        switch (type) {
            case PERMISSION:
                if (!attribute.hasName()) {
                    throw new ClassifierException("Greyware property pair " + type + " missing string value", 2);
                } else {
                    // The attribute's version field carries the comparison operator, and only
                    // EQUAL and NOT_EQUAL are accepted.
                    int operator = attribute.getVersion();
                    if (!(operator == PropertyOperator.EQUAL.getCode()
                            || operator == PropertyOperator.NOT_EQUAL.getCode())) {
                        throw new ClassifierException("Invalid operator in " + type + " property pair: " +
                                operator + ". Only equality and inequality are supported.", 2);
                    }
                }


                int index;
                String key = attribute.getName();
                Object lookup = indexByName.get(key);

                // For names seen in the order "A", "B", "A", the indices are 0, 1, 0.
                if (lookup != null) {
                    index = (int)lookup;
                } else {
                    index = nextIndex;
                    nextIndex++;
                    indexByName.put(key, index);
                }

                // The boolean passed is true only for NOT_EQUAL, marking the check as negated.
                return new PermissionProperty(type, index, attribute.getVersion() == PropertyOperator.NOT_EQUAL.getCode());
            default:
                // as we can't deal with other property, just throw an exception
                throw new ClassifierException("Unexpected GreywareProperty value: " + type, 2);
        }
    }

    @Override
    public Property createCheck(Object object) throws ClassifierException {
        return createProperty((Attribute2) object);
    }

    @Override
    public List listChecks(Node node) {
        return node.getAttributesList();
    }
}
