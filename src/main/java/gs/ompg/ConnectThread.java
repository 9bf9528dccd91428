/*
 * A Runnable that connects the given ClientInterface off the caller's thread and reports the
 * result through notifyConnected.
 */
package gs.ompg;

class ConnectThread implements Runnable {
	private ClientInterface parent;

	public ConnectThread(ClientInterface parent) {
		this.parent = parent;
	}

	public void run() {
		try {
			parent.connect();
            // This runs only if connect returned normally. Any exception also sends
            // SERVER_CONNECTION_FAILED_ERROR to the singleton's receiver.
            parent.notifyConnected(true);
		} catch (Exception ex) {
			System.out.println("connect failed:" + ex);
            parent.notifyConnected(false);
            ClientInterface.GetInstance().msgReceiver.OnMessage(ClientMessage.SERVER_CONNECTION_FAILED_ERROR);
		}
	}
}
