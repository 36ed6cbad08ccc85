/*
 * Connects the game's platform-neutral game-services interface to an Android PluginGameServices
 * instance. Outgoing calls for sign-in, achievements, leaderboards, snapshots and Activity
 * lifecycle events are passed straight to the plugin. Each plugin callback that the class acts on
 * is re-posted with Gdx.app.postRunnable, so the current IGameServicesManager receives it on the
 * libGDX render thread. Leaderboard player lists are copied from the plugin's
 * LeaderboardPlayerInfo objects into the game's own LeaderboardPlayer objects before delivery.
 * Snapshot cover images are converted from a libGDX Pixmap to an Android Bitmap by PNG-encoding
 * and decoding them.
 */
package com.jalnoza.seabattle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.StreamUtils;
import com.jalnoza.pl_game_services.IPluginCallbacks;
import com.jalnoza.pl_game_services.LeaderboardPlayerInfo;
import com.jalnoza.pl_game_services.PluginGameServices;
import com.jalnoza.seabattle.data.LeaderboardPlayer;
import com.jalnoza.seabattle.interfaces.IGameServicesManager;
import com.jalnoza.seabattle.interfaces.IGameServicesResolver;
import com.jalnoza.seabattle.resolvers.GameServicesManagerSt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameServicesResolver implements IGameServicesResolver{

    private final PluginGameServices mPluginGameServices;
    /**
     * Starts as a GameServicesManagerSt, so callbacks that arrive before setGameServicesManager is
     * called still have a receiver; each queued runnable reads this field only when it runs, not
     * when it is posted.
     */
    private IGameServicesManager gameServicesManager = new GameServicesManagerSt();

    public GameServicesResolver(Activity context, RelativeLayout relativeLayout){
        // The plugin is built once here with the host Activity, the layout and an anonymous
        // callback object; every call made later on this class goes to this one instance.
        mPluginGameServices = new PluginGameServices(context,relativeLayout, true, false, new IPluginCallbacks() {
            @Override
            public void signedIn() {
                // postRunnable queues the call for the libGDX render thread before the next frame,
                // so the manager is only touched from the game loop whichever thread the plugin
                // calls back on.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameServicesManager.signedIn();
                    }
                });
            }

            @Override
            public void signedOut() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameServicesManager.signedOut();
                    }
                });
            }

            @Override
            public void callbackStatusCode(int statusCode) {
            }

            @Override
            public void onLeaderboardScore(final String leaderboardID, final long score) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameServicesManager.onLeaderboardScore(leaderboardID,score);
                    }
                });
            }

            @Override
            public void onFailureLoadPlayerCenteredScores(final String leaderboardID) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameServicesManager.onFailureLoadPlayerCenteredScores(leaderboardID);
                    }
                });
            }

            @Override
            public void onFailureLoadTopScores(final String leaderboardID) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameServicesManager.onFailureLoadTopScores(leaderboardID);
                    }
                });
            }

            @Override
            public void onSuccessSubmitScoreForInc(final String leaderboardID) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameServicesManager.onSuccessSubmitScoreForInc(leaderboardID);
                    }
                });
            }

            @Override
            public void onFailureSubmitScoreForInc(final String leaderboardID, final String error) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gameServicesManager.onFailureSubmitScoreForInc(leaderboardID,error);
                    }
                });
            }

            @Override
            public void receivedCenteredPlayersInfo(final String leaderboardID, final List<LeaderboardPlayerInfo> listLPInfo) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Copies every entry in list order into a fresh list of the game's data
                        // type, so the manager never sees plugin types; an empty input gives an
                        // empty list, while a null list would throw a NullPointerException on the
                        // render thread.
                        List<LeaderboardPlayer> listDataLeaderboardPlayers = new ArrayList<LeaderboardPlayer>();
                        for (LeaderboardPlayerInfo lPInfo : listLPInfo) {
                            listDataLeaderboardPlayers.add(new LeaderboardPlayer(lPInfo.getName(),lPInfo.getRank(),lPInfo.getScore(),lPInfo.getTag(),lPInfo.isMy()));
                        }
                        gameServicesManager.receivedCenteredPlayersInfo(leaderboardID,listDataLeaderboardPlayers);
                    }
                });
            }

            @Override
            public void receivedTopPlayersInfo(final String leaderboardID, final List<LeaderboardPlayerInfo> listLPInfo) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Same conversion as for the centered scores, but delivered through
                        // receivedTopPlayersInfo.
                        List<LeaderboardPlayer> listDataLeaderboardPlayers = new ArrayList<LeaderboardPlayer>();
                        for (LeaderboardPlayerInfo lPInfo : listLPInfo) {
                            listDataLeaderboardPlayers.add(new LeaderboardPlayer(lPInfo.getName(),lPInfo.getRank(),lPInfo.getScore(),lPInfo.getTag(),lPInfo.isMy()));
                        }
                        gameServicesManager.receivedTopPlayersInfo(leaderboardID,listDataLeaderboardPlayers);
                    }
                });
            }

            @Override
            public void onLoadedSnapshot(final String snapshotName, final byte[] data) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The byte array is handed on as the same reference the plugin supplied,
                        // with no copy made here.
                        gameServicesManager.onLoadedSnapshot(snapshotName,data);
                    }
                });
            }

            @Override
            public void createNewSnapshot() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Carries no data; the manager is only told to start a new snapshot.
                        gameServicesManager.createNewSnapshot();
                    }
                });
            }
        });
    }

    @Override
    public void setGameServicesManager(IGameServicesManager gameServicesManager) {
        // Callbacks already queued but not yet run go to the new manager, because the runnables
        // read this field when they execute.
        this.gameServicesManager = gameServicesManager;
    }

    @Override
    public void onPause() {
        mPluginGameServices.onPause();
    }

    @Override
    public void onResume() {
        mPluginGameServices.onResume();
    }

    @Override
    public void onStart() {
        mPluginGameServices.onStart();
    }

    @Override
    public void onStop() {
        mPluginGameServices.onStop();
    }

    @Override
    public void onDestroy() {
        mPluginGameServices.onDestroy();
    }

    @Override
    public void onActivityResult(Object... objects) {
        // Expects exactly three varargs in Activity.onActivityResult order: an Integer, an Integer
        // and an Intent. Other types throw ClassCastException, and fewer than three arguments
        // throw ArrayIndexOutOfBoundsException.
        mPluginGameServices.onActivityResult(((Integer)objects[0]).intValue(), ((Integer)objects[1]).intValue(), (Intent)objects[2]);
    }

    @Override
    public boolean isGooglePlayServicesAvailable() {
        return mPluginGameServices.isGooglePlayServicesAvailable();
    }

    @Override
    public void signIn() {
        mPluginGameServices.signIn();
    }

    @Override
    public void signOut() {
        mPluginGameServices.signOut();
    }

    @Override
    public boolean isSignedIn() {
        return mPluginGameServices.isSignedIn();
    }

    @Override
    public void showAchievements() {
        mPluginGameServices.showAchievements();
    }

    @Override
    public void unlockAchievement(String achievementID) {
        mPluginGameServices.unlockAchievement(achievementID);
    }

    @Override
    public void showAllLeaderboards() {
        mPluginGameServices.showAllLeaderboards();
    }

    @Override
    public void showLeaderboardDaily(String leaderboardID) {
        mPluginGameServices.showLeaderboardDaily(leaderboardID);
    }

    @Override
    public void showLeaderboardWeekly(String leaderboardID) {
        mPluginGameServices.showLeaderboardWeekly(leaderboardID);
    }

    @Override
    public void showLeaderboardAllTime(String leaderboardID) {
        mPluginGameServices.showLeaderboardAllTime(leaderboardID);
    }

    @Override
    public void submitScore(String leaderboardID, long score) {
        // Two overloads: this one sends only the score, and the next also passes a tag string to
        // the plugin.
        mPluginGameServices.submitScore(leaderboardID,score);
    }

    @Override
    public void submitScore(String leaderboardID, long score, String tag) {
        mPluginGameServices.submitScore(leaderboardID,score, tag);
    }

    @Override
    public void getLeaderboardScoreDaily(String leaderboardID) {
        mPluginGameServices.getLeaderboardScoreDaily(leaderboardID);
    }

    @Override
    public void getLeaderboardScoreWeekly(String leaderboardID) {
        mPluginGameServices.getLeaderboardScoreWeekly(leaderboardID);
    }

    @Override
    public void getLeaderboardScoreAllTime(String leaderboardID) {
        mPluginGameServices.getLeaderboardScoreAllTime(leaderboardID);
    }


    @Override
    public void incLeaderboardScoreDaily(String leaderboardID) {
        mPluginGameServices.incLeaderboardScoreDaily(leaderboardID);
    }

    @Override
    public void incLeaderboardScoreWeekly(String leaderboardID) {
        mPluginGameServices.incLeaderboardScoreWeekly(leaderboardID);
    }

    @Override
    public void incLeaderboardScoreAllTime(String leaderboardID) {
        mPluginGameServices.incLeaderboardScoreAllTime(leaderboardID);
    }

    @Override
    public void incLeaderboardScoreDaily(String leaderboardID, String tag) {
        mPluginGameServices.incLeaderboardScoreDaily(leaderboardID, tag);
    }

    @Override
    public void incLeaderboardScoreWeekly(String leaderboardID, String tag) {
        mPluginGameServices.incLeaderboardScoreWeekly(leaderboardID, tag);
    }

    @Override
    public void incLeaderboardScoreAllTime(String leaderboardID, String tag) {
        mPluginGameServices.incLeaderboardScoreAllTime(leaderboardID, tag);
    }

    @Override
    public void loadPlayerCenteredScoresDaily(String leaderboardID, int max) {
        mPluginGameServices.loadPlayerCenteredScoresDaily(leaderboardID, max);
    }

    @Override
    public void loadPlayerCenteredScoresWeekly(String leaderboardID, int max) {
        mPluginGameServices.loadPlayerCenteredScoresWeekly(leaderboardID, max);
    }

    @Override
    public void loadPlayerCenteredScoresAllTime(String leaderboardID, int max) {
        mPluginGameServices.loadPlayerCenteredScoresAllTime(leaderboardID, max);
    }

    @Override
    public void loadTopScoresDaily(String leaderboardID, int max) {
        mPluginGameServices.loadTopScoresDaily(leaderboardID, max);
    }

    @Override
    public void loadTopScoresWeekly(String leaderboardID, int max) {
        mPluginGameServices.loadTopScoresWeekly(leaderboardID, max);
    }

    @Override
    public void loadTopScoresAllTime(String leaderboardID, int max) {
        mPluginGameServices.loadTopScoresAllTime(leaderboardID, max);
    }

    @Override
    public void saveSnapshot(String snapshotName, String snapshotDescription, long playedTime, byte[] dataSnapshot) {
        mPluginGameServices.saveSnapshot(snapshotName,snapshotDescription,playedTime,dataSnapshot);
    }

    @Override
    public void saveSnapshot(String snapshotName, Pixmap coverImagePixMap, String snapshotDescription, long playedTime, byte[] dataSnapshot) {
        // pixmapToBitmap disposes the given Pixmap, so the caller must not use or dispose it again
        // after this call.
        mPluginGameServices.saveSnapshot(snapshotName,pixmapToBitmap(coverImagePixMap),snapshotDescription,playedTime,dataSnapshot);
    }

    @Override
    public void loadSnapshot(String snapshotName) {
        mPluginGameServices.loadSnapshot(snapshotName);
    }

    @Override
    public void showSnapshots(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        mPluginGameServices.showSnapshots(title,allowAddButton,allowDelete,maxSnapshots);
    }

    /**
     * Encodes the Bitmap as PNG into memory and lets libGDX decode those bytes into a Pixmap. The
     * initial buffer capacity is width*height*2 bytes, so a 100x50 bitmap starts at 10000. When
     * compress returns false, the loop retries with 1.5 times the capacity: 10000, then 15000,
     * then 22500. The quality argument 0 has no effect for the lossless PNG format.
     */
    public Pixmap bitmapToPixmap (Bitmap bitmap) {
        int expectedEncodingBytes = bitmap.getWidth() * bitmap.getHeight() * 2;
        while (true) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(expectedEncodingBytes);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 0, buffer)) {
                byte[] encodedData = buffer.toByteArray();
                // This Pixmap constructor decodes encoded image bytes, not raw pixels.
                return new Pixmap(encodedData, 0, encodedData.length);
            }
            expectedEncodingBytes = expectedEncodingBytes * 3 / 2;
        }
    }

    public Bitmap pixmapToBitmap (Pixmap pixmap) {
        // The encoder's initial buffer is sized at 1.5 bytes per pixel, so a 200x100 pixmap gets
        // 30000.
        PixmapIO.PNG png = new PixmapIO.PNG((int)(pixmap.getWidth() * pixmap.getHeight() * 1.5f));
        // PixmapIO.PNG flips rows by default; turning that off keeps the Pixmap's top-down row
        // order, which matches Bitmap's, so the image is not upside down.
        png.setFlipY(false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // On IOException the stack trace is printed and execution goes on with whatever bytes
            // were written. BitmapFactory.decodeByteArray returns null when the data cannot be
            // decoded.
            png.write(baos, pixmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Runs whether encoding succeeds or fails. It frees the encoder and the caller's
            // Pixmap; closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // below.
            StreamUtils.closeQuietly(baos);
            png.dispose();
            pixmap.dispose();
        }
        byte[] encodedData = baos.toByteArray();
        return BitmapFactory.decodeByteArray(encodedData, 0, encodedData.length);
    }
}
