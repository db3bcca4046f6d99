/*
 * Holds two fixed color identifier constants, assigned once in a static initializer.
 */
package app.resources;

public final class ColorIds {

    public static final int firstColorId;

    public static final int secondColorId;

    static {
        firstColorId = 2131427419;
        secondColorId = 2131427434;
    }
}
