/*
 * Wraps the Google Play Games real-time multiplayer client so a plugin can create, join and leave
 * rooms, exchange byte messages and learn about players. createClient must run after sign-in
 * before any room call; until then the room and send methods do nothing. Room events come back
 * through the update and status callbacks, which store the room id and rebuild a sorted list of
 * participant ids. A player's position in that sorted list is the player index passed to
 * IPluginCallbacks for the start, incoming messages and departures. The hosting activity must
 * forward onActivityResult so the built-in waiting room can start or abandon the game.
 */
package com.jalnoza.pl_game_services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.pl_game_services.R;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiplayerManager {

    /**
     * Request code for the waiting-room activity; onActivityResult reacts only to results carrying
     * this code.
     */
    static final int RC_WAITING_ROOM = 10002;
    private Activity mActivity;
    private IPluginCallbacks pIPlugin;
    private RealTimeMultiplayerClient mRealTimeMultiplayerClient = null;
    /**
     * Participant list from the last room update; it stays null until a room callback delivers a
     * room.
     */
    private ArrayList<Participant> mParticipants = null;
    /**
     * Non-null while this client is in a room. createRoom and joinRoom return early when it is
     * set. It is cleared when a leave completes or on onDisconnected.
     */
    private String mRoomId = null;
    public RoomConfig mRoomConfig;
    public boolean defaultRoomUI;
    private SignInManager mSignInManager;
    private String myId = null;
    /**
     * Participant ids of the room, sorted; a player's index here is the number the plugin sees.
     * Peers that see the same participant list compute the same indices.
     */
    private ArrayList<String> arrIds = null;
    private Utils utils;

    public MultiplayerManager(Activity activity, IPluginCallbacks IPlugin, boolean mDefaultRoomUI, Utils utils) {
        mActivity = activity;
        pIPlugin = IPlugin;
        defaultRoomUI = mDefaultRoomUI;
        this.utils = utils;
    }


    /**
     * Binds the client to the signed-in account and keeps the sign-in manager, which
     * onConnectedToRoom later needs to find this player's participant id.
     */
    public void createClient(SignInManager signInManager) {
        Utils.printLog("createMultiplayerClient()");
        mSignInManager = signInManager;
        mRealTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(mActivity, signInManager.getGoogleSignInAccount());
    }

    public RealTimeMultiplayerClient getRealTimeMultiplayerClient() {
        return mRealTimeMultiplayerClient;
    }


    public void startQuickGame(int minOpponents, int maxOpponents, int variant, long exclusiveBitMask) {
        Utils.printLog("+++startQuickGame: minOpponents: " + minOpponents + " maxOpponents: " + maxOpponents + " variant: " + variant + " exclusiveBitMask: " + exclusiveBitMask);
        if (mRealTimeMultiplayerClient != null) {
            // Keeps the upper bound at least the lower one, e.g. minOpponents 3 and maxOpponents 1
            // give bounds 3 and 3, while 1 and 3 stay 1 and 3.
            int countBot = minOpponents > maxOpponents ? minOpponents : maxOpponents;
            Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minOpponents, countBot, exclusiveBitMask);
            // Quick games are auto-match only, so no invitees are passed.
            createRoom(autoMatchCriteria, variant, null);
        }
    }


    /**
     * Builds a room config wired to this class's three callbacks. The config is stored even when
     * no client exists, but the room is only requested when a client exists.
     */
    public void createRoom(Bundle autoMatchCriteria, int variant, ArrayList<String> invitedPlayers) {
        Utils.printLog("createRoom");
        if (mRoomId != null) {
            Utils.printLog("***** mRoomId != null");
            return;
        }
        // A fresh list is needed before any room callback fires, because updateRoom clears and
        // refills it and would fail on null.
        arrIds = new ArrayList<>();
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(mRoomUpdateCallback)
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                .setAutoMatchCriteria(autoMatchCriteria)
                .setVariant(variant);
        if (invitedPlayers != null) {
            roomConfigBuilder.addPlayersToInvite(invitedPlayers);
        }
        mRoomConfig = roomConfigBuilder.build();
        if (mRealTimeMultiplayerClient != null) {
            mRealTimeMultiplayerClient.create(mRoomConfig);
        }
    }


    /**
     * rId is an invitation id to accept, not a room id; the real room id arrives later in
     * onJoinedRoom or onConnectedToRoom.
     */
    public void joinRoom(String rId) {
        Utils.printLog("joinRoom");
        if (mRoomId != null) {
            Utils.printLog("***** mRoomId != null");
            return;
        }
        arrIds = new ArrayList<>();
        RoomConfig roomBuilder = RoomConfig.builder(mRoomUpdateCallback)
                .setInvitationIdToAccept(rId)
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                .build();
        mRoomConfig = roomBuilder;
        if (mRealTimeMultiplayerClient != null) {
            // Only success is logged here; the outcome of the join itself is reported through
            // mRoomUpdateCallback.
            mRealTimeMultiplayerClient.join(roomBuilder)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            Utils.printLog("Room Joined Successfully!");
                        }
                    });
        }
    }


    public OnRealTimeMessageReceivedListener mOnRealTimeMessageReceivedListener = new OnRealTimeMessageReceivedListener() {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
            // The sender is mapped to its index in arrIds; indexOf yields -1 if that id is not in
            // the current list.
            pIPlugin.message(realTimeMessage.getMessageData(), arrIds.indexOf(realTimeMessage.getSenderParticipantId()));
        }
    };


    public RoomUpdateCallback mRoomUpdateCallback = new RoomUpdateCallback() {
        @Override
        public void onRoomCreated(int statusCode, Room room) {
            Utils.printLog("-onRoomCreated(" + statusCode + ", " + room + ")");
            // On failure the status code goes to the plugin, and mRoomId stays null, so another
            // createRoom call is accepted.
            if (statusCode != GamesCallbackStatusCodes.OK) {
                Utils.printLog("*** Error: onRoomCreated, status " + statusCode);
                utils.showToast(mActivity.getString(R.string.game_problem) + " StatusCode: " + statusCode);
                pIPlugin.callbackStatusCode(statusCode);
                return;
            }
            // Storing the id here blocks a second createRoom or joinRoom and enables sending and
            // leaving.
            mRoomId = room.getRoomId();
            if (defaultRoomUI)
                showWaitingRoom(room);
        }

        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            Utils.printLog("-onJoinedRoom(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                // A failed join shows a toast but sends no callback to the plugin, and mRoomId
                // stays null.
                Utils.printLog("*** Error: onRoomConnected, status " + statusCode);
                utils.showToast(mActivity.getString(R.string.game_problem));
                return;
            }
            mRoomId = room.getRoomId();
            if (defaultRoomUI)
                showWaitingRoom(room);
        }

        @Override
        public void onLeftRoom(int i, String s) {
            Utils.printLog("-onLeftRoom, code " + i);
            // Reached after a leave request completes on the service side; the plugin learns of
            // the exit here.
            pIPlugin.onLeftRoom();
        }

        @Override
        public void onRoomConnected(int statusCode, Room room) {
            Utils.printLog("-onRoomConnected(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                Utils.printLog("*** Error: onRoomConnected, status " + statusCode);
                utils.showToast(mActivity.getString(R.string.game_problem));
                return;
            }
            // Without the default UI the game starts as soon as the room connects; with it, the
            // start waits for the waiting room to return RESULT_OK.
            updateRoom(room);
            if (!defaultRoomUI)
                startGame();
        }
    };


    public RoomStatusUpdateCallback mRoomStatusUpdateCallback = new RoomStatusUpdateCallback() {
        @Override
        public void onConnectedToRoom(Room room) {
            Utils.printLog("=onConnectedToRoom");
            mParticipants = room.getParticipants();
            // Maps the signed-in player's id to this room's participant id, which startGame and
            // sendReliableMessage use to find and skip this player.
            myId = room.getParticipantId(mSignInManager.getPlayerId());
            // A player who joined by invitation gets no onRoomCreated call, so the room id is
            // taken in onJoinedRoom, or here if it is still unset.
            if (mRoomId == null)
                mRoomId = room.getRoomId();
            updateRoom(room);
            Utils.printLog("---------------------");
            Utils.printLog("RoomID: " + mRoomId);
            Utils.printLog("myID " + myId);
            for (Participant p : mParticipants)
                Utils.printLog("Participant: " + p);
            Utils.printLog("---------------------");
        }

        @Override
        public void onPeersConnected(Room room, List<String> peers) {
            Utils.printLog("=onPeersConnected");
            for (String peer : peers)
                Utils.printLog("peer: " + peer);
            updateRoom(room);
        }

        @Override
        public void onPeersDisconnected(Room room, List<String> peers) {
            Utils.printLog("=onPeersDisconnected");
            updateRoom(room);
        }

        @Override
        public void onPeerLeft(Room room, List<String> peers) {
            Utils.printLog("=onPeerLeft");
            // Indices are looked up before updateRoom rebuilds arrIds, so the plugin receives the
            // numbers it already knew for the departing players.
            for (String peer : peers)
                pIPlugin.peerLeft(arrIds.indexOf(peer));
            updateRoom(room);
        }

        @Override
        public void onDisconnectedFromRoom(Room room) {
            Utils.printLog("=onDisconnectedFromRoom");
        }

        @Override
        public void onPeerDeclined(Room room, List<String> list) {
            Utils.printLog("=onPeerDeclined");
            updateRoom(room);
        }

        @Override
        public void onPeerInvitedToRoom(Room room, List<String> list) {
            Utils.printLog("=onPeerInvitedToRoom");
            updateRoom(room);
        }

        @Override
        public void onPeerJoined(Room room, List<String> list) {
            Utils.printLog("=onPeerJoined");
            updateRoom(room);
        }

        @Override
        public void onRoomAutoMatching(Room room) {
            Utils.printLog("=onRoomAutoMatching");
            updateRoom(room);
        }

        @Override
        public void onRoomConnecting(Room room) {
            Utils.printLog("=onRoomConnecting");
            updateRoom(room);
        }

        @Override
        public void onP2PDisconnected(String s) {
            Utils.printLog("=onP2PDisconnected");
        }

        @Override
        public void onP2PConnected(String s) {
            Utils.printLog("=onP2PConnected");
        }
    };


    private void showWaitingRoom(Room room) {
        Utils.printLog("showWaitingRoom");
        if (mRealTimeMultiplayerClient != null) {
            // The second argument is the minimum number of participants needed to start;
            // Integer.MAX_VALUE means the waiting room offers no early start and waits for all
            // players.
            mRealTimeMultiplayerClient.getWaitingRoomIntent(room, Integer.MAX_VALUE)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            mActivity.startActivityForResult(intent, RC_WAITING_ROOM);
                        }
                    })
                    .addOnFailureListener(utils.createFailureListener("There was a problem getting the waiting room!"));
        }
    }


    /**
     * Reports this player's index in the sorted ids, e.g. ids p_c, p_a, p_b sort to p_a, p_b, p_c,
     * so myId p_b gives index 1. Nothing is sent until both arrIds and myId are set.
     */
    void startGame() {
        Utils.printLog("++++++++++startGame+++++++++++++");
        if (arrIds != null && myId != null) {
            pIPlugin.startGame(arrIds.indexOf(myId));
        }
    }


    public int getCountPlayers() {
        Utils.printLog("getCountPlayers");
        // Only valid after a room callback has filled mParticipants.
        return mParticipants.size();
    }


    private void updateRoom(Room room) {
        Utils.printLog("updateRoom");
        if (room != null) {
            mParticipants = room.getParticipants();
            // The list is rebuilt from scratch on each room event, so joins, leaves and declines
            // are reflected and no id is duplicated.
            arrIds.clear();
            for (Participant p : mParticipants)
                arrIds.add(p.getParticipantId());
            // Sort id
            Collections.sort(arrIds);
            Utils.printLog("-------sort-----------");
            for (int i = 0; i < arrIds.size(); i++)
                Utils.printLog("arrIds: " + arrIds.get(i));
            Utils.printLog("---------------------");
        }
    }


    void leaveRoom() {
        Utils.printLog("leaveRoom()");
        // All three values are needed by the leave call. If any is missing, the plugin is told at
        // once, so a caller still receives onLeftRoom.
        if (mRealTimeMultiplayerClient != null && mRoomId != null && mRoomConfig != null) {
            mRealTimeMultiplayerClient.leave(mRoomConfig, mRoomId)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Utils.printLog("leaveRoom(): onComplete");
                            // Cleared on completion whether or not the leave succeeded, which
                            // allows a new room to be created or joined afterwards.
                            mRoomId = null;
                            mRoomConfig = null;
                        }
                    });
        } else {
            Utils.printLog("leaveRoom(): mRoomId = null");
            pIPlugin.onLeftRoom();
        }
    }


    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == RC_WAITING_ROOM) {
            if (responseCode == Activity.RESULT_OK) {
                Utils.printLog("Waiting room: RESULT_OK");
                startGame();
            } else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                Utils.printLog("Waiting room: RESULT_LEFT_ROOM");
                leaveRoom();
            } else if (responseCode == Activity.RESULT_CANCELED) {
                Utils.printLog("Waiting room: RESULT_CANCELED");
                leaveRoom();
            }
        }
    }


    public void sendReliableMessage(byte[] messageData) {
        Utils.printLog("sendReliableMessage: ");
        if (mRoomId != null) {
            // Reliable messages are sent to one peer at a time, skipping this player and any
            // participant whose status is not joined.
            for (Participant p : mParticipants) {
                if (p.getParticipantId().equals(myId))
                    continue;
                if (p.getStatus() != Participant.STATUS_JOINED)
                    continue;
                // A null callback means delivery results are not observed.
                if (mRealTimeMultiplayerClient != null)
                    mRealTimeMultiplayerClient.sendReliableMessage(messageData, mRoomId, p.getParticipantId(), null);
            }
        }
    }


    public void sendUnreliableMessage(byte[] messageData) {
        Utils.printLog("sendUnreliableMessageToOthers: ");
        // A single call reaches all other participants, with no per-peer filtering here.
        if (mRoomId != null && mRealTimeMultiplayerClient != null)
            mRealTimeMultiplayerClient.sendUnreliableMessageToOthers(messageData, mRoomId);
    }


    public void sendUnreliableMessage(byte[] messageData, int recipientIndex) {
        Utils.printLog("sendUnreliableMessage recipientIndex: " + recipientIndex);
        if (mRoomId != null && mRealTimeMultiplayerClient != null)
            mRealTimeMultiplayerClient.sendUnreliableMessage(messageData, mRoomId, arrIds.get(recipientIndex));
    }


    public void onDisconnected() {
        // After this, createClient must run again before room calls work. mRoomConfig and the
        // participant data are kept.
        mRealTimeMultiplayerClient = null;
        mRoomId = null;
    }


    /**
     * Empty lifecycle hooks, kept so the host can forward activity events uniformly.
     */
    public void onResume() {
    }


    public void onPause() {
    }


    public void onStart() {
    }


    public void onStop() {
    }


    public void onDestroy() {
    }
}
