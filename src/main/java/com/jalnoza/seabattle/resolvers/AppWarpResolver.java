/*
 * Connects the game's online multiplayer interface to the PluginAppWarp client. Outgoing calls
 * such as quick game, invitations, leaving and reliable messages are passed straight to the
 * plugin. Each plugin callback is re-posted with Gdx.app.postRunnable, so the current
 * IOnlineMultiplayerManager handles it on the render thread. Until setOnlineMultiplayerManager is
 * called, events go to a default OnlineMultiplayerManagerSt.
 */
package com.jalnoza.seabattle.resolvers;

import com.badlogic.gdx.Gdx;
import com.jalnoza.pl_appwarp.IPluginCallbacks;
import com.jalnoza.pl_appwarp.PluginAppWarp;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.interfaces.IOnlineMultiplayerManager;
import com.jalnoza.seabattle.interfaces.IOnlineMultiplayerResolver;

public class AppWarpResolver implements IOnlineMultiplayerResolver {

    private PluginAppWarp mPluginAppWarp;
    private MyGdxGame gm;
    /**
     * Default receiver, so events that arrive before a manager is set still have a target. The
     * field must not be set to null, because each posted runnable calls it without a check.
     */
    private IOnlineMultiplayerManager pIOnlineMultiplayerManager = new OnlineMultiplayerManagerSt();


    /**
     * The plugin and its callbacks are created as soon as the resolver is built, with the keys
     * passed through as given.
     */
    public AppWarpResolver(String apiKey, String secretKey, MyGdxGame game) {
        this.gm = game;

        mPluginAppWarp = new PluginAppWarp(apiKey, secretKey, false, new IPluginCallbacks() {
            @Override
            public void startGame(final int userNumber) {
                // Posting defers the handler to the render thread, before the next frame. The
                // manager field is read when the runnable runs, so a manager swapped in meanwhile
                // receives the event.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIOnlineMultiplayerManager.startGame(userNumber);
                    }
                });
            }

            @Override
            public void message(final byte[] message, final int senderIndex) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIOnlineMultiplayerManager.message(message, senderIndex);
                    }
                });
            }

            @Override
            public void peerLeft(final int userNumber) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIOnlineMultiplayerManager.peerLeft(userNumber);
                    }
                });
            }

            @Override
            public void onLeftRoom() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIOnlineMultiplayerManager.onLeftRoom();
                    }
                });
            }

            @Override
            public void callbackStatusCode(final int statusCode) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIOnlineMultiplayerManager.callbackStatusCode(statusCode);
                    }
                });
            }

            @Override
            public void sendInvitation(final String roomId, final int invitedPlayers) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        pIOnlineMultiplayerManager.invitationCreated(roomId, invitedPlayers);
                    }
                });
            }
        });

    }


    @Override
    public void setOnlineMultiplayerManager(IOnlineMultiplayerManager pIOnlineMultiplayerManager) {
        this.pIOnlineMultiplayerManager = pIOnlineMultiplayerManager;
    }

    @Override
    public void invitePlayers(int minPlayers, int maxPlayers, int variant) {
        mPluginAppWarp.invitePlayers(minPlayers, maxPlayers, variant);
    }

    @Override
    public void acceptInvitation() {

    }

    @Override
    public void showInvitation() {

    }

    /**
     * roomMask is not forwarded; only the player counts and the variant reach the plugin.
     */
    @Override
    public void quickGame(int minPlayers, int maxPlayers, int variant, long roomMask) {
        mPluginAppWarp.quickGame(minPlayers, maxPlayers, variant);
    }

    @Override
    public void playInvitation(final String roomId) {
        mPluginAppWarp.playInvitation(roomId);
    }

    /**
     * Reports 0 regardless of room state.
     */
    @Override
    public int getCountPlayers() {
        return 0;
    }

    @Override
    public void leaveGame() {
        mPluginAppWarp.leaveGame();
    }

    @Override
    public void sendReliableMessage(byte[] message) {
        mPluginAppWarp.sendReliableMessage(message);
    }

    /**
     * Both unreliable send forms have empty bodies, so only sendReliableMessage delivers data.
     */
    @Override
    public void sendUnreliableMessage(byte[] message) {

    }

    @Override
    public void sendUnreliableMessage(byte[] message, int senderIndex) {

    }
}
