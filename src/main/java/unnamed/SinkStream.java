/*
 * Abstract OutputStream subclass with no members of its own; subclasses implement write.
 */
package unnamed;

import java.io.OutputStream;

public abstract class SinkStream extends OutputStream {}
