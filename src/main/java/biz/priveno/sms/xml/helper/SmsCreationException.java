package biz.priveno.sms.xml.helper;

/**
 * SmsCreationException class<br>
 * This class is used to throw an exception when the sms message object is
 * not correctly created. Such cases may occur when a mandatory parameter is
 * not set in the sms message, such as username or password etc.
 */

public class SmsCreationException extends Exception
{
  public SmsCreationException(String message)
  {
    super(message);
  }
  public static void main(String[] args)
  {
  }

}
