/*
 * Sends several independent texts, each to its own number, in one gateway request. Messages
 * collect in a list through AddMessage or setSmsMessages. sendMessage turns each into a message
 * element holding its number and text, wraps them in a header built from the inherited credentials
 * and settings, and posts the whole document through postDataToPriveNo. Every value passes through
 * xmlEscape first, so markup characters cannot break the document structure.
 */
package biz.priveno.sms.xml.helper;

import java.util.ArrayList;

/**
 * The SmsMultiSender class<br>
 *
 * The SmsMultiSender class is used to send multiple SMS messages. The
 * user can add sms messages to an ArrayList of SmsMessage objects and send
 * the message. <br><br>
 */

public class SmsMultiSender extends SmsBase
{
  /**
   * Raw list that must hold only SmsMessage objects, because sendMessage casts each element to
   * SmsMessage.
   */
  private ArrayList smsMessages =  new ArrayList();

  public SmsMultiSender() {
  }

  public ResponseFromPriveNo sendMessage()
  throws SmsCreationException , SmsSendException {
    String messagesXml = "";
    // Each message's number and text are read before the header is built. A missing one therefore
    // raises SmsCreationException before any username or password check, and nothing is posted. An
    // empty list still sends a header with no message elements.
    for ( int i = 0 ; i  < getSmsMessages().size() ; i++ ) {
      SmsMessage smsmessage = (SmsMessage) getSmsMessages().get( i );

      messagesXml = messagesXml + "<message><gsmno>" + xmlEscape( smsmessage.getGsmNumber() )
        + "</gsmno>" + "<text>" + xmlEscape( smsmessage.getText() ) + "</text>"
        + "</message>";
    }

    String xmlToSend = "<?xml version=\"1.0\" encoding=\"iso-8859-9\" ?><message-context type=\"mmmgsd\">" +
        "<username>" + xmlEscape( getUsername() ) + "</username>" +
        "<password>" + xmlEscape( getPassword() ) + "</password>" +
        "<outbox-name>" + xmlEscape( getOutboxName() ) + "</outbox-name>" +
        "<reference>" + xmlEscape( getReference() ) + "</reference>" +
        "<start-date>" + xmlEscape( getStartDate() ) + "</start-date>" +
        "<expire-date>" + xmlEscape( getExpireDate() ) + "</expire-date>" +
        messagesXml +
      "</message-context>";
    return postDataToPriveNo( xmlToSend );
  }
  /**
   * Replaces the five XML special characters with entities, so a<b & 'c' becomes a&lt;b &amp;
   * &apos;c&apos;. A null value is written as the text null.
   */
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
  public void AddMessage( SmsMessage smsmessage ) {
    this.smsMessages.add( smsmessage );
  }
  public void AddMessage( String gsmNumber, String text ) {
    AddMessage( new SmsMessage( gsmNumber, text ) );
  }
  public static void main(String[] args)
  {
    try {
      SmsMultiSender sms = new SmsMultiSender();
      sms.setUsername( "YOUR_USERNAME" );
      sms.setPassword( "YOUR_PASSWORD" );
      sms.setOriginator( "BIOBOX" );
      sms.AddMessage( "905550000001", "Demo SmsMultiSender test mesaji i.e. n kisiye n mesaj-1" );
      sms.AddMessage( "905550000002", "Demo SmsMultiSender test mesaji i.e. n kisiye n mesaj-2" );
      ResponseFromPriveNo resp = sms.sendMessage();
      System.out.println( resp );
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
  public ArrayList getSmsMessages() {
    return smsMessages;
  }
  public void setSmsMessages( ArrayList smsMessages ) {
     this.smsMessages = smsMessages;
  }
}
