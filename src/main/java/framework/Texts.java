/*
 * Holds every user-facing text of the program as public static StringBuffer fields: menu labels,
 * status and error messages, help and rules pages, subscription prompts, game outcomes and a table
 * of FAQ pages. The class has no methods, so callers read the fields directly. Each field is
 * created once, in declaration order, when the class is initialised. Because no field is final and
 * StringBuffer can be edited in place, any code can replace a field or change its contents, and
 * every later reader sees that change.
 */
package framework;

/**
 * Every screen reads its wording from these fields, so changing a value here changes it everywhere
 * that field is read. Fields that hold equal text are still separate buffers, so an in-place edit
 * to one leaves the others as they were.
 */
public class Texts {

    /**
     * TEXT_OPCJA1 and TEXT_OPCJA2 hold the pair of choices "host" and "join". They are kept as two
     * fields so each choice can be relabelled on its own.
     */
    public static StringBuffer TEXT_OPCJA1 = new StringBuffer("host");
    public static StringBuffer TEXT_OPCJA2 = new StringBuffer("join");
    public static StringBuffer TEXT_SELECT = new StringBuffer("select");
    /**
     * The leading space is part of the value, so any text joined in front of TEXT_TITLE is
     * separated from it without adding a space of its own.
     */
    public static StringBuffer TEXT_TITLE = new StringBuffer(" v.0.1.1");
    /**
     * EMPTY starts with length zero. It is one shared, mutable buffer, so appending to it would
     * change the value for every reader of this field.
     */
    public static StringBuffer EMPTY = new StringBuffer("");
    public static StringBuffer CONNECTING = new StringBuffer("combine ..");
    public static StringBuffer NOT_CONNECTED = new StringBuffer("No connection");
    /**
     * The embedded "\n\n" sequences give blank lines between sentences. The text ends with a label
     * and a colon followed by a line break, so whatever is shown after it starts on a new line.
     */
    public static StringBuffer WAITING_FOR_PLAYER = new StringBuffer("It was assumed the game. \n\nWaiting for the player ... \n\nNumber of other games available in the room:  \n");
    public static StringBuffer MENU_TRAINING = new StringBuffer("New game");
    public static StringBuffer MENU_MULTIPLAYER = new StringBuffer("Multiplayer");
    public static StringBuffer MENU_SETTINGS = new StringBuffer("Settings");
    public static StringBuffer MENU_HELP = new StringBuffer("Help");
    public static StringBuffer MENU_MOREGAMES = new StringBuffer("More games");
    public static StringBuffer MENU_ABOUT = new StringBuffer("About");
    public static StringBuffer MENU_END = new StringBuffer("Exit");
    /**
     * These labels end with a colon and no trailing space, unlike some of the longer messages
     * below.
     */
    public static StringBuffer MENU_LOGIN_LABEL = new StringBuffer("Login:");
    public static StringBuffer MENU_PASSWORD_LABEL = new StringBuffer("Password:");
    public static StringBuffer MENU_REGISTER_CONFIRM = new StringBuffer("Register");
    public static StringBuffer SAVEPASS = new StringBuffer("Remember password:");
    public static StringBuffer MENU_PASSWORD_REPEAT = new StringBuffer("Repeat password:");
    public static StringBuffer YES = new StringBuffer("Yes");
    public static StringBuffer NO = new StringBuffer("No");
    public static StringBuffer MENU_PASSWORD_OLD_LABEL = new StringBuffer("Old password:");
    /**
     * MENU_PASSWORD_NEW_LABEL has the same text as MENU_PASSWORD_LABEL but is a different buffer.
     * Editing one in place does not affect the other.
     */
    public static StringBuffer MENU_PASSWORD_NEW_LABEL = new StringBuffer("Password:");
    public static StringBuffer MENU_PASSWORD_NEWREPEAT_LABEL = new StringBuffer("Repeat new password:");
    public static StringBuffer MENU_PASSWORD_SUCCESS = new StringBuffer("Password has been changed");
    public static StringBuffer PASS_RECOVERY_SUCCESS = new StringBuffer("Password has been sent. \nCheck your sms");
    public static StringBuffer PASS_RECOVERY_FAIL = new StringBuffer("Password recovery failed");
    /**
     * PLAYER_NAME through PLAYER_EMAIL are ordinary mutable buffers with fixed initial contents.
     * Like every field here, they can be overwritten or replaced at run time, and readers see
     * whatever was stored last.
     */
    public static StringBuffer PLAYER_NAME = new StringBuffer("PLAYER2");
    public static StringBuffer PLAYER_PASSWORD = new StringBuffer("PASSWORD");
    public static StringBuffer PLAYER_PASSWORD2 = new StringBuffer("PASSWORD2");
    public static StringBuffer PLAYER_PASSWORD3 = new StringBuffer("NEWPASSWORD");
    public static StringBuffer PLAYER_EMAIL = new StringBuffer("test@mail.example");
    public static StringBuffer REG_SUCCESS_INFO = new StringBuffer("Registration was successful");
    public static StringBuffer REG_FAIL_INFO = new StringBuffer("Registration failed");
    public static StringBuffer MENU_WELCOME = new StringBuffer("Hello");
    public static StringBuffer MENU_ONLINE = new StringBuffer("Are online");
    public static StringBuffer MENU_ACCOUNT = new StringBuffer("Account");
    public static StringBuffer CHANGE_PASSWORD = new StringBuffer("Change password");
    public static StringBuffer SUBSCRIPTION = new StringBuffer("Subscription");
    /**
     * ACTIVATE_SUBSCRIPTION starts with exactly the same text as SUBSCRIPTION. The two fields are
     * independent objects, so either one can be reworded without touching the other.
     */
    public static StringBuffer ACTIVATE_SUBSCRIPTION = new StringBuffer("Subscription");
    public static StringBuffer RETREIVING_PHONE_ID_TEXT = new StringBuffer("Download your ID");
    /**
     * Messages ending in TEXT or INFO are whole sentences meant to be shown as they are. Some of
     * them embed "\n" or "\n\n" to break lines.
     */
    public static StringBuffer PASS_ADN_PASS_CONFIRMATION_DOESNT_MATCH_TEXT = new StringBuffer("Password you provided do not match");
    public static StringBuffer USER_ALREADY_LOGGED_IN_INFO = new StringBuffer("Player of the login is already logged in");
    public static StringBuffer USER_ALREADY_EXISTS_INFO = new StringBuffer("The given username already exists. Logins for all games multimobile are common, if you have an account in any other game, you can not log on to the");
    public static StringBuffer PASSWORD_DOESNT_MATCH_INFO = new StringBuffer("The current password does not match");
    public static StringBuffer MY_ROOM_TERMINATED_INFO = new StringBuffer("Game room has been removed due to timeouts to start game");
    public static StringBuffer SERVER_CONNECTION_FAILED_ERROR_TEXT = new StringBuffer("Connection error, if the error persists, try restarting the application");
    public static StringBuffer MOBILE_ID_NOT_RETREIVED_TEXT = new StringBuffer("Unable to get phone id. Check the Internet connection settings for Java applications.");
    public static StringBuffer AUTHENTIFICATION_FAILED_MOBILE_ID_NOT_RETREIVED_TEXT = new StringBuffer("Id incorrect phone, restart the application to get the id of the new");
    /**
     * The value ends with "code:" and no trailing space. Anything joined directly after it is
     * placed right next to the colon.
     */
    public static StringBuffer UNKNOWN_ERROR_INFO = new StringBuffer("Unknown error, error code:");
    /**
     * INVALID_MOBILEID_TEXT and INVALID_MOBILEID_TWO_WEEKS_TEXT are phrased as questions, using
     * "\n\n" to set the question apart on its own line.
     */
    public static StringBuffer INVALID_MOBILEID_TEXT = new StringBuffer("Your name is assigned to another phone number.\n\nDo you want to assign to the current number?");
    public static StringBuffer INVALID_MOBILEID_TWO_WEEKS_TEXT = new StringBuffer("Changes can be made no more frequently than once every two weeks. \n\nContinue?");
    public static StringBuffer SERVER_CHANGE_MOBILEID_TEXT = new StringBuffer("Id has changed");
    public static StringBuffer FAILED_TO_CHANGE_MOBILE_ID_TEXT = new StringBuffer("Failed to change the id");
    public static StringBuffer CHANGE_MOBILEID_ALREADY_REGISTERED_TEXT = new StringBuffer("Id phone is already assigned to a Different user name");
    public static StringBuffer MSISDN_ALREADY_EXISTS_TEXT = new StringBuffer("On one issue, you can only register one account");
    public static StringBuffer GUEST_NOT_ALLOWED_TEXT = new StringBuffer("Guest does not have sufficient permissions");
    /**
     * GUEST_NAME is a single word, unlike the guest permission messages next to it, which are full
     * sentences.
     */
    public static StringBuffer GUEST_NAME = new StringBuffer("Guest");
    public static StringBuffer GUSET_CANT_ACCESS_ACCOUNT = new StringBuffer("You need to be logged into their own login to access this feature");
    public static StringBuffer FEEDBACK = new StringBuffer("if you would like to provide feedback, or to report a problem write to comments [at] playhub.example, or visit the forum.playhub.example");
    public static StringBuffer MENU_FEEDBACK = new StringBuffer("Opinions");
    /**
     * MENU_LOGIN, MENU_LOG and FORGOT_PASSWORD_LOGIN_LABEL all start as "Login" but are three
     * separate buffers. The same holds for MENU_FORGOT_PASSWORD and FORGOT_PASSWORD_LABEL further
     * down.
     */
    public static StringBuffer MENU_LOGIN = new StringBuffer("Login");
    public static StringBuffer MENU_PASSWORD = new StringBuffer("Password");
    public static StringBuffer MENU_REGISTER = new StringBuffer("Registration");
    public static StringBuffer MENU_QUICKGAME = new StringBuffer("Quick game");
    public static StringBuffer MENU_LOG = new StringBuffer("Login");
    public static StringBuffer MENU_CREATE_GAME = new StringBuffer("Create game");
    public static StringBuffer MENU_JOIN_GAME = new StringBuffer("Join the game");
    public static StringBuffer MENU_INVITATIONS = new StringBuffer("Invitations");
    public static StringBuffer MENU_SCORES = new StringBuffer("Results");
    public static StringBuffer MENU_BUDDIES = new StringBuffer("Friends");
    public static StringBuffer MENU_MESSAGES = new StringBuffer("Posts");
    public static StringBuffer MENU_CONTEST = new StringBuffer("Competition");
    public static StringBuffer MENU_INFO = new StringBuffer("Information");
    /**
     * The MENU_NO_ values are short texts for each list section that has no entries: games, rooms,
     * friends, results, news and contests.
     */
    public static StringBuffer MENU_NO_GAMES = new StringBuffer("No games");
    public static StringBuffer MENU_NO_ROOMS = new StringBuffer("No room");
    public static StringBuffer MENU_NO_BUDDYS = new StringBuffer("No friends");
    public static StringBuffer MENU_NO_SCORES = new StringBuffer("No results");
    public static StringBuffer MENU_NO_MESSAGES = new StringBuffer("No news");
    public static StringBuffer MENU_NO_CONTEST = new StringBuffer("No contests");
    /**
     * OPTIONS_MUSIC, OPTIONS_SOUND and OPTIONS_VIBRATIONS are setting names. ON and OFF are the
     * two state words that can go with each of them.
     */
    public static StringBuffer OPTIONS_MUSIC = new StringBuffer("Music");
    public static StringBuffer OPTIONS_SOUND = new StringBuffer("Sound");
    public static StringBuffer OPTIONS_VIBRATIONS = new StringBuffer("Vibes");
    public static StringBuffer ON = new StringBuffer("On");
    public static StringBuffer OFF = new StringBuffer("Off");
    public static StringBuffer MENU_FORGOT_PASSWORD = new StringBuffer("Remind password");
    public static StringBuffer MENU_INVITE_FRIEND = new StringBuffer("Share game");
    public static StringBuffer MENU_NICK = new StringBuffer("nick: newPlayer");
    public static StringBuffer MENU_LANGUAGE = new StringBuffer("Polish language");
    public static StringBuffer MENU_RULEZ = new StringBuffer("Rules");
    public static StringBuffer MENU_CONTROLS = new StringBuffer("Control");
    /**
     * Each control entry is separated by "\n\n", giving one blank line between entries. To add an
     * entry and keep the spacing, put "\n\n" before it.
     */
    public static StringBuffer MENU_CONTROLS_INFO = new StringBuffer("Arrows - move target \n\nfire and left soft - shot \n\nright soft - menu\n\n # - change the view of the sea\n\n 0-information about the number of other vessels\n\n * - random arrangement of vessels\n\nleft soft key - turn the ship [Setup mode]");
    public static StringBuffer QUICKGAME_INFO = new StringBuffer("Please register to\n\n - have their own nickname and ranking \n\n - take part in competitions and use the promotion");
    public static StringBuffer INVALID_LOGIN_OR_PASSWORD = new StringBuffer("Error\n\nyour username or password was incorrect");
    public static StringBuffer ID_RECENTLY_CHANGED_INFO = new StringBuffer("You can not change your id, id changes can be made no more frequently than once every two weeks");
    public static StringBuffer INVITE_FRIEND_LABEL = new StringBuffer("Send the game to a friend to Orange network");
    public static StringBuffer PHONE_NUMBER_LABEL = new StringBuffer("Phone number");
    /**
     * PHONE_NUMBER_PREFIX is a separate buffer from PHONE_NUMBER_LABEL. The prefix text can
     * therefore be changed without touching the label.
     */
    public static StringBuffer PHONE_NUMBER_PREFIX = new StringBuffer("+48");
    public static StringBuffer MENU_INVITE = new StringBuffer("Invite");
    public static StringBuffer FORGOT_PASSWORD_LABEL = new StringBuffer("Remind password");
    public static StringBuffer FORGOT_PASSWORD_TEXT = new StringBuffer("Password reset and sent by SMS to your phone number. Are you sure?");
    public static StringBuffer FORGOT_PASSWORD_LOGIN_LABEL = new StringBuffer("Login");
    public static StringBuffer FORGOT_PASSWORD_LOGIN = new StringBuffer("Lack");
    public static StringBuffer PASSWORD_FAIL_INFO = new StringBuffer("Error given passwords are different");
    public static StringBuffer MENU_MENTION = new StringBuffer("Remind");
    /**
     * The figures in this text are plain wording. Nothing in this class computes or checks them,
     * so changing scoring elsewhere does not update this message.
     */
    public static StringBuffer MENU_SCORE_INFO = new StringBuffer("As you will be logged in. You can check the results online. \nEach player starts with 1000 points. the winner gets points a game for the loser loses. \n\nAmount of points gained is dependent on the difference in the results of both players.");
    /**
     * ABOUT_EMPTY_INFO holds a complete credits page that starts with a line break. ABOUT_INFO
     * directly below starts with length zero and only has content if something writes to it.
     */
    public static StringBuffer ABOUT_EMPTY_INFO = new StringBuffer("\nstudiogames\nwww.studiogames.example\n\nTranslation:\nJohn Doe\n\nProduction:\nExample Productions\nsp. 2 0.0\n\nBoard of Directors: Richard Roe\n\nCreative Director: \nJane Doe\n\nProgramming: \nMark Moe\n\nGraphics:\nAnne Poe");
    public static StringBuffer ABOUT_INFO = new StringBuffer("");
    public static StringBuffer TEXT_OPP_MOVE = new StringBuffer("Opponent");
    public static StringBuffer MENU_CONTINUE = new StringBuffer("Continue");
    public static StringBuffer MENU_LOADING_TERRAIN = new StringBuffer("Loading ...");
    public static StringBuffer CONNECTION_TERMINATED_TEXT = new StringBuffer("Connection interrupted");
    public static StringBuffer PLAY_AGAIN = new StringBuffer("Revenge");
    public static StringBuffer MENU = new StringBuffer("menu");
    public static StringBuffer CONFIRM_REMATCH = new StringBuffer("Your opponent\n offers a rematch.\nDo you agree?");
    public static StringBuffer NO_REMATCH = new StringBuffer("Your opponent \ndo not want overtime.");
    public static StringBuffer WAITING_FOR_ANSWER = new StringBuffer("You have sent a question\n rematch.\nWaiting for reply ...");
    /**
     * TRAINING_INFO and RULES_INFO are multi-line help pages. Their line breaks come only from the
     * embedded "\n" sequences.
     */
    public static StringBuffer TRAINING_INFO = new StringBuffer("Arrange your Staki on the board, or use the random distribution of [the *]\n\n5 fire - the shot\n\n# - view of the board's own-enemy\n\n0 - as the enemy ships");
    public static StringBuffer RULES_INFO = new StringBuffer("At the beginning of each player places his ship on its sea 10x10 grid. \nThen the players try to guess where your opponent placed his ships. Players make moves to change.");
    public static StringBuffer TEXT_MENUS_GET = new StringBuffer("Download");
    public static StringBuffer TEXT_PRICE = new StringBuffer("Price");
    public static StringBuffer TEXT_FOR_MORE = new StringBuffer("See more games");
    /**
     * The weekly price appears as literal text inside TEXT_SUB_INFO, TEXT_NO_SUB_INFO,
     * TEXT_ACTIVATION_OK and SUB_QUESTION. Changing the price means editing each of these strings,
     * because no field shares the figure.
     */
    public static StringBuffer TEXT_SUB_INFO = new StringBuffer("Your trial period is over. To play you have to activate it on [1.22 zł per week] Do you want to activate now?");
    public static StringBuffer TEXT_NO_SUB_INFO = new StringBuffer("Your account has not been charged in the last billing cycle. Do you want to buy a one-time access valid for a week? [1.22 zł]");
    public static StringBuffer TEXT_UPDATE = new StringBuffer("There is a new version of the game. Continue to download the necessary update. The application will be automatically closed");
    public static StringBuffer TEXT_ACTIVATION_OK = new StringBuffer("Subscription is activated. Cost 1.22 zł week.");
    /**
     * TEXT_ACTIVATION_WEEK_OK states a seven-day extension as plain text. It is independent of
     * TEXT_NO_SUB_INFO, which describes the same one-week purchase in its own words.
     */
    public static StringBuffer TEXT_ACTIVATION_WEEK_OK = new StringBuffer("The subscription has been extended for 7 days. Log in again");
    public static StringBuffer TEXT_ACTIVATION_FAIL = new StringBuffer("Failed to send SMS subscription activation");
    public static StringBuffer TEXT_DEACTIVATION_FAIL = new StringBuffer("Failed to send SMS subscription deaktywującego");
    public static StringBuffer TEXT_DEACTIVATION_OK = new StringBuffer("Subscription was deactivated");
    /**
     * DRAW, WIN and LOST give the three outcomes of a game. Note that DRAW starts in lower case
     * while the other two are capitalised.
     */
    public static StringBuffer DRAW = new StringBuffer("draw");
    public static StringBuffer WIN = new StringBuffer("Victory");
    public static StringBuffer LOST = new StringBuffer("Loss");
    /**
     * The kicked and escaped texts come in pairs seen from both sides. The WIN_ text describes
     * what the other player did, and the LOSE_ text describes what happened to this player.
     */
    public static StringBuffer WIN_PLAYER_KICKED = new StringBuffer("The enemy was thrown out of the game");
    public static StringBuffer LOSE_PLAYER_KICKED = new StringBuffer("Been banned from the game");
    public static StringBuffer WIN_PLAYER_ESCAPED = new StringBuffer("The enemy fled from the game");
    public static StringBuffer LOSE_PLAYER_ESCAPED = new StringBuffer("escaped from the game");
    public static StringBuffer NO_PAYMENT = new StringBuffer("In games Multi Orange Mobile network does not pay for Internet\ndetails on the \nplayhub.carrier.example");
    public static StringBuffer WIND = new StringBuffer("Wind");
    public static StringBuffer SUB_QUESTION = new StringBuffer("And agree to activate the subscription? [1.22 zł / week]");
    /**
     * SUBSCRIPTION_ALREADY_DEACTIVE and SUBSCRIPTION_ALREADY_ACTIVE both start with "Error:". Both
     * report a request that matched the state the subscription was already in.
     */
    public static StringBuffer SUBSCRIPTION_ALREADY_DEACTIVE = new StringBuffer("Error: Subscription has been disabled");
    public static StringBuffer SUBSCRIPTION_ALREADY_ACTIVE = new StringBuffer("Error: Subscription has already been included");
    /**
     * The value ends with a colon and no trailing space. Anything joined after it, such as a date,
     * sits right against the colon unless a space is added.
     */
    public static StringBuffer SUBSCRIPTION_EXPIRY_DATE_TEXT = new StringBuffer("Subscription Expires:");
    /**
     * INVITATION_SENT and INVITATION_NOT_SENT are the two results of the invite screen. The
     * failure text names a wrong phone number as its cause.
     */
    public static StringBuffer INVITATION_SENT = new StringBuffer("Invite sent");
    public static StringBuffer INVITATION_NOT_SENT = new StringBuffer("Entered wrong phone number");
    public static StringBuffer LOGIN_FOR_PASSWORD_RECOVERY_INVALID_TEXT = new StringBuffer("Have provided an incorrect login");
    public static StringBuffer PASSWORD_RECOVERY_FAILED_TEXT = new StringBuffer("Forgot your password has failed, it is Possible that you have entered login Assigned to another phone number.");
    public static StringBuffer AUTHORIZATION_ERROR_TEXT = new StringBuffer("Authentication failed, please contact technical support.");
    public static StringBuffer REMOVE_PLAYER_FAILED_TEXT = new StringBuffer("Not completed correctly the previous game. try connecting again in a minute.");
    public static StringBuffer PLAYER_IS_NOT_IN_THIS_GAME_TEXT = new StringBuffer("The player is not currently in the game, the game has been taken over by someone else");
    public static StringBuffer GAME_IS_FULL_TEXT = new StringBuffer("The room is busy - please select another");
    public static StringBuffer MENU_FAQ = new StringBuffer("Faq");
    /**
     * FAQ_TEXT_TAB holds 16 pages. Index 0 is a navigation hint, and indices 1 to 15 are the
     * numbered questions, so question n sits at index n. Valid indices run from 0 to length minus
     * one, which is 15. The array reference and every element are public and mutable, so any code
     * can replace a page or the whole array.
     */
    public static StringBuffer[] FAQ_TEXT_TAB = {
        new StringBuffer("3 press right to move to the next question or 1 button to the left to go back to the previous question"),
        new StringBuffer("1. There are no games on my phone model, and I would love to play it. Will it ever be possible?\n\nNew phone models are regularly added to our website. If you really care that we have added a specific phone model - write about it to us using the contact form above."),
        new StringBuffer("2. I forgot my password. How do I get them back? \n\nTo recover a password, run the game, select Multiplayer, then Login and use the link Forgot your password. The new password you will get an SMS to your phone. Received the password, you can change it to any other number in the Account tab."),
        new StringBuffer("3. How much will I pay for the transmission of data used to ryzgrywki? \n\nData transfer used to play in the Orange network is free."),
        new StringBuffer("4. The game starts but after selecting Multiplayer does not connect. What should I do? \n\nCall to porawnego powinieś have properly set your phone's Internet connection. As the access points [APN] should have chosen Orange WAP or Internet. If you do not have the correct settings, you can send it to your phone using http://ustaw.orange.pl service."),
        new StringBuffer("5. What can cause lost connections and delays? \n\nDelays or lost connections can be caused by such cases as: loss of range, the phone discharge, escape the other player [out of the game during the game] or long idle one of the players."),
        new StringBuffer("6. What are the free and rank the names of the rooms? \n\nAssumed in all games available in the rooms do not count points for winning or losing a match. However, ranking in the entire game are scored."),
        new StringBuffer("7. What is the message: Error getting ID phone. Restart the game?\n\nThis message appears when trying to retrieve the ID phone had problems with the connection [eg loss of range]. Shut down and restart the game usually solves the problem."),
        new StringBuffer("8. I get the message player is already logged. What does this mean? \n\nThis means that the player has not logged off properly in the previous game, for example, lost coverage, gave no sign of life for a long time, or had escaped from the game by pressing the red button. Best in this situation to wait a while, because the server captures such situations, and he logs off those players."),
        new StringBuffer("9. What does your download ID? NLN\n\nOne phone number can only have one account, so before logging your ID is taken, which will match a phone number registered player. This is necessary to allow for the game."),
        new StringBuffer("10. Is the Internet connection in the game I can use Wi-Fi? \n\nCalls using Wi-Fi networks are not yet supported."),
        new StringBuffer("11. I got a new phone and I want to keep points from the old model. Is this possible?\n\nYes - points are assigned to your user name, and not the phone."),
        new StringBuffer("12. I have a new phone number [new SIM card] and I want to keep the points from your old number. Is this possible?\n\nYes, when you log in using your login new SIM card can change the phone number. But you can not do it more often than once every two weeks."),
        new StringBuffer("13. I want to play with a friend or colleague who does not have a phone in Orange. Is this possible? \n\nAt present, our service will only work on the Orange network."),
        new StringBuffer("14. Are there plans for new games?\n\nYes, in the near future there will be games like: Ships Gumoku, Texas Hold'em. If you have an idea for a new game Discuss this with us on the forum."),
        new StringBuffer("15. When will be a contest with prizes? \n\nFiring plan competition with prizes in the near future. We will inform you of this by sending the appropriate message.")
    };
    /**
     * SHIPS_LEFT, AI and WAITING_FOR_BOARD are initialised last. Like every field, their values
     * exist as soon as the class has been initialised, whatever order callers read them in.
     */
    public static StringBuffer SHIPS_LEFT = new StringBuffer("Other vessels");
    public static StringBuffer AI = new StringBuffer("ai");
    public static StringBuffer WAITING_FOR_BOARD = new StringBuffer("Waiting for the enemy set ...");
}
