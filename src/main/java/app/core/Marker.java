/*
 * Annotation kept in class files but not at runtime, and its empty target list allows no ordinary
 * declaration site.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface Marker {
}
