/*
 * Identifier that holds only an int hash code, taken from an object or given directly; two ids are
 * equal exactly when their codes match.
 */
package gs.common.gsid;

import gs.common.utils.GSIdUtil;

public class GSHashId implements IGSId {

    private int hashCode;

    public GSHashId (Object object) {
        this.hashCode = object.hashCode ();
    }

    public GSHashId (int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Distinct objects with the same hashCode therefore give equal ids.
     */
    public boolean equals (Object object) {
        if ( object instanceof GSHashId ) {
            return this.hashCode == ((GSHashId) object).hashCode;
        }
        return false;

    }

    public int hashCode () {
        return this.hashCode;
    }

    public String toString () {
        // Returns null if the type prefix lookup throws.
        try {
            return GSIdUtil.getTypePrefix (this) + new Integer (this.hashCode).toString ();
        } catch (Exception e) {
            return null;
        }
    }
    
    public IGSId increment () {
        return null;
    }
    

}
