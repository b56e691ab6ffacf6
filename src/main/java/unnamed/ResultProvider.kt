package unnamed

interface ResultProvider {
    fun provideResult(): ImageLoader
}
