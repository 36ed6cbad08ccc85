/*
 * Handles online multiplayer and game-service callbacks from the platform, relaying them to one
 * optional listener and updating shared multiplayer data along the way. Invitations travel in two
 * directions. invitationCreated builds a link for a new room and asks the platform to turn it into
 * a dynamic link, which comes back to onDynamicLinkComplete for sharing. checkInvitation asks the
 * platform for link data, which returns through onDynamicLinkDataComplete to join the named room.
 * Incoming messages use a one-byte tag to carry game data, a player's in-game index or the
 * opponent's name. Leaderboard and snapshot callbacks are accepted without effect.
 */
package com.jalnoza.seabattle.managers;

import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.data.LeaderboardPlayer;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.interfaces.IGameServicesManager;
import com.jalnoza.seabattle.interfaces.IOnlineMultiplayerManager;
import com.jalnoza.seabattle.tools.Language;

import java.util.HashMap;
import java.util.List;

public class GameServicesManager implements IGameServicesManager, IOnlineMultiplayerManager {
    private MyGdxGame gm;
    private IGameServicesListener listener = null;

    /**
     * Set when a valid invitation link is accepted; nothing here clears it.
     */
    public boolean isAcceptedInvitation;

    public GameServicesManager(MyGdxGame gm) {
        this.gm = gm;
    }

    public void setGameServicesListener(IGameServicesListener listener) {
        this.listener = listener;
    }

    public void checkInvitation() {
        gm.platformResolver.getInvitationProperties();
    }

    /**
     * Needs both a room and a mode, and the mode must parse to zero or more. For example, room
     * "abc" with mode "2" joins room abc and reports mode 2 to the listener. A missing key or a
     * non-numeric or negative mode leaves everything unchanged.
     */
    public void onDynamicLinkDataComplete(HashMap<String, Object> invitationProperties) {
        if (invitationProperties != null) {
            if (invitationProperties.get("room") != null && invitationProperties.get("mode") != null) {
                int mode = -1;

                try {
                    mode = Integer.parseInt(invitationProperties.get("mode").toString());
                } catch (NumberFormatException e) {
                    // invalid mode leaves the invitation ignored
                }

                if (mode > -1) {
                    String host = invitationProperties.get("room").toString();
                    isAcceptedInvitation = true;
                    gm.onlineMultiplayerResolver.playInvitation(host);
                    if (listener != null)
                        listener.acceptedInvitation(mode);
                }
            }
        }
    }

    @Override
    public void signedIn() {
        if (listener != null)
            listener.signedIn();
    }

    @Override
    public void signedOut() {
        if (listener != null)
            listener.signedOut();
    }

    @Override
    public void startGame(final int turn) {
        // The turn value becomes this player's index in MultiplayerData.M_INDEX before the
        // listener starts the game.
        MultiplayerData.M_INDEX = turn;
        if (listener != null) {
            listener.startGame(turn);
        }
    }

    @Override
    public void message(byte[] buff, int len) {
        // Only the array is passed on, and readMessageData takes every byte after the tag up to
        // the array's end.
        readMessageData(buff);
    }

    public void readMessageData(byte[] buff) {
        if (buff == null || buff.length < 1) {
            return;
        }
        // Decoded with the platform default charset; a one-byte message yields an empty payload.
        String receivedMessage = new String(buff, 1, buff.length - 1);

        if (buff[0] == 'G') {
            if (listener != null) {
                listener.readMessage(receivedMessage);
            }
        } else if (buff[0] == 'I') {
            int playerIndex = parsePlayerIndex(receivedMessage);
            if (playerIndex < 0) {
                return;
            }
            MultiplayerData.ONLINE_PLAYERS_IN_GAME[playerIndex] = true;
            if (listener != null) {
                listener.inGame(playerIndex);
            }
        } else if (buff[0] == 'N') {
            // Tag N stores the payload as the opponent's name; other tags are dropped.
            Data.OPPONENT_NAME = receivedMessage;
        }
    }

    /**
     * Returns -1 for text that is not a number or falls outside ONLINE_PLAYERS_IN_GAME, so the
     * caller ignores the message.
     */
    private static int parsePlayerIndex(String value) {
        try {
            int index = Integer.parseInt(value);
            return index >= 0 && index < MultiplayerData.ONLINE_PLAYERS_IN_GAME.length ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void createNewSnapshot() {
    }

    @Override
    public void invitationReceived(String roomId, int variant) {
        // The variant is stored and the invitation popup opened before the listener is told.
        MultiplayerData.VARIANT = variant;
        gm.mLabelInvitation.openPopup(roomId);
        if (listener != null)
            listener.invitationReceived(roomId, variant);
    }

    @Override
    public void peerLeft(int index) {
        if (listener != null)
            listener.peerLeft(index);
    }

    @Override
    public void onLeftRoom() {
        // Leaving the room clears the shared connection flag even when no listener is set.
        Data.isConnect = false;
        if (listener != null)
            listener.onLeftRoom();
    }

    @Override
    public void onLeaderboardScore(String leaderboardID, long score) {
        if (listener != null)
            listener.leaderboardScore(leaderboardID, score);
    }

    @Override
    public void callbackStatusCode(int code) {
        // Codes 13 and 7 reach the listener without a toast; any other code shows an error toast
        // with the code appended.
        if (code != 13 && code != 7) {
            gm.platformResolver.showToast(Language.ONLINE_CONNECTION_ERROR + code);
        }

        if (listener != null)
            listener.callbackStatusCode(code);
    }

    @Override
    public void invitationCreated(String path, int mode) {
        String version = gm.platformResolver.getVersionName();

        // The link carries the room path as r, the mode as m and, when the platform reports one,
        // the app version as v.
        String url = "http://www.studio.example/game?r=" + path + "&m=" + mode + (version != null ? "&v=" + version : "");
        gm.platformResolver.generateDynamicLink("https://game-link.example", url);
    }

    /**
     * Receives the link produced after invitationCreated and opens the platform share dialog with
     * it.
     */
    public void onDynamicLinkComplete(String url) {
        gm.platformResolver.share(Language.ONLINE_LETS_PLAY, url, Language.ONLINE_SEND);
    }

    @Override
    public void receivedTopPlayersInfo(String leaderboardID, List<LeaderboardPlayer> topPlayersInfo) {

    }

    @Override
    public void receivedCenteredPlayersInfo(String leaderboardID, List<LeaderboardPlayer> topPlayersInfo) {

    }

    @Override
    public void onLoadedSnapshot(String snapshotName, byte[] snapshotData) {

    }

    @Override
    public void onFailureLoadTopScores(String leaderboardID) {

    }

    @Override
    public void onFailureLoadPlayerCenteredScores(String leaderboardID) {

    }

    @Override
    public void onSuccessSubmitScoreForInc(String leaderboardID) {

    }

    @Override
    public void onFailureSubmitScoreForInc(String leaderboardID, String mess) {

    }
}
