/*
 * Four constants with no fields or methods; ordinals follow declaration order, starting with
 * REPLACE at 0.
 */
package unnamed;

public enum RetryPolicy {

    REPLACE,

    KEEP,

    APPEND,

    APPEND_OR_REPLACE
}
