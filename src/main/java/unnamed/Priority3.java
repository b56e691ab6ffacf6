/*
 * Three priority levels, each carrying a float weight from 0.5 to 1.5, with NORMAL at 1.0.
 */
package unnamed;

public enum Priority3 {
    LOW(0.5f),

    NORMAL(1.0f),

    HIGH(1.5f);


    public final float weight;

    Priority3(float weight) {
        this.weight = weight;
    }
}
