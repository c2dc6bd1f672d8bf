package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SendSms {
  public byte SEND_SUCCESS = 0;
  public byte SEND_USERCANCLE = 1;
  public byte SEND_FAIL = 2;
  public byte SEND_NOREC = -1;

  public byte sendMessage(String port, String msg, int count) {

    MessageConnection conn = null;
    String Url = "sms://" + port;

    try {
      conn = (MessageConnection) Connector.open(Url);
      // With count 0 or less, nothing is sent and SEND_SUCCESS is still returned.
      for (byte i = 0; i < count; i++) {
        // 申请一个新的TextMessage
        TextMessage txtMessage = (TextMessage) conn.newMessage("text");
        txtMessage.setAddress(Url);
        txtMessage.setPayloadText(msg);

        conn.send(txtMessage);
      }

      return SEND_SUCCESS;
    }
    catch (SecurityException es) {

      // A SecurityException, such as a refused send permission, is reported as a user cancel.
      // Other unexpected exceptions return SEND_NOREC.
      return SEND_USERCANCLE;
    }
    catch (InterruptedIOException iioe) {
      // This exception is thrown when the connection
      // timeout expires.
      return SEND_FAIL;
    }
    catch (IOException ioe) {
      // Getting an I/O Exception
      return SEND_FAIL;
    }
    catch (Exception e) {
      // An exception has occurred
      return SEND_NOREC;

    }
    finally {
      // 关闭连接
      if (conn != null) {
        try {
          // A failure to close is only printed, and the status already chosen is still returned.
          conn.close();
        }
        catch (java.io.IOException e) {
          e.printStackTrace();
        }
      }
    }

  }
}
