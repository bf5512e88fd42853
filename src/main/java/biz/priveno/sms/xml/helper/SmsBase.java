package biz.priveno.sms.xml.helper;

/**
 * The base class for the various type of messages <br>
 * This class acts as a Base class for all of the message type that the user may send.
 * Package private so that only the class in the package may extend it <br><br>
 */

abstract class SmsBase
{
  private String username;
  private String password;
  private String outboxName;
  private String reference;
  private String startDate;
  private String expireDate;


  protected ResponseFromPriveNo postDataToPriveNo( String xmltoSend )
    throws SmsSendException {
    try {
      HttpClient httpCl = new HttpClient( System.getProperty( "sms.gateway.url", "http://www.priveno.biz:8080/SMS-Web/xmlsms" ) );
      httpCl.connectAndPostData( xmltoSend );
      String response = httpCl.getResponseAndDisconnect();
      // the first two characters carry the response code, the rest is the message
      String code = response.substring( 0, 2 );
      String message = response.substring(2).trim();
      return new ResponseFromPriveNo(code, message);
    }
    catch( Exception ex ) {
      throw new SmsSendException( "Exception: " + ex.getMessage() );
    }
  }
  public abstract ResponseFromPriveNo sendMessage()
  throws SmsCreationException , SmsSendException ;
  public static void main( String[] args )
  {
  }

  public String getExpireDate() {
    if ( this.expireDate == null ) { return ""; }
    else { return this.expireDate; }
  }
  public void setExpireDate( String expireDate ) {
    this.expireDate = expireDate;
  }
  public String getOriginator() {
    return getOutboxName();
  }
  public String getOutboxName() {
    if ( this.outboxName == null ) { return ""; }
    else return this.outboxName;
  }
  public void setOriginator( String originator ) {
    setOutboxName( originator );
  }
  public void setOutboxName( String outboxName ) {
     this.outboxName = outboxName;
  }
  public String getPassword() throws SmsCreationException {
    if ( this.password == null ) {
      throw new SmsCreationException( "Password must be set in the message." );
    }
    else return this.password;
  }
  public void setPassword( String password ) {
     this.password = password;
  }
  public String getReference() {
    if ( this.reference == null ) { return ""; }
    else return this.reference;
  }
  public void setReference( String reference ) {
     this.reference = reference;

  }
  public String getStartDate() {
    if ( this.startDate == null ) { return ""; }
    else return this.startDate;
  }

  public void setStartDate( String startDate ) {
     this.startDate = startDate;

  }
  public String getUsername() throws SmsCreationException {
    if ( this.username == null ) {
      throw new SmsCreationException( "Username must be set in the message." );
    }
    else return this.username;
  }
  public void setUsername(String username) {
     this.username = username;
  }

}
