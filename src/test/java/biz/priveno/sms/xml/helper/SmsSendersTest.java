/*
 * Runs the three senders end to end against an HTTP gateway started on loopback before each test,
 * whose handler records the posted body in a field and always answers the same accepted reply.
 * Each test builds a message through setters, calls sendMessage, and checks the parsed answer and
 * the exact XML that arrived. Incomplete messages must throw SmsCreationException before any
 * request is made, and an unreachable or erroring gateway must surface as SmsSendException.
 */
package biz.priveno.sms.xml.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The three senders through the real HttpClient, against a gateway that the
 * test starts on loopback: it keeps the body posted to it and answers
 * "00Alındı" in ISO-8859-9.
 */

public class SmsSendersTest
{
  private static final String HEAD = "<?xml version=\"1.0\" encoding=\"iso-8859-9\" ?><message-context type=\"";
  private HttpServer gateway;
  /**
   * Written on the server's handler thread and read on the test thread, hence volatile. It is null
   * until a request arrives, and JUnit makes a fresh instance for every test, so a null value
   * proves nothing was posted.
   */
  private volatile String posted;

  @Before
  public void startGateway() throws Exception {
    // Port 0 lets the system pick a free port; the real port is read back from getAddress() when
    // the URL is built.
    gateway = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 0 ), 0 );
    gateway.createContext( "/SMS-Web/xmlsms", exchange -> {
      posted = new String( exchange.getRequestBody().readAllBytes(), "ISO-8859-9" );
      byte[] answer = "00Alındı".getBytes( "ISO-8859-9" );
      // The length is the byte count of the encoded answer, not its character count.
      exchange.sendResponseHeaders( 200, answer.length );
      exchange.getResponseBody().write( answer );
      exchange.close();
    } );
    gateway.start();
    // The tests rely on sendMessage posting to the URL held in this property.
    System.setProperty( "sms.gateway.url", url( gateway.getAddress().getPort(), "/SMS-Web/xmlsms" ) );
  }

  @After
  public void stopGateway() {
    gateway.stop( 0 );
  }

  private static String url( int port, String path ) {
    return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + path;
  }

  private static SmsToOne toOne( String gsmNumber, String text ) {
    SmsToOne sms = new SmsToOne();
    sms.setUsername( "user" );
    sms.setPassword( "pass" );
    sms.setMessage( gsmNumber, text );
    return sms;
  }

  private void assertAccepted( ResponseFromPriveNo resp ) {
    assertEquals( "00", resp.getCode() );
    // For the answer "00Alındı", the first two characters become the code "00" and the rest,
    // "Alındı", the message.
    assertEquals( "Alındı", resp.getMessage() );
  }

  @Test
  public void smsToOneSendsOneTextToOneNumber() throws Exception {
    SmsToOne sms = toOne( "905550000003", "Merhaba" );
    sms.setOriginator( "BIOBOX" );
    sms.setReference( "ref-1" );
    sms.setStartDate( "2026-12-17 10:00" );
    sms.setExpireDate( "2026-12-18 10:00" );
    assertAccepted( sms.sendMessage() );
    // A single text uses type smmgsd, with the one text placed before the message elements and
    // each message holding only a gsmno.
    assertEquals( HEAD + "smmgsd\"><username>user</username><password>pass</password>"
      + "<outbox-name>BIOBOX</outbox-name><reference>ref-1</reference>"
      + "<start-date>2026-12-17 10:00</start-date><expire-date>2026-12-18 10:00</expire-date>"
      + "<text>Merhaba</text><message><gsmno>905550000003</gsmno></message></message-context>", posted );
  }

  @Test
  public void smsToManySendsOneTextToEveryNumber() throws Exception {
    SmsToMany sms = new SmsToMany();
    sms.setUsername( "user" );
    sms.setPassword( "pass" );
    sms.setText( "Duyuru" );
    sms.setGsmNumbers( new String[] { "905550000001", "905550000002" } );
    assertAccepted( sms.sendMessage() );
    assertTrue( posted, posted.startsWith( HEAD + "smmgsd\">" ) );
    assertTrue( posted, posted.endsWith( "<text>Duyuru</text><message><gsmno>905550000001</gsmno></message>"
      + "<message><gsmno>905550000002</gsmno></message></message-context>" ) );
  }

  @Test
  public void smsMultiSenderSendsEachNumberItsOwnText() throws Exception {
    SmsMultiSender sms = new SmsMultiSender();
    sms.setUsername( "user" );
    sms.setPassword( "pass" );
    sms.AddMessage( "905550000001", "Birinci" );
    sms.AddMessage( new SmsMessage( "905550000002", "İkinci" ) );
    assertAccepted( sms.sendMessage() );
    // With a separate text per number the type is mmmgsd, and each message element holds its gsmno
    // followed by its own text.
    assertTrue( posted, posted.startsWith( HEAD + "mmmgsd\">" ) );
    assertTrue( posted, posted.endsWith( "<message><gsmno>905550000001</gsmno><text>Birinci</text></message>"
      + "<message><gsmno>905550000002</gsmno><text>İkinci</text></message></message-context>" ) );
  }

  private void assertRefused( SmsBase sms, String reason ) throws Exception {
    try {
      sms.sendMessage();
      fail( "expected SmsCreationException: " + reason );
    }
    catch ( SmsCreationException expected ) {
      assertEquals( reason, expected.getMessage() );
    }
    // Refusal must happen before any connection, so the gateway never records a body.
    assertNull( "nothing is posted", posted );
  }

  @Test
  public void incompleteMessageIsRefusedAndNothingPosted() throws Exception {
    SmsToOne noUsername = toOne( "905550000003", "Merhaba" );
    // Overrides the username that toOne set, leaving every other field complete.
    noUsername.setUsername( null );
    assertRefused( noUsername, "Username must be set in the message." );
    SmsMultiSender noPassword = new SmsMultiSender();
    noPassword.setUsername( "user" );
    noPassword.AddMessage( "905550000001", "Merhaba" );
    assertRefused( noPassword, "Password must be set in the message." );
  }

  @Test
  public void textWithoutNumberIsRefusedAndNothingPosted() throws Exception {
    assertRefused( toOne( null, "Merhaba" ), "Gsm Number must be set in the message." );
  }

  @Test
  public void failedPostThrowsSmsSendException() throws Exception {
    // Binding and then closing the socket yields a port with no listener, so connecting to it
    // fails.
    ServerSocket closed = new ServerSocket( 0, 1, InetAddress.getLoopbackAddress() );
    closed.close();
    // The second URL reaches the live server at a path with no context, which answers 404;
    // HttpURLConnection throws IOException on reading it.
    String[] urls = { url( closed.getLocalPort(), "/SMS-Web/xmlsms" ), url( gateway.getAddress().getPort(), "/no-such-path" ) };
    for ( int i = 0 ; i < urls.length ; i++ ) {
      // Overriding the property here is harmless to other tests because @Before sets it again.
      System.setProperty( "sms.gateway.url", urls[i] );
      try {
        toOne( "905550000003", "Merhaba" ).sendMessage();
        fail( "expected SmsSendException from " + urls[i] );
      }
      catch ( SmsSendException expected ) {
      }
    }
  }

  @Test
  public void specialAndTurkishCharactersArriveEscapedAndIntact() throws Exception {
    assertAccepted( toOne( "905550000003", "a & b < c > d \" e ' şğıİ" ).sendMessage() );
    // All five XML special characters must arrive as entities, and the Turkish letters must
    // survive the ISO-8859-9 round trip.
    assertTrue( posted, posted.contains( "<text>a &amp; b &lt; c &gt; d &quot; e &apos; şğıİ</text>" ) );
  }
}
