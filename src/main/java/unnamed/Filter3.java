/*
 * Single-method predicate over FilterItem, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * 过滤接口
 */
public interface Filter3 {
    boolean accept(FilterItem file);
}
