package unnamed

/**
 * Koin's qualifier (a name that tells two definitions of one type apart).
 */
typealias Qualifier = org.koin.core.qualifier.Qualifier
