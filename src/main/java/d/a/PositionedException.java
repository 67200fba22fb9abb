/*
 * Adds a line number and a character offset to a ChainedException; both are stored separately and
 * read only through their getters.
 */
package d.a;

public class PositionedException extends ChainedException
{
  private int lineNumber;
  private int charOffset;

  public PositionedException(int lineNumber, int charOffset, String s)
  {
    super(s);
    this.lineNumber = lineNumber;
    this.charOffset = charOffset;
  }

  public PositionedException(int lineNumber, int charOffset, String s, Throwable rootCause)
  {
    super(s, rootCause);
    this.lineNumber = lineNumber;
    this.charOffset = charOffset;
  }

  public int getCharOffset()
  {
    return this.charOffset;
  }

  public int getLineNumber()
  {
    return this.lineNumber;
  }

  @Override
  public String getMessage()
  {
    // The position is not added to the text: new PositionedException(3, 7, "bad", e), where e's
    // message is "io", gives "io;bad".
    return super.getMessage();
  }
}
