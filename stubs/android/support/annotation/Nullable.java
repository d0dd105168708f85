// Stand-in for the Android support library's annotation (not served in a usable version here).
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that may be null. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
