/*
 * Plays the staged atomic-bomb hit effect on a cell of the two-player board and reports the hit
 * back to the game scene. boom starts a small paper animation, and its end listener starts low
 * smoke and a timer. update counts that timer up to the white flash and fires the effects tied to
 * explosion frames. present draws every stage and moves the chain along: flash, scene callback,
 * shrinking fire, big explosion, smoke wave, cracked glass and a decaying camera shake. The stages
 * hand over through shared boolean flags and once-only latches, so present must be called every
 * frame inside an open batch, and default_values must run before the effect is reused.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class Atomic_boom_p1vsp2 {
    private float x_expl;
    private float y_expl;
    private boolean explosion = false;
    private boolean paper_smal = false;
    private float x_paper_smal;
    private float y_paper_smal;
    private float x_paper_expl;
    private float y_paper_expl;
    private boolean white_flash = false;
    private boolean timer_after_low_boom = false;
    private float Time_after_low_boom;
    private Rectangle area;
    MyGdxGame mg;
    Resources res;
    Data mData;
    Game_Player1vsPlayer2_Scene game_scene;
    private AnimatedFrame mAnim_paper_smal;
    private AnimatedFrame mAnim_explosion;
    private AnimatedFrame mAnimFire;
    private int width, height;
    private float alpha;
    private float alpha_smoke_wave = 1;
    /**
     * Each once latch is cleared the first time its stage fires, so its sound, vibration, decal,
     * scene callback, explosion start or camera shake happens a single time per effect;
     * default_values sets them all back to true.
     */
    private boolean once = true;
    private boolean once2 = true;
    private boolean once3 = true;
    private boolean once4 = true;
    private boolean once5 = true;
    /**
     * The camera's rest position is recorded here, and the shake moves only x around it by
     * deltaX_CAM. The amplitude valueX_CAM starts at 7 and drops by 3 per second, so the shake
     * dies out after about 2.33 seconds.
     */
    private float X_START_CAMERA, Y_START_CAMERA, deltaX_CAM, valueX_CAM = 7;
    private boolean timerCamera;
    private float TimeCamera;
    private boolean timerFlash;
    private float TimeFlash;
    private int _variant = 0;
    Color color;
    private float scale_fire = 1;
    private boolean fire = false;
    private boolean smoke_wave = false;
    private float scale_smoke_wave = 0;
    private boolean _smoke_low = false;
    private SmokeManager smoke_low;
    /**
     * crash is passed to the scene callback when the flash starts and is then cleared; p1_shot
     * chooses atomic_boom_p1 when true and atomic_boom_p2 otherwise.
     */
    public boolean crash = false;
    public boolean p1_shot = true;
    /**
     * Decal positions; each entry is a 1x1 rectangle used only for its x and y.
     */
    ArrayList<Rectangle> tPaper_ExplList = new ArrayList<Rectangle>();
    ArrayList<Rectangle> tGlass_CrackedList = new ArrayList<Rectangle>();
    private boolean once7 = true;

    public Atomic_boom_p1vsp2(final MyGdxGame mg_, Game_Player1vsPlayer2_Scene game_scene) {
        mg = mg_;
        res = mg.getResources();
        mData = mg.getData();
        this.game_scene = game_scene;

        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
        mAnim_explosion = new AnimatedFrame(res.tExplosion);
        mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, -1, null);

        // The burnt-paper decal is drawn at 80% of its region size, and the int fields truncate
        // the product, so a 101-pixel region gives 80.
        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();

        width *= 0.8f;
        height *= 0.8f;

        // Shake offsets are measured from where the camera stood when this object was built.
        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }

    /**
     * present calls this first on every frame, so the timers only advance while the effect is
     * being drawn.
     */
    private void update(float deltaTime) {
        if (timer_after_low_boom) {
            Time_after_low_boom += deltaTime;
        }

        // The fire sound plays 0.9 s after the small paper animation ends. Time_after_low_boom
        // stays 0 until that timer starts, so the check cannot pass early, and it never passes on
        // the boom_after_crash path.
        if (once3) {
            if (Time_after_low_boom >= 0.9f) {
                once3 = false;
                if (Data._sound == 1)
                    res.sFire.play();
            }
        }

        // At 2.5 s the small paper is hidden and the flash takes over. The timer is zeroed so the
        // 0.9 s and 2.5 s checks cannot fire again.
        if (timer_after_low_boom) {
            if (Time_after_low_boom >= 2.5) {
                paper_smal = false;

                timer_after_low_boom = false;
                white_flash = true;

                timerFlash = true;
                Time_after_low_boom = 0;
            }
        }

        // The reset is checked before the shake step. On the frame where the amplitude reaches
        // zero, timerCamera is already false, so the camera is left at rest instead of being
        // offset again.
        if (timerCamera) {
            TimeCamera += deltaTime;
            valueX_CAM -= 3 * deltaTime;
            if (valueX_CAM <= 0) {
                setCameraStartPosition();
            }
        }
        // After the first 0.1 s the offset flips sign on every frame. At 60 fps the amplitude
        // falls by 0.05 per frame, so successive offsets run roughly +6.65, -6.6, +6.55.
        if (timerCamera) {
            if (TimeCamera > 0.1f) {
                switch (_variant) {
                    case 0:
                        deltaX_CAM = valueX_CAM;
                        break;
                    case 1:
                        deltaX_CAM = -valueX_CAM;
                        break;
                }
                _variant = (_variant + 1) % 2;
                camera_shake();
            }
        }

        // TimeFlash lets present hold the flash unfaded for its first 0.5 s.
        if (timerFlash)
            TimeFlash += deltaTime;

        // Explosion frame numbers drive the side effects. Frame 1 brings the vibration and atomic
        // sound once, frame 2 starts the smoke wave, and frame 6 places the cracked glass once, 30
        // pixels left of and below the paper decal.
        if (mAnim_explosion.getIndexFrame() >= 6 && once7) {
            once7 = false;
            tGlass_CrackedList.add(new Rectangle(x_paper_expl + res.tGlass_Cracked.offsetX - 30, y_paper_expl + res.tGlass_Cracked.offsetY - 30, 1, 1));
        }

        if (mAnim_explosion.getIndexFrame() >= 2)
            smoke_wave = true;

        if (mAnim_explosion.getIndexFrame() >= 1) {
            if (once4) {
                once4 = false;
                if (mData._vibro==1)
                    Gdx.input.vibrate(new long[] { 0, 150, 70, 200, 10, 100, 60, 200, 100, 300, 70, 70, 50, 250, 100, 120 }, -1); // start without a delay
                if (Data._sound == 1)
                    res.sAtomic_boom.play();
            }
        }

        // Shrinking the fire also launches the explosion, so this step must keep running while
        // fire is on.
        if (fire) scale_fire(deltaTime);
    }

    /**
     * The draw order sets the layering: small paper, low smoke, paper decals, smoke wave, fire,
     * explosion, glass, and finally the full-screen flash on top.
     */
    public void present(SpriteBatch batch, float deltaTime) {
        update(deltaTime);

        if (paper_smal) {
            batch.draw(mAnim_paper_smal.getKeyFrame(deltaTime), x_paper_smal + mAnim_paper_smal.getOffsetX(), y_paper_smal + mAnim_paper_smal.getOffsetY());
        }

        if (_smoke_low) {
            smoke_low.present(batch, deltaTime, x_paper_smal + 23, y_paper_smal + 15);
            smoke_low.stop = true;
        }

        for (int i = 0; i < tPaper_ExplList.size(); i++)
            batch.draw(res.tPaper_Expl, tPaper_ExplList.get(i).getX(), tPaper_ExplList.get(i).getY(), res.tPaper_Expl.getRegionWidth()/2, res.tPaper_Expl.getRegionHeight()/2, width, height, 1, 1, 0);

        // The wave grows by 4 scale units per second and fades by 1.3 alpha per second, so it is
        // transparent after about 0.77 s, at a scale near 3.
        if (smoke_wave) {
            scale_smoke_wave += 4 * deltaTime;

            // The subtraction is tested first so alpha never drops below zero. Batch alpha is set
            // back to 1 after the draw so later draws stay opaque.
            if (alpha_smoke_wave - 1.3f * deltaTime >= 0)
                alpha_smoke_wave -= 1.3f * deltaTime;
            else {
                alpha_smoke_wave = 0;
                smoke_wave = false;
            }

            color = batch.getColor();
            color.a = alpha_smoke_wave;
            batch.setColor(color);

            batch.draw(res.tSmoke_wave, area.getX() - 197 + res.tSmoke_wave.offsetX, area.getY() - 195 + res.tSmoke_wave.offsetY, res.tSmoke_wave.getRegionWidth()/2, res.tSmoke_wave.getRegionHeight()/2, res.tSmoke_wave.getRegionWidth(), res.tSmoke_wave.getRegionHeight(), scale_smoke_wave, scale_smoke_wave, 0);
            color.a = 1;
            batch.setColor(color);
        }

        if (fire) {
            TextureAtlas.AtlasRegion keyFrame = mAnimFire.getKeyFrame(deltaTime);
            batch.draw(keyFrame, area.getX() - 58 + mAnimFire.getOffsetX(), area.getY() - 55 + mAnimFire.getOffsetY(), mAnimFire.getFrameWidth()/2, mAnimFire.getFrameHeight()/2, mAnimFire.getFrameWidth(), mAnimFire.getFrameHeight(), scale_fire, scale_fire, 0);
        }

        if (explosion) {
            batch.draw(mAnim_explosion.getKeyFrame(deltaTime), x_expl + mAnim_explosion.getOffsetX(), y_expl + mAnim_explosion.getOffsetY());
        }
        for (int i = 0; i < tGlass_CrackedList.size(); i++)
            batch.draw(res.tGlass_Cracked, tGlass_CrackedList.get(i).getX(), tGlass_CrackedList.get(i).getY());
        // While the flash is on, the low smoke is turned off on every frame and the shared Smoke
        // settings changed by boom are reset.
        if (white_flash) {
            _smoke_low = false;
            Smoke.defaultValues();
            Smoke.atomic_boom = false;
            // This block runs every frame until the fade ends, so the latch is what limits the
            // burnt-paper decal and the scene callback to once per flash.
            if (once5) {
                once5 = false;
                tPaper_ExplList.add(new Rectangle(x_paper_expl + res.tPaper_Expl.offsetX, y_paper_expl + res.tPaper_Expl.offsetY, 1, 1));
                if (p1_shot)
                    game_scene.atomic_boom_p1(area, crash);
                else
                    game_scene.atomic_boom_p2(area, crash);
                crash = false;
            }

            // The fire starts together with the flash and does not start again once it has shrunk
            // to zero.
            if (scale_fire > 0) fire = true;
            // After 0.5 s the flash fades by 0.3 per second, taking about 3.3 s to go from 1 to 0.
            // The camera shake starts once alpha falls below 0.9, about 0.33 s into the fade.
            if (TimeFlash > 0.5) {
                timerFlash = false;
                if (alpha - 0.3f * deltaTime >= 0)
                    alpha -= 0.3f * deltaTime;
                else {
                    alpha = 0;
                    white_flash = false;
                }
                if (alpha < 0.9) {
                    if (once) {
                        once = false;
                        timerCamera = true;
                    }
                }

                color = batch.getColor();
                color.a = alpha;
                batch.setColor(color);
            }
            // The flash is stretched to 1024x600 whatever its region size, with the region's
            // centre as origin.
            batch.draw(res.tWhite_flash, 0 + res.tWhite_flash.offsetX, 0 + res.tWhite_flash.offsetY, res.tWhite_flash.getRegionWidth()/2, res.tWhite_flash.getRegionHeight()/2, 1024, 600, 1f, 1f, 0);
            // Alpha is only changed after 0.5 s, so it only needs restoring then.
            if (TimeFlash > 0.5) {
                color.a = 1;
                batch.setColor(color);
            }
        }
    }

    /**
     * Enters straight at the flash stage and skips the small paper, its sounds and the low smoke.
     * area is read later by the wave, the fire and the explosion, so it must stay valid for the
     * whole effect.
     */
    public void boom_after_crash(Rectangle area) {
        this.area = area;
        alpha = 1;
        white_flash = true;
        timerFlash = true;

        x_paper_expl = area.getX() - 16;
        y_paper_expl = area.getY() - 32;
    }

    /**
     * Starts the full sequence. Positions are taken relative to the hit area, for example an area
     * at 100,100 puts the small paper at 180,180 and the paper decal at 84,68. The end listener
     * starts the 2.5 s countdown and the low smoke, and switches Smoke's shared settings into
     * atomic mode until the flash resets them.
     */
    public void boom(Rectangle area) {
        this.area = area;
        alpha = 1;
        if (Data._sound == 1)
            res.sPaper_small.play();
        x_paper_smal = area.getX() + 80;
        y_paper_smal = area.getY() + 80;

        x_paper_expl = area.getX() - 16;
        y_paper_expl = area.getY() - 32;

        mAnim_paper_smal.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                timer_after_low_boom = true;
                smoke_low = new SmokeManager(res.textureAtlas_Smoke, 2);
                smoke_low.countTime = 3;
                _smoke_low = true;
                Smoke.speed_alpha = 0.7f;
                Smoke.speed_scale = 45;
                Smoke.atomic_boom = true;
            }
        });

        paper_smal = true;
    }

    /**
     * Called once, from scale_fire. When the explosion animation ends it hides the explosion and
     * sets active to false on both Atomic_bomber_P1 and Atomic_bomber_P2.
     */
    private void boom_after_flash(Rectangle area) {
        x_expl = area.getX() - 195;
        y_expl = area.getY() - 185;
        mAnim_explosion.setAnimation(4f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                explosion = false;
                Atomic_bomber_P1.active = false;
                Atomic_bomber_P2.active = false;
            }
        });
        explosion = true;
    }

    /**
     * The fire scale shrinks by 0.4 per second. Starting from 1, it reaches 0.7 after 0.75 s,
     * which launches the explosion, and 0 after 2.5 s, which hides the fire.
     */
    private void scale_fire(float deltaTime) {
        scale_fire -= deltaTime * 0.4;
        if (scale_fire <= 0.7 && once2) {
            once2 = false;
            boom_after_flash(area);
        }
        if (scale_fire <= 0) fire = false;
    }

    private void camera_shake() {
        mg.getCamera().position.set(X_START_CAMERA + deltaX_CAM, Y_START_CAMERA, 0);
        mg.getCamera().update();
    }

    private void setCameraStartPosition() {
        mg.getCamera().position.set(X_START_CAMERA, Y_START_CAMERA, 0);
        mg.getCamera().update();
        timerCamera = false;
    }

    /**
     * Puts every flag, timer and latch back to its constructed value and replaces the three
     * animation objects with new ones. The camera position is read again here, so calling this
     * during a shake would record the shifted position as the new rest point.
     */
    public void default_values() {
        x_expl = 0;
        y_expl = 0;
        explosion = false;
        paper_smal = false;
        x_paper_smal = 0;
        y_paper_smal = 0;
        x_paper_expl = 0;
        y_paper_expl = 0;
        white_flash = false;
        timer_after_low_boom = false;
        Time_after_low_boom = 0;
        area = null;
        width = 0;
        height = 0;
        alpha = 0;
        alpha_smoke_wave = 1;
        once = true;
        once2 = true;
        once3 = true;
        once4 = true;
        once5 = true;
        X_START_CAMERA = 0; Y_START_CAMERA = 0; deltaX_CAM = 0; valueX_CAM = 7;
        timerCamera = false;
        TimeCamera = 0;
        timerFlash = false;
        TimeFlash = 0;
        _variant = 0;
        color = null;
        scale_fire = 1;
        fire = false;
        smoke_wave = false;
        scale_smoke_wave = 0;
        crash = false;
        p1_shot = true;
        once7 = true;

        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
        mAnim_explosion = new AnimatedFrame(res.tExplosion);
        mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7f, AnimatedFrame.AnimationMode.LOOP, -1, null);

        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();

        width *= 0.8f;
        height *= 0.8f;

        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }
}
