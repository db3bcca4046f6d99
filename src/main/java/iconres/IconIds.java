/*
 * Holds one icon identifier as a public int constant.
 */
package iconres;

public final class IconIds {
  public static final int changelogIcon = 2131231438;
}
