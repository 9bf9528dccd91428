package gs.client;

import gs.exceptions.GSException;

/**
 * Notifies the client interface of received data in a asynchronous
 * way
 * @category Client Connector
 */
class ReceivedDataWorker implements Runnable{
    private Object received;
    private ClientInterfaceME clientInterface;

    /**
     * Instantiates an ReceivedDataWorker for given client interface
     *
     * @param received an Object
     * @param clientInterface the client interface to notify about received data
     */
    public ReceivedDataWorker(Object received, ClientInterfaceME clientInterface) {
        this.clientInterface = clientInterface;
        this.received = received;
    }

    /**
     * Notifies the clientInterface about received data
     */
    public void run() {
        try {
            // Only GSException is caught; a runtime exception ends this worker thread without
            // being logged to the client.
            clientInterface.receivedData(received);
        } catch (GSException ex) {
            clientInterface.log("Error while processing received data.");
            ex.printStackTrace();
        }
    }
}
