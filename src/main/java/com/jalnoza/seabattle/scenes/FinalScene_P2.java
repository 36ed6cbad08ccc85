package com.jalnoza.seabattle.scenes;

import com.jalnoza.seabattle.MyGdxGame;

/**
 * The network result as player 2 sees it: FinalScene_P1 from the other side.
 */
public class FinalScene_P2 extends FinalScene_P1 {

	public FinalScene_P2(MyGdxGame mg) {
		super(mg, 2);
	}
}
