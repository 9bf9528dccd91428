/*
 * Contract for a connector that connects to a host and port, sends objects, reports received data
 * and termination, and can be closed.
 */
package gs.common.gsconnectors;

import gs.exceptions.ConnectorException;
import gs.exceptions.GSException;

public interface IGSConnector {

    public void send (Object data) throws GSException;
    public void notifyReceived (Object data);
    public void notifyTerminated ();

    public void connect (String host, int port) throws ConnectorException;
    public void closeConnection () throws ConnectorException;
    public Boolean isConnected ();
}
