/*
 * Instance factory that forwards each create to createInstance, keeps nothing per context, and
 * calls the definition's close callback with null.
 */
package unnamed

class SingleInstanceFactory<T>(beanDefinition: BeanDefinition<T>) :
    InstanceFactory<T>(beanDefinition) {

    override fun <T> create(context: InstanceContext): T {
        return createInstance(context)
    }

    override fun releaseContext(context: InstanceContext) {
        // nothing to do
    }

    override fun onClose() {
        // 关闭时以 null 调用定义中的关闭回调
        beanDefinition.onClose?.invoke(null)
    }

}
