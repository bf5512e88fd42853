// A stand-in for the SMS gateway, not part of the library: the real gateway is an
// outside server that delivers SMS to phones. This one parses what the senders post,
// refuses an incomplete request with a code other than "00" and the reason, and for an
// accepted one prints each SMS that it would deliver and answers "00" and their count.
// Sign-in is not rebuilt: any non-empty username and password pass. Nothing is delivered.
// Run with no build: java stubs/SmsGateway.java [port]   (port 8080 when none is given)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SmsGateway
{
  public static void main( String[] args ) throws IOException {
    int port = args.length > 0 ? Integer.parseInt( args[0] ) : 8080;
    HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
    server.createContext( "/SMS-Web/xmlsms", SmsGateway::handle );
    server.start();
    System.out.println( "SMS gateway stand-in at http://localhost:" + port + "/SMS-Web/xmlsms" );
  }

  private static void handle( HttpExchange exchange ) throws IOException {
    String answer;
    try {
      answer = accept( exchange.getRequestBody() );
    }
    catch ( Exception ex ) {
      answer = "01 The request is not XML: " + ex.getMessage();
    }
    byte[] body = answer.getBytes( "ISO-8859-9" );
    exchange.getResponseHeaders().set( "Content-Type", "text/plain; charset=ISO-8859-9" );
    exchange.sendResponseHeaders( 200, body.length );
    OutputStream out = exchange.getResponseBody();
    out.write( body );
    out.close();
  }

  // The parser reads the body in the encoding that its XML declaration names.
  private static String accept( InputStream xml ) throws Exception {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( xml ).getDocumentElement();
    String type = root.getAttribute( "type" );
    if ( !root.getTagName().equals( "message-context" ) || !( type.equals( "smmgsd" ) || type.equals( "mmmgsd" ) ) ) {
      return "01 The request is not a message-context of type smmgsd or mmmgsd.";
    }
    if ( isEmpty( child( root, "username" ) ) || isEmpty( child( root, "password" ) ) ) {
      return "02 Username and password must not be empty.";
    }
    NodeList messages = root.getElementsByTagName( "message" );
    if ( messages.getLength() == 0 ) {
      return "03 The request has no gsm number.";
    }
    StringBuffer delivered = new StringBuffer();
    for ( int i = 0 ; i < messages.getLength() ; i++ ) {
      Element message = (Element) messages.item( i );
      String gsmNumber = child( message, "gsmno" );
      String text = type.equals( "smmgsd" ) ? child( root, "text" ) : child( message, "text" );
      if ( isEmpty( gsmNumber ) ) {
        return "03 The gsm number of message " + ( i + 1 ) + " is empty.";
      }
      if ( isEmpty( text ) ) {
        return "04 The text of the SMS to " + gsmNumber + " is empty.";
      }
      delivered.append( "SMS to " + gsmNumber + " from " + child( root, "outbox-name" ) + ": " + text + "\n" );
    }
    System.out.print( delivered );
    return "00 " + messages.getLength() + " SMS accepted.";
  }

  // The text of the first child element of that name, or null when there is none.
  private static String child( Element parent, String name ) {
    for ( Node n = parent.getFirstChild() ; n != null ; n = n.getNextSibling() ) {
      if ( n instanceof Element && n.getNodeName().equals( name ) ) {
        return n.getTextContent();
      }
    }
    return null;
  }

  private static boolean isEmpty( String value ) {
    return value == null || value.trim().length() == 0;
  }
}
