package gs.client;

import gs.common.utils.ObjectUtil;
import gs.exceptions.GSException;

import java.util.Date;

import javax.microedition.midlet.MIDlet;

/**
 * @category Client Remote Interface
 */
public abstract class ClientInterfaceME extends ClientInterface{
    public ConsoleForm consoleForm;


    /**
     * This constructor creates no connector, so connect() will fail its cast unless a subclass
     * sets one.
     */
    public ClientInterfaceME(){
        consoleForm = null;
    }

    /**
     * Instantiates a Client Remote Interface to use the
     * given game type and the given server access
     * point, without a console form.
     *
     * @param gameType the type of game played
     * @param serverIp the server ip
     * @param port the server port
     * @param appVersion the application version
     */
    public ClientInterfaceME(Short gameType, String serverIp, int port, String appVersion) {
        super(gameType, serverIp, port, appVersion);
        // The connector is built after the superclass constructor, so it is not yet available
        // while that constructor runs.
        connector = new ClientConnectorME(this);
        this.consoleForm = null;
    }

    /**
     * Instantiates a Client Remote Interface to use the
     * given game type, and the given server access
     * point, and print debug output to a new console form.
     *
     * @param gameType the type of game played
     * @param serverIp the server ip
     * @param port the server port
     * @param appVersion the application version
     * @param consoleTitle the title of the console form
     * @param consoleBufferSize the amount of characters the console retains
     * @param owner the midlet the console is displayed on
     */
    public ClientInterfaceME(Short gameType, String serverIp, int port, String appVersion, String consoleTitle, int consoleBufferSize, MIDlet owner) {
        super(gameType, serverIp, port, appVersion);
        connector = new ClientConnectorME(this);
        consoleForm = new ConsoleForm(consoleTitle, consoleBufferSize, owner);
    }
    /**
     * Write logging and debug information to the console form.
     * @param message a String to write to the console.
     */
    public void log(String message) {
        // Without a console form, logging falls back to the superclass behaviour.
        if(consoleForm == null){
            super.log(message);        
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        // Each line is prefixed with the current time, e.g. "[time] message".
        sb.append(ObjectUtil.dateToString(new Date()));
        sb.append("] ");
        sb.append(message);
        consoleForm.writeLine(sb.toString());
    }

    /**
     * Connects and starts the connector to the remote
     * server in a new thread.
     * @throws gs.exceptions.GSException
     */
    public void connect() throws GSException{
        super.connect();
        // The connector is started on its own thread only after super.connect() returns without
        // throwing.
        new Thread((ClientConnectorME)connector).start();
    }

    /**
     * Start retreiving the mobile id according to
     * the mobile id policy.
     * @throws GSException on error retreiving the mobile id
     */
    public void retreiveMobileId() throws GSException{
        // retreive mobile id
        new MobileIdFactoryME(this).getMobileIdStart(mobileIdPolicy);
    }

    public ConsoleForm getConsoleForm(){
        return consoleForm;
    }

    /**
     * On failure to send data to the server.
     */
    public abstract void sendFailed(String req);

}
