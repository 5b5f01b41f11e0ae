/*
 * A single-method test on any object; returning true accepts the object.
 */
package app.format.parse;

public interface Predicate {
    boolean test(Object obj);
}
