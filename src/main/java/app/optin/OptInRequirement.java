/*
 * Declares a meta-annotation that marks other annotation types as needing opt-in. It is kept in
 * class files but is not visible to reflection at runtime, and its Kotlin deprecation metadata
 * points users to RequiresOptIn instead.
 */
package app.optin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Deprecated;
import kotlin.ReplaceWith;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@Deprecated(message = "This annotation has been replaced by `@RequiresOptIn`",
            replaceWith = @ReplaceWith(
                expression = "RequiresOptIn",
                imports = "androidx.annotation.RequiresOptIn"
            ))
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
public @interface OptInRequirement {
    /**
     * Uses that omit level get ERROR rather than WARNING.
     */
    OptInLevel level() default OptInLevel.ERROR;

    enum OptInLevel {
        WARNING,
        ERROR
    }
}
