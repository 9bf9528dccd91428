package gs.common.gsconnectors;

import gs.exceptions.ConnectorException;
import gs.exceptions.GSException;

public abstract interface IGSConnector {

    /**
     * Implementations may hand the data off asynchronously, so a normal return does not mean the
     * data was delivered.
     */
    public abstract void send (Object data) throws GSException;
    public abstract void notifyReceived (Object data);
    public abstract void notifyTerminated ();

    public abstract void connect (String host, int port) throws ConnectorException;
    public abstract void closeConnection () throws ConnectorException;
    public abstract Boolean isConnected ();
}
