package unnamed

import org.koin.core.definition.Kind

/** The kind of a definition of the app's module blocks (AppModules): Koin's Kind. */
typealias b61 = Kind
