/*
 * Abstract ConfigBase whose type parameter is bound to a RecursiveBase subtype.
 */
package unnamed;

public abstract class RecursiveBase<T extends RecursiveBase> extends ConfigBase<T>  {
}
