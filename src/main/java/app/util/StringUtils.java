/*
 * Small static string builders that keep call sites short. None of them checks for null; appending
 * or concatenating null writes the text "null".
 */
package app.util;

/**
 * Text building helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder builderOf(String start) {
        // The builder is created fresh on each call, so every caller owns its own.
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }

    /** Appends both texts to the builder and returns what it holds. */
    public static String appendAll(StringBuilder builder, String text, String end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }

    /**
     * Plain concatenation in argument order: "a", "b", "c" gives "abc".
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
