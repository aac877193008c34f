// Stand-in for Realm Java's @Ignore (in-memory Realm stand-in, see io/realm/Realm.java):
// a marked field is not stored, so a copy taken to or from the stand-in keeps the field's default.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
