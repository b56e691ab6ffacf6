/*
 * Read-only contract for an item's descriptive text, identity and enabled state.
 */
package unnamed;

public interface MetaInfo {

    String getName();

    String getDescription();

    boolean isEnabled();

    String getId();

}
