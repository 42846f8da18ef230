/*
 * Declares the opt-in annotation that accepts marker annotations on classes, methods, parameters,
 * constructors and local variables. It is kept in class files, not at runtime. The Kotlin
 * Target list is wider than the Java targets and also covers properties, accessors, files
 * and type aliases.
 */
package app.optin;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Deprecated;
import kotlin.ReplaceWith;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR,
        ElementType.LOCAL_VARIABLE})
@Deprecated(message = "This annotation has been replaced by `@OptIn`",
            replaceWith = @ReplaceWith(
                expression = "OptIn",
                imports = "androidx.annotation.OptIn"
            ))
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(
    allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FILE, AnnotationTarget.TYPEALIAS}
)
public @interface OptInMarker {
    // Has no default, so every use must supply the annotation classes it accepts; an empty array
    // still compiles.
    Class<? extends Annotation>[] markerClass();
}
