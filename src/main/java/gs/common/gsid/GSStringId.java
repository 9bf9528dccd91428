/*
 * Identifier wrapping a string value; equality and hashing both defer to the string, and increment
 * gives null, so string ids cannot be advanced.
 */
package gs.common.gsid;

import gs.common.utils.GSIdUtil;

public class GSStringId implements IGSId {

    private String value;

    public GSStringId (String value) {
        this.value = value;
    }

    public boolean equals (Object object) {
        if ( object instanceof GSStringId ) {
            return this.value.equals (((GSStringId) object).value);
        }
        return false;
    }

    public int hashCode () {
        return this.value.hashCode ();
    }

    public String toString () {
        try {
            // Prints the type prefix and then the raw value; any exception from the prefix lookup
            // gives null.
            return GSIdUtil.getTypePrefix (this) + this.value;
        } catch (Exception e) {
            return null;
        }
    }


    public IGSId increment () {
        return null;
    }

}
