/*
 * A GSException for failed logins, mobile id problems and password recovery. It has a single
 * String constructor, and the constants below are ready-made message texts for it.
 */
package gs.exceptions;

public class AuthenticationException extends GSException
{
    public AuthenticationException( String s )
    {
        super( s );
    }

    /**
     * Editing a text changes what getMessage returns for exceptions built from it.
     */
    public static final String INVALID_LOGIN_OR_PASSWORD = "Invalid login or password";
    public static final String INVALID_MOBILEID = "Invalid mobile Id";
    public static final String NO_MOBILEID = "No mobile id provided";
    public static final String MOBILEID_RECENTLY_CHANGED = "MobileId was recently changed";
    public static final String CHANGE_MOBILEID_ALREADY_REGISTERED = "Tried to change to already registered mobile id";
    public static final String GUEST_NOT_ALLOWED = "Not allowed to login as guest";
    public static final String PASSWORD_RECOVERY_FAILED = "Failed to recover password";
    public static final String PASSWORD_RECOVERY_INVALID_LOGIN = "Login for password recovery invalid";
}
