/* Stand-in for the maker's key helper: whether two feature keys belong together. */
package com.ucweb.common.util.id;

public final class IdGenerator {

    /** True when both keys are present and equal. */
    public static boolean combine(Object first, Object second) {
        return first != null && first.equals(second);
    }
}
