/*
 * Holds one fixed style identifier constant, assigned once in a static initializer.
 */
package app.resources;

public final class StyleIds {

    public static final int styleId;

    static {
        styleId = 2131886419;
    }
}
