/*
 * Holds one fixed layout identifier constant, assigned once in a static initializer.
 */
package app.resources;

public final class LayoutIds {

    public static final int layoutId;

    static {
        layoutId = 2130903291;
    }
}
