// Stand-in for Kotlin's string-template builder: appends a number and a suffix and returns the text.
package strings;

public final class TextBuilder {
    private TextBuilder() {
    }

    public static String appendAndFinish(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
