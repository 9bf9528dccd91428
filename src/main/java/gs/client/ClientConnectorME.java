package gs.client;

import gs.common.gsconnectors.me.GSSocketConnectorME;

/**
 * @category Client Connector
 */
public class ClientConnectorME extends GSSocketConnectorME{
    private ClientInterfaceME owner;

    /**
     * Instantiates a Client Connector for the given
     * client remote interface.
     * @param owner a ClienntInterface
     */
    public ClientConnectorME(ClientInterfaceME owner) {
        this.owner = owner;
    }

    /**
     * Get the associated client remote interface.
     * @return a ClientInterface
     */
    public ClientInterfaceME getClient() {
        return owner;
    }

    /**
     * The notification about received data
     * is delegated to an ReceivedDataWorker which
     * in turn notifies the client remote interface
     * about new data
     * @param received an Object
     */
    public void notifyReceived(Object received) {
        // Each received object is handled on its own new thread so the connector's read loop is
        // not blocked by client processing; delivery order between threads is not guaranteed.
        new Thread(new ReceivedDataWorker(received, owner)).start();
        // Only clears the local parameter; the worker already holds its own reference.
        received = null;
    }

    /**
     * Tell client remote interface to clean itself up
     */
    public void notifyTerminated() {
        owner.connectionTerminated();
    }

    /**
     * On failure to send data to the server.
     */
    public void sendFailed(String req) {
        owner.sendFailed(req);
    }

    /**
     * This method overrides the GSSocketConnector run
     * method to display exceptions
     */
    public void run() {
        try{
            // Any exception ending the connector loop is logged to the client instead of escaping
            // the thread.
            super.run();
        } catch (Exception e){
            owner.log("Error in connector run method: "+e.toString());
        }
    }
}
