package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.MyGdxGame;

/**
 * The network battle as player 1 plays it: Game_bluetooth_P2_Scene from the other side (this
 * side's field on the left, shooting right). The statics are the same ones, since only one battle
 * scene runs at a time.
 */
public class Game_bluetooth_P1_Scene extends Game_bluetooth_P2_Scene {

    public Game_bluetooth_P1_Scene(MyGdxGame mg) {
        super(mg, 1);
    }

    public static void Change_of_arrow() {
        changeOfArrow();
    }

    /**
     * This side's atomic strike on field 2.
     */
    public void atomic_boom_p1(Rectangle area, boolean crash) {
        atomicStrike(1, area, crash);
    }
}
