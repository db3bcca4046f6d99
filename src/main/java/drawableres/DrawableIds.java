/*
 * Holds three icon identifiers as public int constants for other code to reference.
 */
package drawableres;

public final class DrawableIds {
  public static final int firstIcon = 2131231221;
  public static final int secondIcon = 2131231222;
  public static final int thirdIcon = 2131231223;
}
