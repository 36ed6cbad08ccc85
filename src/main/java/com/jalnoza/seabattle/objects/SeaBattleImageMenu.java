/*
 * Draws the menu title with a rocket that, on the first touch of the title, flies off, strikes,
 * and knocks a falling letter into place. Actions on the animated actors advance only in update,
 * which present calls each frame before drawing. The animation therefore runs only while present
 * keeps being called. checkStartRocket starts the chain of scene2d actions, guarded by isStart.
 */
package com.jalnoza.seabattle.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.jalnoza.seabattle.AnimatedFrameActor;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.tools.ImagePro;

public class SeaBattleImageMenu {

	private Resources res;
	private Data data;

	private ImagePro seaBattleImg;
	private ImagePro rocket;
	private ImagePro letterT;
	private ImagePro letterFallT;

	private AnimatedFrameActor rocketAnim;

	private Rectangle rect;

	private boolean isStart;

	/**
	 * Added to every y position, so the whole composition moves up or down together.
	 */
	private float deltaY = 30;

	public SeaBattleImageMenu(MyGdxGame game) {
		this.res = game.getResources();
		this.data = game.getData();

		this.seaBattleImg = new ImagePro(res.tBattleship_img);
		this.seaBattleImg.setPosition(130, deltaY + 360);

		// The touch area has the title image's size but sits 40 units higher than the image.
		this.rect = new Rectangle(seaBattleImg.getX(), seaBattleImg.getY() + 40, seaBattleImg.getWidth(), seaBattleImg.getHeight());

		this.rocket = new ImagePro(res.textureRaketa);
		this.rocket.setPosition(529, deltaY + 295);
		this.rocketAnim = new AnimatedFrameActor(res.textureAtlasRaketa);
		// The static rocket shows until launch; this animated actor then takes its place at the
		// same spot.
		this.rocketAnim.setVisible(false);
		this.rocketAnim.setPosition(529, deltaY + 295);

		this.letterT = new ImagePro(res.tT);
		this.letterT.setPosition(639, deltaY + 435);
		this.letterT.setVisible(false);

		this.letterFallT = new ImagePro(res.t_fallT);
		// Starts above the title at deltaY+600 and later falls to letterT's resting y.
		this.letterFallT.setPosition(639, deltaY + 600);
		this.letterFallT.setVisible(false);
	}

	private void update(float deltaTime) {
		rocketAnim.act(deltaTime);
		letterFallT.act(deltaTime);
	}

	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);

		// Drawn first, so the falling letter passes behind the title image.
		letterFallT.draw(batch, 1);
		seaBattleImg.draw(batch, 1);
		letterT.draw(batch, 1);

		rocket.draw(batch, 1);
		rocketAnim.draw(batch, 1);
	}

	public void checkStartRocket(float touchX, float touchY) {
		// isStart is never cleared here, so one instance launches the rocket at most once.
		if (!isStart && rect.contains(touchX, touchY)) {

			if (Data._sound == 1) res.sRocket.play(1f);
			isStart = true;
			rocket.setVisible(false);
			rocketAnim.setVisible(true);

			// The sequence flies to (685, deltaY+585) over 2 s with a pow3In ease. It then plays
			// the hit effects, pauses 1 s, hides the rocket, and drops letterFallT in 0.3 s before
			// swapping it for the static letterT.
			rocketAnim.clearActions();
			rocketAnim.setAnimation(3, AnimatedFrameActor.AnimationMode.LOOP, 1, 0, null);
			rocketAnim.addAction(Actions.sequence(Actions.moveTo(685, deltaY + 585, 2, Interpolation.pow3In), new RunnableAction() {
				@Override
				public void run() {
					if (Data._sound == 1) {
						// The flight sound is stopped before the hit sound so the two do not
						// overlap.
						res.sRocket.stop();
						res.sRanen.play(1f);
					}
					if (data._vibro == 1) Gdx.input.vibrate(250);
				}
			}, Actions.delay(1.0f), new RunnableAction() {

				@Override
				public void run() {
					rocketAnim.setVisible(false);

					letterFallT.setVisible(true);
					letterFallT.clearActions();

					letterFallT.addAction(Actions.sequence(Actions.moveTo(638,deltaY + 435, 0.3f), new RunnableAction() {

								@Override
								public void run() {
									letterFallT.setVisible(false);
									letterT.setVisible(true);
								}
							}));
				}
			}));

		}
	}

}
