/*
 * Adds no members of its own to qv8.
 */
package unnamed;

public interface CertDataRemote extends qv8 {
}
