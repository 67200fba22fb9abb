/*
 * Exception that can wrap a cause. Given both a cause and a message, it takes the cause's message,
 * a semicolon, then the given text.
 */
package d.a;

public class ChainedException extends Exception
{
  public ChainedException()
  {
  }

  public ChainedException(String message)
  {
    super(message);
  }

  public ChainedException(String message, Throwable cause)
  {
    // A cause whose message is null yields the text null before the semicolon; a null cause throws
    // NullPointerException.
    super(new StringBuilder(String.valueOf(cause.getMessage())).append(";").append(message).toString(), cause);
  }


  public ChainedException(Throwable cause)
  {
    super(cause.getLocalizedMessage(), cause);
  }

  public Throwable getRootCause()
  {
    // Returns only the direct cause; nested causes are not followed.
    return this.getCause();
  }
  
}
