/*
 * Shows the settings screen and stores the choices: AI difficulty (picked by touching hit zones
 * over three drawn labels), vibration and sound (radio buttons), language (cycled with two arrow
 * buttons) and, only when Data.IS_ANDROID is 0, a game services sign-in button. The constructor
 * builds every widget and registers it in one InputMultiplexer, with this scene first. touchDown
 * and update map the touch into the 1024x600 virtual space and call verifyLocation, which writes
 * mData.AI and the selection flags. present then redraws each frame, colouring the labels from
 * those flags. Difficulty, sound and vibration are saved the moment they change, but the language
 * index is only applied in back(), which also starts the leaf transition to the start menu.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.RadioButton;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.SignButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.tools.LabelAngle;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Acts both as a scene and as its own InputProcessor; all its touch and key handlers return false,
 * so each event goes on to the buttons added after it in the multiplexer.
 */
public class Settings_Scene extends Scene implements InputProcessor {
    /**
     * Hit zones for the easy, normal and hard choices, built by add_to_Lists in virtual
     * coordinates (1024x600, y pointing up).
     */
    private ArrayList<Rectangle> easyList;
    private ArrayList<Rectangle> normalList;
    private ArrayList<Rectangle> hardList;
    /**
     * Larger squares over the difficulty frame; touching one only highlights the frame and plays a
     * click, and never changes the difficulty.
     */
    private ArrayList<Rectangle> difficultyLevelList;

    private final boolean drawDebug = false;
    private ShapeRenderer shapeRenderer;

    /**
     * Last touch point in virtual coordinates. fingerTouch stays true from touchDown until
     * touchUp, so update rechecks the zones every frame while the finger is held, and dragging
     * across rows switches the difficulty.
     */
    private float x_finger;
    private float y_finger;
    private boolean fingerTouch = false;

    /**
     * easyDown, normalDown and hardDown mirror the chosen difficulty for drawing. dlDown is
     * cleared at the start of every update and set again only by verifyLocation.
     */
    boolean easyDown = true,
            normalDown = false,
            hardDown = false,
            dlDown = false,
            _back = false;

    /**
     * _playSound makes the click play once per press; present sets it back to 0 on any frame where
     * dlDown is false.
     */
    int _playSound = 0,
            _playSound1 = 0,
            _playSound2 = 0;

    private LabelAngle textEasy;
    private LabelAngle textNormal;
    private LabelAngle textHard;

    /**
     * Base point where the texture of the current language is drawn; each texture's own offset is
     * added to it.
     */
    private final int X_LANGUAGE = 575;
    private final int Y_LANGUAGE = 392;

    private MyGdxGame mg;
    private Data mData;
    private Resources res;

    SpriteBatch batch;

    /**
     * Red marks the chosen difficulty label, blue the others; styleVersionName uses the second
     * game font.
     */
    private Label.LabelStyle
            styleBlue,
            styleRed,
            styleVersionName,
            styleEasy, styleNormal, styleHard;
    /**
     * Copy of mData.AI taken when the screen opens: 1 easy, 2 normal, 3 hard. Any other value
     * keeps the field defaults, so easyDown stays true and present turns the easy label red on the
     * first frame.
     */
    int _ai;
    private Label textVersionName;

    /* мультиплексор */
    InputMultiplexer inputMultiplexer;

    /**
     * language is an index in the order EN, RU, DE, IT, FR, ES, PT, JA, KO, ZH_TW, ZH_CN.
     * language_start keeps the value it had on opening, so back() can tell whether it changed.
     */
    private ArrayList<RadioButton> arrRadioButtons;
    private int language, language_start;
    private RadioButton radio_button;

    private ArrayList<Button> arrButtons;
    private Button button;

    private SignButton signBtn;

    public Settings_Scene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        mData = mg.getData();
        res = this.mg.getResources();
        batch = new SpriteBatch();
        add_to_Lists();

        styleBlue = new Label.LabelStyle(this.mg.getFont(0), new Color(0/255f, 4/255f, 152/255f, 1f));
        styleRed = new Label.LabelStyle(this.mg.getFont(0), new Color(0.85f, 0f, 0f, 1f));
        styleVersionName = new Label.LabelStyle(this.mg.getFont(1), new Color(0f, 4/255f, 152/255f, 1f));

        // All three labels start blue, and the block below turns the selected one red. This must
        // come before createText, which reads these styles.
        styleEasy = styleNormal = styleHard = styleBlue;
        _ai = mData.AI;
        if (_ai == 1) {
            easyDown = true;
            normalDown = false;
            hardDown = false;
            styleEasy = styleRed;
        }

        if (_ai == 2) {
            easyDown = false;
            normalDown = true;
            hardDown = false;
            styleNormal = styleRed;
        }

        if (_ai == 3) {
            easyDown = false;
            normalDown = false;
            hardDown = true;
            styleHard = styleRed;
        }

        textVersionName = new Label("", styleVersionName);
        textVersionName.setPosition(10,27);
        textVersionName.setAlignment(Align.left);
        textVersionName.setFontScale(0.6f);
        // Small left-aligned label near the bottom-left corner that shows the version name
        // reported by the platform resolver.
        textVersionName.setText("version: " + this.mg.platformResolver.getVersionName());

        createText();
        /* привязка обработчикам нажатий */
        inputMultiplexer = new InputMultiplexer();
        // The scene is added first, so its own touchDown and touchUp see every touch before any
        // button does.
        inputMultiplexer.addProcessor(this);

    //радио кнопки
        arrRadioButtons = new ArrayList<>();

        //1 язык
        mg.getLanguage();
        // Turns the current locale into the index above. In instant builds (Data.IS_INSTANT) only
        // indexes 0 to 6 exist, so JA, KO and both ZH locales fall back to 0 (EN), like any
        // unmatched locale.
        switch (Language.language) {
            case EN:
                language = 0;
                break;
            case RU:
                language = 1;
                break;
            case DE:
                language = 2;
                break;
            case IT:
                language = 3;
                break;
            case FR:
                language = 4;
                break;
            case ES:
                language = 5;
                break;
            case PT:
                language = 6;
                break;
            case JA:
                if (Data.IS_INSTANT) {
                    language = 0;
                } else {
                    language = 7;
                }
                break;
            case KO:
                if (Data.IS_INSTANT) {
                    language = 0;
                } else {
                    language = 8;
                }
                break;
            case ZH_TW:
                if (Data.IS_INSTANT) {
                    language = 0;
                } else {
                    language = 9;
                }
                break;
            case ZH_CN:
                if (Data.IS_INSTANT) {
                    language = 0;
                } else {
                    language = 10;
                }
                break;
            default:
                language = 0;
                break;
        }
        // Snapshot compared in back(); the arrows change only language.
        language_start = language;

        // 2 вибро
        boolean isOn = false;
        // isOn sets only the starting picture of the radio button; the stored value is flipped by
        // its listener.
        if (mData._vibro == 1) {
            isOn = true;
        }
        // On release the listener toggles mData._vibro between 0 and 1 and saves it right away
        // through saveVibro.
        arrRadioButtons.add(radio_button = new RadioButton(res.textureVibro_off[0], res.textureVibro_off[1],
                res.textureVibro_on[0], res.textureVibro_on[1], res.sButton_0, null,
                res.textureVibro_off[0].offsetX+650, res.textureVibro_off[0].offsetY+170,
                -40, 0, 0, 0, isOn, new IButtonOld() {
            @Override
            public void onTouchUp() {
                if (mData._vibro == 1) {
                    mData._vibro = 0;
                } else {
                    mData._vibro = 1;
                }
                mData.saveVibro();
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }
        }));
        inputMultiplexer.addProcessor(radio_button);

        // 3 звук
        isOn = false;
        // The sound setting lives in the static Data._sound field, unlike vibration, which is an
        // instance field.
        if (Data._sound == 1) {
            isOn = true;
        }

        arrRadioButtons.add(radio_button = new RadioButton(res.textureSound_off[0], res.textureSound_off[1],
                res.textureSound_on[0], res.textureSound_on[1], res.sButton_0, null,
                res.textureSound_off[0].offsetX+500, res.textureSound_off[0].offsetY+170,
                0, -40, -30, 0, isOn, new IButtonOld() {
            @Override
            public void onTouchUp() {
                // Turning sound off stops the three ambient sounds at once; turning it on again
                // does not restart them here, it only sets the flag and saves it.
                if (Data._sound == 1) {
                    Data._sound = 0;
                    res.gudoc.stop();
                    res.gulls.stop();
                    res.ocean.stop();

                } else {
                    Data._sound = 1;
                }
                mData.saveSound();
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }
        }));
        inputMultiplexer.addProcessor(radio_button);

        // кнопка Назад
        arrButtons = new ArrayList<>();
        // The on-screen back button runs back(), the same path as the hardware BACK key in
        // keyDown.
        arrButtons.add(button = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520,
                0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                back();
            }
            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
        }));
        inputMultiplexer.addProcessor(button);

        // стрелка назад
        arrButtons.add(button = new Button(res.tArrow_settings_left[0], res.tArrow_settings_left[1], res.sButton_0, null, 480, 370,
                0, 0, 0, -10, new IButtonOld() {
            @Override
            public void onTouchUp() {
                // Steps left and wraps around: from 0 it goes to 6 in instant builds and to 10
                // otherwise. For example, 0 in a full build gives -1, then 10 (ZH_CN).
                language--;
                if (language == -1) {
                    if (Data.IS_INSTANT) {
                        language = 6;
                    } else {
                        language = 10;
                    }
                }
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }
        }));
        inputMultiplexer.addProcessor(button);

        // стрелка вперед
        arrButtons.add(button = new Button(res.tArrow_settings_right[0], res.tArrow_settings_right[1], res.sButton_0, null, 915, 370,
                0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                if (Data.IS_INSTANT) {
                    // Steps right and wraps by modulo over the 7 or 11 available languages. For
                    // example, 10 in a full build gives 11 % 11 = 0 (EN), and 6 in an instant
                    // build gives 7 % 7 = 0.
                    language = (language + 1) % 7;
                } else {
                    language = (language + 1) % 11;
                }
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }
        }));
        inputMultiplexer.addProcessor(button);

        // 6 кнопка игоровых сервисов
        if (Data.IS_ANDROID==0) {
            signBtn = new SignButton(this.mg,
                    res.small_button_plate1[0], res.small_button_plate1[1],
                    res.sButton_0, null, 785, 510,
                    0, 0, 0, 0, new IButtonListener() {
                @Override
                public void onTouchUp() {
                    // Signing out refreshes the button state here at once. After signIn the state
                    // is refreshed only by the signedIn callback registered below.
                    if(!mg.gameServicesResolver.isSignedIn()) {
                        mg.gameServicesResolver.signIn();
                    } else {
                        mg.gameServicesResolver.signOut();
                        signBtn.setState(mg.gameServicesResolver.isSignedIn());
                    }
                }

                @Override
                public void offState() {

                }

                @Override
                public void onTouchDown() {

                }

                @Override
                public void onTouchMoved() {

                }
            });

            // Registers the callback that redraws the button as signed in once the game services
            // manager reports a sign-in.
            mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
                @Override
                public void signedIn() {
                    signBtn.setState(mg.gameServicesResolver.isSignedIn());
                }
            });

            inputMultiplexer.addProcessor(signBtn);
        }


        // The labels were created earlier by createText; these calls set their text, layout,
        // position and scale.
        setText();
        setPositionText();
        setScaleForText();

        // The second call replaces the first, so the multiplexer becomes the active processor; it
        // still passes events to this scene through its first entry.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Catches the Android BACK key so it reaches keyDown and leads to back() instead of
        // leaving the app.
        Gdx.input.setCatchBackKey(true);

        // The banner is hidden in both branches; when ads are not removed, its position is set to
        // 4 before it is hidden.
        if (mData.isAdsRemoved()){
            this.mg.adsResolver.setVisibleBannerAd(false);
        } else {
            this.mg.adsResolver.setPositionBannerAd(4);

            this.mg.adsResolver.setVisibleBannerAd(false);
        }
    }

    /**
     * Must run after the style choice in the constructor, because each label keeps the style it is
     * given here until present swaps it.
     */
    private void createText(){
        textEasy = new LabelAngle(Language.EASY, styleEasy, 20);
        textNormal = new LabelAngle(Language.NORMAL, styleNormal, 20);
        textHard = new LabelAngle(Language.HARD, styleHard, 20);
    }

    /**
     * Each difficulty label gets a 340-wide centred box with no wrapping.
     */
    private void setText(){
        setParamText(textEasy, Language.EASY, 340, Align.center, false);
        setParamText(textNormal, Language.NORMAL, 340, Align.center, false);
        setParamText(textHard, Language.HARD, 340, Align.center, false);
    }

    /**
     * The three labels step right and down, following the diagonal rows of hit zones built in
     * add_to_Lists.
     */
    private void setPositionText(){
        textEasy.setPosition(77, 300);
        textNormal.setPosition(120, 210);
        textHard.setPosition(165, 115);
    }

    private void setParamText(Label allText, String text, float width, int align, boolean wrap) {
        allText.setAlignment(align);
        allText.setWidth(width);
        allText.setWrap(wrap);
        allText.setText(text);
    }

    /**
     * In German only the normal label is drawn at 0.8 scale.
     */
    private void setScaleForText() {
        scene.getLanguage();
        if (Language.language == Language.Locale.DE) {
            textNormal.setFontScale(0.8f);
        }
    }

    /**
     * dlDown is cleared every frame and set again by verifyLocation only while the finger rests on
     * a difficulty square, so the frame highlight lasts exactly as long as the touch.
     */
    @Override
    public void update(float delta) {
        dlDown = false;
        if (fingerTouch) {
            // Subtracts the viewport offset, scales to the 1024-wide virtual width and flips y,
            // since screen y grows downward. Example with svX=svY=0, svW=2048 and svH=1200: a
            // touch at (1024, 300) maps to (512, 600 - 150) = (512, 450).
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
            verifyLocation();
        }
    }

    @Override
    public void present(float delta) {
        update(delta);

        // Draw order is back to front: paper, desk mask, red line, anchor, difficulty frame,
        // labels, buttons, radio buttons, then the language texture.
        batch.setProjectionMatrix(this.mg.getCamera().combined);
        batch.begin();
        // фон
        batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX + 0, res.tLeaf_paper.offsetY + 0);
        batch.draw(res.paperLeft, res.paperLeft.offsetX + 0, res.paperLeft.offsetY + 0);
        batch.draw(res.desk_mask, res.desk_mask.offsetX + 0, res.desk_mask.offsetY + 0);
        //рамка и красная линя
        batch.draw(res.red_line, res.red_line.offsetX+0, Data.yRedLine + res.red_line.offsetY,
                0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);
        // якорь
        batch.draw(res.textureAnchor, res.textureAnchor.offsetX + 548, res.textureAnchor.offsetY + 20);
        // рамка уровня сложности
        if (dlDown)
            batch.draw(res.textureDifficultyLevel[1], res.textureDifficultyLevel[1].offsetX + -10, res.textureDifficultyLevel[1].offsetY + 30);
        // When the frame is not pressed, the normal frame is drawn and the click guard is cleared,
        // so the next press sounds again.
        if (!dlDown){
            batch.draw(res.textureDifficultyLevel[0], res.textureDifficultyLevel[0].offsetX + -10, res.textureDifficultyLevel[0].offsetY + 30);
            _playSound=0;
        }
        // illumination button difficultyLevel
        if (easyDown) {
            // A style is replaced only when it differs from the one wanted, which avoids calling
            // setStyle on every frame.
            if (textEasy.getStyle().equals(styleBlue)) {
                textEasy.setStyle(styleRed);
            }
        } else {
            if (textEasy.getStyle().equals(styleRed)) {
                textEasy.setStyle(styleBlue);
            }
        }
        if (normalDown) {
            if (textNormal.getStyle().equals(styleBlue)) {
                textNormal.setStyle(styleRed);
            }
        } else {
            if (textNormal.getStyle().equals(styleRed)) {
                textNormal.setStyle(styleBlue);
            }
        }
        if (hardDown) {
            if (textHard.getStyle().equals(styleBlue)) {
                textHard.setStyle(styleRed);
            }
        } else {
            if (textHard.getStyle().equals(styleRed)) {
                textHard.setStyle(styleBlue);
            }
        }
        // текст
        textEasy.draw(batch, 1);
        textNormal.draw(batch, 1);
        textHard.draw(batch, 1);

        // The version label is drawn with the same batch and full opacity.
        textVersionName.draw(batch, 1);
        // кнопка Назад и др.
        for (int i = 0; i < arrButtons.size(); i++) {
            // Each button draws itself with the frame delta, which it may use for its press
            // animation.
            arrButtons.get(i).present(batch, delta);
        }

        // signButton
        if (signBtn != null) {
            // signBtn is null when game services were not set up in the constructor.
            signBtn.draw(batch, 1);
        }

        // радио кнопки
        for (int i = 0; i < arrRadioButtons.size(); i++) {
            // Radio buttons are drawn after the plain buttons, on top of them.
            arrRadioButtons.get(i).present(batch, delta);
        }

        // язык
        switch (language) {
            // Draws the texture for the current index; an index outside 0 to 10 would draw no
            // language at all.
            case 0 : batch.draw(res.tLanguage_en, res.tLanguage_en.offsetX + X_LANGUAGE, res.tLanguage_en.offsetY + Y_LANGUAGE); break;
            case 1 : batch.draw(res.tLanguage_ru, res.tLanguage_ru.offsetX + X_LANGUAGE, res.tLanguage_ru.offsetY + Y_LANGUAGE); break;
            case 2 : batch.draw(res.tLanguage_de, res.tLanguage_de.offsetX + X_LANGUAGE, res.tLanguage_de.offsetY + Y_LANGUAGE); break;
            case 3 : batch.draw(res.tLanguage_it, res.tLanguage_it.offsetX + X_LANGUAGE, res.tLanguage_it.offsetY + Y_LANGUAGE); break;
            case 4 : batch.draw(res.tLanguage_fr, res.tLanguage_fr.offsetX + X_LANGUAGE, res.tLanguage_fr.offsetY + Y_LANGUAGE); break;
            case 5 : batch.draw(res.tLanguage_es, res.tLanguage_es.offsetX + X_LANGUAGE, res.tLanguage_es.offsetY + Y_LANGUAGE); break;
            case 6 : batch.draw(res.tLanguage_pt, res.tLanguage_pt.offsetX + X_LANGUAGE, res.tLanguage_pt.offsetY + Y_LANGUAGE); break;
            case 7 : batch.draw(res.tLanguage_ja, res.tLanguage_ja.offsetX + X_LANGUAGE, res.tLanguage_ja.offsetY + Y_LANGUAGE); break;
            case 8 : batch.draw(res.tLanguage_ko, res.tLanguage_ko.offsetX + X_LANGUAGE, res.tLanguage_ko.offsetY + Y_LANGUAGE); break;
            case 9 : batch.draw(res.tLanguage_zh_tw, res.tLanguage_zh_tw.offsetX + X_LANGUAGE, res.tLanguage_zh_tw.offsetY + Y_LANGUAGE); break;
            case 10 : batch.draw(res.tLanguage_zh_cn, res.tLanguage_zh_cn.offsetX + X_LANGUAGE, res.tLanguage_zh_cn.offsetY + Y_LANGUAGE); break;
        }

        batch.end();
    }

    /**
     * Applies the chosen language only when it differs from the one on opening, then starts the
     * leaf transition to the start menu with a listener that may rebuild the fonts.
     */
    private void back() {
        if (language_start != language) {
            switch (language) {
                case 0: scene.getLanguage().setLanguage(Language.Locale.EN); break;
                case 1: scene.getLanguage().setLanguage(Language.Locale.RU); break;
                case 2: scene.getLanguage().setLanguage(Language.Locale.DE); break;
                case 3: scene.getLanguage().setLanguage(Language.Locale.IT); break;
                case 4: scene.getLanguage().setLanguage(Language.Locale.FR); break;
                case 5: scene.getLanguage().setLanguage(Language.Locale.ES); break;
                case 6: scene.getLanguage().setLanguage(Language.Locale.PT); break;
                case 7: scene.getLanguage().setLanguage(Language.Locale.JA); break;
                case 8: scene.getLanguage().setLanguage(Language.Locale.KO); break;
                case 9: scene.getLanguage().setLanguage(Language.Locale.ZH_TW); break;
                case 10: scene.getLanguage().setLanguage(Language.Locale.ZH_CN); break;
            }
        }

        mg.getLeaf().setListener(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Fonts are rebuilt when moving from indexes 0 to 6 into 7 or above, or whenever
                // the screen opened at 7 or above, even when the language did not change. For
                // example, RU (1) to KO (8) rebuilds, DE (2) to ES (5) does not, and ZH_TW (9) to
                // EN (0) rebuilds.
                if ((language_start <= 6 && language >= 7) || language_start >= 7) { // смена на азыатские языки
                    mg.disposeFonts();
                    mg.createFonts();
                }

            }
        });
        // Runs the leaf animation that moves to StartMenuScene; the listener set above runs when
        // it ends.
        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene,0);
    }

    /**
     * Each difficulty row is a diagonal chain of 72x69 rectangles, each one 35 to the right and 12
     * higher than the last. Easy spans (110,330) to (285,390) over 6 rectangles, normal (110,217)
     * to (390,313) over 9, and hard (180,127) to (390,199) over 7.
     */
    private void add_to_Lists() {
        easyList = new ArrayList<>();
        normalList = new ArrayList<>();
        hardList = new ArrayList<>();
        difficultyLevelList = new ArrayList<>();

        Rectangle u;
        int w = 72;
        int h = 69;
        int k = 35;
        int p = 12;

        //easy
        int x = 110;
        int y = 330;
        for (int i= 0; i <6; i++) {
            u = new Rectangle(x,y,w,h);
            easyList.add(u);
            x += k;
            y += p;
        }


        //normal
        int x1 = 110;
        int y1 = 217;
        for (int i = 0; i < 9; i++) {
            Rectangle uu = new Rectangle(x1,y1,w,h);
            normalList.add(uu);
            x1+=k;
            y1+=p;
        }


        //hard
        int x2 = 180;
        int y2 = 127;
        for (int i = 0; i < 7; i++) {
            u = new Rectangle(x2,y2,w,h);
            hardList.add(u);
            x2+=k;
            y2+=p;
        }

        // Fifteen 100x100 squares in four columns at x = 71, 170, 269 and 368, covering the
        // difficulty frame.
        int r = 100;
        difficultyLevelList.add(new Rectangle(71,160,r,r));
        difficultyLevelList.add(new Rectangle(71,259,r,r));
        difficultyLevelList.add(new Rectangle(71,320,r,r));

        difficultyLevelList.add(new Rectangle(170,60,r,r));
        difficultyLevelList.add(new Rectangle(170,159,r,r));
        difficultyLevelList.add(new Rectangle(170,258,r,r));
        difficultyLevelList.add(new Rectangle(170,357,r,r));
        difficultyLevelList.add(new Rectangle(269,100,r,r));
        difficultyLevelList.add(new Rectangle(269,199,r,r));
        difficultyLevelList.add(new Rectangle(269,298,r,r));
        difficultyLevelList.add(new Rectangle(269,397,r,r));
        difficultyLevelList.add(new Rectangle(368,140,r,r));
        difficultyLevelList.add(new Rectangle(368,239,r,r));
        difficultyLevelList.add(new Rectangle(368,338,r,r));
        difficultyLevelList.add(new Rectangle(368,415,r,r));

    }

    /**
     * Ignores screenX and screenY and reads the current pointer from Gdx.input, mapping it the
     * same way as update. Returning false lets the multiplexer pass the touch on to the buttons.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        x_finger = (Gdx.input.getX()-MyGdxGame.svX) * 1024/ MyGdxGame.svW;
        y_finger = 600 -(Gdx.input.getY()-MyGdxGame.svY) * 600/ MyGdxGame.svH;
        fingerTouch = true;
        verifyLocation();
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releasing only clears fingerTouch; the difficulty is chosen on touch and while the
        // finger is held, never on release.
        x_finger = (Gdx.input.getX()-MyGdxGame.svX) * 1024/ MyGdxGame.svW;
        y_finger = 600 -(Gdx.input.getY()-MyGdxGame.svY) * 600/ MyGdxGame.svH;

        fingerTouch = false;

        return false;
    }

    /**
     * Checks easy, then normal, then hard, so where rows overlap the last matching row wins and
     * its value is saved. A point inside both an easy and a normal rectangle selects normal,
     * because the normal loop runs later and overwrites.
     */
    private void verifyLocation() {
        for (Rectangle ss: easyList) {
            if (ss.contains(x_finger,y_finger)) {
                easyDown = true;
                normalDown = false;
                hardDown = false;
                mData.AI = 1;
                // The value is stored in the field and then passed to setAI, which is called again
                // on every frame the finger stays in a zone.
                mData.setAI(mData.AI);
            }
        }

        for (Rectangle ss: normalList) {
            if (ss.contains(x_finger,y_finger)) {
                easyDown = false;
                normalDown = true;
                hardDown = false;
                mData.AI = 2;
                mData.setAI(mData.AI);
            }
        }

        for (Rectangle ss: hardList) {
            if (ss.contains(x_finger,y_finger)) {
                easyDown = false;
                normalDown = false;
                hardDown = true;
                mData.AI = 3;
                mData.setAI(mData.AI);
            }
        }

        for (Rectangle ss: difficultyLevelList) {
            if (ss.contains(x_finger,y_finger)) {
                dlDown = true;
                // Plays the click once per press, and only while sound is enabled.
                if (_playSound == 0 && Data._sound == 1) {
                    res.sButton_0.play(1f);
                    _playSound = 1;
                }
            }
        }
    }
    /**
     * Sets an empty end listener, so this scene does nothing when the incoming leaf animation
     * ends.
     */
    @Override
    public void create() {

        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean keyDown(int keycode) {
        // The hardware BACK key goes through the same back() path as the on-screen button;
        // returning false still lets later processors see the key.
        if (keycode == Input.Keys.BACK) {
            back();
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void restoreCompleted() {
    }

    /**
     * Hands the framework the multiplexer built in the constructor, so that it can be made the
     * active processor again.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void dispose() {
        // Frees only the batch this scene created; the fonts and textures come from the game and
        // its resources.
        batch.dispose();
    }

    @Override
    public void pause() {

    }

}
