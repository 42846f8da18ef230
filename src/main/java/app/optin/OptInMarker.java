/*
 * Declares the opt-in annotation that accepts marker annotations on classes, methods, parameters,
 * constructors and local variables. It is kept in class files, not at runtime. The Kotlin
 * AllowedTargets list is wider than the Java targets and also covers properties, accessors, files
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

import app.meta.AllowedTargets;
import app.meta.BinaryLevelMarker;
import app.meta.StabilityLevel;
import app.meta.TargetKind;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR,
        ElementType.LOCAL_VARIABLE})
@Deprecated(message = "This annotation has been replaced by `@OptIn`",
            replaceWith = @ReplaceWith(
                expression = "OptIn",
                imports = "androidx.annotation.OptIn"
            ))
@BinaryLevelMarker(StabilityLevel.BINARY)
@AllowedTargets(
    allowedTargets = {TargetKind.CLASS, TargetKind.PROPERTY, TargetKind.LOCAL_VARIABLE, TargetKind.VALUE_PARAMETER, TargetKind.CONSTRUCTOR, TargetKind.FUNCTION, TargetKind.PROPERTY_GETTER, TargetKind.PROPERTY_SETTER, TargetKind.FILE, TargetKind.TYPEALIAS}
)
public @interface OptInMarker {
    // Has no default, so every use must supply the annotation classes it accepts; an empty array
    // still compiles.
    Class<? extends Annotation>[] markerClass();
}
