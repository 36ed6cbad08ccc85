/*
 * Draws an on-screen keyboard that slides up from below the screen, tracks which key is under the
 * finger and forwards key presses to an IKeyboard listener. Five parallel 40-entry key arrays
 * share one set of rectangles, so the same index picks a key's hit box and its caption in every
 * layout, and keyboardValue chooses which array is drawn and read. present has to be called every
 * frame after on() or off(), because it drives the slide through update and re-places the keys.
 * Touches are mapped into a 1024 by 600 space before hit testing and are ignored until the plate
 * has finished rising.
 */
package com.jalnoza.seabattle.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.interfaces.IKeyboard;

import java.util.ArrayList;

public class Keyboard extends InputAdapter {
    private final boolean drawDebug = false;

    /**
     * Plate origin in the 1024 by 600 space. yPlate moves between yPlateStart, set to minus the
     * texture height so the plate is fully hidden, and yPlateFinish, 0, where it rests on the
     * bottom edge. Only yPlateFinish has an explicit initialiser; the others start at the float
     * default of 0.
     */
    private float xPlate, yPlate, yPlateStart, yPlateFinish = 0;
    private Label.LabelStyle style;

    /**
     * moveUp and moveDown mark a slide in progress. state turns true only once the plate has fully
     * risen, and it stays true until the plate has fully dropped back.
     */
    private boolean moveUp, moveDown, state = false;

    private IKeyboard listener;

    /**
     * One label per key for each layout, filled by createText in array order, so index i of every
     * list matches index i of rectList.
     */
    private ArrayList<Label> ruList = new ArrayList<Label>();
    private ArrayList<Label> ruLargeList = new ArrayList<Label>();
    private ArrayList<Label> enList = new ArrayList<Label>();
    private ArrayList<Label> enLargeList = new ArrayList<Label>();
    private ArrayList<Label> numbersAndSymbolsList = new ArrayList<Label>();
    /**
     * Hit boxes in screen space, plus each box's offset from the plate origin, which is used to
     * re-place the boxes whenever yPlate changes.
     */
    private ArrayList<Rectangle> rectList = new ArrayList<Rectangle>();
    private ArrayList<XY> xyRectList = new ArrayList<XY>();

    /**
     * Every layout array must keep 40 entries, with shift, backspace, en_ru, space and enter at
     * the same indexes, because the rectangles and the key kinds in contains are built from
     * lettersRu alone. The rows hold 11, 11, 11 and 7 keys.
     */
    private String[] lettersRu = {
            "й", "ц", "у", "к", "е", "н", "г", "ш", "щ", "з", "х", // 11
            "ф", "ы", "в", "а", "п", "р", "о", "л", "д", "ж", "э",
            "shift", "я", "ч", "с", "м", "и", "т", "ь", "б", "ю", "backspace",
            "123", "!", "en_ru", "space", ".", ",", "enter"};

    private String[] lettersLargeRu = {
            "Й", "Ц", "У", "К", "Е", "Н", "Г", "Ш", "Щ", "З", "Х", // 11
            "Ф", "Ы", "В", "А", "П", "Р", "О", "Л", "Д", "Ж", "Э",
            "shift", "Я", "Ч", "С", "М", "И", "Т", "Ь", "Б", "Ю", "backspace",
            "123", "!", "en_ru", "space", ".", ",", "enter"};

    private String[] lettersEn = {
            "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "-", // 11
            "a", "s", "d", "f", "g", "h", "j", "k", "l", "_", "+",
            "shift", "z", "x", "c", "v", "b", "n", "m", "'", "@", "backspace",
            "123", "!", "en_ru", "space", ".", ",", "enter"};

    private String[] lettersLargeEn = {
            "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "-", // 11
            "A", "S", "D", "F", "G", "H", "J", "K", "L", "_", "+",
            "shift", "Z", "X", "C", "V", "B", "N", "M", "'", "@", "backspace",
            "123", "!", "en_ru", "space", ".", ",", "enter"};

    private String[] numbersAndSymbols = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", // 11
            "@", "#", "$", "%", "&", "<", ">", "?", "'", "=", "+",
            "shift", "*", "(", ")", "{", "}", ";", ":", "[", "]", "backspace",
            "abc", "!", "en_ru", "space", ".", ",", "enter"};


    private enum KeyboardValue {
        RU,
        LARGE_RU,
        EN,
        LARGE_EN,
        NUMBERS_AND_SYMBOLS
    }

    /**
     * Layout to return to when abc is pressed. It is set by touch123, which is the only way into
     * NUMBERS_AND_SYMBOLS, the only layout that has an abc key.
     */
    KeyboardValue saveKeyboardValue;
    private KeyboardValue keyboardValue;

    private MyGdxGame gm;
    private TextureAtlas.AtlasRegion keyboardTexture;
    private TextureAtlas.AtlasRegion selectionButtonTexture;
    private TextureAtlas.AtlasRegion selectionBackspaceTexture;
    private TextureAtlas.AtlasRegion selectionSpaceTexture;


    private ShapeRenderer shapeRenderer;

    /**
     * Index of the key last found under a touch. touchUp sets it to -1 so that a miss can be
     * detected.
     */
    private int index = 0;
    /**
     * contains sets at most one of these, which chooses the highlight texture that present draws
     * over the key at index.
     */
    private boolean drawSelectButton, drawSelectBackSpace, drawSelectSpace, drawSelectShift;


    public Keyboard(MyGdxGame gm, TextureAtlas.AtlasRegion keyboardTexture,
                    TextureAtlas.AtlasRegion selectionButtonTexture, TextureAtlas.AtlasRegion selectionBackspaceTexture,
                    TextureAtlas.AtlasRegion selectionSpaceTexture, IKeyboard listener) {
        this.gm = gm;

        this.listener = listener;

        // The plate starts fully below the screen, and on() slides it up from here.
        yPlateStart = -keyboardTexture.getRegionHeight();
        yPlate = yPlateStart;

        // Rectangles are laid out here, but labels only get their positions in
        // setPositionRectList, which first runs during a slide.
        createText();
        createRectangles();

        gm.getLanguage();
        // Picks the lowercase layout that matches Language.language; any locale other than RU
        // falls back to English.
        if (Language.language == Language.Locale.RU){
            keyboardValue = KeyboardValue.RU;
        }
        else {
            keyboardValue = KeyboardValue.EN;
        }


        this.keyboardTexture = keyboardTexture;
        this.selectionButtonTexture = selectionButtonTexture;
        this.selectionBackspaceTexture = selectionBackspaceTexture;
        this.selectionSpaceTexture = selectionSpaceTexture;
    }


    /**
     * Builds the labels for all five layouts with one shared dark blue style. Every caption is
     * scaled 1.2, except the longer 123 and abc captions, which are shrunk to 0.9. Special keys
     * get labels too, so indexes stay aligned even though those labels are never drawn.
     */
    private void createText() {
        style = new Label.LabelStyle(gm.getFont(1), new Color(0, 4 / 255f, 152 / 255f, 1));

        for (int i = 0; i < lettersRu.length; i++) {
            ruList.add(new Label(lettersRu[i], style));
            setParamText(ruList.get(i), lettersRu[i], 63, Align.center, Align.center);
            ruList.get(i).setFontScale(1.2f);
            if (lettersRu[i].equals("123"))
                ruList.get(i).setFontScale(0.9f);
        }

        for (int i = 0; i < lettersLargeRu.length; i++) {
            ruLargeList.add(new Label(lettersLargeRu[i], style));
            setParamText(ruLargeList.get(i), lettersLargeRu[i], 63, Align.center, Align.center);
            ruLargeList.get(i).setFontScale(1.2f);
            if (lettersLargeRu[i].equals("123"))
                ruLargeList.get(i).setFontScale(0.9f);
        }

        for (int i = 0; i < lettersEn.length; i++) {
            enList.add(new Label(lettersEn[i], style));
            setParamText(enList.get(i), lettersEn[i], 63, Align.center, Align.center);
            enList.get(i).setFontScale(1.2f);
            if (lettersEn[i].equals("123"))
                enList.get(i).setFontScale(0.9f);
        }

        for (int i = 0; i < lettersLargeEn.length; i++) {
            enLargeList.add(new Label(lettersLargeEn[i], style));
            setParamText(enLargeList.get(i), lettersLargeEn[i], 63, Align.center, Align.center);
            enLargeList.get(i).setFontScale(1.2f);
            if (lettersLargeEn[i].equals("123"))
                enLargeList.get(i).setFontScale(0.9f);
        }

        for (int i = 0; i < numbersAndSymbols.length; i++) {
            numbersAndSymbolsList.add(new Label(numbersAndSymbols[i], style));
            setParamText(numbersAndSymbolsList.get(i), numbersAndSymbols[i], 63, Align.center, Align.center);
            numbersAndSymbolsList.get(i).setFontScale(1.2f);
            if (numbersAndSymbols[i].equals("abc"))
                numbersAndSymbolsList.get(i).setFontScale(0.9f);
        }
    }

    /**
     * Centres the text inside a fixed 63-unit-wide label and wraps it if it is wider.
     */
    private void setParamText(Label label, String textStr, float width, int alignX, int alignY) {
        label.setAlignment(alignX, alignY);
        label.setWidth(width);
        label.setWrap(true);
        label.setText(textStr);
    }


    /**
     * Lays out key boxes row by row, starting with the top row at y 235. Keys are 78 by 63 with a
     * 93-unit step, and the space bar is 450 wide with a 465 step. On the last row, 123 sits at x
     * 7, ! at 100, en_ru at 193 and space at 286, then . at 751, the comma key at 844 and enter at
     * 937, which ends at 1015.
     */
    private void createRectangles() {
        float x = 7;
        float y = 235;

        int count = 0;

        for (int i = 0; i < lettersRu.length; i++) {
            if (!lettersRu[i].equals("space")) {
                rectList.add(new Rectangle(xPlate + x, yPlate + y, 78, 63));
                xyRectList.add(new XY(x, y));
                x += 93;
            } else {
                rectList.add(new Rectangle(xPlate + x, yPlate + y, 450, 63));
                xyRectList.add(new XY(x, y));
                x += 465;
            }

            // count runs from 0 to 10, so after every 11 keys x resets to 7 and y drops by 75,
            // giving rows at 235, 160, 85 and 10. The 7-key last row never wraps.
            if (count == 10) {
                x = 7;
                y -= 75;
                count = 0;
            } else
                count++;
        }
    }

    /**
     * Moves every box to the plate origin plus its stored offset and places the labels of all five
     * layouts 9 right and 15 up from the box corner, so switching layouts needs no repositioning.
     */
    private void setPositionRectList() {
        for (int i = 0; i < rectList.size(); i++) {
            rectList.get(i).setPosition(xPlate + xyRectList.get(i).getX(), yPlate + xyRectList.get(i).getY());

            ruList.get(i).setPosition(rectList.get(i).getX() + 9, rectList.get(i).getY() + 15);
            ruLargeList.get(i).setPosition(rectList.get(i).getX() + 9, rectList.get(i).getY() + 15);
            enList.get(i).setPosition(rectList.get(i).getX() + 9, rectList.get(i).getY() + 15);
            enLargeList.get(i).setPosition(rectList.get(i).getX() + 9, rectList.get(i).getY() + 15);
            numbersAndSymbolsList.get(i).setPosition(rectList.get(i).getX() + 9, rectList.get(i).getY() + 15);
        }
    }


    /**
     * on() and off() always clear the opposite flag, so at most one of these two calls moves the
     * plate.
     */
    public void update(float deltaTime) {
        moveUpUpdate(deltaTime);
        moveDownUpdate(deltaTime);
    }

    private void moveUpUpdate(float deltaTime) {
        if (moveUp) {
            // Rises at 2000 units per second and clamps at the finish; a 300-high plate takes
            // about 9 frames at 60 frames per second (300 / 33.3). The listener's on() is called,
            // and state turns true, only on arrival.
            if ((yPlate += deltaTime * 2000) > yPlateFinish) {
                yPlate = yPlateFinish;
                moveUp = false;
                listener.on();
                state = true;
            }
            // Runs on every moving frame, the last one included, so boxes and labels end exactly
            // on the clamped position.
            setPositionRectList();
        }
    }

    private void moveDownUpdate(float deltaTime) {
        if (moveDown) {
            // Falls at the same speed. state stays true until the plate is fully hidden, so keys
            // still respond and present keeps drawing during the drop.
            if ((yPlate -= deltaTime * 2000) < yPlateStart) {
                yPlate = yPlateStart;
                moveDown = false;
                state = false;
            }
            setPositionRectList();
        }
    }


    /**
     * Draws nothing while the plate is hidden and idle. Otherwise it first advances the slide,
     * then draws the plate, the current layout's captions and one highlight frame, offset 3 units
     * left and down from the key box. The batch must already be begun.
     */
    public void present(SpriteBatch batch, float deltaTime, Camera camera) {
        if (state || moveUp || moveDown) {
            update(deltaTime);

            // background image
            draw(batch, keyboardTexture, xPlate, yPlate, 1);

            switch (keyboardValue) {
                case RU:
                    drawRuLetters(batch, deltaTime);
                    break;
                case LARGE_RU:
                    drawRuLargeLetters(batch, deltaTime);
                    break;
                case EN:
                    drawEnLetters(batch, deltaTime);
                    break;
                case LARGE_EN:
                    drawEnLargeLetters(batch, deltaTime);
                    break;
                case NUMBERS_AND_SYMBOLS:
                    drawNumbersAndSymbols(batch, deltaTime);
                    break;
            }

            // The flags are set only by contains when it finds a key, and that also sets index, so
            // index is never -1 when a frame is drawn.
            if (drawSelectButton)
                draw(batch, selectionButtonTexture, rectList.get(index).getX() - 3, rectList.get(index).getY() - 3, 1);

            if (drawSelectBackSpace)
                draw(batch, selectionBackspaceTexture, rectList.get(index).getX() - 3, rectList.get(index).getY() - 3, 1);

            if (drawSelectSpace)
                draw(batch, selectionSpaceTexture, rectList.get(index).getX() - 3, rectList.get(index).getY() - 3, 1);

            // Shift uses the normal button frame. This flag survives a release while caps is on;
            // see touchUpButtonKeyboard.
            if (drawSelectShift)
                draw(batch, selectionButtonTexture, rectList.get(index).getX() - 3, rectList.get(index).getY() - 3, 1);
        }
    }

    /**
     * Adds the atlas region's offsets so trimmed regions land where the untrimmed image would. The
     * origin is the region centre and the rotation is 0.
     */
    private void draw(SpriteBatch batch, TextureAtlas.AtlasRegion texture, float x, float y, float scale) {
        batch.draw(texture, x + texture.offsetX, y + texture.offsetY,
                texture.getRegionWidth() / 2, texture.getRegionHeight() / 2,
                texture.getRegionWidth(), texture.getRegionHeight(),
                scale, scale, 0);
    }


    /**
     * Skips the keys for which equals returns true, so shift, backspace, en_ru, space and enter
     * show no caption. The other four draw methods do the same.
     */
    private void drawRuLetters(SpriteBatch batch, float deltaTime) {
        for (int i = 0; i < lettersRu.length; i++){
            if (!equals(lettersRu[i]))
                ruList.get(i).draw(batch, 1);
        }
    }

    private void drawRuLargeLetters(SpriteBatch batch, float deltaTime) {
        for (int i = 0; i < lettersLargeRu.length; i++){
            if (!equals(lettersLargeRu[i]))
                ruLargeList.get(i).draw(batch, 1);
        }
    }

    private void drawEnLetters(SpriteBatch batch, float deltaTime) {
        for (int i = 0; i < lettersEn.length; i++){
            if (!equals(lettersEn[i]))
                enList.get(i).draw(batch, 1);
        }
    }

    private void drawEnLargeLetters(SpriteBatch batch, float deltaTime) {
        for (int i = 0; i < lettersLargeEn.length; i++){
            if (!equals(lettersLargeEn[i]))
                enLargeList.get(i).draw(batch, 1);
        }
    }

    private void drawNumbersAndSymbols(SpriteBatch batch, float deltaTime) {
        for (int i = 0; i < numbersAndSymbols.length; i++){
            if (!equals(numbersAndSymbols[i]))
                numbersAndSymbolsList.get(i).draw(batch, 1);
        }
    }


    /**
     * Also reverses a drop in progress, because the plate continues from its current yPlate.
     */
    public void on() {
        moveUp = true;
        moveDown = false;
    }

    /**
     * Unlike on(), this notifies the listener at once, before the plate starts moving down.
     */
    public void off() {
        listener.off();
        moveUp = false;
        moveDown = true;
    }

    /**
     * True only while the plate is fully up or still dropping.
     */
    public boolean getState() {
        return state;
    }


    /**
     * Maps a screen touch into the 1024 by 600 space with y pointing up, using integer arithmetic.
     * With svX 0 and svW 2048, a touch at x 1000 becomes 500; with svY 0 and svH 1200, a touch at
     * y 1200 becomes 0. It only moves the highlight and returns false, so other input processors
     * still get the event.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        x = (x - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y = 600 - (y - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        if (!state) return false;

        contains(x, y);

        return false;
    }

    /**
     * Uses the same mapping as touchDown. Dragging moves the highlight to whichever key is under
     * the finger, or clears it when off the keys.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        x = (x - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y = 600 - (y - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        if (!state) return false;

        contains(x, y);

        return false;
    }

    /**
     * A key acts on release: the key under the finger at touchUp, not the one at touchDown, is
     * sent to the listener. Returns true only on a hit, which consumes the event.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        x = (x - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y = 600 - (y - MyGdxGame.svY) * 600 / MyGdxGame.svH;

        if (!state) return false;

        // Reset so that a release outside every box leaves -1 and is ignored, instead of reusing
        // the key from an earlier touch.
        index = -1;
        contains(x, y);
        if (index != -1) {
            switch (keyboardValue) {
                case RU:
                    touchUpButtonKeyboard(lettersRu);
                    return true;
                case LARGE_RU:
                    touchUpButtonKeyboard(lettersLargeRu);
                    return true;
                case EN:
                    touchUpButtonKeyboard(lettersEn);
                    return true;
                case LARGE_EN:
                    touchUpButtonKeyboard(lettersLargeEn);
                    return true;
                case NUMBERS_AND_SYMBOLS:
                    touchUpButtonKeyboard(numbersAndSymbols);
                    return true;
            }
        }

        return false;
    }

    /**
     * Plays the listener's sound, clears the highlight and dispatches by the key's text in the
     * current layout. The shift frame is cleared only if the layout is already uppercase or
     * numeric, and this check runs before touchShift. So in RU, shift switches to LARGE_RU and the
     * frame stays; a letter then sends its uppercase text, clears the frame and drops back to RU.
     */
    private void touchUpButtonKeyboard(String[] letters) {
        listener.playSound();

        drawSelectButton = false;
        drawSelectSpace = false;
        drawSelectBackSpace = false;
        if (keyboardValue == KeyboardValue.LARGE_RU || keyboardValue == KeyboardValue.LARGE_EN || keyboardValue == KeyboardValue.NUMBERS_AND_SYMBOLS)
            drawSelectShift = false;

        if (letters[index].equals("shift"))
            touchShift();
        else if (letters[index].equals("en_ru"))
            touchEnRu();
        else if (letters[index].equals("123"))
            touch123();
        else if (letters[index].equals("abc"))
            touchABC();
        else if (letters[index].equals("enter"))
            listener.touchEnter();
        else if (letters[index].equals("backspace"))
            listener.touchBackspace();
        else if (letters[index].equals("space"))
            listener.touchSpace();
        else {
            // Uppercase lasts for one letter: after it is sent, the layout returns to lowercase.
            listener.touchLetter(letters[index]);
            if (keyboardValue == KeyboardValue.LARGE_RU)
                keyboardValue = KeyboardValue.RU;
            else if (keyboardValue == KeyboardValue.LARGE_EN)
                keyboardValue = KeyboardValue.EN;
        }
    }

    /**
     * Toggles case within the current language; in NUMBERS_AND_SYMBOLS it changes nothing.
     */
    private void touchShift() {
        if (keyboardValue == KeyboardValue.RU)
            keyboardValue = KeyboardValue.LARGE_RU;
        else if (keyboardValue == KeyboardValue.LARGE_RU)
            keyboardValue = KeyboardValue.RU;
        else if (keyboardValue == KeyboardValue.EN)
            keyboardValue = KeyboardValue.LARGE_EN;
        else if (keyboardValue == KeyboardValue.LARGE_EN)
            keyboardValue = KeyboardValue.EN;
    }

    /**
     * Switches language and always lands on the lowercase layout; in NUMBERS_AND_SYMBOLS it does
     * nothing.
     */
    private void touchEnRu() {
        if (keyboardValue == KeyboardValue.LARGE_RU || keyboardValue == KeyboardValue.RU)
            keyboardValue = KeyboardValue.EN;
        else if (keyboardValue == KeyboardValue.LARGE_EN || keyboardValue == KeyboardValue.EN)
            keyboardValue = KeyboardValue.RU;
    }

    /**
     * Drops caps before saving, so abc returns to the lowercase layout of the same language.
     */
    private void touch123() {
        if (keyboardValue == KeyboardValue.LARGE_RU)
            keyboardValue = KeyboardValue.RU;
        else if (keyboardValue == KeyboardValue.LARGE_EN)
            keyboardValue = KeyboardValue.EN;
        saveKeyboardValue = keyboardValue;
        keyboardValue = KeyboardValue.NUMBERS_AND_SYMBOLS;
    }

    private void touchABC() {
        keyboardValue = saveKeyboardValue;
    }


    /**
     * Checks the boxes in order and takes the first one that contains the point, storing its index
     * and setting the matching highlight flag. A miss leaves every flag false and index unchanged.
     * Key kinds are read from lettersRu only, which works because every layout keeps shift,
     * backspace and space at indexes 22, 32 and 36.
     */
    private void contains(float x, float y) {
        drawSelectButton = false;
        drawSelectSpace = false;
        drawSelectBackSpace = false;
        drawSelectShift = false;
        for (int i = 0; i < rectList.size(); i++) {
            if (rectList.get(i).contains(x, y)) {
                if (lettersRu[i].equals("space"))
                    drawSelectSpace = true;
                else if (lettersRu[i].equals("backspace"))
                    drawSelectBackSpace = true;
                else if (lettersRu[i].equals("shift"))
                    drawSelectShift = true;
                else
                    drawSelectButton = true;
                index = i;
                break;
            }
        }
    }

    /**
     * Overloads Object.equals rather than overriding it. Returns true for the five keys whose
     * captions are not drawn.
     */
    private boolean equals(String str) {
        if (str.equals("shift") ||
                str.equals("backspace") ||
                str.equals("en_ru") ||
                str.equals("space") ||
                str.equals("enter"))
            return true;
        else
            return false;
    }
}
