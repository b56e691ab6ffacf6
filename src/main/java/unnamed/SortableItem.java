/*
 * Comparable items that also expose a Priority value as their sort key.
 */
package unnamed;

public interface SortableItem<T> extends Comparable<T>
{
	public Priority getSortKey();
}
