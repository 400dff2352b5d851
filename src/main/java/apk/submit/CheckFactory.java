/*
 * Builds a Property from a raw definition object and lists the checks held by a Node.
 */
package apk.submit;

import app.classifier.ClassifierException;
import app.records2.Node;

import java.util.List;

public interface CheckFactory {
    Property createCheck(Object obj) throws ClassifierException;

    List listChecks(Node node);
}
