/*
 * Plays one player-1 bomber run toward player 2, flying left to right from off screen and moving
 * and drawing itself each frame when present(batch, dt) is called. go(area) must come first: it
 * resets the shared boom object, places the bomber on the area's row and checks player 2's
 * air-defense lines for that row. With no defense line there, the flight triggers
 * atomic_boom.boom(area) once the bomber passes the target. With a defense line, that line is
 * consumed and a crash sequence runs: a rocket comes in from the right and hits, the bomber
 * shrinks, slows and smokes, explodes, and 1.5 seconds later a boom is triggered at a fixed x.
 * Boolean one-shot flags make each step of either path fire once.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Smoke;
import com.jalnoza.seabattle.SmokeManager;

public class Atomic_bomber_P1 {
    Resources res;

    MyGdxGame mg;
    Data_P1vsP2 mData_P1vsP2;
    Atomic_boom_p1vsp2 atomic_boom;

    private AnimatedFrame mAnimRocket, mAnimRocketExpl, mAnimRocketExpl_2, mAnimRocketExpl_3, mAnimFall, mAnimExplBomber;

    private SmokeManager mSmoke;

    /**
     * The rocket is launched once the bomber's x reaches this value.
     */
    private float X_START_ROCKET = -100;
    /**
     * In pixels per second. go sets it to 200 for a crash run, and fall lowers it toward a floor
     * of 20.
     */
    private float speed_atomic_bomber = 250;

    private boolean fly = false;
    private boolean crash;

    private final static float X_START = -250;
    private float x = -250;
    private float y;

    private Rectangle area;

    /**
     * One-shot guards: one triggers the target boom, one2 the roaring sound, one3 the rocket
     * launch, one4 the rocket hit, one5 the bomber explosion and one6 the fire sound.
     */
    private boolean one = true;
    private boolean one2 = true;
    private boolean one3 = true;
    private boolean one4 = true;
    private boolean one_expl_2 = true;
    private boolean one_expl_3 = true;

    /**
     * The rocket enters at the screen's right side and moves left at 400 px/s.
     */
    private float x_rocket = 1024;
    private float y_rocket;
    private float x_expl;
    private float y_expl;

    private float x_Smoke;
    private float y_Smoke;

    private boolean draw_rocket = false;
    private boolean timer_expl = false;
    private boolean draw_rocket_expl = false;
    private boolean draw_rocket_expl_2 = false;
    private boolean draw_rocket_expl_3 = false;
    private float TimeExpl;
    private boolean fall = false;

    /**
     * Draw scale of the falling bomber. It shrinks from 1 by 0.4 per second, and the explosion
     * comes at 0.4, which is after about 1.5 s.
     */
    private float scale = 1f;

    private boolean draw_atomic_bomber = true;
    private boolean one5 = true;
    private boolean draw_expl_bomber = false;
    private float x_expl_bomber;
    private float y_expl_bomber;
    private float Time_after_expl_bomber;
    private boolean timer_after_expl_bomber = false;
    private boolean one6 = true;

    private boolean draw_smoke = false;

    public Atomic_bomber_P1(MyGdxGame mg, Atomic_boom_p1vsp2 atomic_boom) {
        this.mg = mg;
        res = mg.getResources();
        mData_P1vsP2 = mg.getData_P1vsP2();
        this.atomic_boom = atomic_boom;

        x = X_START;
        x_rocket = 1024;

        mAnimRocket = new AnimatedFrame(res.tRocket);
        mAnimRocket.setAnimation(10f, AnimatedFrame.AnimationMode.LOOP, -1, null);
        mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
        mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
        mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);

        mAnimFall = new AnimatedFrame(res.tAtomic_bomber);
        mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);
    }

    /**
     * The crash or fly step runs before x moves, so its position checks see the previous frame's
     * x.
     */
    private void update(float dt) {
        if (fly) {

            if (crash) crash(dt);
            else {
                fly_and_boom(dt);
            }
            x += speed_atomic_bomber * dt;
        }
    }

    /**
     * Set by go. Nothing in this class clears it.
     */
    public static boolean active;

    public void present(SpriteBatch batch, float dt) {
        update(dt);

        // Nothing is drawn before go has started a run.
        if (!fly) {
            return;
        }

        if (draw_atomic_bomber) {
            if (!fall) batch.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY);
            else {
                TextureRegion atomic_fall = mAnimFall.getKeyFrame(dt);
                float posX = x + mAnimFall.getOffsetX(), posY = y + mAnimFall.getOffsetY();
                // The origin sits at the frame centre, so the shrinking scale pulls the sprite in
                // around its middle.
                float originX = mAnimFall.getFrameWidth() / 2, originY = mAnimFall.getFrameHeight() / 2;

                float width = mAnimFall.getFrameWidth(), height = mAnimFall.getFrameHeight();

                batch.draw(atomic_fall, posX, posY, originX, originY, width, height, scale, scale, 0);
            }
        }

        if (draw_expl_bomber) {
            TextureRegion expl_bomber = mAnimExplBomber.getKeyFrame(dt);
            batch.draw(expl_bomber, x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());
        }

        if (draw_rocket) {
            float rocketX = x_rocket + mAnimRocket.getOffsetX();
            float rocketY = y_rocket + mAnimRocket.getOffsetY();
            float originX = mAnimRocket.getFrameWidth() / 2, originY = mAnimRocket.getFrameHeight() / 2;
            float width = mAnimRocket.getFrameWidth(), height = mAnimRocket.getFrameHeight();

            // Rotated 180 degrees so the rocket faces left, its direction of travel.
            batch.draw(mAnimRocket.getKeyFrame(dt), rocketX, rocketY, originX, originY, width, height, 1, 1, 180);
        }

        if (draw_rocket_expl) {
            batch.draw(mAnimRocketExpl.getKeyFrame(dt), x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
        }

        if (draw_rocket_expl_2) {
            // The second and third blasts are offset from the first, by (-20, +20) and (+10, -20),
            // and they use the same x_expl.
            batch.draw(mAnimRocketExpl_2.getKeyFrame(dt), x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20);
        }

        if (draw_rocket_expl_3) {
            batch.draw(mAnimRocketExpl_3.getKeyFrame(dt), x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20);
        }

        if (draw_smoke) {
            // The smoke follows the bomber every frame: 28 px right of x and 18 px below its
            // vertical centre.
            x_Smoke = x + 28;
            y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - 18;

            mSmoke.present(batch, dt, x_Smoke, y_Smoke);
        }
    }

    public void go(Rectangle area) {
        if (Data._sound == 1) {
            res.sBomberGo.play();
        }

        // The boom object is reset before each run, so no earlier state carries over.
        atomic_boom.default_values();
        this.area = area;
        fly = true;
        active = true;
        y = area.getY() + 15;
        check_crash();
        if (crash) {
            // Centres the rocket on the bomber's height. For example, a bomber 100 high and a
            // rocket 20 high give y + 50 - 10 = y + 40. Both heights are ints, so odd heights
            // round down.
            y_rocket = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - res.tRocket[0].getRegionHeight() / 2;
            speed_atomic_bomber = 200;
        }
    }

    /**
     * Matches when area.y + 86 equals a line's y, or that y + 43, under exact float equality. For
     * example, area.y = 100 matches a line at 186 or at 143. If several lines match, only the last
     * matched index is removed and the counter drops once.
     */
    private void check_crash() {

        int index = 0;
        int removed = -1;

        for (float line : Data_P1vsP2.yLineOfDefenseList_P2) {
            if (area.getY() + 86 == line || area.getY() + 86 == line + 43) {
                crash = true;
                removed = index;
            }
            index++;
        }
        if (removed != -1) {
            mData_P1vsP2.numberAirDef_2--;
            Data_P1vsP2.yLineOfDefenseList_P2.remove(removed);
        }

    }

    private void crash(float dt) {

        // Starting at -250 and moving at 200 px/s, the bomber reaches -100 after 0.75 s.
        if (one3 && x >= X_START_ROCKET) {
            one3 = false;
            draw_rocket = true;
        }

        fly_rocket(dt);
        if (fall) fall(dt);
        // expl_bomber starts this timer inside fall on the same frame, so the time is already at
        // least 0, and the fire sound plays on the explosion frame.
        if (timer_after_expl_bomber) Time_after_expl_bomber += dt;
        if (one6 && timer_after_expl_bomber && Time_after_expl_bomber >= 0) {
            one6 = false;
            if (Data._sound == 1) {
                res.sFire.play();
            }
        }
        if (timer_after_expl_bomber && Time_after_expl_bomber >= 1.5) {
            timer_after_expl_bomber = false;

            // The follow-up boom keeps the original area's y and size but uses a fixed x of 387.
            Rectangle area_boom_after_crash = new Rectangle(387, area.getY(), area.getWidth(), area.getHeight());
            atomic_boom.crash = true;
            atomic_boom.boom_after_crash(area_boom_after_crash);

            // The smoke is reset and hidden once the follow-up boom has started.
            Smoke.defaultValues();
            draw_smoke = false;
        }

    }

    private void fall(float dt) {
        // The speed falls 100 per second from 200 and reaches the floor of 20 after 1.8 s, just
        // after the explosion at about 1.5 s.
        scale -= 0.4 * dt;
        speed_atomic_bomber -= 100 * dt;
        if (speed_atomic_bomber <= 20) speed_atomic_bomber = 20;

        if (scale <= 0.4 && one5) {
            one5 = false;
            expl_bomber(dt);
        }
    }

    private void expl_bomber(float dt) {
        // fly_rocket creates mSmoke on the hit, before fall is set, so it already exists when this
        // runs.
        mSmoke.stop = true;

        draw_atomic_bomber = false;
        draw_expl_bomber = true;
        x_expl_bomber = x + 30;
        y_expl_bomber = y + 30;

        timer_after_expl_bomber = true;

        if (Data._sound == 1) {
            res.sRanen.play();
        }

        mAnimExplBomber.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // The explosion sprite is hidden when this animation reports its end.
                draw_expl_bomber = false;
            }
        });
    }

    private void startAnimFall() {
        mAnimFall.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    private void fly_rocket(float dt) {
        // The rocket moves only while it is drawn, so it waits at 1024 until launch.
        if (draw_rocket) x_rocket -= 400 * dt;

        // A hit is registered when the rocket's x is less than one bomber width ahead of the
        // bomber's x. The gap closes at 600 px/s, with the rocket at 400 and the bomber at 200.
        if (x_rocket - x < res.tAtomic_bomber[0].getRegionWidth() && one4) {
            one4 = false;
            mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.2f);
            draw_smoke = true;
            Smoke.speed_alpha = 0.4f;
            rocket_explosion();
        }

        // Runs on every crash frame, because the follow-up blasts depend on TimeExpl, which is
        // advanced inside it.
        rorocket_explosion_2(dt);

    }

    private void rocket_explosion() {
        draw_rocket = false;
        draw_rocket_expl = true;
        x_expl = x_rocket - 20;
        y_expl = y_rocket - 30;
        // Starting the fall here makes the bomber shrink from the moment of the hit.
        startAnimFall();
        fall = true;

        if (Data._sound == 1) {
            // The engine sound is stopped so the hit sounds replace it.
            res.sBomberGo.stop();
            res.sAirDefense.play();
            res.sRoaring.play();
        }

        timer_expl = true;

        mAnimRocketExpl.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                draw_rocket_expl = false;
            }
        });
    }

    private void rorocket_explosion_2(float dt) {
       // The first blast drifts right at 100 px/s while it is visible.
       if (draw_rocket_expl) x_expl += 100 * dt;

        if (timer_expl) TimeExpl += dt;

        // The second blast starts 0.3 s after the hit, and the third starts at 0.6 s.
        if (timer_expl && one_expl_2 && TimeExpl > 0.3) {
            one_expl_2 = false;

            draw_rocket_expl_2 = true;

            mAnimRocketExpl_2.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    draw_rocket_expl_2 = false;
                }
            });
        }

        if (timer_expl && one_expl_3 && TimeExpl > 0.6) {
            one_expl_3 = false;

            draw_rocket_expl_3 = true;
            mAnimRocketExpl_3.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    draw_rocket_expl_3 = false;
                    // The end of the third blast stops the timer and resets it to 0.
                    timer_expl = false;
                    TimeExpl = 0;
                }
            });
        }
    }


    // проверка если она не подбита
    private void fly_and_boom(float dt) {

        // The boom fires once the bomber is 215 px past the area's x.
        if (one && x >= area.getX() + 215) {
            one = false;
            //коррекция взрыва
            atomic_boom.boom(area);
        }

        // The roaring starts 140 px before the area's x, which is 355 px ahead of the boom, or
        // about 1.4 s at 250 px/s.
        if (one2 && x >= area.getX() - 140) {
           one2 = false;
           if (Data._sound == 1) {
               res.sRoaring.play();
            }
        }

    }
}
