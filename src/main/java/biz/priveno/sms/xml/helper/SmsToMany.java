/*
 * Sends one shared text to a group of numbers in a single gateway request. The text and the number
 * list are set separately, the list either directly or copied from an array. sendMessage checks
 * both, then builds a document with the header fields, one text element and one message element
 * per number. It posts this through postDataToPriveNo and returns the parsed code and message.
 */
package biz.priveno.sms.xml.helper;

import java.util.ArrayList;

/**
 * The SmsToMany class<br>
 *
 * This SmsToMany class is used to send exactly the same message to a group of
 * users. e.g. emergency cases and promotion.<br><br>
 */

public class SmsToMany extends SmsBase
{
  private String text;
  private ArrayList gsmNumbers;

  public ResponseFromPriveNo sendMessage()
  throws SmsCreationException , SmsSendException {
    String gsmNumbersXml = "";
    // getGsmNumbers runs before the header is built, so a null or empty list is reported before
    // missing credentials, and nothing is posted.
    for ( int i = 0 ; i  < getGsmNumbers().size() ; i++ ) {
      // Elements go through String.valueOf, so any object in the list is written as its toString
      // text.
      gsmNumbersXml = gsmNumbersXml + "<message><gsmno>" + xmlEscape( getGsmNumbers().get( i ) )
        + "</gsmno>" + "</message>";
    }

    String xmlToSend = "<?xml version=\"1.0\" encoding=\"iso-8859-9\" ?><message-context type=\"smmgsd\">" +
        "<username>" + xmlEscape( getUsername() ) + "</username>" +
        "<password>" + xmlEscape( getPassword() ) + "</password>" +
        "<outbox-name>" + xmlEscape( getOutboxName() ) + "</outbox-name>" +
        "<reference>" + xmlEscape( getReference() ) + "</reference>" +
        "<start-date>" + xmlEscape( getStartDate() ) + "</start-date>" +
        "<expire-date>" + xmlEscape( getExpireDate() ) + "</expire-date>" +
        "<text>" + xmlEscape( getText() ) + "</text>" +
      gsmNumbersXml +
      "</message-context>";
    return postDataToPriveNo( xmlToSend );
  }
  private static String xmlEscape( Object value ) {
    String s = String.valueOf( value );
    StringBuffer sb = new StringBuffer( s.length() );
    for ( int i = 0 ; i < s.length() ; i++ ) {
      char c = s.charAt( i );
      switch ( c ) {
        case '&': sb.append( "&amp;" ); break;
        case '<': sb.append( "&lt;" ); break;
        case '>': sb.append( "&gt;" ); break;
        case '"': sb.append( "&quot;" ); break;
        case '\'': sb.append( "&apos;" ); break;
        default: sb.append( c );
      }
    }
    return sb.toString();
  }
  public static void main(String[] args)
  {
    try {
      SmsToMany sms = new SmsToMany();
      sms.setUsername( "YOUR_USERNAME" );
      sms.setPassword( "YOUR_PASSWORD" );
      sms.setOriginator( "BIOBOX" );
      sms.setText( "Demo SmsToMany test mesaji i.e. n kisiye ayni mesaj" );
      String[] gsms = new String[2];
      gsms[0] = "905550000003";
      gsms[1] = "905550000002";
      sms.setGsmNumbers( gsms );
      ResponseFromPriveNo resp = sms.sendMessage();
      // Any code other than 00 prints the message returned with it as an error.
      if ( resp.getCode().equals( "00" ) ) {
        resp.getMessage();
      }
      else {
        System.out.println( "Error : " + resp.getMessage() );
      }
      System.out.println( resp );
    }
    catch( SmsCreationException sce ) {
        sce.printStackTrace();
    }
    catch ( SmsSendException sse ) {
      sse.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }
  public String getText() throws SmsCreationException {
    if ( this.text == null ) {
      throw new SmsCreationException( "Sms message text must be set in the message." );
    }
    else return this.text;
  }
  public void setText(String text) {
     this.text = text;
  }

  public ArrayList getGsmNumbers() throws SmsCreationException {
    // An empty list is rejected just like a null one, so every document that is sent holds at
    // least one number.
    if ( this.gsmNumbers == null || this.gsmNumbers.size() <= 0 ) {
      throw new SmsCreationException( "The GSM number(s) must be set in the message." );
    }
    else return this.gsmNumbers;
  }
  public void setGsmNumbers( ArrayList gsmnumbers ) {
     this.gsmNumbers = gsmnumbers;
  }
  /**
   * Copies the array into a new list, so later changes to the array's slots are not seen;
   * {"a","b"} gives a list of two. A null array clears the numbers, which makes sendMessage fail
   * with SmsCreationException.
   */
  public void setGsmNumbers( Object[] gsmnumbers ) {
    if ( gsmnumbers != null ) {
      this.gsmNumbers = new ArrayList();
      for ( int i = 0 ; i < gsmnumbers.length ; i++ ) {
        this.gsmNumbers.add( gsmnumbers[i] );
      }
    }
    else this.gsmNumbers = null;
  }
}
