/*
 * Holds two fixed string identifier constants, assigned once in a static initializer.
 */
package app.resources;

public final class StringIds {

    public static final int firstStringId;

    public static final int secondStringId;

    static {
        firstStringId = 2131100105;
        secondStringId = 2131100122;
    }
}
