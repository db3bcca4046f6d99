/*
 * Checked exception that carries only a message string.
 */
package changelog;

public class ChangelogException extends Exception
{
  public ChangelogException(String message)
  {
    super(message);
  }
}
