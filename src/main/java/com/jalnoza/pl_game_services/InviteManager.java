package com.jalnoza.pl_game_services;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

/**
 * Wraps the invitations client and tracks at most one pending invitation, the latest one received;
 * an earlier one is overwritten and can then only be reached through the inbox.
 */
public class InviteManager {

    private IPluginCallbacks pIPlugin;
    private Activity mActivity;
    private MultiplayerManager mMultiplayerManager;
    private SignInManager mSignInManager;

    private Utils utils;

    // create InvitationsClient
    private InvitationsClient mInvitationsClient = null;

    // Request codes for the UIs that we show with startActivityForResult:
    final static int RC_SELECT_PLAYERS = 10000;
    final static int RC_INVITATION_INBOX = 10001;

    // Current invitation ID
    private String mInvitationId = null;// can be received from other player

    /**
     * Only meaningful while mInvitationId is non-null; the two are always set together in
     * onInvitationReceived.
     */
    private int mInvitationVariant;

    /**
     * Defaults to 1 when a room is created from the selection UI without a prior invitePlayers
     * call.
     */
    private int variant = 1;

    /**
     * The invitations client and mSignInManager stay null until createClient is called, so the
     * inbox and checkForInvitation need that call first.
     */
    public InviteManager(final Activity pActivity, final IPluginCallbacks pIPlugin, MultiplayerManager multiplayerManager, Utils pUtils) {
        this.mActivity = pActivity;
        this.pIPlugin = pIPlugin;

        this.mMultiplayerManager = multiplayerManager;

        this.utils = pUtils;
    }

    /**
     * Creates an InvitationsClient
     *
     * @param signInManager SignInManager instance
     */
    public void createClient(SignInManager signInManager) {
        Utils.printLog("createInvitationsClient()");
        // Must be set before checkForInvitation, which reads the games client from it.
        mSignInManager = signInManager;
        // create InvitationsClient
        mInvitationsClient = Games.getInvitationsClient(mActivity, signInManager.getGoogleSignInAccount());
        // The callback covers invitations arriving while the app runs, and the activation hint
        // below covers an invitation that launched the app.
        mInvitationsClient.registerInvitationCallback(mInvitationCallback);
        checkForInvitation();
    }

    /**
     * sets variant and launches the player selection screen
     *
     * @param minOpponents     the minimum amount of opponents
     * @param maxOpponents     the maximum amount of opponents
     * @param variant          the variant
     * @param allowAutomatch   true: allows automatching
     */
    public void invitePlayers(int minOpponents, int maxOpponents, int variant, boolean allowAutomatch) {
        Utils.printLog("+++invitePlayers: minOpponents: " + minOpponents + " maxOpponents: " + maxOpponents + " variant: " + variant + " allowAutomatch: " + allowAutomatch);
        // Stored here because the room is created only later, in onActivityResult, when the
        // selection screen returns; a second call before then replaces it.
        this.variant = variant;
        // launch the player selection screen
        if (mMultiplayerManager != null && mMultiplayerManager.getRealTimeMultiplayerClient() != null) {
            mMultiplayerManager.getRealTimeMultiplayerClient().
                    getSelectOpponentsIntent(minOpponents, maxOpponents, allowAutomatch)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // A SecurityException is swallowed with no feedback; only a missing
                            // activity shows a toast.
                            try {
                                try {
                                    // The result comes back through the Activity, which must
                                    // forward it to onActivityResult here for the room to be
                                    // created.
                                    mActivity.startActivityForResult(intent, RC_SELECT_PLAYERS);
                                } catch (ActivityNotFoundException ex) {
                                    // failed to find activity to handle the intent
                                    utils.showToast("Operation failed. Please try again.");
                                }
                            } catch (SecurityException ex) {
                                // ignored
                            }
                        }
                    })
                    .addOnFailureListener(utils.createFailureListener("There was a problem selecting opponents."));
        }
    }

    // Displays your inbox. You will get back onActivityResult where
    // you will need to figure out what you clicked on.

    /**
     * displays InvitationInbox
     */
    public void showInvitationInbox() {
        Utils.printLog("showInvitationInbox()");
        if (mInvitationsClient != null)
            mInvitationsClient.getInvitationInboxIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            try {
                                try {
                                    mActivity.startActivityForResult(intent, RC_INVITATION_INBOX);
                                } catch (ActivityNotFoundException ex) {
                                    // failed to find activity to handle the intent
                                    utils.showToast("Operation failed. Please try again.");
                                }
                            } catch (SecurityException ex) {
                                // ignored
                            }
                        }
                    }
            ).addOnFailureListener(utils.createFailureListener("There was a problem getting the inbox."));
    }

    /**
     * accepts the currently pending invitation
     */
    public void acceptInvitation() {
        Utils.printLog("acceptInvitation()");
        if (mInvitationId != null) {
            acceptInviteToRoom(mInvitationId, mInvitationVariant);
            // Cleared after accepting so a repeated call cannot join the same room twice; with
            // nothing pending the call does nothing.
            mInvitationId = null;
        }
    }

    /**
     * Handles the result of RC_SELECT_PLAYERS activity
     *
     * @param response the response value
     * @param data     the data
     */
    private void handleSelectPlayersResult(int response, Intent data) {
        // Reached only with RESULT_OK; data and its players extra are used without null checks.
        Utils.printLog("handleSelectPlayersResult()");

        // get the invitee list
        ArrayList<String> invitees = data.getStringArrayListExtra("players");

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        // Both extras default to 0; when both stay 0 the criteria remain null and the room holds
        // only the chosen invitees. For example, min 1 and max 1 ask for one automatched opponent,
        // and the trailing 0 is an empty exclusive bit mask.
        int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
        int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);

        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
        }
        // create the room and specify a variant if appropriate
        Utils.printLog("Invitee count: " + invitees.size());
        Utils.printLog("Automatch criteria: " + autoMatchCriteria);
        mMultiplayerManager.createRoom(autoMatchCriteria,variant, invitees);
    }

    // Handle the result of the invitation inbox UI, where the player can pick an
    // invitation to accept. We react by accepting the selected invitation, if any.
    private void handleInvitationInboxResult(int response, Intent data) {
        Utils.printLog("handleInvitationInboxResult()");

        // Reached only with RESULT_OK; the extras bundle is read without a null check.
        Invitation invitation = data.getExtras().getParcelable("invitation");

        if (invitation != null && invitation.getInvitationId() != null) {
            // accept invitation
            acceptInviteToRoom(invitation.getInvitationId(), invitation.getVariant());
        }
    }

    private void checkForInvitation() {
        Utils.printLog("checkForInvitation()");
        // get the GamesClient and  check for invitation
        // asynchronously
        mSignInManager.getGamesClient().getActivationHint().addOnSuccessListener(
                new OnSuccessListener<Bundle>() {
                    @Override
                    public void onSuccess(Bundle hint) {
                        if (hint != null) {
                            Invitation invitation =
                                    hint.getParcelable("invitation");

                            if (invitation != null && invitation.getInvitationId() != null) {
                                // accept the invitation carried by the activation hint
                                Utils.printLog("onConnected: connection hint has a room invite!");
                                acceptInviteToRoom(invitation.getInvitationId(), invitation.getVariant());
                            }
                        }
                    }
                }).addOnFailureListener(utils.createFailureListener("There was a problem getting the activation hint!"));
    }

    /**
     * Accepts an invitation to the Room
     *
     * @param invitationId the invitationId
     */
    private void acceptInviteToRoom(String invitationId, int variantId) {
        // accept the invitation
        Utils.printLog("Accepting invitation: " + invitationId);
        // The plugin learns the variant before the join starts, so it can prepare for the match.
        pIPlugin.acceptedInvitation(variantId);
        mMultiplayerManager.joinRoom(invitationId);
    }

    private InvitationCallback mInvitationCallback = new InvitationCallback() {
        @Override
        public void onInvitationReceived(Invitation invitation) {
            Utils.printLog("onInvitationReceived()");
            mInvitationId = invitation.getInvitationId();
            mInvitationVariant = invitation.getVariant();
            pIPlugin.invitationReceived(invitation.getInviter().getDisplayName(), invitation.getVariant());
        }

        @Override
        public void onInvitationRemoved(String invitationId) {
            Utils.printLog("onInvitationRemoved()");
            // A removal for a different invitation keeps the pending one; the plugin is told about
            // every removal either way.
            if (mInvitationId != null && mInvitationId.equals(invitationId)) {
                mInvitationId = null;
            }
            pIPlugin.invitationRemoved(invitationId);
        }
    };

    /**
     * This function is called by the Activity when the user completes any dialog
     * flows requested.
     *
     * @param requestCode the requestCode this activity returns
     * @param resultCode  the resultCode this activity returns.
     * @param intent      the intent post result
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // Other request codes are ignored, so every Activity result can be forwarded here.
        if (requestCode == RC_SELECT_PLAYERS) {
            Utils.printLog("RC_SELECT_PLAYERS");
            // we got the result from the "select players" UI -- ready to create the room
            if (resultCode != Activity.RESULT_OK) {
                // user canceled
                Utils.printLog("RC_SELECT_PLAYERS: RESULT_CANCELED");
                // Cancelling either screen also leaves any room, so no half-built room outlives
                // the dialog.
                mMultiplayerManager.leaveRoom();
                return;
            }
            // get the invitee list
            handleSelectPlayersResult(resultCode,intent);
        } else if (requestCode == RC_INVITATION_INBOX) {
            Utils.printLog("RC_INVITATION_INBOX");
            // we got the result from the "select invitation" UI (invitation inbox). We're
            // ready to accept the selected invitation:
            if (resultCode != Activity.RESULT_OK) {
                // user canceled
                Utils.printLog("RC_INVITATION_INBOX: RESULT_CANCELED");
                mMultiplayerManager.leaveRoom();
                return;
            }
            handleInvitationInboxResult(resultCode,intent);
        }
    }

    /**
     * event method
     */
    public void onStop() {

    }

    /**
     * event method
     */
    public void onPause() {

    }

    /**
     * event method
     */
    public void onDestroy() {

    }

    /**
     * event method
     */
    public void onResume() {

    }

    /**
     * event method
     */
    public void onStart() {

    }

    /**
     * event method
     */
    public void onDisconnected(){
        // After this the inbox call does nothing until createClient runs again.
        if (mInvitationsClient != null) {
            mInvitationsClient.unregisterInvitationCallback(mInvitationCallback);
        }
        mInvitationsClient = null;
    }
}
