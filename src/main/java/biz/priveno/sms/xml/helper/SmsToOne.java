/*
 * Sends one text to one number through the gateway. The number and text live in a single
 * SmsMessage. sendMessage writes the text at the top level and the number inside one message
 * element, the same layout as the group send, before posting through postDataToPriveNo.
 */
package biz.priveno.sms.xml.helper;

public class SmsToOne extends SmsBase
{
  /**
   * Starts as an empty message, so calling sendMessage before setMessage fails with
   * SmsCreationException instead of posting.
   */
  private SmsMessage message = new SmsMessage();

  public ResponseFromPriveNo sendMessage()
  throws SmsCreationException , SmsSendException {
    // Concatenation runs left to right, so the checks fire in order: username, password, text,
    // then number. The first missing value stops the send.
    String xmlToSend = "<?xml version=\"1.0\" encoding=\"iso-8859-9\" ?><message-context type=\"smmgsd\">" +
        "<username>" + xmlEscape( getUsername() ) + "</username>" +
        "<password>" + xmlEscape( getPassword() ) + "</password>" +
        "<outbox-name>" + xmlEscape( getOutboxName() ) + "</outbox-name>" +
        "<reference>" + xmlEscape( getReference() ) + "</reference>" +
        "<start-date>" + xmlEscape( getStartDate() ) + "</start-date>" +
        "<expire-date>" + xmlEscape( getExpireDate() ) + "</expire-date>" +
        "<text>" + xmlEscape( getMessage().getText() ) + "</text>" +
        "<message>" +
          "<gsmno>" + xmlEscape( getMessage().getGsmNumber() ) + "</gsmno>" +
        "</message>" +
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
      SmsToOne sms = new SmsToOne();
      sms.setUsername( "YOUR_USERNAME" );
      sms.setPassword( "YOUR_PASSWORD" );
      sms.setOriginator( "BIOBOX" );
      sms.setMessage("905550000003", "Demo SmsToOne test mesaji i.e. Bir kisiye bir mesaj.");
      ResponseFromPriveNo resp = sms.sendMessage();
      System.out.println( resp.toString() );

    }
    catch( SmsCreationException sce ) {
      sce.printStackTrace();
    }
    catch ( SmsSendException sse ) {
      sse.printStackTrace();
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }
  public SmsMessage getMessage() {
    return this.message;
  }
  public void setMessage( SmsMessage message ) {
     this.message = message;
  }
  /**
   * Replaces the held message with a new one rather than updating it, so an SmsMessage passed
   * earlier to setMessage is left unchanged.
   */
  public void setMessage( String gsmNumber, String message ) {
    this.message = new SmsMessage( gsmNumber, message );
  }
}
