/*
 * Shared static settings and mutable values for the whole program: fixed screen size, outcome
 * codes, key codes, layout offsets, login length limits with their messages, and subscription
 * flags. The StringBuffer fields are shared text that code can change in place. The closing
 * character table holds a space, five punctuation marks, ten digits and the 26 lowercase letters.
 */
package framework;

import gs.common.enumerations.GameType;
import gs.common.enumerations.MobileTextMessageType;

import java.util.Random;

public class Globals {

    /**
     * One random generator shared by every caller.
     */
    public final static Random rand = new Random();
    public final static Short gameType = GameType.Bettaleships;
    /***
     * game end types
     */

    public final static int OUTCOME_WIN = 1;
    /**
     * The outcome codes are distinct but not consecutive, so they have to be matched one by one
     * rather than by range.
     */
    public final static int OUTCOME_LOSE = 2;
    public final static int OUTCOME_DRAW = 5;
    public final static int OUTCOME_WIN_PLAYER_KICKED = 3;
    public final static int OUTCOME_LOSE_PLAYER_KICKED = 4;
    public final static int OUTCOME_WIN_PLAYER_ESCAPED = 20;
    public final static int OUTCOME_LOSE_PLAYER_ESCAPED = 21;
    /***
     * usernames
     */
    public static StringBuffer playerNickname = new StringBuffer("player");
    public static StringBuffer enemyNickname = new StringBuffer("player");
    /***
     * points difference
     */
    public static StringBuffer pointsDiffPlayer = new StringBuffer("0");
    public static StringBuffer pointsDiffEnemy = new StringBuffer("0");
    /***
     * player points
     */
    public static StringBuffer playerPoints = new StringBuffer("1000");
    public static StringBuffer enemyPoints = new StringBuffer("1000");
    /***
     * how the game ended
     */
    public static int endGameType = 0;
    /**
     * Message type codes taken from MobileTextMessageType and left non-final.
     */
    public static Short SMS_MT_ACTIVATE = MobileTextMessageType.AccountActivateMT;
    public static Short SMS_MO = MobileTextMessageType.AccountChargeMO;
    public static Short SMS_MT_DEACTIVATE = MobileTextMessageType.AccountDeactivateMT;
    /**
     * The count and activeGamesCountText are separate fields; this class does not update the text
     * when the count changes.
     */
    public static int activeGamesCount = 0;
    public static StringBuffer activeGamesCountText = new StringBuffer("");
    /**
     * Fixed screen size used for full-screen drawing, for example the error screen fill; some
     * layout values below are derived from it at class load.
     */
    public final static int SCREEN_WIDTH = 240;
    public final static int SCREEN_HEIGHT = 320;
    public static int scroolboxOnMenuBackgroundWidth = 180;
    public static int scroolboxOnMenuBackgroundHeight = 120;
    /**
     * Evaluates to 240 / 2 = 120, the horizontal centre of the screen.
     */
    public static int upAndDownArrowOffsetX = Globals.SCREEN_WIDTH / 2;
    public static int upArrowOffsetY = 94;
    public static int downArrowOffsetY = 272;
    /***
     * user data persistence
     */
    public static boolean SAVE_PASSWORD = true;
    public static int MAX_LOGIN_CHARACTERS = 8;
    public static int MAX_PASSWORD_CHARACTERS = 8;
    public static int MIN_LOGIN_CHARACTERS = 3;
    public static int MIN_PASSWORD_CHARACTERS = 3;
    public static int MAX_PHONE_NUMBER_CHARACTERS = 12;
    /**
     * Built once at class load from the limits declared above, which already hold 3 and 8 at that
     * point; changing a limit later does not update these messages.
     */
    public static StringBuffer LOGIN_MIN_LENGTH = new StringBuffer("login must consist of a minimum of" + MIN_LOGIN_CHARACTERS + " Character");
    public static StringBuffer PASSWORD_MIN_LENGTH = new StringBuffer("password must be at least" + MIN_PASSWORD_CHARACTERS + " Character");
    public static StringBuffer LOGIN_MAX_LENGTH = new StringBuffer("login must consist of a maximum of" + MAX_LOGIN_CHARACTERS + " Character");
    public static StringBuffer PASSWORD_MAX_LENGTH = new StringBuffer("The password must consist of up to" + MAX_PASSWORD_CHARACTERS + " Character");
    public static StringBuffer PHONE_NUMBER_OK = new StringBuffer("just type fire or the left soft key to finish editing");
    public static int editableControlBackgroundInfoTextOffsetX = 20;
    /**
     * Evaluates to 240 - 20 = 220 at class load; it is not recomputed if the offset changes.
     */
    public static int editableControlBackgroundInfoWidth = Globals.SCREEN_WIDTH - editableControlBackgroundInfoTextOffsetX;
    public static int editableControlBackgroundInfoHeightOffsetY = 20;
    /***
     * activation
     */
    public static boolean SUBSCRIPTION_ACTIVATED = false;
    /**
     * Null until assigned elsewhere.
     */
    public static String SUBSCRIPTION_EXPIRY_DATE;
    /***
     * keys
     */
    public static final int SOFTKEY_LEFT = -6;
    /**
     * Same key code values as the constants in MainGameCanvas; they are compared with the keyCode
     * passed to key event methods.
     */
    public static final int SOFTKEY_RIGHT = -7;
    public static final int KEY_FIRE = -5;
    public static final int KEY_UP_ARROW = -1;
    public static final int KEY_DOWN_ARROW = -2;
    public static final int KEY_RIGHT_ARROW = -4;
    public static final int KEY_LEFT_ARROW = -3;
    /**
     * These equal the MIDP GameCanvas masks UP_PRESSED, DOWN_PRESSED, RIGHT_PRESSED, LEFT_PRESSED
     * and FIRE_PRESSED, so they can be tested against getKeyStates().
     */
    public static final int KEY_STATE_UP = 2;
    public static final int KEY_STATE_DOWN = 64;
    public static final int KEY_STATE_RIGHT = 32;
    public static final int KEY_STATE_LEFT = 4;
    public static final int KEY_STATE_FIRE = 256;
    /***
     * strings
     */
    public static final char[] languageCharacters =
            {
                ' ', '!', '-', '.', ',', '?',
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            };
}
