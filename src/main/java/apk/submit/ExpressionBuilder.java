/*
 * Turns a definitions Node tree into a tree of Rule objects, with build as the entry point.
 * buildOperands recurses through a node's children, references and parents, building them as ALL,
 * ANY and NOT sub-expressions. It then adds one PropertyValidator for each check the supplied
 * CheckFactory lists for that node. Each composite checks its operand count and throws
 * ClassifierException with code 2 when the count is wrong. The node's optional priority is passed
 * to every composite it creates.
 */
package apk.submit;

import app.classifier.ClassifierException;
import app.records2.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Deals with logical operators like all, any and not
 */
public final class ExpressionBuilder {
    /**
     * Returns null when the node sets no priority, and that null is passed on unchanged to the
     * rule constructors.
     */
    private static Integer priorityOf(Node node) {
        if (node.hasPriority()) {
            return node.getPriority();
        } else {
            // no priority specified
            return null;
        }
    }

    private static List buildOperands(Node node, CheckFactory checkFactory)
            throws ClassifierException {
        // Operands keep a fixed order: children (ALL), then references (ANY), then parents (NOT),
        // then checks. For example, one child and two checks give [AllOfRule, PropertyValidator,
        // PropertyValidator].
        List operands = new ArrayList();
        for (Object sNode : node.getChildrenList()) {
            operands.add(buildAll((Node) sNode, checkFactory));
        }
        for (Object sNode : node.getReferencesList()) {
            operands.add(buildAny((Node) sNode, checkFactory));
        }
        for (Object sNode : node.getParentsList()) {
            operands.add(buildNot((Node) sNode, checkFactory));
        }

        // The factory decides which records on the node count as checks and how each becomes a
        // Property, so the same tree builder serves several kinds of definitions.
        List checkList = checkFactory.listChecks(node);
        for (Object item : checkList) {
            Property property = checkFactory.createCheck(item);
            operands.add(new PropertyValidator(property));
        }

        return operands;
    }

    public static Rule build(Node node, CheckFactory checkFactory)
            throws ClassifierException {
        List operands = buildOperands(node, checkFactory);

        Integer priority = priorityOf(node);
        // A top-level node with nothing under it is rejected, so callers never get an empty rule.
        if (operands.isEmpty()) {
            throw new ClassifierException("Threat definition contains no entries", 2);
        } else if (operands.size() == 1) {
            return (Rule) operands.get(0);
        } else { // by default, use `any` operator to join
            return new AnyOfRule(operands, priority);
        }
    }

    private static Rule buildAll(Node node, CheckFactory checkFactory)
            throws ClassifierException {

        List operands = buildOperands(node, checkFactory);

        Integer priority = priorityOf(node);
        // ALL needs at least two operands. A child node holding just one check throws with count
        // 1.
        if (operands.size() < 2) {
            throw new ClassifierException("ALL expression in definitions had invalid operand count: " + operands.size(),
                    2);
        } else {
            return new AllOfRule(operands, priority);
        }
    }

    private static Rule buildAny(Node node, CheckFactory checkFactory)
            throws ClassifierException {

        List operands = buildOperands(node, checkFactory);

        Integer priority = priorityOf(node);
        if (operands.size() < 2) {
            throw new ClassifierException("ANY expression in definitions had invalid operand count: " + operands.size(),
                    2);
        } else {
            return new AnyOfRule(operands, priority);
        }
    }

    private static Rule buildNot(Node node, CheckFactory checkFactory)
            throws ClassifierException {

        List operands = buildOperands(node, checkFactory);

        Integer priority = priorityOf(node);
        // NOT wraps exactly one operand; zero or two or more throw.
        if (operands.size() != 1) {
            throw new ClassifierException("NOT expression in definitions had invalid operand count: " + operands.size(),
                    2);
        } else {
            return new NotRule((Rule) operands.get(0), priority);
        }
    }
}
