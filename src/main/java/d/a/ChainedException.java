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
    super(new StringBuilder(String.valueOf(cause.getMessage())).append(";").append(message).toString());
  }


  public ChainedException(Throwable cause)
  {
    super(cause.getLocalizedMessage());
  }

  public Throwable getRootCause()
  {
    return this.fillInStackTrace();
  }
  
}
