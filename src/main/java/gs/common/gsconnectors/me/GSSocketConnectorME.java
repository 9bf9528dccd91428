package gs.common.gsconnectors.me;

import gs.common.Constants;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.gsconnectors.IGSConnector;
import gs.exceptions.ConnectorException;
import gs.exceptions.GSException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

///////////////////////////////////////////////////////////////////////////////////////
// The following class is used to transmit data between client and server
///////////////////////////////////////////////////////////////////////////////////////

public abstract class GSSocketConnectorME implements IGSConnector, Runnable {

    protected SocketConnection socket = null;
    protected InputStream inStream = null;
    protected OutputStream outStream = null;
    protected Boolean terminateConnection = Boolean.FALSE;
    protected Boolean isConnected = Boolean.FALSE;


    public GSSocketConnectorME () {
    }

    
    /**
     * Does nothing when not connected; data must implement IDataStringConvertible or the cast
     * throws ClassCastException.
     */
    public void send (Object data) throws GSException {

        if (Boolean.TRUE.equals (isConnected)) {
            String dataString = ((IDataStringConvertible) data).toDataString();

            // The end-of-line marker frames each message for the receiver, whose reader only
            // reports text ending in '\n'.
            dataString += Constants.GSCONNECTORME_END_OF_LINE;

            // Each send runs on its own thread, so writes are not ordered (each is whole) and
            // failures are reported through sendFailed rather than thrown.
            SendDataWorker sendDataWorker = new SendDataWorker (this, this.outStream, dataString);
            Thread sendDataThread = new Thread (sendDataWorker);
            sendDataThread.start ();
            sendDataThread = null;

        }
    }


    /**
     * Reads one character at a time and passes each complete line, newline included, to
     * notifyReceived until terminated or the stream ends.
     */
    public void run () {

        try {
            terminateConnection = Boolean.FALSE;
            StringBuffer received = new StringBuffer ();
            int receivedChar = 0;

            while (Boolean.FALSE.equals (terminateConnection)) {
                // If inStream is null, receivedChar keeps its last value, so the loop does not
                // stop by itself.
                if (null != inStream) {
                    receivedChar = inStream.read ();
                }

                // A read of -1 means the peer closed the stream; the connection is reported as
                // terminated.
                if (-1 == receivedChar) {
                    //connection error so terminate
                    notifyTerminated ();
                    break;
                }

                // Each byte is cast straight to char, so multi-byte encodings are not decoded.
                received.append ((char)receivedChar);
                if ('\n' == receivedChar){
                    notifyReceived (received.toString());
                    received = new StringBuffer ();
                }
            }

        } //catch the exception resulting from calling close() in closeConnection method or notify of lost connection
        catch (Exception e) {
            // Closing the streams in closeConnection makes the blocked read throw; that is the
            // expected exit and is not reported.
            if ( (terminateConnection.equals (Boolean.TRUE)) && ("Stream closed".equals (e.getMessage ())) ) {
                // Normal
            } else {
                System.out.println ("Connection error.");
                notifyTerminated ();
            }
        }
        // ensure the sockets will be closed when exiting
        finally {
            // Fields are cleared after closing so a later connect starts from null streams.
            try {
                if (null != outStream) {
                    outStream.close ();
                    outStream = null;
                }
                if (null != inStream) {
                    inStream.close ();
                    inStream = null;
                }
                
                if (null != socket) {
                    socket.close ();
                    socket = null;
                }
                
                isConnected = Boolean.FALSE;
            } catch (Exception ex) {
                System.out.println ("Failed to deinitialize socket");
            }
        }
    }


    // These functions should be implemented by respective classes (on server or client), so that they can notify
    // the server/client when they are (e.g. Socket reading stream closed typically on lost connection)

    public abstract void notifyReceived (Object data);
    public abstract void notifyTerminated();


    /**
     * Called from the sender thread with the IOException message or a reason text.
     */
    public abstract void sendFailed (String message);


    ///////////////////////////////////
    // Connect or disconnect functions
    public void connect (String host, int port) throws ConnectorException {
        try {

            // The third argument asks for timeout exceptions; the reader thread must be started
            // separately after connecting.
            socket = (SocketConnection) Connector.open ( "socket://" + host +":"+ String.valueOf (port), Connector.READ_WRITE, true);
            inStream = socket.openInputStream ();
            outStream = socket.openOutputStream ();
                        
            isConnected = Boolean.TRUE;
        } catch (IOException e) {
            try {
                if (null != socket) {
                    socket.close ();
                    socket = null;
                }
            } catch (IOException ex) {
            }
            throw new ConnectorException ("Connect failed: " + e.getMessage ());
        }
    }


    /**
     * Sets the flags first so the reader thread treats the resulting stream exception as a normal
     * shutdown.
     */
    public void closeConnection () throws ConnectorException {

        terminateConnection = Boolean.TRUE;
        isConnected = Boolean.FALSE;

        try {
            if (null != outStream) {
                outStream.close ();
            }
            if (null != inStream) {
                inStream.close ();
            }
            if (null != socket) {
                socket.close ();
            }
        } catch (IOException e) {
            throw new ConnectorException ("Error while closing connection: " + e.getMessage ());
        }
    }


    public Boolean isConnected () {
        return isConnected;
    }
}
