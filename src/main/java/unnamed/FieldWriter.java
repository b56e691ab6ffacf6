/*
 * Abstract writer that serializes into a ProtoOutput, with one static slot for a shared instance.
 */
package unnamed;

import java.io.IOException;

public abstract class FieldWriter {
    public static FieldWriter instance;

    public abstract void writeTo(ProtoOutput protoOutput) throws IOException;
}
