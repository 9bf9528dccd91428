package gs.server;

import gs.common.BoundedString;
import gs.common.datapackets.EventDataPacket;
import gs.common.datapackets.FinalGameStateDataPacket;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.datapackets.InfoBoardMessageDataPacket;
import gs.common.datapackets.MessageDataPacket;
import gs.common.datapackets.QueryDataPacket;
import gs.common.datapackets.QueryResponseDataPacket;
import gs.common.datapackets.subpackets.GameInstanceInfo;
import gs.common.datapackets.subpackets.PlayerInfo;
import gs.common.datapackets.subpackets.PlayerStateInfo;
import gs.common.datapackets.subpackets.RankingInfo;
import gs.common.datapackets.subpackets.RoomInfo;
import gs.common.datapackets.subpackets.ScoreInfo;
import gs.common.enumerations.EventType;
import gs.common.enumerations.GameInstanceStatus;
import gs.common.enumerations.GameType;
import gs.common.enumerations.PacketType;
import gs.common.enumerations.PlayerStatus;
import gs.common.enumerations.QueryType;
import gs.common.gsid.GSLongId;
import gs.common.gsid.IGSId;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.IQueryParamParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the multiplayer game server, for running and testing the game on this machine: it
 * speaks the client's line protocol on 127.0.0.1 and keeps players, one room and its games in
 * memory. Started with the operator's HTTP gateway stand-in (PhoneIdGateway) by main.
 */
public class GameServer {

    public static final int DEFAULT_PORT = 3872;
    static final int START_POINTS = 1000;
    static final Integer ROOM_NUMBER = new Integer(0);

    /** One connected client. */
    public class Player {
        final long id;
        public String name;
        final OutputStream out;
        final Socket socket;
        Integer room = new Integer(-1);
        public Game game;
        public boolean ready;

        Player(long id, Socket socket) throws IOException {
            this.id = id;
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public PlayerInfo info() {
            Short status = game == null ? (room.intValue() < 0 ? PlayerStatus.Online : PlayerStatus.InRoom)
                    : game.running ? PlayerStatus.Playing : ready ? PlayerStatus.Ready : PlayerStatus.InGame;
            IGSId gameId = new GSLongId(game == null ? -1L : game.id);
            return new PlayerInfo(new GSLongId(id), bounded(name), new PlayerStateInfo(room, gameId, game != null && game.players.get(0) == this, status));
        }

        synchronized void send(String line) {
            try {
                out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } catch (IOException e) {
                // the reader thread notices the lost connection
            }
        }

        void send(IDataStringConvertible packet) {
            try {
                send(packet.toDataString());
            } catch (Exception e) {
                System.out.println("stand-in: cannot write " + packet + ": " + e);
            }
        }
    }

    /** A game of the room. */
    public static class Game {
        public final long id;
        final String name;
        public final List<Player> players = new ArrayList<Player>();
        public boolean running;

        Game(long id, String name) {
            this.id = id;
            this.name = name;
        }

        GameInstanceInfo info() {
            return new GameInstanceInfo(new GSLongId(id), bounded(name), running ? GameInstanceStatus.Running : GameInstanceStatus.WaitingForPlayers, GameType.Bettaleships, new Integer(2 - players.size()));
        }
    }

    private ServerSocket serverSocket;
    private long nextId = 1;
    private int guestCount = 0;
    public final List<Player> players = new ArrayList<Player>();
    public final Map<Long, Game> games = new HashMap<Long, Game>();
    /** Points by player name; a name starts at START_POINTS. */
    public final Map<String, Integer> points = new HashMap<String, Integer>();
    /** Names that have logged in; password recovery answers for these. */
    final List<String> knownLogins = new ArrayList<String>();
    /** Registered accounts: login to password hash. */
    final Map<String, String> accounts = new HashMap<String, String>();
    /** Logins whose subscription is paid; only a test marks one. */
    final List<String> paid = new ArrayList<String>();
    /** Info board messages by id. */
    final Map<Long, String> infoBoard = new HashMap<Long, String>();

    /** Marks the login's subscription paid; the stand-in itself never does. */
    public synchronized void markPaid(String login) {
        paid.add(login);
    }

    public synchronized void addInfoBoardMessage(String text) {
        infoBoard.put(new Long(nextId++), text);
    }

    public GameServer() {
        // the server reads query parameters as the plain strings the client wrote
        DataPacketUtil.queryParamParser = new IQueryParamParser() {
            public Vector parseQueryParams(Vector paramStrings, Short queryId) {
                return paramStrings;
            }
        };
    }

    public void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
        synchronized (this) {
            for (Player p : new ArrayList<Player>(players)) {
                p.socket.close();
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                final Player player;
                synchronized (this) {
                    player = new Player(nextId++, socket);
                    players.add(player);
                }
                Thread reader = new Thread(new Runnable() {
                    public void run() {
                        readLoop(player);
                    }
                });
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Player player) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(player.socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.length() > 0) {
                    handle(player, line);
                }
            }
        } catch (IOException e) {
            // connection closed
        }
        synchronized (this) {
            leaveGame(player);
            players.remove(player);
        }
    }

    synchronized void handle(Player player, String line) {
        try {
            IDataStringConvertible packet = DataPacketUtil.parseDataPacket(line);
            Short type = packet.getPacketType();
            if (PacketType.Query.equals(type)) {
                query(player, (QueryDataPacket) packet);
            } else if (PacketType.GameState.equals(type)) {
                // relayed as it is to the other players of the sender's game
                for (Player other : others(player)) {
                    other.send(line);
                }
            } else if (PacketType.Message.equals(type)) {
                // a chat message goes to each of its receivers
                Vector receivers = ((MessageDataPacket) packet).getReceivers();
                for (int i = 0; i < receivers.size(); i++) {
                    Player receiver = playerOf(String.valueOf(receivers.elementAt(i)));
                    if (receiver != null) {
                        receiver.send(line);
                    }
                }
            } else if (PacketType.FinalGameState.equals(type)) {
                gameEnded(player, (ScoreInfo) ((FinalGameStateDataPacket) packet).getScoreInfo());
            }
        } catch (Exception e) {
            System.out.println("stand-in: bad packet " + line + ": " + e);
        }
    }

    private List<Player> others(Player player) {
        List<Player> result = new ArrayList<Player>();
        if (player.game != null) {
            for (Player p : player.game.players) {
                if (p != player) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    private void query(Player player, QueryDataPacket query) throws Exception {
        Short type = query.getQueryType();
        Vector params = query.getParams();
        Vector result = new Vector();
        String error = null;

        if (QueryType.Authentication.equals(type)) {
            String login = param(params, 0);
            if ("guest".equals(login)) {
                player.name = "Guest" + (++guestCount);
            } else if (param(params, 1).equals(accounts.get(login))) {
                player.name = login;
            } else {
                error = "Invalid login or password";
            }
            if (error == null) {
                if (!knownLogins.contains(player.name)) {
                    knownLogins.add(player.name);
                }
                result.addElement(player.info());
            }
        } else if (QueryType.Registration.equals(type)) {
            if (accounts.containsKey(param(params, 0))) {
                error = "User already exists";
            } else {
                accounts.put(param(params, 0), param(params, 1));
                knownLogins.add(param(params, 0));
            }
        } else if (QueryType.ChangePassword.equals(type)) {
            if (!param(params, 0).equals(accounts.get(player.name))) {
                error = "Password doesn't match";
            } else {
                accounts.put(player.name, param(params, 1));
            }
        } else if (QueryType.ServerAccountIsActive.equals(type)) {
            result.addElement(Boolean.valueOf(paid.contains(player.name)));
            result.addElement(new Date(System.currentTimeMillis() + (paid.contains(player.name) ? 7L * 24 * 3600 * 1000 : 0)));
        } else if (QueryType.ServerAccountActivate.equals(type)) {
            error = paid.contains(player.name) ? "Subscription already active" : "The user payment period has expired";
        } else if (QueryType.ServerAccountDeactivate.equals(type)) {
            if (!paid.remove(player.name)) {
                error = "Subscription already deactive";
            }
        } else if (QueryType.ServerGetTime.equals(type)) {
            result.addElement(new Date());
        } else if (QueryType.ServerGetTextMessageInfo.equals(type)) {
            result.addElement("7100");
            result.addElement("STATKI " + param(params, 0));
        } else if (QueryType.ServerGetNewAppVersionUrl.equals(type)) {
            result.addElement("http://127.0.0.1/statki.jad");
        } else if (QueryType.ServerTellFriendAboutOMPG.equals(type)) {
            // the stand-in sends no text message
        } else if (QueryType.ServerGetRankingFromTo.equals(type)) {
            List<String> ranked = ranked();
            Vector list = new Vector();
            for (int i = Integer.parseInt(param(params, 1)) - 1; i >= 0 && i < ranked.size() && i < Integer.parseInt(param(params, 2)); i++) {
                list.addElement(ranking(ranked.get(i)));
            }
            result.addElement(list);
        } else if (QueryType.ServerGetRankingPlayer.equals(type)) {
            Player other = playerOf(param(params, 1));
            if (other == null) {
                error = "Player not found";
            } else {
                result.addElement(ranking(other.name));
                result.addElement(new Integer(ranked().indexOf(other.name) + 1));
            }
        } else if (QueryType.ServerGetRankingSize.equals(type)) {
            result.addElement(new Integer(points.size()));
        } else if (QueryType.ServerGetInfoBoardMessages.equals(type)) {
            for (Map.Entry<Long, String> message : infoBoard.entrySet()) {
                player.send(new InfoBoardMessageDataPacket(new GSLongId(message.getKey().longValue()), message.getValue()));
            }
        } else if (QueryType.ServerGetInfoBoardMessageCount.equals(type)) {
            result.addElement(new Integer(infoBoard.size()));
        } else if (QueryType.ServerDeleteInfoBoardMessage.equals(type)) {
            for (Long id : new ArrayList<Long>(infoBoard.keySet())) {
                if (new GSLongId(id.longValue()).toString().equals(param(params, 0))) {
                    infoBoard.remove(id);
                }
            }
        } else if (QueryType.InvitationSend.equals(type)) {
            Player other = playerOf(param(params, 0));
            if (other == null || player.game == null) {
                error = "Player not found";
            } else {
                Vector eventParams = new Vector();
                eventParams.addElement(player.info());
                eventParams.addElement(player.game.info());
                other.send(new EventDataPacket(EventType.InvitationArrived, eventParams));
            }
        } else if (QueryType.InvitationAccept.equals(type)) {
            Player inviter = playerOf(param(params, 0));
            if (inviter == null || inviter.game == null || inviter.game.players.size() >= 2) {
                error = "Game is full";
            } else {
                join(player, inviter.game, result);
                Vector eventParams = new Vector();
                eventParams.addElement(new GSLongId(player.id));
                inviter.send(new EventDataPacket(EventType.InvitationAccepted, eventParams));
            }
        } else if (QueryType.RoomSwitch.equals(type)) {
            leaveGame(player);
            player.room = new Integer(Integer.parseInt(param(params, 1)));
            result.addElement(player.info());
        } else if (QueryType.GameAutoJoin.equals(type)) {
            Game open = null;
            for (Game game : games.values()) {
                if (!game.running && game.players.size() < 2) {
                    open = game;
                }
            }
            if (open == null) {
                error = "Game is full";
            } else {
                join(player, open, result);
                result.setElementAt(open.info(), 0);
            }
        } else if (QueryType.GameListPlayers.equals(type)) {
            Game game = findGame(param(params, 0));
            Vector list = new Vector();
            for (int i = 0; game != null && i < game.players.size(); i++) {
                list.addElement(game.players.get(i).info());
            }
            result.addElement(list);
        } else if (QueryType.MeSetName.equals(type)) {
            player.name = param(params, 0);
            result.addElement(player.info());
        } else if (QueryType.GameSetOwner.equals(type)) {
            Player owner = playerOf(param(params, 0));
            if (owner == null || owner.game != player.game || player.game == null) {
                error = "Player is not in this game";
            } else {
                player.game.players.remove(owner);
                player.game.players.add(0, owner);
                result.addElement(player.info());
                toGame(owner, EventType.GameOwnerChanged, owner.info());
            }
        } else if (QueryType.ServerListRooms.equals(type)) {
            Vector rooms = new Vector();
            rooms.addElement(new RoomInfo(ROOM_NUMBER, bounded("Room 1"), GameType.Bettaleships, new Integer(100), Boolean.FALSE));
            result.addElement(rooms);
        } else if (QueryType.RoomEnter.equals(type)) {
            player.room = ROOM_NUMBER;
            result.addElement(player.info());
        } else if (QueryType.RoomLeave.equals(type)) {
            leaveGame(player);
            player.room = new Integer(-1);
            result.addElement(player.info());
        } else if (QueryType.RoomListGames.equals(type)) {
            Vector list = new Vector();
            for (Game game : games.values()) {
                list.addElement(game.info());
            }
            result.addElement(list);
        } else if (QueryType.RoomListPlayers.equals(type)) {
            Vector list = new Vector();
            for (Player p : players) {
                if (p.room.equals(player.room)) {
                    list.addElement(p.info());
                }
            }
            result.addElement(list);
        } else if (QueryType.MeGetState.equals(type)) {
            result.addElement(player.info());
        } else if (QueryType.GameHost.equals(type)) {
            leaveGame(player);
            Game game = new Game(nextId++, param(params, 1));
            games.put(new Long(game.id), game);
            game.players.add(player);
            player.game = game;
            player.ready = false;
            result.addElement(game.info());
            result.addElement(player.info());
            toRoom(player, EventType.RoomGameCreated, game.info());
        } else if (QueryType.GameJoin.equals(type)) {
            Game game = findGame(param(params, 0));
            if (game == null || game.running || game.players.size() >= 2) {
                error = "Game is full";
            } else {
                join(player, game, result);
            }
        } else if (QueryType.GameReady.equals(type)) {
            if (player.game == null) {
                error = "Player is not in this game";
            } else {
                player.ready = true;
                result.addElement(player.info());
                toGame(player, EventType.GamePlayerReady, player.info());
            }
        } else if (QueryType.GameLeave.equals(type)) {
            leaveGame(player);
            result.addElement(player.info());
        } else if (QueryType.PasswordRecovery.equals(type)) {
            error = "Login for password recovery invalid";
            for (String login : knownLogins) {
                if (login.equalsIgnoreCase(param(params, 0))) {
                    error = null;
                }
            }
        } else {
            error = "Unsupported query";
        }

        if (error != null) {
            Vector reason = new Vector();
            reason.addElement(error);
            player.send(new QueryResponseDataPacket(type, Boolean.FALSE, reason));
        } else {
            player.send(new QueryResponseDataPacket(type, Boolean.TRUE, result));
        }
        startIfReady(player.game);
    }

    /** Puts the player in the game; the result gets the player and all players of the game. */
    private void join(Player player, Game game, Vector result) {
        leaveGame(player);
        game.players.add(player);
        player.game = game;
        player.ready = false;
        result.addElement(player.info());
        Vector all = new Vector();
        for (Player p : game.players) {
            all.addElement(p.info());
        }
        result.addElement(all);
        toGame(player, EventType.GamePlayerJoined, player.info());
        toRoom(player, EventType.RoomGameStateChanged, game.info());
    }

    private Player playerOf(String id) {
        for (Player p : players) {
            if (new GSLongId(p.id).toString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Names with points, most points first. */
    private List<String> ranked() {
        List<String> names = new ArrayList<String>(points.keySet());
        java.util.Collections.sort(names, new java.util.Comparator<String>() {
            public int compare(String a, String b) {
                return pointsOf(b) - pointsOf(a);
            }
        });
        return names;
    }

    private RankingInfo ranking(String name) {
        Integer zero = new Integer(0);
        return new RankingInfo(bounded(name), new Integer(pointsOf(name)), zero, zero, zero, zero, zero, GameType.Bettaleships, zero, zero, bounded(""));
    }

    /** Both players ready: the game starts for both. */
    private void startIfReady(Game game) {
        if (game == null || game.running || game.players.size() < 2) {
            return;
        }
        for (Player p : game.players) {
            if (!p.ready) {
                return;
            }
        }
        game.running = true;
        for (Player p : game.players) {
            p.send(new EventDataPacket(EventType.GameStarted, new Vector()));
        }
        toRoom(game.players.get(0), EventType.RoomGameStateChanged, game.info());
    }

    /**
     * Scores a finished game: the winner, named in the rankings with the outcome 1, takes points
     * from the loser; both players get game ended with the new points.
     */
    private void gameEnded(Player player, ScoreInfo score) throws Exception {
        Game game = player.game;
        if (game == null) {
            return;
        }
        Vector rankings = score.getRankingInfo();
        String winner = null;
        String loser = null;
        for (int i = 0; i < rankings.size(); i++) {
            RankingInfo r = (RankingInfo) rankings.elementAt(i);
            if ("1".equals(r.getAdditionalInfo().toString())) {
                winner = r.getPlayerName().toString();
            } else {
                loser = r.getPlayerName().toString();
            }
        }
        int winnerPoints = pointsOf(winner);
        int loserPoints = pointsOf(loser);
        int change = Math.max(1, 20 + (loserPoints - winnerPoints) / 20);
        points.put(winner, new Integer(winnerPoints + change));
        points.put(loser, new Integer(loserPoints - change));

        Vector result = new Vector();
        for (int i = 0; i < rankings.size(); i++) {
            RankingInfo r = (RankingInfo) rankings.elementAt(i);
            boolean won = r.getPlayerName().toString().equals(winner);
            Integer zero = new Integer(0);
            result.addElement(new RankingInfo(r.getPlayerName(), new Integer(pointsOf(r.getPlayerName().toString())), new Integer(won ? 1 : 0), new Integer(won ? 0 : 1), zero, zero, zero, GameType.Bettaleships, zero, new Integer(won ? change : -change), r.getAdditionalInfo()));
        }
        game.running = false;
        for (Player p : game.players) {
            p.ready = false;
            Vector eventParams = new Vector();
            eventParams.addElement(new ScoreInfo(new GSLongId(game.id), result));
            p.send(new EventDataPacket(EventType.GameEnded, eventParams));
        }
    }

    /** The game of an id as the client writes it, e.g. "L3". */
    private Game findGame(String id) {
        for (Game game : games.values()) {
            if (new GSLongId(game.id).toString().equals(id)) {
                return game;
            }
        }
        return null;
    }

    int pointsOf(String name) {
        Integer value = points.get(name);
        return value == null ? START_POINTS : value.intValue();
    }

    /** Takes the player out of its game; the others are told, and an empty game ends. */
    private void leaveGame(Player player) {
        Game game = player.game;
        if (game == null) {
            return;
        }
        for (Player other : others(player)) {
            Vector eventParams = new Vector();
            eventParams.addElement(new GSLongId(player.id));
            other.send(new EventDataPacket(EventType.GamePlayerLeft, eventParams));
        }
        game.players.remove(player);
        game.running = false;
        player.game = null;
        player.ready = false;
        if (game.players.isEmpty()) {
            games.remove(new Long(game.id));
            toRoom(player, EventType.RoomGameTerminated, new GSLongId(game.id));
        } else {
            toRoom(player, EventType.RoomGameStateChanged, game.info());
        }
    }

    private void toRoom(Player from, Short eventType, Object param) {
        for (Player p : players) {
            if (p != from && p.room.equals(ROOM_NUMBER) && p.game == null) {
                Vector eventParams = new Vector();
                eventParams.addElement(param);
                p.send(new EventDataPacket(eventType, eventParams));
            }
        }
    }

    private void toGame(Player from, Short eventType, Object param) {
        for (Player p : others(from)) {
            Vector eventParams = new Vector();
            eventParams.addElement(param);
            p.send(new EventDataPacket(eventType, eventParams));
        }
    }

    static String param(Vector params, int index) {
        return index < params.size() ? ((String) params.elementAt(index)).trim() : "";
    }

    static BoundedString bounded(String text) {
        try {
            return new BoundedString(text);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** Starts the game server and the phone-id gateway: [game port] [gateway port]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int gatewayPort = args.length > 1 ? Integer.parseInt(args[1]) : PhoneIdGateway.DEFAULT_PORT;
        new GameServer().start(port);
        new PhoneIdGateway().start(gatewayPort);
        System.out.println("game server stand-in on 127.0.0.1:" + port + ", phone-id gateway on 127.0.0.1:" + gatewayPort);
        Thread.currentThread().join();
    }
}
