package unnamed

/**
 * The options a definition is declared with (jj1.a): createdAtStart makes a single when Koin
 * starts; override stays with the definition, Koin 3 decides overriding for the whole app.
 */
data class vv1(val createdAtStart: Boolean, val override: Boolean)
