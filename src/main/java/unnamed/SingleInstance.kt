package unnamed

class SingleInstance<T>(beanDefinition: zk<T>) : v80<T>(beanDefinition) {
    private var instance: T? = null

    // Creates the instance on first use and hands back the same one afterwards
    override fun c(context: sz0): T {
        if (instance == null) {
            instance = b(context)
        }
        // A null result from b is never kept: this throws, and the next call runs b again.
        return instance ?: error("Single instance created couldn't return value")
    }

    // Runs the definition's close callback, then forgets the instance
    override fun a() {
        d().e()?.invoke(instance)
        instance = null
    }

    override fun e(context: sz0) {}
}
