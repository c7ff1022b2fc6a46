/*
 * Numbers the five sign themes and pairs each with its display text; fromInt finds a theme by
 * scanning values() for a matching index.
 */
package prisaTro.ukexam.uktestdrive.model.signs;

public enum SignTheme {
    THEME_0(0, "Traffic Signs"),
    THEME_1(1, "Warning Signs"),
    THEME_2(2, "Direction signs"),
    THEME_3(3, "Information Signs"),
    THEME_4(4, "Road works signs");

    private final int index;
    private final String text;

    SignTheme(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public static SignTheme fromInt(int theme) {
        for (SignTheme t : SignTheme.values()) {
            if (t.getIndex() == theme) {
                return t;
            }
        }
        // Any index outside 0 to 4 returns null, and callers such as Sign keep that null as their
        // theme.
        return null;
    }
}
