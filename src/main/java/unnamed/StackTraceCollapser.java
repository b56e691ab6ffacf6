/*
 * Shrinks stack traces by cutting runs where a block of frames repeats back to back, keeping each
 * repeated block at most maxRepeats times. collapseRepeats remembers where each frame was last
 * seen and asks isRepeatingSequence whether the frames since then recur at once. transform keeps
 * the shorter result only when something was removed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StackTraceCollapser implements StackTraceTransformer {

    public final int maxRepeats;

    public StackTraceCollapser(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    /**
     * Checks whether the elements from firstIndex up to secondIndex are repeated
     * right after secondIndex.
     *
     * @return boolean true if repeating, false otherwise.
     */
    public static boolean isRepeatingSequence(StackTraceElement[] elements,
                                              int firstIndex, int secondIndex) {
        // The candidate block is elements[firstIndex, secondIndex); it must fit again starting at
        // secondIndex, or the answer is false.
        int lengthFirst = secondIndex - firstIndex;
        int lengthSecond = lengthFirst;
        if (secondIndex + lengthSecond > elements.length) {
            return false;
        }
        for (int i = 0; i < lengthSecond; i++) {
            if (!elements[firstIndex + i].equals(elements[secondIndex + i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Transform StackTraceElements into a new array with repeated sequences collapsed.
     *
     * @return an array with repeating sequences collapsed.
     */
    public static StackTraceElement[] collapseRepeats(StackTraceElement[] elements, int maxRepeats) {
        Map<StackTraceElement, Integer> lastSeem = new HashMap<StackTraceElement, Integer>();
        StackTraceElement[] result = new StackTraceElement[elements.length];
        int targetIndex = 0;
        // t counts how many copies of the current block are in result; any non-repeating frame
        // resets it to 1.
        int t = 1;
        int nextIndex;
        for (int i = 0; i < elements.length; i = nextIndex + 1) {
            StackTraceElement element = elements[i];
            Integer lastIdx = lastSeem.get(element);
            // Example with maxRepeats 2 and frames A B A B A B C. At index 2 the block A B
            // repeats, is copied, and t becomes 2. At index 4 it repeats again, but t is not below
            // 2, so it is skipped. The result is A B A B C. With a maxRepeats of 1 or less, every
            // repeat is dropped.
            if (lastIdx != null && isRepeatingSequence(elements, lastIdx, i)) {
                int length = i - lastIdx;
                if (t < maxRepeats) {
                    System.arraycopy(elements, i, result, targetIndex, length);
                    targetIndex = targetIndex + length;
                    t++;
                }
                // The loop adds 1, so the next index is just past the block; frames inside a
                // skipped block are not recorded in lastSeem.
                nextIndex = i + length - 1;
            } else {
                t = 1;
                result[targetIndex] = elements[i];
                targetIndex++;
                nextIndex = i;
            }
            // Remember where this element was seen, not where the skip ends.
            lastSeem.put(element, i);
        }
        StackTraceElement[] compressedTrace = new StackTraceElement[targetIndex];
        System.arraycopy(result, 0, compressedTrace, 0, targetIndex);
        return compressedTrace;
    }

    @Override
    public StackTraceElement[] transform(StackTraceElement[] elements) {
        StackTraceElement[] results = collapseRepeats(elements, maxRepeats);
        // Equal length means nothing collapsed, so the caller's own array comes back.
        if (results.length < elements.length) {
            return results;
        } else {
            return elements;
        }
    }
}
