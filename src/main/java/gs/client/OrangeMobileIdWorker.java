package gs.client;

import gs.common.gsid.GSStringId;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Creates a mobile id using Orange's system
 * for a given client interface.
 * @category MIDlet
 */
class OrangeMobileIdWorker implements Runnable {
    /**
     * The client interface that should be notified
     * once the id is retreived
     */
    private ClientInterface owner;

    /**
     * Creates a mobile id worker for
     * the given remote client interface.
     * @param owner the client interface associated to
     *        to this object.
     */
    public OrangeMobileIdWorker(ClientInterface owner) {
        this.owner = owner;
    }

    /**
     * Creates a mobile id from the calling line id
     * header of an http request to the server.
     */
    public void run() {
        // retreive mobile id
        HttpConnection c = null;
        try {
            // The request goes to the server host over plain HTTP; the id comes from a response
            // header set along the way, not from the server's body.
            c = (HttpConnection) Connector.open("http://"+owner.getServerIp());
            String headerField = c.getHeaderField("X-Up-Calling-Line-ID");
            owner.log("---Http header---");
            // Header keys are logged until getHeaderFieldKey returns null, which marks the end of
            // the headers.
            for(int i = 0; c.getHeaderFieldKey(i) != null; i++)
                owner.log(c.getHeaderFieldKey(i) + " = "+c.getHeaderField(i));
            owner.log("-----------------");
            c.close();
            // Null, empty and failed lookups all report a null id, so the client must handle null
            // in notifyRetreiveMobileId.
            if(headerField == null){
                owner.log("Retreived null mobile id");
                owner.notifyRetreiveMobileId(null);
            } else if(headerField.equals("")) {
                owner.log("Retreived empty mobile id");
                owner.notifyRetreiveMobileId(null);
            } else {
                owner.notifyRetreiveMobileId(new GSStringId(headerField));
            }
        } catch (Exception ex) {
            owner.log("Error while retreiving mobile id: "+ex.getMessage());
            try {
                if (c != null) c.close();
            } catch (Exception e) {
            }
            owner.notifyRetreiveMobileId(null);            
        }

    }
}
