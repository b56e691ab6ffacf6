/*
 * Interface for a node that lists dependencies, attaches more and reports resolution.
 */
package unnamed;

import java.util.Collection;

/**
 * 依赖节点类
 * 
 */
public interface DependencyNode<T> {
    /**
     * 获取当前结点的依赖结点
     */
    Collection<T> getDependencies();

    void attach(T dependence);

    boolean isResolved();
}
