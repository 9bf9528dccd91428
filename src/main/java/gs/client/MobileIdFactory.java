package gs.client;

import gs.common.gsid.IGSId;
import gs.exceptions.GSException;

/**
 * Creates a mobile id using a given
 * symbolic policy.
 * @category MIDlet
 */
public abstract class MobileIdFactory {
    /**
     * The client interface that should be notified
     * once the id is retreived
     */
    protected ClientInterface clientInterface;

    /**
     * Creates a mobile id factory for
     * the given remote client interface.
     * @param owner the client interface associated to
     *        to this object.
     */
    public MobileIdFactory(ClientInterface owner) {
        this.clientInterface = owner;
    }

    /**
     * Starts creating a mobile id corresponding to the given
     * symbolic policy.
     * @param mobileIdPolicy the policy for building the id
     * @throws GSException on errors while creating the mobile id.
     */
    public abstract void getMobileIdStart(Short mobileIdPolicy) throws GSException;

    /**
     * Notifies the client interface about
     * an acquired mobile id.
     */
    protected void gotMobileId(IGSId mobileId){
        // May be called from a worker thread, so the client's handler runs off the caller's
        // thread.
        clientInterface.notifyRetreiveMobileId(mobileId);
    }

}
