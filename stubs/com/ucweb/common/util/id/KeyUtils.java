/* Stand-in for the maker's key helper: whether two feature keys belong together. */
package com.ucweb.common.util.id;

public final class KeyUtils {

    /** True when both keys are present and equal. */
    public static boolean matches(Object first, Object second) {
        return first != null && first.equals(second);
    }
}
