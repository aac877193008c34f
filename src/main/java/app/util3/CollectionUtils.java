/*
 * Null-tolerant collection helpers: emptiness and index checks treat a null collection as empty,
 * bulk add does nothing when either side is null, and matching removal hands a Kotlin function to
 * the collection's own removeIf.
 */
package app.util3;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public class CollectionUtils
{

    public static <T> void addAllSafe(Collection<T> collectionTo, Collection<T> collectionFrom)
    {
        new ArrayList<>();
        if (collectionTo != null && collectionFrom != null)
            collectionTo.addAll(collectionFrom);
    }

    public static boolean isEmpty(Collection<?> items)
    {
        return items == null || items.size() == 0;
    }

    public static boolean isNotEmpty(Collection<?> items)
    {
        return !isEmpty(items);
    }

    /**
     * Example: for a list of size 3, indexes 0, 1 and 2 give true, while -1 or 3 give false.
     */
    public static boolean hasIndex(Collection<?> items, int index)
    {
        if(isEmpty(items))
            return false;

        if(index >= 0 && index < items.size())
            return true;

        return false;
    }

    /**
     * Removes the items the predicate matches.
     */
    public static <T> void removeMatching(Collection<T> items, Function1<? super T, Boolean> predicate)
    {
        // items must not be null, and the predicate's Boolean result is unboxed here, so a
        // predicate that returns null throws a NullPointerException.
        items.removeIf(predicate::invoke);
    }
}
