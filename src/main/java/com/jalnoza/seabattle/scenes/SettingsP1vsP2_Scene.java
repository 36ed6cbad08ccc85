/*
 * Shows the settings page for a two-player match: a paper background, six item pictures, a help
 * button and an on/off toggle for each item, and a back button. Each toggle flips its matching
 * boolean in the shared Data_P1vsP2 object. Each help button calls setDrawText, which picks the
 * one description label that present draws over a half-transparent settings image. The constructor
 * builds every widget and installs an InputMultiplexer that holds the scene first and then the
 * buttons; since the scene's touch handlers return false, touches pass on to the buttons. When
 * back_in_buyP1_scene is false the toggles are taken out of the multiplexer, so they render but
 * ignore touches.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.RadioButton;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Acts as its own InputProcessor mainly to catch the back key; every touch and mouse handler
 * declines the event so the buttons behind it in the multiplexer receive it.
 */
public class SettingsP1vsP2_Scene extends Scene implements InputProcessor {
    boolean _back = false;

    /**
     * Bottom-left draw positions of the six item pictures in present, before each region's own
     * packing offset is added; the top row sits near y 340–360 and the bottom row near y 200–220.
     */
    private final int X_BOMBER = 20, Y_BOMBER = 340;
    private final int X_PLANE = 430, Y_PLANE = 360;
    private final int X_RADAR = 100, Y_RADAR = 200;
    private final int X_AIR_DEF = 750, Y_AIR_DEF = 340;
    private final int X_A_BOMB = 800, Y_A_BOMB = 200;
    private final int X_MINE = 480, Y_MINE = 220;

    /**
     * Visibility flags for the six description labels; all start false, and after setDrawText with
     * a value from 1 to 6 exactly one of them is true.
     */
    private boolean bomber_text_draw = false;
    private boolean plane_text_draw = false;
    private boolean radar_text_draw = false;
    private boolean air_def_text_draw = false;
    private boolean a_bomb_text_draw = false;
    private boolean mine_text_draw = false;
    /**
     * Set by setDrawText and never cleared in this class, so once any help button is pressed the
     * settings image stays at half opacity behind the label text.
     */
    private boolean isAlpha = false;

    private MyGdxGame mg;
    private Resources res;
    private Data_P1vsP2 mData_P1vsP2;
    private Color color;

    SpriteBatch batch;

    /**
     * Checked and unchecked toggle pictures, taken from index 1 and index 0 of textureRadioBtn and
     * shared by all six RadioButtons.
     */
    TextureRegion radioBtnON;
    TextureRegion radioBtnOFF;

    InputMultiplexer inputMultiplexer;

    /**
     * Shared by all six labels: font 1 from the game, tinted a dark blue.
     */
    private Label.LabelStyle style;
    private Label textBomber;
    private Label textTorpedon;
    private Label textPVO;
    private Label textLocator;
    private Label textMine;
    private Label textABomber;

    /**
     * Kept in a list so present can draw them in creation order; the same objects are also
     * registered in the multiplexer for touches.
     */
    private ArrayList<Button> arrButtons;
    private Button buttonBack;
    private Button buttonBomber;
    private Button buttonPlane;
    private Button buttonAir_def;
    private Button buttonRadar;
    private Button buttonMine;
    private Button buttonA_bomb;

    private ArrayList<RadioButton> arrRadioButtons;
    private RadioButton bomberButton;
    private RadioButton planeButton;
    private RadioButton radarButton;
    private RadioButton air_defButton;
    private RadioButton a_bombButton;
    private RadioButton mineButton;

    /**
     * Reads resources and the shared match data first, because the toggles take their initial
     * state from mData_P1vsP2 and the callbacks write back to it.
     */
    public SettingsP1vsP2_Scene(MyGdxGame mg) {
		super(mg);
        this.mg = mg;
        res = mg.getResources();
        mData_P1vsP2 = this.mg.getData_P1vsP2();

        batch = new SpriteBatch();
        // Makes the scene the input processor for now; the multiplexer replaces it at the end of
        // the constructor once all buttons exist.
        Gdx.input.setInputProcessor(this);
        radioBtnON = new TextureRegion(res.textureRadioBtn[1]);
        radioBtnOFF = new TextureRegion(res.textureRadioBtn[0]);

        inputMultiplexer = new InputMultiplexer();
        // The scene is added first, so it sees each key event before the buttons; because it
        // returns false, the same events still reach each button.
        inputMultiplexer.addProcessor(this);

        style = new Label.LabelStyle(this.mg.getFont(1), new Color(0, 0.015686275f, 0.59607846f, 1));
        createText();
        // Must run after createText, since it scales the labels that createText creates.
        setScaleText();

        arrButtons = new ArrayList<Button>();
        // The back button sits at (5, 520) and only acts on touch-up, so a press that is dragged
        // off does nothing here.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520,0, 0, 0, 0, new IButtonOld() {
            @Override public void onTouchDown() { }

            @Override
            public void onTouchUp() {
                // Returns to player 1's buy scene when back_in_buyP1_scene is set, otherwise to
                // player 2's; keyDown repeats this choice for the hardware back key.
                if (mData_P1vsP2.back_in_buyP1_scene) { mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
                } else { mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_2_Scene, 0); }
            }

            @Override public void onTouchMoved() { }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // Help buttons form two rows at y 445 and y 253 and three columns at x 38, 442 and 762;
        // the number passed to setDrawText picks the label: 1 bomber, 2 plane, 3 radar, 4 air_def,
        // 5 a_bomb, 6 mine.
        buttonBomber  = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 445,0, 0, 0, 0, new IButtonOld() {
            @Override public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                setDrawText(1);
            }
            @Override
            public void onTouchMoved() { }
        });
        arrButtons.add(buttonBomber);
        inputMultiplexer.addProcessor(buttonBomber);

        buttonPlane = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 445,0, 0, 0, 0, new IButtonOld() {
            @Override public void onTouchDown() { }

            @Override
            public void onTouchUp() {
                setDrawText(2);
            }

            @Override public void onTouchMoved() { }
        });
        arrButtons.add(buttonPlane);
        inputMultiplexer.addProcessor(buttonPlane);

        buttonAir_def = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 445,0, 0, 0, 0, new IButtonOld() {
            @Override public void onTouchDown() { }

            @Override
            public void onTouchUp() {
                // Passes 4, not 3, because the numbers follow the switch in setDrawText rather
                // than the order in which the buttons are built.
                setDrawText(4);
            }

            @Override public void onTouchMoved() { }
        });
        arrButtons.add(buttonAir_def);
        inputMultiplexer.addProcessor(buttonAir_def);

        buttonRadar = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 38, 253,0, 0, 0, 0, new IButtonOld() {
            @Override public void onTouchDown() { }

            @Override
            public void onTouchUp() {
                setDrawText(3);
            }

            @Override public void onTouchMoved() { }
        });
        arrButtons.add(buttonRadar);
        inputMultiplexer.addProcessor(buttonRadar);

        buttonMine = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 442, 253,0, 0, 0, 0, new IButtonOld() {
            @Override public void onTouchDown() { }

            @Override
            public void onTouchUp() {
                setDrawText(6);
            }

            @Override public void onTouchMoved() { }
        });
        arrButtons.add(buttonMine);
        inputMultiplexer.addProcessor(buttonMine);

        buttonA_bomb = new Button(res.textureQuery[0], res.textureQuery[1], res.sButton_0, null, 762, 253,0, 0, 0, 0, new IButtonOld() {
            @Override public void onTouchDown() { }

            @Override
            public void onTouchUp() {
                setDrawText(5);
            }

            @Override public void onTouchMoved() { }
        });
        arrButtons.add(buttonA_bomb);
        inputMultiplexer.addProcessor(buttonA_bomb);

        arrRadioButtons = new ArrayList<RadioButton>();
        // Its x is textureBomberBuy.originalWidth − 50 plus the toggle region's offsetX, and its y
        // is the toggle offsetY + 350 for the top row; with a width of 150 and zero offsets it
        // lands at (100, 350). The checked state starts from bomber_on.
        bomberButton = new RadioButton(radioBtnOFF,radioBtnOFF, radioBtnON ,radioBtnON,null, res.sClickPlane,res.textureBomberBuy.originalWidth - 50 + res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY + 350 + 0, 0, 0, 0, 0, mData_P1vsP2.bomber_on, new IButtonOld() {
            @Override public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                // Inverts bomber_on on each touch-up, so each tap alternates the setting; the
                // write goes straight into the shared Data_P1vsP2 object.
                if (mData_P1vsP2.bomber_on) {
                    mData_P1vsP2.bomber_on = false;
                } else {
                    mData_P1vsP2.bomber_on = true;
                }
            }
            @Override public void onTouchMoved() { }
        });
        arrRadioButtons.add(bomberButton);
        inputMultiplexer.addProcessor(bomberButton);

        // The middle column is placed from texturePlaneBuy's width + 360, level with the bomber
        // toggle at y offset + 350.
        planeButton = new RadioButton(radioBtnOFF,radioBtnOFF, radioBtnON ,radioBtnON,null, res.sClickPlane,res.texturePlaneBuy.originalWidth + 360 + res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY + 350 + 0, 0, 0, 0, 0, mData_P1vsP2.plane_on, new IButtonOld() {
            @Override public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                if (mData_P1vsP2.plane_on) {
                    mData_P1vsP2.plane_on = false;
                } else {
                    mData_P1vsP2.plane_on = true;
                }
            }
            @Override public void onTouchMoved() { }
        });
        arrRadioButtons.add(planeButton);
        inputMultiplexer.addProcessor(planeButton);

        // Shares the bomber column's x formula but uses y offset + 180, which puts it in the
        // bottom row under the bomber toggle.
        radarButton = new RadioButton(radioBtnOFF,radioBtnOFF, radioBtnON ,radioBtnON,null, res.sClickPlane,res.textureBomberBuy.originalWidth - 50 + res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY + 180 + 0, 0, 0, 0, 0, mData_P1vsP2.radar_on, new IButtonOld() {
            @Override public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                if (mData_P1vsP2.radar_on) {
                    mData_P1vsP2.radar_on = false;
                } else {
                    mData_P1vsP2.radar_on = true;
                }
            }
            @Override public void onTouchMoved() { }
        });
        arrRadioButtons.add(radarButton);
        inputMultiplexer.addProcessor(radarButton);

        // The right column is placed from textureAirDefense's width + 740 in the top row.
        air_defButton = new RadioButton(radioBtnOFF,radioBtnOFF, radioBtnON ,radioBtnON,null, res.sClickPlane,res.textureAirDefense.originalWidth + 740 + res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY + 350 + 0, 0, 0, 0, 0, mData_P1vsP2.air_def_on, new IButtonOld() {
            @Override public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                if (mData_P1vsP2.air_def_on) {
                    mData_P1vsP2.air_def_on = false;
                } else {
                    mData_P1vsP2.air_def_on = true;
                }
            }
            @Override public void onTouchMoved() { }
        });
        arrRadioButtons.add(air_defButton);
        inputMultiplexer.addProcessor(air_defButton);

        // This toggle is built with the same click sound as the other five.
        a_bombButton = new RadioButton(radioBtnOFF,radioBtnOFF, radioBtnON ,radioBtnON,null, res.sClickPlane,res.textureAirDefense.originalWidth + 740 + res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY + 180 + 0, 0, 0, 0, 0, mData_P1vsP2.a_bomb_on, new IButtonOld() {
            @Override public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                if (mData_P1vsP2.a_bomb_on) {
                    mData_P1vsP2.a_bomb_on = false;
                } else {
                    mData_P1vsP2.a_bomb_on = true;
                }
            }
            @Override public void onTouchMoved() { }
        });
        arrRadioButtons.add(a_bombButton);
        inputMultiplexer.addProcessor(a_bombButton);

        // Bottom row, middle column: same x formula as the plane toggle, with y offset + 180.
        mineButton = new RadioButton(radioBtnOFF,radioBtnOFF, radioBtnON ,radioBtnON,null, res.sClickPlane, res.texturePlaneBuy.originalWidth + 360 + res.textureRadioBtn[1].offsetX, res.textureRadioBtn[1].offsetY + 180 + 0, 0, 0, 0, 0, mData_P1vsP2.mine_on, new IButtonOld() {
            @Override public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                if (mData_P1vsP2.mine_on) {
                    mData_P1vsP2.mine_on = false;
                } else {
                    mData_P1vsP2.mine_on = true;
                }
            }
            @Override public void onTouchMoved() { }
        });
        arrRadioButtons.add(mineButton);
        inputMultiplexer.addProcessor(mineButton);

        // Installs the finished multiplexer; catching the back key makes Android deliver BACK to
        // keyDown instead of handling it itself.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        // With the flag false, the toggles are removed from input but stay in arrRadioButtons, so
        // they are still drawn in their current state.
        if (!mData_P1vsP2.back_in_buyP1_scene) {

            deactivateButtons();
        }
        // Shows the banner at position 4 unless ads were removed, in which case it is hidden.
        if (!mg.getData().isAdsRemoved()) {
            mg.adsResolver.setPositionBannerAd(4);
            mg.adsResolver.setVisibleBannerAd(true);
        } else {
            mg.adsResolver.setVisibleBannerAd(false);
        }
	}

	/**
	 * Registers an end-of-animation listener whose body is empty, so finishing the page transition
	 * triggers nothing extra.
	 */
	@Override public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override public void OnEndAnimation() {

            }
        });
	}

	@Override
    public void present(float deltaTime) {
        // Calls update before drawing; update is empty, so each frame is only drawing.
        update(deltaTime);

        // Uses the game camera's matrix, so every coordinate below is in camera space, not screen
        // pixels.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        // Layers are drawn back to front: paper sheet, left paper, desk mask, then the red line;
        // each later draw covers the earlier ones.
        batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX + 0, res.tLeaf_paper.offsetY + 0);
        batch.draw(res.paperLeft, res.paperLeft.offsetX+0, res.paperLeft.offsetY+0);
        batch.draw(res.desk_mask,res.desk_mask.offsetX+0,res.desk_mask.offsetY+0);
        // Draws the red line at height Data.yRedLine, stretched to 1024 units wide at its region
        // height, with scale 1 and no rotation.
        batch.draw(res.red_line,res.red_line.offsetX+0, Data.yRedLine+res.red_line.offsetY,0 - res.red_line.offsetX, 0 - res.red_line.offsetX,1024, res.red_line.getRegionHeight(), 1, 1, 0);

        if (isAlpha) {
            // Lowers the batch tint to half alpha just for the settings image; setColor is called
            // so the batch uses the changed alpha.
            color = batch.getColor();
            color.a = 0.5f;
            batch.setColor(color);
        }
        batch.draw(res.textureSettingsBuy,res.textureSettingsBuy.offsetX+0,res.textureSettingsBuy.offsetY+0);

        if (isAlpha) {
            // Sets alpha back to 1, not to any earlier value, so the buttons, pictures and labels
            // that follow draw fully opaque.
            color.a = 1;
            batch.setColor(color);
        }

        // Buttons and toggles are drawn before the item pictures, so a picture covers any part of
        // a button it overlaps.
        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }
        for (int i = 0; i < arrRadioButtons.size(); i++) {
            arrRadioButtons.get(i).present(batch, deltaTime);
        }

        batch.draw(res.textureBomberBuy,X_BOMBER + res.textureBomberBuy.offsetX, Y_BOMBER + res.textureBomberBuy.offsetY);
        batch.draw(res.texturePlaneBuy,X_PLANE + res.texturePlaneBuy.offsetX, Y_PLANE + res.texturePlaneBuy.offsetY);
        batch.draw(res.textureRadar,X_RADAR + res.textureRadar.offsetX, Y_RADAR + res.textureRadar.offsetY);
        batch.draw(res.textureAirDefense,X_AIR_DEF + res.textureAirDefense.offsetX, Y_AIR_DEF + res.textureAirDefense.offsetY);
        batch.draw(res.textureA_bomb,X_A_BOMB + res.textureA_bomb.offsetX, Y_A_BOMB + res.textureA_bomb.offsetY);
        batch.draw(res.textureMineBuy,X_MINE + res.textureMineBuy.offsetX, Y_MINE + res.textureMineBuy.offsetY);

        // Labels are drawn last, above everything else; all six share one position, which is why
        // setDrawText leaves only one flag true.
        if (bomber_text_draw) {
            textBomber.draw(batch, 1);
        }
        if (plane_text_draw) {
            textTorpedon.draw(batch, 1);
        }
        if (radar_text_draw) {
            textLocator.draw(batch, 1);
        }
        if (air_def_text_draw) {
            textPVO.draw(batch, 1);
        }
        if (a_bomb_text_draw) {
            textABomber.draw(batch, 1);
        }
        if (mine_text_draw) {
            textMine.draw(batch, 1);
        }
        batch.end();
    }

    /**
     * Kept empty; present still calls it once per frame.
     */
    @Override public void update(float delta) { }

    /**
     * Each label starts empty and gets its text from setParamText; all are placed at (24, 88) and
     * wrap within 973 units, filling the same panel.
     */
    private void createText() {
        textBomber = new Label("", style);
        setParamText(textBomber, Language.BOMBER_INFO, 973, Align.left, true);
        textBomber.setPosition(24, 88);

        textTorpedon = new Label("", style);
        setParamText(textTorpedon, Language.TORPEDON_INFO, 973, Align.left, true);
        textTorpedon.setPosition(24, 88);

        textPVO = new Label("", style);
        setParamText(textPVO, Language.PVO_INFO, 973, Align.left, true);
        textPVO.setPosition(24, 88);

        textLocator = new Label("", style);
        setParamText(textLocator, Language.LOCATOR_INFO, 973, Align.left, true);
        textLocator.setPosition(24, 88);

        textMine = new Label("", style);
        setParamText(textMine, Language.MINE_INFO, 973, Align.left, true);
        textMine.setPosition(24, 88);

        textABomber = new Label("", style);
        // The only label centred rather than left-aligned.
        setParamText(textABomber, Language.A_BOMBER_INFO, 973, Align.center, true);
        textABomber.setPosition(24, 88);
    }

    /**
     * Sets alignment, width and wrapping before the text, so the wrapped layout uses the final
     * width.
     */
    private void setParamText(Label s, String text, float width, int align, boolean wrap){
        s.setAlignment(align);
        s.setWidth(width);
        s.setWrap(wrap);
        s.setText(text);
    }

    private void setScaleText(){
        // Refreshes the current language before Language.language is read, so the scales match the
        // text chosen in createText.
        scene.getLanguage();
        // Per-language font scales, mostly 1; textPVO is shrunk to 0.87 or 0.9 in several
        // languages. A language with no case leaves every label at its current scale.
        switch(Language.language){
            case EN:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(.9f);
                textMine.setFontScale(1);
                break;
            case RU:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(.87f);
                textMine.setFontScale(1);
                break;
            case DE:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(.87f);
                textMine.setFontScale(1);
                break;
            case IT:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(.9f);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(.9f);
                textMine.setFontScale(1);
                break;
            case FR:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(.87f);
                textMine.setFontScale(1);
                break;
            case ES:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(1f);
                textMine.setFontScale(1);
                break;
            // Portuguese shrinks five of the six labels to 0.9 and leaves only textABomber at full
            // size.
            case PT:
                textBomber.setFontScale(.9f);
                textTorpedon.setFontScale(.9f);
                textABomber.setFontScale(1);
                textLocator.setFontScale(.9f);
                textPVO.setFontScale(.9f);
                textMine.setFontScale(.9f);
                break;
            case JA:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(.9f);
                textMine.setFontScale(1);
                break;
            case KO:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(1);
                textMine.setFontScale(1);
                break;
            case ZH_TW:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(1);
                textMine.setFontScale(1);
                break;
            case ZH_CN:
                textBomber.setFontScale(1);
                textTorpedon.setFontScale(1);
                textABomber.setFontScale(1);
                textLocator.setFontScale(1);
                textPVO.setFontScale(1);
                textMine.setFontScale(1);
                break;
        }
    }

    /**
     * Any call sets isAlpha; a value from 1 to 6 shows that label and hides the other five, while
     * any other value leaves the label flags as they were.
     */
    private void setDrawText(int value){
        isAlpha = true;
        switch (value){
            case 1:
                bomber_text_draw = true;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 2:
                bomber_text_draw = false;
                plane_text_draw = true;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 3:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = true;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 4:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = true;
                a_bomb_text_draw = false;
                mine_text_draw = false;
                break;
            case 5:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = true;
                mine_text_draw = false;
                break;
            case 6:
                bomber_text_draw = false;
                plane_text_draw = false;
                radar_text_draw = false;
                air_def_text_draw = false;
                a_bomb_text_draw = false;
                mine_text_draw = true;
                break;
        }
    }
    /**
     * Frees only the batch this scene created; the textures come from Resources and are not
     * disposed here.
     */
    @Override public void dispose() {
        batch.dispose();
    }
    @Override public void pause() { }
    @Override public void resume() { }
    public void setRateOn() { }
    public void setRateOff() { }
    @Override public void restoreCompleted() { }

    /**
     * Returns the multiplexer built in the constructor, including any toggles deactivateButtons
     * has already removed.
     */
    @Override public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    /**
     * Returning false leaves each touch to the buttons later in the multiplexer.
     */
    @Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }
    @Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }
    @Override public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
    @Override public boolean scrolled(float amountX, float amountY) {
        return false;
    }
    @Override public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Removes only the toggles from input; the back and help buttons stay active, and the toggles
     * keep drawing through arrRadioButtons.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrRadioButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrRadioButtons.get(i));
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // The hardware back key leads to the same scene as the on-screen back button.
        if (keycode == Input.Keys.BACK) {
            if (mData_P1vsP2.back_in_buyP1_scene) { mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_1_Scene, 0);
            } else { mg.setStartLeaf(MyGdxGame.SceneName.Buy_Player_2_Scene, 0); }
        }
        // Returns false even after handling BACK, so the multiplexer still offers the key to the
        // buttons that follow.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
}
