// Stand-in for Realm Java's @PrimaryKey (in-memory Realm stand-in, see io/realm/Realm.java):
// copyToRealmOrUpdate/insertOrUpdate replace the stored row whose marked field is equal.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
