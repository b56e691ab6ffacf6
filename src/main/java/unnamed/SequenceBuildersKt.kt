/*
 * Builder functions for SequenceType values created from an iterator, a generator function, a seed
 * and step function, varargs, or nothing. Sources that can be walked only once, the iterator and
 * the seedless generator, are wrapped through constrainOnce. The seeded generator and the array
 * source are returned without that wrapper.
 */
package unnamed

/**
 * 使用指定的迭代器构建一个 [SequenceType]。
 */
public fun <T> Iterator<T>.asSequence(): SequenceType<T> {
    return object : SequenceType<T> {
        /**
         * Every call returns the same receiver iterator, which is why the result is limited to a
         * single pass.
         */
        override fun iterator(): Iterator<T> = this@asSequence
    }.constrainOnce()
}

/**
 * 包装为 [ConsumeOnceSequence]，已经是时原样返回。
 */
public fun <T> SequenceType<T>.constrainOnce(): SequenceType<T> {
    // The as? cast returns an existing ConsumeOnceSequence unchanged, so repeated calls never nest
    // wrappers.
    return this as? ConsumeOnceSequence<T> ?: ConsumeOnceSequence(this)
}

/**
 * 返回一个空序列。
 */
public fun <T> emptySequence(): SequenceType<T> = EmptyIterable

/**
 * 返回一个通过调用给定的[nextFunction]函数来生成元素的序列。
 */
public fun <T : Any> generateSequence(nextFunction: Producer<T>): SequenceType<T> =
    GeneratorSequence(nextFunction) { nextFunction() }.constrainOnce()

/**
 * 返回一个序列，该序列从指定的值[seed]开始，然后以前一个元素为参数调用给定的[nextFunction]函数来生成后续元素。
 *
 * [seed]为`null`时返回空序列。
 */
public fun <T : Any> generateSequence(seed: T?, nextFunction: Callback1<T, T>): SequenceType<T> =
    if (seed == null) EmptyIterable else GeneratorSequence({ seed }, nextFunction)

/**
 * 从给定的元素[elements]创建一个序列。
 */
public fun <T> sequenceOf(vararg elements: T): SequenceType<T> = if (elements.isEmpty()) emptySequence() else ArraysSequenceSource.of(elements)
