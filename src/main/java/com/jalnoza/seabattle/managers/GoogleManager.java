/*
 * Receives online play callbacks and turns them into game state. It stores the room index, sets up
 * a fresh online battle once the game has finished loading, and forwards listener events to the
 * IMultiplayerEvent given to setMultiplayerListener. When connect arrives before loading
 * completes, setup is deferred through isWaitConnect, and only a later checkConnectOnline call
 * carries it out. Most of the state it touches is static fields in Data, MultiplayerData and
 * GoogleData that the rest of the game shares.
 */
package com.jalnoza.seabattle.managers;

import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.data.GoogleData;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IGoogleManager;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;

public class GoogleManager implements IGoogleManager {
    /**
     * Null until setMultiplayerListener is called; each forwarding method checks it, so events
     * that arrive without a listener are dropped.
     */
    private IMultiplayerEvent eventListener = null;
    /**
     * Set when connect comes before gm.isLoadCompleted; cleared by the deferred setup, or by
     * leftRoom, which cancels a pending connect.
     */
    private boolean isWaitConnect = false;
    private MyGdxGame gm;

    public GoogleManager(MyGdxGame pGameManager) {
        this.gm = pGameManager;
    }

    /**
     * Finishes a deferred connect. Setup runs only when isWaitConnect is set and loading is done:
     * it sends the nickname, resets the battle data and score, and flags the new online scene.
     */
    public void checkConnectOnline() {
        if (isWaitConnect && gm.isLoadCompleted) {
            gm.googleResolver.sendReliableMessage("N" + Data.NICKNAME);
            gm.getData()._back_in_menu = false;
            gm.getData_bluetooth().Initialize_Data();
            gm.getData_bluetooth().setStartScore();
            gm.getData()._onlineBattle = true;
            // Unlike connect, this changes classic only when the agreed VARIANT differs from the
            // local Data.MODE. For example, VARIANT 1 with MODE 2 sets classic to true, while
            // equal values keep the current setting.
            if (MultiplayerData.VARIANT != Data.MODE) {
                if (MultiplayerData.VARIANT == 1) {
                    gm.getData().classic = true;
                } else {
                    gm.getData().classic = false;
                }
            }
            gm.isNewSceneOnline = true;
            isWaitConnect = false;
        }
        // Runs whether or not setup happened, so every call also polls for invitations.
        gm.googleResolver.getInvitation();
    }

    public void setMultiplayerListener(IMultiplayerEvent eventListener) {
        this.eventListener = eventListener;
    }

    public void signed() {
        GoogleData.isSigned = true;
        if (eventListener != null) {
            eventListener.signed();
        }
    }

    /**
     * Stores the room index both as the multiplayer index and as the scene number. It then sets up
     * the online battle at once, or defers it when loading is still running.
     */
    public void connect(int globalIndex) {
        MultiplayerData.M_INDEX = globalIndex;
        gm.numberScene = globalIndex;
        if (gm.isLoadCompleted) {
            // The 'N' prefix marks a nickname, matching the 'N' case that BluetoothData routes to
            // playerData.
            gm.googleResolver.sendReliableMessage("N" + Data.NICKNAME);
            gm.getData()._back_in_menu = false;
            gm.getData_bluetooth().Initialize_Data();
            gm.getData_bluetooth().setStartScore();
            gm.getData()._onlineBattle = true;
            // Here classic follows VARIANT directly: 1 means classic, and any other value means
            // not classic.
            if (MultiplayerData.VARIANT == 1) {
                gm.getData().classic = true;
            } else {
                gm.getData().classic = false;
            }
            gm.isNewSceneOnline = true;
            isWaitConnect = false;
        } else {
            // checkConnectOnline picks this flag up after loading completes.
            isWaitConnect = true;
        }
    }

    /**
     * score, start, restart, serverScore, loadedGame and savedGame have empty bodies, so those
     * events have no effect here.
     */
    public void score(long score) {

    }

    /**
     * Stores the variant that connect and checkConnectOnline later read to set classic.
     */
    public void variant(int index) {
        MultiplayerData.VARIANT = index;
    }

    public void message(byte[] buf) {
        GoogleData.readMessageData(buf, this);
    }

    public void invitation(java.lang.String invID) {
        gm.mLabelInvitation.openPopup(invID);
    }

    @Override
    public void inGame(String data) {
        // The payload is a player index. A non-number or an index outside ONLINE_PLAYERS_IN_GAME
        // is ignored. For example, "2" with a 4-slot array marks slot 2 and notifies the listener,
        // while "7" or "x" does nothing.
        int index;
        try {
            index = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            return;
        }
        if (index < 0 || index >= MultiplayerData.ONLINE_PLAYERS_IN_GAME.length) {
            return;
        }
        MultiplayerData.ONLINE_PLAYERS_IN_GAME[index] = true;
        if (eventListener != null) {
            eventListener.inGame(index);
        }
    }

    public void peerLeft(int playerIndex) {
        if (eventListener != null) {
            eventListener.peerLeft(playerIndex);
        }
    }


    /**
     * Clearing the flag stops checkConnectOnline from starting a battle after the room is gone.
     */
    public void leftRoom() {
        isWaitConnect = false;

        Data.isConnect = false;
        if (eventListener != null) {
            eventListener.leftRoom();
        }
    }

    @Override
    public void readMessage(String s) {
        if (eventListener != null) {
            eventListener.readMessage(s);
        }
    }

    @Override
    public void start(String data) {

    }

    @Override
    public void restart(String data) {

    }

    @Override
    public void playerData(String data) {
        // The peer's nickname becomes the displayed opponent name.
        Data.OPPONENT_NAME = data;
    }

    @Override
    public void serverScore(String data) {

    }

    @Override
    public void loadedGame(String s) {

    }

    @Override
    public void savedGame() {

    }

    public void onStop() {
        if (eventListener != null) {
            eventListener.onStop();
        }
    }
}
