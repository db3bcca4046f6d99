/*
 * Exposes two public int constants, with the second one greater than the first by one.
 */
package app.ids;

public final class StringResourceIds {
    public static final int firstStringId = 2131820837;
    public static final int secondStringId = 2131820838;
}
