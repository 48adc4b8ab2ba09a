/*
 * Marker interface that adds no members to x30.
 */
package unnamed;

public interface CombinedListener extends x30 {
}
