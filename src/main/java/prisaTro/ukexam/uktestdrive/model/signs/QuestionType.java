/*
 * Maps each integer question kind to an enum constant that carries a label string; fromInt turns a
 * stored number back into its constant by scanning values().
 */
package prisaTro.ukexam.uktestdrive.model.signs;

public enum QuestionType {
    TYPE_0(0, "text"),
    TYPE_1(1, "image");

    private final int index;
    private final String type;

    private QuestionType(int index, String type) {
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public static QuestionType fromInt(int type) {
        for (QuestionType value : QuestionType.values()){
            if (value.getIndex() == type){
                return value;
            }
        }
        // An index with no matching constant, such as 2, ends up here and gives null, so callers
        // must check for null before they use the result.
        return null;
    }
}
