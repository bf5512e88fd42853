package biz.priveno.sms.xml.helper;

/**
 * Instances of the class <code>SmsMessage</code> represent the abstraction of
 * a SMS message.
 */


public class SmsMessage
{
  private String gsmNumber;
  private String text;


  /**
   * Creates a new <code>SmsMessage</code> with neither the cellphone number
   * nor the text set.
   */
  public SmsMessage()
  {

  }

  /**
   * Creates a new <code>SmsMessage</code> with the cellphone number and the
   * text.
   *
   * @param gsmNumber
   *   the gsm number to whom this sms message is destined.
   * @param text
   *   the text of this sms message.
   */
  public SmsMessage(String gsmNumber, String text)
  {
    setGsmNumber(gsmNumber);
    setText(text);
  }

  public static void main(String[] args)
  {
  }

  public String getGsmNumber() throws SmsCreationException {
    if ( this.gsmNumber == null ) {
      throw new SmsCreationException( "Gsm Number must be set in the message." );
    }
    else {
      return this.gsmNumber;
    }
  }
  public void setGsmNumber( String gsmNumber ) {
    this.gsmNumber = gsmNumber;
  }
  public String getText() throws SmsCreationException {
    if ( this.text == null ) {
      throw new SmsCreationException( "Text must be set in the message." );
    }
    else {
      return this.text;
    }
  }
  public void setText(String text) {
     this.text = text;
   }
}
