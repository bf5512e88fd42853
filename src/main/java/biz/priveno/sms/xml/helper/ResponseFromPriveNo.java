package biz.priveno.sms.xml.helper;

/**
 * ResponseFromPriveNo class<br>
 * The gateway's answer to a sent message: a two character code, "00" when
 * the request is accepted, and a message.
 */

public class ResponseFromPriveNo
{
  private String code;
  private String message;

  public ResponseFromPriveNo( String code, String message ) {
    this.code = code;
    this.message = message;
  }
  public String getCode() {
    return this.code;
  }
  public String getMessage() {
    return this.message;
  }
  public String toString() {
    return "Code: " + this.code + ", Message: " + this.message;
  }
}
