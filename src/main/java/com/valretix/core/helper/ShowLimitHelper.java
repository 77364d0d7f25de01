package com.valretix.core.helper;

/**
 * Builds the keys under which a platform's show limit is kept.
 */
public class ShowLimitHelper {

    private static final String SEPARATOR = "|";

    /**
     * The priority flag and the parts joined in order, e.g. (true, "Foo2", "123") gives
     * "priority|Foo2|123".
     */
    public static String getKey(boolean isPriority, String... parts) {
        StringBuilder builder = new StringBuilder(isPriority ? "priority" : "normal");
        for (String part : parts) {
            builder.append(SEPARATOR).append(part);
        }
        return builder.toString();
    }
}
