/*
 * Drives gs.ompg.ClientInterface against a GameServer on the local default port, one test per
 * group of client calls. Each Client opens its own connection and is its own receiver. Numeric
 * messages go into a queue that await drains, and callbacks that send no message store their
 * argument in a map that answer reads. The midlet is booted and must reach its main menu before
 * the server starts or any client is made. The one server is shared by all tests and stopped after
 * the last.
 */
package gs.ompg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import framework.Globals;
import framework.MidletHarness;

import gs.common.BoundedString;
import gs.common.datapackets.subpackets.RankingInfo;
import gs.common.datapackets.subpackets.ScoreInfo;
import gs.common.enumerations.MessageType;
import gs.common.info.IInfoBoardMessageInfo;
import gs.common.info.IMessageInfo;
import gs.common.info.IRankingInfo;
import gs.server.GameServer;

import java.util.Date;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game-server client's public calls, each through gs.ompg.ClientInterface connected to the
 * stand-in server, reaching its callback with the server's answer.
 */
public class ClientCallsTest {

    /**
     * Started once in startServer and stopped once in stopServer.
     */
    private static GameServer server;

    /** A connected client that records its messages and the answers that send no message. */
    static class Client extends ClientInterface implements IMsgReceiver {
        /**
         * Message codes from OnMessage(int), consumed in arrival order by await.
         */
        final LinkedBlockingQueue<Integer> messages = new LinkedBlockingQueue<Integer>();
        /**
         * Callback arguments keyed by name. answer removes the entry it returns, so each call
         * waits for a fresh answer.
         */
        final Map<String, Object> answers = new ConcurrentHashMap<String, Object>();

        Client() throws Exception {
            super(Globals.gameType, "127.0.0.1", GameServer.DEFAULT_PORT);
            // The receiver is set before connect, so messages sent during connecting already reach
            // this client.
            SetMsgReceiver(this);
            connect();
        }

        /**
         * Logs in and blocks until message 94. Tests pass empty strings here for the guests that
         * gameOfTwo describes.
         */
        Client(String login, String password) throws Exception {
            this();
            authenticate(b(login), b(password));
            await(94);
        }

        public void OnMessage(int msg) {
            messages.add(new Integer(msg));
        }

        public void OnMessage(String msg) {
        }

        /**
         * Polls for up to five seconds and fails the test on timeout. Codes other than msg are
         * taken off the queue and dropped, so a later await cannot see a message that came before
         * this one's target.
         */
        void await(int msg) throws Exception {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                Integer next = messages.poll(100, TimeUnit.MILLISECONDS);
                if (next != null && next.intValue() == msg) {
                    return;
                }
            }
            fail("no message " + msg);
        }

        /**
         * Checks every 20 ms for up to five seconds, and returns null if no answer came, which the
         * calling assertion then reports.
         */
        Object answer(String key) throws Exception {
            long end = System.currentTimeMillis() + 5000;
            while (!answers.containsKey(key) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            return answers.remove(key);
        }

        public void notifyServerGetInfoBoardMessageCount(Integer count) {
            answers.put("count", count);
        }

        public void notifyServerDeleteInfoBoardMessage() {
            answers.put("deleted", Boolean.TRUE);
        }

        public void notifyServerGetRankingSize(Integer size) {
            answers.put("rankingSize", size);
        }

        public void notifyServerGetRankingForPlayer(IRankingInfo rankingInfo, Integer rankingPlace) {
            // Calls super first, so ClientInterface still does its own handling of the answer
            // before the place is recorded.
            super.notifyServerGetRankingForPlayer(rankingInfo, rankingPlace);
            answers.put("place", rankingPlace);
        }

        public void notifyServerGetTime(Date time) {
            answers.put("time", time);
        }

        public void notifyTellFriendAboutOMPG() {
            answers.put("told", Boolean.TRUE);
        }

        public void notifyGameListPlayers(Vector players) {
            // Calls super first, so the base handling of the player list still runs before the
            // list is recorded.
            super.notifyGameListPlayers(players);
            answers.put("players", players);
        }
    }

    static BoundedString b(String text) throws Exception {
        return new BoundedString(text);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        MidletHarness.boot();
        // the main menu takes the messages of the newest client when it starts
        assertTrue(MidletHarness.waitFor("MainMenu", 15000));
        server = new GameServer();
        server.start(GameServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void accountRegisterLogInChangePasswordAndRecover() throws Exception {
        Client client = new Client();
        client.register(b("CAPTAIN"), b("SECRET"), b("captain@mail.example"));
        client.await(95);
        // A second registration under the same login must get 108 instead of 95.
        client.register(b("CAPTAIN"), b("OTHER"), b("other@mail.example"));
        client.await(108);
        client.authenticate(b("CAPTAIN"), b("SECRET"));
        client.await(94);
        assertEquals("CAPTAIN", client.myGetName());
        // The wrong old password gives 109. The right one gives 98, and recovery gives 99.
        client.changePassword(b("WRONG"), b("NEWPASS"));
        client.await(109);
        client.changePassword(b("SECRET"), b("NEWPASS"));
        client.await(98);
        client.recoverPassword(b("CAPTAIN"));
        client.await(99);

        // A second connection shows the change reached the server: the old password now gives 102,
        // and the new one logs in.
        Client other = new Client();
        other.authenticate(b("CAPTAIN"), b("SECRET"));
        other.await(102);
        other.authenticate(b("CAPTAIN"), b("NEWPASS"));
        other.await(94);
    }

    /** Two guests in one game, both ready. */
    private Client[] gameOfTwo() throws Exception {
        Client host = new Client("", "");
        Client guest = new Client("", "");
        // Both guests enter room 0 before the host hosts. The guest joins only after the host's 9,
        // once meGetGameId holds the new game.
        host.roomEnter(new Integer(0));
        host.await(5);
        guest.roomEnter(new Integer(0));
        guest.await(5);
        host.HostGame();
        host.await(9);
        guest.gameJoin(host.meGetGameId());
        guest.await(8);
        return new Client[] {host, guest};
    }

    @Test
    public void rankingsComeFromFinishedGames() throws Exception {
        Client[] game = gameOfTwo();
        // With both players ready, the host gets 6.
        game[0].GameReady();
        game[1].GameReady();
        game[0].await(6);
        // Sets the shared nicknames to the two players' names before the host sends the final
        // state.
        Globals.playerNickname = new StringBuffer(game[0].myGetName());
        Globals.enemyNickname = new StringBuffer(game[1].myGetName());
        Vector rankings = new Vector();
        Integer zero = new Integer(0);
        // The host is ranked "1" and the guest "2", with all counts zero.
        rankings.addElement(new RankingInfo(b(game[0].myGetName()), zero, zero, zero, zero, zero, zero, Globals.gameType, zero, zero, b("1")));
        rankings.addElement(new RankingInfo(b(game[1].myGetName()), zero, zero, zero, zero, zero, zero, Globals.gameType, zero, zero, b("2")));
        // Only the host sends the final state, confirmed by 7.
        game[0].sendFinalGameState("0", new ScoreInfo(game[0].meGetGameId(), rankings));
        game[0].await(7);

        game[1].serverGetRanking(new Integer(1), new Integer(10), Boolean.FALSE);
        game[1].await(100);
        Vector ranking = game[1].getRankings();
        // The host heads the list and scores above the last entry, so the ranking comes ordered by
        // score, highest first.
        assertEquals(game[0].myGetName(), ((IRankingInfo) ranking.elementAt(0)).getPlayerName().toString());
        assertTrue(((IRankingInfo) ranking.elementAt(0)).getScore().intValue() > ((IRankingInfo) ranking.elementAt(ranking.size() - 1)).getScore().intValue());
        game[1].serverGetRankingForPlayer(game[1].meGetId(), Boolean.FALSE);
        // The guest's place must equal the list's length, placing it last, and the ranking size
        // must match the number of entries returned.
        assertEquals(new Integer(ranking.size()), game[1].answer("place"));
        game[1].serverGetRankingSize(Boolean.FALSE);
        assertEquals(new Integer(ranking.size()), game[1].answer("rankingSize"));
    }

    @Test
    public void infoBoardListsCountsAndDeletes() throws Exception {
        // The message is added on the server before the client logs in and asks for the board.
        server.addInfoBoardMessage("Welcome aboard");
        final Client client = new Client("", "");
        client.serverGetInfoBoardMessages();
        client.await(103);
        // The list is polled for up to five seconds instead of being read once after 103.
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return client.getInfoBoardMessages().size() == 1;
            }
        }, 5000));
        IInfoBoardMessageInfo message = (IInfoBoardMessageInfo) client.getInfoBoardMessages().elementAt(0);
        assertEquals("Welcome aboard", message.getMessage());
        client.serverGetInfoBoardMessageCount();
        assertEquals(new Integer(1), client.answer("count"));
        // Deleting by the listed message's id brings the count back to 0.
        client.serverDeleteInfoBoardMessage(message.getMessageId());
        assertNotNull(client.answer("deleted"));
        client.serverGetInfoBoardMessageCount();
        assertEquals(new Integer(0), client.answer("count"));
    }

    @Test
    public void invitationAndChatMessageBetweenTwoClients() throws Exception {
        final Client host = new Client("", "");
        final Client friend = new Client("", "");
        host.HostGame();
        host.await(9);
        // The invitation gives the host 13 and the friend 36. Accepting gives the host 37.
        host.invitationSend(friend.meGetId());
        host.await(13);
        friend.await(36);
        friend.invitationAccept(host.meGetId());
        host.await(37);
        // the friend's own answer comes on its own connection, after or before the host's news
        assertTrue(MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() throws Exception {
                return host.meGetGameId().equals(friend.meGetGameId());
            }
        }, 5000));

        Vector receivers = new Vector();
        receivers.addElement(friend.meGetId());
        // The chat goes to the friend's id alone. It must arrive as 38, with the same type and
        // receiver list.
        host.sendMessage(receivers, MessageType.MayTheBestManWin);
        friend.await(38);
        IMessageInfo chat = friend.popMessage();
        assertEquals(MessageType.MayTheBestManWin, chat.getMessage());
        assertEquals(receivers, chat.getReceivers());
    }

    @Test
    public void roomAndGameCalls() throws Exception {
        Client[] game = gameOfTwo();
        game[0].gameListPlayers(game[0].meGetGameId());
        // The listing answer holds both players.
        assertEquals(2, ((Vector) game[0].answer("players")).size());
        // Handing ownership to the guest clears the host's owner flag. The rename then gives 24,
        // and the room switch gives 15 and room number 1.
        game[0].meSetGameOwner(game[1].meGetId());
        game[0].await(25);
        assertFalse(game[0].meGetIsGameOwner().booleanValue());
        game[1].meSetName(b("GUNNER"));
        game[1].await(24);
        assertEquals("GUNNER", game[1].myGetName());
        game[1].roomSwitch(new Integer(1));
        game[1].await(15);
        assertEquals(1, game[1].meGetRoomNumber().intValue());

        Client late = new Client("", "");
        // A new guest with no game chosen auto-joins the host's game and gets 16.
        late.gameAutoJoin();
        late.await(16);
        assertEquals(game[0].meGetGameId(), late.meGetGameId());
    }

    @Test
    public void subscriptionAnswersUnpaidUntilATestMarksItPaid() throws Exception {
        Client client = new Client("", "");
        // While unpaid, the check gives 137 and leaves SUBSCRIPTION_ACTIVATED false. Activating
        // gives 111 and deactivating 135. After markPaid, the same check sets the flag, and
        // deactivating answers 134 instead.
        client.accountIsActive();
        client.await(137);
        assertFalse(Globals.SUBSCRIPTION_ACTIVATED);
        client.accountActivate();
        client.await(111);
        client.accountDeactivate();
        client.await(135);
        server.markPaid(client.myGetName());
        client.accountIsActive();
        client.await(137);
        assertTrue(Globals.SUBSCRIPTION_ACTIVATED);
        client.accountDeactivate();
        client.await(134);
    }

    @Test
    public void serverValuesAndTellAFriend() throws Exception {
        Client client = new Client("", "");
        client.serverGetTime();
        assertNotNull(client.answer("time"));
        // The SMS number and update URL are read from client fields after 114 and 113.
        client.serverGetTextMessageData(Globals.SMS_MO);
        client.await(114);
        assertEquals("7100", client.smsNumber);
        client.serverGetNewAppVersionUrl();
        client.await(113);
        assertTrue(client.updateUrl.startsWith("http://"));
        client.tellFriendAboutOMPG(b("+48600000001"));
        assertNotNull(client.answer("told"));
        // a failure without a type reaches no message and throws nothing
        client.notifyQueryFailed(null, "no type");
        assertTrue(client.messages.isEmpty() || client.messages.peek().intValue() != 200);
    }
}
