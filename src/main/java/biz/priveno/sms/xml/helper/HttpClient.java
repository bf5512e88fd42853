package biz.priveno.sms.xml.helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpClient class<br>
 * Posts the XML of a message to the gateway as the body of an HTTP POST and
 * reads the gateway's answer, both in the encoding that the XML declares.
 * A failed connection or an HTTP error status is thrown as an IOException.
 */

class HttpClient
{
  private static final String CHARSET = "ISO-8859-9";
  private URL url;
  private HttpURLConnection connection;

  public HttpClient( String url ) throws IOException {
    this.url = new URL( url );
  }

  public void connectAndPostData( String xml ) throws IOException {
    this.connection = (HttpURLConnection) this.url.openConnection();
    this.connection.setRequestMethod( "POST" );
    this.connection.setDoOutput( true );
    this.connection.setRequestProperty( "Content-Type", "text/xml; charset=" + CHARSET );
    OutputStream out = this.connection.getOutputStream();
    out.write( xml.getBytes( CHARSET ) );
    out.close();
  }

  public String getResponseAndDisconnect() throws IOException {
    try {
      InputStream in = this.connection.getInputStream();
      return new String( in.readAllBytes(), CHARSET );
    }
    finally {
      this.connection.disconnect();
    }
  }
}
