package definitions;

import app.records2.Node;

import java.util.Collections;
import java.util.List;

/**
 * One greyware behavior of a definitions file: its severity, categories, privacy object and the
 * requirement expression that must hold on the scanned package for the behavior to count.
 */
public final class RequirementDefinition {
    private final String name;
    private final Integer severity;
    private final List<Integer> categories;
    private final Integer privacyObject;
    private final Node expression;

    public RequirementDefinition(String name, Integer severity, List<Integer> categories, Integer privacyObject,
                                 Node expression) {
        this.name = name;
        this.severity = severity;
        this.categories = Collections.unmodifiableList(categories);
        this.privacyObject = privacyObject;
        this.expression = expression;
    }

    public String getName() {
        return this.name;
    }

    public Integer getSeverity() {
        return this.severity;
    }

    public List<Integer> getCategories() {
        return this.categories;
    }

    public Integer getPrivacyObject() {
        return this.privacyObject;
    }

    /** Null when the behavior has no requirement. */
    public Node getExpression() {
        return this.expression;
    }
}
