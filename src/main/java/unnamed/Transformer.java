package unnamed;

import io.reactivex.Observable;

/**
 * 对 Observable 进行变换
 */
public interface Transformer<T, R> {

    /**
     * 变换操作
     *
     * @param upstream 上游(数据源 Observable 实例)
     * @return 变换结果，可以是任意类型
     */
    R transform(Observable<T> upstream);
}
