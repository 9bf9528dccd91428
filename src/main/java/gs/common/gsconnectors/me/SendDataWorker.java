/*
 * Writes one prepared string to a connector's output stream on whatever thread runs it, and
 * reports any failure through the connector's sendFailed instead of throwing.
 */
package gs.common.gsconnectors.me;

import java.io.IOException;
import java.io.OutputStream;

class SendDataWorker implements Runnable {
    private OutputStream outStream;
    private GSSocketConnectorME connector;
    private String dataString;


    public SendDataWorker (GSSocketConnectorME connector, OutputStream outStream, String dataString) {
        this.connector = connector;
        this.outStream = outStream;
        this.dataString = dataString;
    }


    public void run () {
        try {
            if (null != outStream) {
                // Locking the stream keeps workers that share it from interleaving bytes within
                // one string, but the order in which their strings go out is still not fixed.
                synchronized (outStream) {
                    outStream.write (dataString.getBytes ());
                    outStream.flush ();
                }
            } else {
                connector.sendFailed ("OutputStream is null");
            }
        } catch (IOException e) {
            connector.sendFailed (e.getMessage ());
        }
    }
}
