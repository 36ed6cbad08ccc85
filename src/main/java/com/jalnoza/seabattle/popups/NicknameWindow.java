/*
 * Shows a nickname window over a dimmed screen. It holds a name label with a cursor, a Save button
 * that calls the listener's onYes and a Cancel button that calls onNo. openPopup registers both
 * buttons' input adapters with the shared multiplexer and starts a grow animation; closePopup
 * removes them and starts a shrink, and quitPopup removes them with no animation. The caller must
 * call present each frame, which runs update to step the scale and draws the frame, name, buttons
 * and cursor only once the scale is exactly 1.
 */
package com.jalnoza.seabattle.popups;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.TextButton;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Cursor;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;

public class NicknameWindow  {

    /**
     * Scale range of the window: opening grows from SCALE_MIN to SCALE_MAX, and closing shrinks
     * back to SCALE_MIN, where the window is hidden.
     */
    private final float SCALE_MAX = 1, SCALE_MIN = 0.3f;
    private float scale = SCALE_MIN, scaleCancelLabel, scaleSaveLabel;
    /**
     * True while the window is drawn, including during the closing shrink; present returns at once
     * when it is false.
     */
    private boolean isPopup = false;
    private boolean stateScaleUp = false;
    private boolean stateScaleDown = false;
    /**
     * Kept apart from the label text and only set and read through setSaveName and getSaveName.
     */
    private String nameSave = "";

    private Resources res;
    private MyGdxGame gm;
    private InputMultiplexer inputMultiplexer;
    private IPopup listenerPopup;
    private TextLabelOld textName;
    private Cursor cursor;

    /**
     * Holds Save then Cancel; open, close and quit add or remove their input adapters as a set.
     */
    private ArrayList<IButton> arrButtons;
    /**
     * Reused as a temporary while each button is built.
     */
    private IButton button;

    public NicknameWindow(MyGdxGame gm, InputMultiplexer inputMultiplexer, IPopup listenerPopup) {
        res = gm.getResources();
        this.gm = gm;
        this.inputMultiplexer = inputMultiplexer;
        this.listenerPopup = listenerPopup;

        // Name label at (305, 501) with width 410, the same width setText later fits the name
        // into; the cursor is tied to this label.
        textName = new TextLabelOld(gm, Data.NICKNAME, 305, 501, 410, 8, false, 1);
        cursor = new Cursor(gm, textName.getLabel(), 410, 0, -26);

        arrButtons = new ArrayList<IButton>();

        // Must run before the buttons are built, because their label scales are passed into the
        // TextButton constructors as float values.
        setScaleText();
        // Save
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.SAVE, gm.getFont(1),
                scaleSaveLabel, 0, 6, false, res.sButton_0, null,
                277, 361, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchUp() {
                // Save only notifies the listener; the window does not close itself here.
                listenerPopup.onYes();
            }
            @Override
            public void onTouchDown() {

            }

            @Override
            public void offState() {

            }

            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(button);
        // Cancel
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.CANCEL, gm.getFont(1),
                scaleCancelLabel, 0, 6, false, res.sButton_0, null,
                530, 361, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchUp() {
                listenerPopup.onNo();
            }
            @Override
            public void onTouchDown() {

            }

            @Override
            public void offState() {

            }

            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(button);
    }

    // анимация скейла окна по возрастанию
    public void animationScaleUp(float delta) {
        // Grows at 3 units per second, so from 0.3 the window reaches 1 after about 0.23 s. The
        // last step clamps to exactly 1, which present and isPopupOpen compare against.
        if (scale + 3 * delta <= SCALE_MAX) {
            scale+= 3 * delta;
        } else {
            scale = SCALE_MAX; // по умолч. 1
            stateScaleUp = false;
            // The cursor is switched on only once the window is fully grown.
            cursor.on();
        }
    }

    // анимация скейла окна по убыванию
    public void animationScaleDown(float delta) {
        // Shrinks at 5 units per second: from the 0.82 that closePopup starts at, it reaches 0.3
        // after about 0.1 s.
        if (scale - 5 * delta >= SCALE_MIN) {
            scale-= 5 * delta;
        } else {
            scale = SCALE_MIN; // по умолч. 0.3f
            stateScaleDown = false;
            // This is the only place a closing animation hides the window.
            isPopup = false;
        }
    }

    // открыть окно
    public void openPopup() {
        isPopup = true;
        // Each open restarts from the smallest scale, even if a shrink was still running.
        scale = SCALE_MIN;
        stateScaleUp = true;
        stateScaleDown = false;
        for(int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i).getInputAdapter());
        }
    }

    // закрыть окно
    public void closePopup() {
        // isPopup stays true so the window keeps drawing while it shrinks, and animationScaleDown
        // clears it at the end. The shrink starts at 0.82 rather than 1.
        isPopup = true;
        scale = 0.82f;
        stateScaleUp = false;
        stateScaleDown = true;
        for(int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
        }
        cursor.off();
    }

    // мгновенное закрытие окна без анимации
    public void quitPopup() {
        isPopup = false;
        scale = SCALE_MIN;
        stateScaleUp = false;
        stateScaleDown = false;
        for(int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i).getInputAdapter());
        }
    }

    // обновление данных (алгоритмы)
    public void update(float delta) {
        // open, close and quit each leave at most one of the two flags set, so only one animation
        // steps per frame.
        if(stateScaleUp) {
            animationScaleUp(delta);
        }
        if(stateScaleDown) {
            animationScaleDown(delta);
        }
    }

    // отрисовка изображения окна (рисунков и текста)
    public void present(SpriteBatch batch, float delta, Camera camera) {
        if(!isPopup) return;
        // The animation is stepped from present, so the window only animates while it is being
        // drawn.
        update(delta);
        // затемнение фона
        batch.draw(res.tBlack_back, res.tBlack_back.offsetX + 0f,
                res.tBlack_back.offsetY + 0f,
                res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2,
                1024f, 600f, 1, 1, 0);

        // The background scales about its own centre; the frame, name, buttons and cursor are
        // drawn only at full size.
        draw(batch, res.texturePopupPause, 185, 283, scale);
        if (scale == 1) {
            batch.draw(res.tNickname_frame, res.tNickname_frame.offsetX + 291f,
                    res.tNickname_frame.offsetY + 463f);
            textName.draw(batch, 1);
            for (int i = 0; i < arrButtons.size(); i++) {
                arrButtons.get(i).present(batch, delta, camera);
            }
            cursor.present(batch, delta, camera);
        }
    }

    // отрисовка региона атласа с учётом смещения и скейлом относительно центра
    private void draw(SpriteBatch batch, TextureAtlas.AtlasRegion texture, float x, float y, float scale) {
        // Passing half the region size as origin keeps the scaled region centred on its unscaled
        // position; the height passed is the rotated packed height.
        batch.draw(texture, x + texture.offsetX, y + texture.offsetY, texture.getRegionWidth()/2, texture.getRegionHeight()/2, texture.getRegionWidth(), texture.getRotatedPackedHeight(), scale, scale, 0);
    }

    // вернуть значение: открыто окно или нет
    public boolean isPopupOpen() {
        // True only at the exact full size that animationScaleUp clamps to, so it is false
        // throughout both animations.
        return scale == 1;
    }

    // получить статус окна
    public boolean getState() {
        // Unlike isPopupOpen, this is also true while the window grows or shrinks.
        return isPopup;
    }

    public void setText(String name) {
        this.textName.getLabel().setText(name);
        // The name is fitted to 410, the label width set in the constructor, and the cursor is
        // positioned afterwards so it uses the scaled label.
        setScaleForText(this.textName.getLabel(), 410);
        cursor.setPosition(this.textName.getLabel());
    }
    // Установка размера в зависимости от длины имени
    private void setScaleForText(Label text, int maxW) {
        // Width is the sum of glyph advances at unscaled size, and characters the font has no
        // glyph for add nothing. If the sum exceeds maxW, the font scale becomes maxW / w; for
        // example 500 against 410 gives 0.82. Otherwise, including for empty text, the scale is
        // reset to 1.
        int w = 0;
        float scaleName = 1f;
        char symbol;
        float maxWidth = maxW;
        for (int i = 0; i < text.getText().length(); i++) {
            symbol = text.getText().charAt(i);
            if(text.getStyle().font.getData().getGlyph(symbol) != null)
                w += text.getStyle().font.getData().getGlyph(symbol).xadvance;
        }
        if (w > maxWidth) {
            scaleName = maxWidth / w;
        }
        text.setFontScale(scaleName);
    }

    public void setSaveName(String nameSave) {
        this.nameSave = nameSave;
    }

    public String getSaveName() {
        return nameSave;
    }

    private void setScaleText() {
        gm.getLanguage();
        // Picks the Save and Cancel label scales from the current language: 0.85 for RU and DE,
        // 0.8 for FR, and 1 for the other listed cases.
        switch (Language.language) {
            case EN:
                scaleSaveLabel = 1;
                scaleCancelLabel = 1;
                break;
            case RU:
                scaleSaveLabel = 0.85f;
                scaleCancelLabel = 0.85f;
                break;
            case DE:
                scaleSaveLabel = 0.85f;
                scaleCancelLabel = 0.85f;
                break;
            case IT:
                scaleSaveLabel = 1f;
                scaleCancelLabel = 1f;
                break;
            case FR:
                scaleSaveLabel = 0.8f;
                scaleCancelLabel = 0.8f;
                break;
            case ES:
                scaleSaveLabel = 1f;
                scaleCancelLabel = 1f;
                break;
            case PT:
                scaleSaveLabel = 1f;
                scaleCancelLabel = 1f;
                break;
            case JA:
                scaleSaveLabel = 1f;
                scaleCancelLabel = 1f;
                break;
            case KO:
                scaleSaveLabel = 1f;
                scaleCancelLabel = 1f;
                break;
            case ZH_TW:
                scaleSaveLabel = 1f;
                scaleCancelLabel = 1f;
                break;
            case ZH_CN:
                scaleSaveLabel = 1f;
                scaleCancelLabel = 1f;
                break;
        }
    }
}
