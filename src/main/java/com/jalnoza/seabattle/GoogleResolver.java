/*
 * Connects the game to the online plugin for sign-in, multiplayer rooms and messages,
 * achievements, leaderboards, server scores and saved games. Calls from the game go straight to
 * PluginOnline on the caller's thread. Callbacks from the plugin are wrapped in
 * Gdx.app.postRunnable, so IGoogleManager handles them on the libGDX render thread, between
 * frames. A callback that arrives while no manager has been set through setGoogleManager is
 * dropped, not queued. Activity lifecycle and activity-result events must be forwarded through
 * onStart, onStop and onActivityResult.
 */
package com.jalnoza.seabattle;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.jalnoza.pl_online.IPluginOnline;
import com.jalnoza.pl_online.PluginOnline;
import com.jalnoza.seabattle.interfaces.IGoogleManager;
import com.jalnoza.seabattle.interfaces.IGoogleResolver;

public class GoogleResolver implements IGoogleResolver{

    /**
     * Created once in the constructor; every service method below delegates to it.
     */
    private PluginOnline mPluginOnline;

    /**
     * Receives the plugin callbacks. It stays null until setGoogleManager is called.
     */
    private IGoogleManager pIGoogleManager;

    public GoogleResolver(Activity activity) {
        // The three integer arguments go to PluginOnline unchanged. The anonymous IPluginOnline
        // below is the only route by which plugin events reach the game.
        mPluginOnline = new PluginOnline(activity, 1, 1, 1, new IPluginOnline() {
            public void signed() {
                // Each callback follows this pattern. It checks for a manager on the plugin's
                // thread, then reposts the call, so the manager never runs on that thread.
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.signed();
                        }
                    });
                }
            }
            public void invitation(final String name_str){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.invitation(name_str);
                        }
                    });
                }
            }
            public void connect(final int index){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.connect(index);
                        }
                    });
                }
            }
            // The buffer reference is captured as is and handed to the manager later, when the
            // render thread runs the runnable.
            public void message(final byte[] buf){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.message(buf);
                        }
                    });
                }
            }
            public void variant(final int variant){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.variant(variant);
                        }
                    });
                }
            }
            public void peerLeft(final int index){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.peerLeft(index);
                        }
                    });
                }
            }
            public void leftRoom(){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.leftRoom();
                        }
                    });
                }
            }
            public void score(final long score){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.score(score);
                        }
                    });
                }
            }
            public void serverScore(final String str){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.serverScore(str);
                        }
                    });
                }
            }
            public void loadedGame(final String game){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.loadedGame(game);
                        }
                    });
                }
            }
            public void savedGame(){
                if(pIGoogleManager != null){
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            pIGoogleManager.savedGame();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setGoogleManager(IGoogleManager pIGoogleManager) {
        // Can be replaced at any time. Runnables already posted read this field when they run, so
        // they reach whichever manager is set at that moment.
        this.pIGoogleManager  = pIGoogleManager;
    }

    //
    // Activity override
    //
    @Override
    public void onStart(){
        // Must be called from the activity's onStart so the plugin follows the activity lifecycle.
        mPluginOnline.onStart();
    }

    @Override
    public void onStop(){
        // The plugin stops first. The manager is then told directly on the caller's thread, not
        // posted like the plugin callbacks.
        mPluginOnline.onStop();
        if(pIGoogleManager != null){
            pIGoogleManager.onStop();
        }
    }

    @Override
    public void onActivityResult(Object... objects) {
        // Expects exactly the activity's request code, result code and Intent, in that order.
        // Fewer than three arguments throw ArrayIndexOutOfBoundsException, other types throw
        // ClassCastException, and a null code fails when it is unboxed to int.
        mPluginOnline.onPluginActivityResult((Integer)objects[0],(Integer)objects[1],(Intent)objects[2]);
    }

    //
    // GOOGLE SERVICES
    //

    @Override
    public void signIn() {
        mPluginOnline.signIn();
    }

    @Override
    public void signOut() {
        mPluginOnline.signOut();
    }

    @Override
    public boolean isSignedIn() {
        // The only sign-in query answered synchronously; signed() arrives separately through the
        // callback above.
        return mPluginOnline.isSignedIn();
    }

    @Override
    public void quickGame(long bitmask) {
        mPluginOnline.quickGame(bitmask);
    }

    @Override
    public void quickGame(int min, int max, long bitmask) {
        // min, max and bitmask go to the plugin unchanged; the one-argument overload above passes
        // only the bitmask.
        mPluginOnline.quickGame(min,max,bitmask);
    }

    @Override
    public void invitePlayers() {
        mPluginOnline.invitePlayers();
    }



    @Override
    public void showInvitations() {
        // The interface name showInvitations maps onto the plugin's seeInvitations.
        mPluginOnline.seeInvitations();
    }

    @Override
    public void acceptInvitation() {
        mPluginOnline.acceptInvitation();
    }

    @Override
    public void getInvitation() {

    }

    @Override
    public void setMode(int var) {
        mPluginOnline.setMode(var);
    }

    @Override
    public void leaveGame() {
        mPluginOnline.leaveGame();
    }

    @Override
    public void unlockAchievement(String get) {
        mPluginOnline.unlockAchievement(get);
    }

    @Override
    public void showAchievements() {
        mPluginOnline.showAchievements();
    }

    @Override
    public void submitScore(String get, long score) {
        mPluginOnline.submitScore(get,score);
    }

    @Override
    public void showLeaderboards() {
        mPluginOnline.showLeaderboards();
    }

    @Override
    public void getScore(String id) {
        mPluginOnline.getScore(id);
    }

    @Override
    public void incScore(String id) {
        mPluginOnline.incScore(id);
    }

    @Override
    public int getCountPlayers() {
        // Returns the plugin's current value directly, without posting to the render thread.
        return mPluginOnline.getCountPlayers();
    }



    //
    // Message
    //

    @Override
    public void sendReliableMessage(String message) {
        // Every send method returns nothing. Delivery and replies can reach the game only through
        // the IPluginOnline callbacks registered in the constructor.
        mPluginOnline.sendReliableMessage(message);
    }

    @Override
    public void sendUnreliableMessage(String message) {
        mPluginOnline.sendUnreliableMessage(message);
    }

    @Override
    public void sendUnreliableMessage(String message, int index) {
        mPluginOnline.sendUnreliableMessage(message,index);
    }

    //
    // SERVER SCORE
    //

    @Override
    public void incServerScore(String key, String endKey) {
        mPluginOnline.incServerScore(key, endKey);
    }
    @Override
    public void setServerScore(String key, int value1, int value2) {
        mPluginOnline.setServerScore(key, value1, value2);
    }
    @Override
    public void getServerScore() {
        // Returns void, so any result must come back through a plugin callback rather than from
        // this call.
        mPluginOnline.getServerScore();
    }



    //
    // Saves
    //
    @Override
    public void loadGame(String game) {
        // The call returns immediately; any loaded data can reach the game only through the plugin
        // callbacks.
        mPluginOnline.loadGame(game);
    }



    @Override
    public void saveGame(String game, String description) {
        // The game string and its description are passed unchanged; this resolver keeps no copy of
        // the save.
        mPluginOnline.saveGame(game,description);
    }







}
