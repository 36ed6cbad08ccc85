/*
 * Plays a timed atomic-strike sequence on one board area in the two-player scene, with a small
 * falling paper animation, a white screen flash, a shrinking fire, an explosion with a smoke wave
 * and cracked glass, and a camera shake. boom starts the full sequence and boom_after_crash starts
 * at the flash. The scene then calls present every frame, which runs update and moves the sequence
 * on by time and by the explosion's frame index. Boolean once-flags make each one-off step fire
 * only once. default_values must be called before the object is reused.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Smoke;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;

import java.util.ArrayList;

public class Atomic_boom_p1vsp2 {

    MyGdxGame mg;
    Resources res;
    Data mData;
    /**
     * The scene's atomic_boom_p1 or atomic_boom_p2 is called back once, when the flash begins.
     */
    Game_Player1vsPlayer2_Scene game_scene;

    private float x_expl, y_expl;
    private boolean explosion = false;

    private float x_paper_smal, y_paper_smal;
    private boolean paper_smal = false;

    private boolean white_flash = false;

    private boolean timer_after_low_boom = false;
    /**
     * Counts seconds from the end of the small paper animation. It reaches 2.5 s before the flash
     * starts.
     */
    private float Time_after_low_boom;

    private AnimatedFrame mAnim_paper_smal;
    private AnimatedFrame mAnim_explosion;

    private float x_paper_expl, y_paper_expl;
    private int width, height;

    private Rectangle area;
    private float alpha = 0, alpha_smoke_wave = 1;
    /**
     * One-shot guards. once starts the camera shake, once2 starts the explosion, once3 plays the
     * fire sound, once4 plays the blast sound and vibration, and once5 runs the flash-start
     * callback.
     */
    private boolean once = true, once2 = true, once3 = true, once4 = true, once5 = true;

    /**
     * Camera shake state. valueX_CAM is the offset, which shrinks by 3 per second from 7, so the
     * shake lasts about 2.3 s. _variant flips the sign each frame.
     */
    private float X_START_CAMERA, Y_START_CAMERA, deltaX_CAM;
    private float valueX_CAM = 7.0f;
    private boolean timerCamera = false;
    private float TimeCamera = 0.0f;
    private boolean timerFlash = false;
    private float TimeFlash = 0.0f;
    private int _variant = 0;

    Color color;

    private float scale_fire = 1f;
    private boolean fire = false;
    private AnimatedFrame mAnimFire;

    private boolean smoke_wave = false;
    private float scale_smoke_wave = 0.0f;
    /**
     * Set by the caller before the flash. crash is passed to the scene callback and then cleared,
     * and p1_shot picks which player's callback runs.
     */
    public boolean crash = false, p1_shot = true;

    private SmokeManager smoke_low;
    private boolean _smoke_low = false;
    ArrayList<Rectangle> tPaper_ExplList = new ArrayList<Rectangle>();
    ArrayList<Rectangle> tGlass_CrackedList = new ArrayList<Rectangle>();
    private boolean once7 = true;

    public Atomic_boom_p1vsp2(MyGdxGame mg,Game_Player1vsPlayer2_Scene game_scene) {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        this.game_scene = game_scene;

        //Paper_small
        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);

        // Explosion
        mAnim_explosion = new AnimatedFrame(res.tExplosion);


        //Fire
        mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, -1, null);

        // The paper explosion decal is drawn at 80% of its region size. For a 100x50 region, width
        // and height become 80 and 40, and the compound assignment truncates width to an int.
        width = res.tPaper_Expl.getRegionWidth();
        int height_v = res.tPaper_Expl.getRegionHeight();

        width *=0.8f;
        height = (int)(height_v*0.8f);

        // The shake offsets from, and returns to, the camera position captured here.
        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }

    private void update(float dt) {
        if(timer_after_low_boom)
            Time_after_low_boom += dt;

        // This can be checked before the timer runs, because Time_after_low_boom stays 0 until
        // then. The fire sound plays 0.9 s after the small paper animation ends.
        if(once3){
            if(Time_after_low_boom >= 0.9f){
                once3 = false;
                if(Data._sound == 1)
                    res.sFire.play(); // boom fire
            }
        }

        // At 2.5 s the small paper is hidden and the white flash phase begins. present handles the
        // flash.
        if(timer_after_low_boom){
            if(Time_after_low_boom >= 2.5){
                paper_smal = false;
                timer_after_low_boom = false;
                white_flash = true;
                timerFlash = true;
                Time_after_low_boom = 0;
            }
        }

        if(timerCamera){
            TimeCamera += dt;
            valueX_CAM -= 3*dt;
            if(valueX_CAM <= 0)
                setCameraStartPosition();
        }
        // TimeCamera keeps growing, so after the first 0.1 s the camera jumps every frame between
        // +valueX_CAM and -valueX_CAM, for example +7 then about -6.95.
        if(timerCamera && TimeCamera>0.1f){
            switch (_variant){
                case 0:
                    deltaX_CAM = valueX_CAM;
                    break;
                case 1:
                    deltaX_CAM = -valueX_CAM;
                    break;
            }

            _variant = (_variant+1)%2;
            camera_shake();
        }

        if(timerFlash)
            TimeFlash += dt;

        // The explosion frame index drives the later effects: frame 1 plays sound and vibration,
        // frame 2 starts the smoke wave, and frame 6 adds a cracked-glass decal 30 px down-left of
        // the paper explosion spot.
        if(mAnim_explosion.getIndexFrame() >= 6 && once7) {
            once7 = false;
            tGlass_CrackedList.add(new Rectangle(x_paper_expl + res.tGlass_Cracked.offsetX + (-30), y_paper_expl + res.tGlass_Cracked.offsetY + (-30), 1, 1));

        }

        if(mAnim_explosion.getIndexFrame() >= 2)
            smoke_wave = true;

        if(mAnim_explosion.getIndexFrame() >= 1 && once4){
            once4 = false;

            if(mData._vibro == 1)
                Gdx.input.vibrate(new long[]{0, 150, 70, 200, 10, 100, 60, 200, 100, 300, 70, 70, 50, 250, 100, 120},-1);
            if(Data._sound == 1)
                res.sAtomic_boom.play(); // boom wave
        }

        if(fire)
            scale_fire(dt);
    }

    public void present(SpriteBatch sb, float dt) {
        update(dt);

        if(paper_smal)
            sb.draw(mAnim_paper_smal.getKeyFrame(dt), x_paper_smal + mAnim_paper_smal.getOffsetX(), y_paper_smal + mAnim_paper_smal.getOffsetY());

        if(_smoke_low){
            smoke_low.present(sb,dt,x_paper_smal + 23,y_paper_smal + 15);
            smoke_low.stop = true;
        }

        for(int i = 0;i  < tPaper_ExplList.size();i++) {
            sb.draw(res.tPaper_Expl,
                    tPaper_ExplList.get(i).getX(),
                    tPaper_ExplList.get(i).getY(),
                    res.tPaper_Expl.getRegionWidth() / 2,
                    res.tPaper_Expl.getRegionHeight() / 2,
                    width, height, 1, 1, 0);
        }

        // The smoke wave grows by 4 scale units per second and fades at 1.3 alpha per second. It
        // is hidden after about 0.77 s, when alpha would drop below zero.
        if(smoke_wave){
            scale_smoke_wave += 4f * dt;
            if(alpha_smoke_wave- 1.3f*dt >= 0)
                alpha_smoke_wave -= 1.3f*dt;
            else{
                alpha_smoke_wave = 0;
                smoke_wave = false;
            }

            // The batch tint alpha is changed only for this draw and is set back to 1 afterwards,
            // so later draws are not faded.
            color = sb.getColor();
            color.a = alpha_smoke_wave;
            sb.setColor(color);

            // smoke_wave
            sb.draw(res.tSmoke_wave, area.getX() - 197 + res.tSmoke_wave.offsetX, area.getY() - 195 + res.tSmoke_wave.offsetY,
                    res.tSmoke_wave.getRegionWidth() / 2, res.tSmoke_wave.getRegionHeight() / 2, res.tSmoke_wave.getRegionWidth(), res.tSmoke_wave.getRegionHeight(),
                    scale_smoke_wave, scale_smoke_wave, 0);

            color.a = 1;
            sb.setColor(color);
        }

        if(fire)
            sb.draw(mAnimFire.getKeyFrame(dt), area.getX() - 58 + mAnimFire.getOffsetX(), area.getY() - 55 + mAnimFire.getOffsetY(),
                    mAnimFire.getFrameWidth() / 2, mAnimFire.getFrameHeight() / 2, mAnimFire.getFrameWidth(), mAnimFire.getFrameHeight(),
                    scale_fire, scale_fire, 0);

        if(explosion)
            sb.draw(mAnim_explosion.getKeyFrame(dt), x_expl + mAnim_explosion.getOffsetX(), y_expl + mAnim_explosion.getOffsetY());

        for(int i = 0;i  < tGlass_CrackedList.size();i++) {
            sb.draw(res.tGlass_Cracked, tGlass_CrackedList.get(i).getX(), tGlass_CrackedList.get(i).getY());
        }

        // While the flash is active, the low smoke stops and the shared Smoke settings are reset.
        if(white_flash){
            _smoke_low = false;
            Smoke.defaultValues();
            Smoke.atomic_boom = false;

            // This runs only on the first flash frame. It adds the persistent paper explosion
            // decal and notifies the scene.
            if(once5) {
                once5 = false;
                tPaper_ExplList.add(new Rectangle(x_paper_expl + res.tPaper_Expl.offsetX, y_paper_expl + res.tPaper_Expl.offsetY, 1, 1));

                if(p1_shot)
                    game_scene.atomic_boom_p1(area,crash);
                else
                    game_scene.atomic_boom_p2(area,crash);

                crash = false;
            }

            // The fire starts with the flash. The fire's shrinking, not the flash, later triggers
            // the explosion.
            if(scale_fire > 0) fire = true;
            // The flash stays fully opaque for 0.5 s, then fades at 0.3 per second. It falls below
            // 0.9 after about 0.33 s, which starts the camera shake, and ends after about 3.3 s.
            if(TimeFlash > 0.5){
                timerFlash = false;
                if(alpha-0.3f*dt >= 0)
                    alpha -= 0.3f*dt;
                 else{
                     alpha = 0;
                     white_flash = false;
                }

                if(alpha < 0.9 && once){
                    once = false;
                    timerCamera = true;
                }

                color = sb.getColor();
                color.a = alpha;
                sb.setColor(color);
            }


            // white flash
            sb.draw(res.tWhite_flash,
                    0 + res.tWhite_flash.offsetX,
                    0 + res.tWhite_flash.offsetY,
                    res.tWhite_flash.getRegionWidth() / 2,
                    res.tWhite_flash.getRegionHeight() / 2,
                    1024, 600,
                    1, 1, 0);

            // The tint is restored only in the fading phase, because before 0.5 s this branch
            // never changed it.
            if(TimeFlash > 0.5) {
                color.a = 1;
                sb.setColor(color);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------

    public void boom_after_crash(Rectangle area){
        // This is the shortcut entry: it skips the small paper phase and starts the flash on the
        // next present call.
        this.area = area;
        alpha = 1;
        white_flash = true;
        timerFlash = true;

        x_paper_expl = area.getX()-16;
        y_paper_expl = area.getY()-32;
    }

    /**
     * This is the full entry. The small paper plays once at 10 fps, and its end listener starts
     * the 2.5 s countdown to the flash and the low smoke that follows it.
     */
    public void boom(Rectangle area){
        this.area = area;
        alpha = 1;

        if(Data._sound == 1)
            res.sPaper_small.play();

        x_paper_smal = area.getX()+80;
        y_paper_smal = area.getY()+80;

        x_paper_expl = area.getX()-16;
        y_paper_expl = area.getY()-32;

        mAnim_paper_smal.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                timer_after_low_boom = true;
                smoke_low = new SmokeManager(res.textureAtlas_Smoke,2);
                smoke_low.countTime = 3;
                _smoke_low = true;
                Smoke.speed_alpha = 0.7f;
                Smoke.speed_scale = 45;
                Smoke.atomic_boom = true;
            }
        });
        paper_smal = true;
    }

    private void boom_after_flash(Rectangle area) {
        x_expl = area.getX() - 195;
        y_expl = area.getY() - 185;

        // The explosion plays once. When it ends, it deactivates both players' atomic bombers
        // through their static flags.
        mAnim_explosion.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                explosion = false;

                Atomic_bomber_P1.active = false;
                Atomic_bomber_P2.active = false;
            }
        });

        explosion = true;
    }

    private void scale_fire(float dt){
        // The fire scale shrinks by 0.4 per second from 1. After 0.75 s it reaches 0.7 and starts
        // the explosion, and after 2.5 s it reaches 0, which hides the fire.
        if((scale_fire-= 0.4*dt) <= 0.7 && once2){
            once2 = false;
            boom_after_flash(area);
        }
        if(scale_fire <= 0)
            fire = false;
    }

    //CAMERA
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
     * This restores every field to its constructor state and rebuilds the three animations, so no
     * listener or frame position from the last run carries over. It also re-reads the camera start
     * position, so it should run while the camera is unshaken.
     */
    public void default_values(){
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

        X_START_CAMERA = 0;
        Y_START_CAMERA = 0;
        deltaX_CAM = 0;
        valueX_CAM = 7;
        timerCamera = false;
        TimeCamera = 0.0f;
        timerFlash = false;
        TimeFlash = 0.0f;
        _variant = 0;

        color = null;
        scale_fire = 1f;
        fire = false;

        smoke_wave = false;
        scale_smoke_wave = 0;

        crash = false;
        p1_shot = true;

        once7 = true;

        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);

        mAnim_explosion = new AnimatedFrame(res.tExplosion);

        mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, -1, null);

        width = res.tPaper_Expl.getRegionWidth();
        int height_v = res.tPaper_Expl.getRegionHeight();

        width *=0.8f;
        height = (int)(height_v*0.8f);

        X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
    }
}
