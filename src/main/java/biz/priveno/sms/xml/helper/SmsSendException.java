/*
 * Checked exception signalling that posting a message to the gateway failed.
 */
package biz.priveno.sms.xml.helper;

public class SmsSendException extends Exception
{
  public SmsSendException(String message)
  {
    super(message);
  }
  public static void main(String[] args)
  {

  }

}
