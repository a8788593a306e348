// Stand-in for Realm's io.realm.annotations.PrimaryKey, not the library: marks the field whose
// value insertOrUpdate of the stand-in Realm uses to replace a stored object.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
