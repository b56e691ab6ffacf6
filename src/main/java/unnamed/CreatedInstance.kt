package unnamed

/**
 * What [Instantiable.createInstance] makes.
 */
interface CreatedInstance
