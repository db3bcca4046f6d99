/*
 * Holds two layout identifiers as public int constants.
 */
package layoutres;

public final class LayoutIds {
  public static final int changelogLayout = 2131427429;
  public static final int changelogRowLayout = 2131427433;
}
