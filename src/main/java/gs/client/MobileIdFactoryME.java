package gs.client;

import gs.common.enumerations.MobileIdPolicy;
import gs.exceptions.GSException;

/**
 * Creates a mobile id using a given
 * symbolic policy.
 * @category MIDlet
 */
public class MobileIdFactoryME extends MobileIdFactory {

    /**
     * Creates a mobile id factory for
     * the given remote client interface.
     * @param owner the client interface associated to
     *        to this object.
     */
    public MobileIdFactoryME(ClientInterface owner) {
        super(owner);
    }

    /**
     * Starts creating a mobile id corresponding to the given
     * symbolic policy.
     * @param mobileIdPolicy the policy for building the id
     * @throws GSException on errors while creating the mobile id.
     */
    public void getMobileIdStart(Short mobileIdPolicy) throws GSException{
        // OrangeMobileIdPolicy works on a background thread because it makes an HTTP request; a
        // policy matching neither branch does nothing and no id is ever reported.
        if(MobileIdPolicy.OrangeMobileIdPolicy.equals(mobileIdPolicy)){
            new Thread(new OrangeMobileIdWorker(clientInterface)).start();
        }else if(MobileIdPolicy.UserInputMobileIdPolicy.equals(mobileIdPolicy)){
            clientInterface.queryUserForMobileId();
        }
    }
}
