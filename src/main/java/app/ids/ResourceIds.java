/*
 * Exposes three public int constants that increase by one in order.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstId = 2131427443;
    public static final int secondId = 2131427444;
    public static final int thirdId = 2131427445;
}
