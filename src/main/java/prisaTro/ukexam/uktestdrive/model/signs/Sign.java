/*
 * Holds one road sign: its id, image name, meaning text and theme. It can be built from values or
 * from the current row of a database cursor with _id, image, meaning and theme columns. Equality
 * depends only on the meaning text.
 */
package prisaTro.ukexam.uktestdrive.model.signs;

import android.database.Cursor;

public class Sign {
    private int id;
    private String image;
    private String meaning;
    private SignTheme theme;

    /**
     * The theme number goes through SignTheme.fromInt, so a number outside 0 to 4 leaves theme
     * null.
     */
    public Sign(int id, String image, String meaning, int theme) {
        this(id, image, meaning, SignTheme.fromInt(theme));
    }

    public Sign(int id, String image, String meaning, SignTheme theme) {
        this.id = id;
        this.image = image;
        this.meaning = meaning;
        this.theme = theme;
    }

    /**
     * Reads the cursor's current row by column name, so the cursor must already sit on a valid
     * row.
     */
    public Sign(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("image")),
                cursor.getString(cursor.getColumnIndex("meaning")),
                cursor.getInt(cursor.getColumnIndex("theme")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Sign)){
            return false;
        }
        Sign sign = (Sign) o;
        return meaning.equals(sign.getMeaning());
    }

    public String getMeaning() {
        return meaning;
    }

    public int getId() {
        return id;
    }

    public SignTheme getTheme() {
        return theme;
    }

    public String getImage() {
        return image;
    }

    /**
     * Lowercases the meaning so that text matching ignores case. toLowerCase() without arguments
     * uses the default locale.
     */
    public String getSearchingString() {
        return meaning.toLowerCase();
    }
}
