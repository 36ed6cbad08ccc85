/*
 * Base listener with empty callbacks, so a subclass overrides only the GoogleManager events it
 * needs.
 */
package com.jalnoza.seabattle.interfaces;

public abstract class IMultiplayerEvent {

    public void signed(){

    }

    public void inGame(int pOpponentIndex){

    }

    public void readMessage(String s){

    }

    public void peerLeft(int playerIndex){

    }

    public void leftRoom(){

    }

    public void onStop(){

    }

}
