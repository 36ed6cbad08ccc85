/*
 * Shows a modal search panel over the game: a dimmed backdrop, a plate that scales in and out, a
 * scrolling list of found entries, a pulsing searching label, a refresh button and a close button.
 * openPopup saves the current input processor and routes input to the panel's own multiplexer
 * until closePopup or quitPopup puts it back. The owner calls present each frame, and present
 * drives update, which advances the open/close animation and polls the back keys. Entries arrive
 * through addItem, and list picks, closing and refreshing are reported to the ISearchPopupListener
 * rather than handled here.
 */
package com.jalnoza.seabattle.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.buttons.ButtonProNew;
import com.jalnoza.seabattle.buttons.TextButtonActor;
import com.jalnoza.seabattle.enums.StateMode;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IButtonListenerProNew;
import com.jalnoza.seabattle.interfaces.IButtonProNew;
import com.jalnoza.seabattle.interfaces.IPopupResolver;
import com.jalnoza.seabattle.interfaces.IScrollListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.ListLabelObject;
import com.jalnoza.seabattle.tools.ScrollList;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;

public class SearchPopup implements IPopupResolver {
    private MyGdxGame gm;
    private Resources res;
    private StateMode state = StateMode.CLOSED;
    private InputMultiplexer inputMultiplexer, saveIM;
    private ISearchPopupListener listenerPopup;
    private ScrollList sList;
    private TextLabelOld textSearching;
    /**
     * Row height of the list, taken from the scroll row texture. The delta parameters of
     * animation, update and present shadow this field, so inside those methods delta is the frame
     * time.
     */
    private float delta;
    private ArrayList<IButton> arrButtons;
    private Label.LabelStyle style;
    private IButtonProNew buttonProNew;
    private Label labelScroll, textPopup;
    private float posX, posY;
    private TextButtonActor refreshButton;
        /**
         * Callbacks to the popup's owner. select forwards the list's pick. onClose comes from the
         * cross button and leaves closing to the owner. onRefresh comes after the list has been
         * emptied.
         */
        public interface ISearchPopupListener {
        void select(int i);
        void onClose();
        void onRefresh();
    }

    /**
     * Animation endpoints, rewritten by openPopup and closePopup so that one interpolation in
     * animation serves both directions.
     */
    private float START_SCALE;
    private float END_SCALE;
    private float START_ALPHA;
    private float END_ALPHA;
    private float scale, alpha;
    private final float START_END_SCALE = 0.7f;
    private IButton button;
    private final float TIME_S = 0.2f;
    /**
     * timeCount sums frame times since the last open or close; time is that sum as a fraction of
     * TIME_S, clamped to 1.
     */
    private float time, timeCount;
    /**
     * Next id given to an added row. It is reset to 0 whenever the list is cleared, so ids restart
     * with the rows.
     */
    private int index;

    public SearchPopup(MyGdxGame gameManager, ISearchPopupListener listenerPopup) {
        this.gm = gameManager;
        res = gm.getResources();
        this.inputMultiplexer = new InputMultiplexer();
        this.listenerPopup = listenerPopup;
         // Centers the plate on the 1024 by 600 area the backdrop covers. The subtraction and
         // halving are int arithmetic, so a 601-wide plate gives 423 / 2 = 211 and the odd pixel
         // is dropped.
         posX = (1024 - res.tSearchPlate.getRegionWidth()) / 2;
        posY = (600 - res.tSearchPlate.getRegionHeight()) / 2;

        style = new Label.LabelStyle(gm.getFont(1), new Color(0, 0.5f * 0.03137255f, 0.59607846f, 1));

        textPopup = new Label("", style);
        textPopup.setPosition(posX + 190, posY + 460);
        textPopup.setAlignment(Align.center);
        textPopup.setFontScale(1f);
        sList = new ScrollList(posX + 170, posY + 422, 310, 329, null, null,
                gameManager.getCamera(), inputMultiplexer, new IScrollListener() {
            @Override
            public void select(int i) {
                if (listenerPopup != null) listenerPopup.select(i);
            }
        });
            delta = res.tScroll[0].getRegionHeight();
        sList.setDelta(delta);
        sList.setPadding(0);
        arrButtons = new ArrayList<>();
        refreshButton = new TextButtonActor(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0, null,
                462, 48, 0, 0, -20, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                // Refresh empties the list and restarts ids before telling the owner, so results
                // reported afterwards through addItem start from the top again.
                sList.resetPosition();
                sList.clear();
                index = 0;
                if (listenerPopup != null) listenerPopup.onRefresh();
            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        });
        refreshButton.setScale(0.59f);
        // An InputMultiplexer hands events to processors in the order they were added, so the
        // refresh button sees events before the close button.
        inputMultiplexer.addProcessor(refreshButton);
       buttonProNew = new ButtonProNew(res.tBtnCross[0], res.tBtnCross[1], res.sButton_0, null,
                posX + 340, posY + 455, 0, 0, 0, 0, new IButtonListenerProNew() {
            @Override
            public void onTouchUp() {
                // Only notifies; the popup stays open until the owner calls closePopup or
                // quitPopup.
                if (listenerPopup != null) listenerPopup.onClose();

            }
        });
        inputMultiplexer.addProcessor(buttonProNew.getInputAdapter());
        textSearching = new TextLabelOld(Language.SEARCHING, style, 354, 507,
                310, Align.center, false, 1);
    }

    public void animation(float delta) {
        // Example: 0.1 s into opening, time = 0.1 / 0.2 = 0.5, so scale = 0.7 + 0.3 * 0.5 = 0.85
        // and alpha = 0.5.
        time = (timeCount += delta) / TIME_S;
        // The state switches only on the first frame where time passes 1. From then on the clamp
        // holds scale at END_SCALE, which the scale == 1 test in present relies on after opening.
        if (time > 1) {
            time = 1;
            if (state == StateMode.ANIM_OPEN) {
                state = StateMode.OPENED;

            } else if (state == StateMode.ANIM_CLOSE) {
                state = StateMode.CLOSED;
            }
        }
        scale = START_SCALE + (END_SCALE - START_SCALE) * time;
        alpha = START_ALPHA + time * (END_ALPHA - START_ALPHA);
    }

    @Override
    public void changeScene() {

    }

    @Override
    public void openPopup(Object... arg) {
        // An optional first argument must be a CharSequence and becomes the title text; without
        // one the previous title stays.
        if (arg.length > 0) {
            textPopup.setText((CharSequence) arg[0]);
        }
        state = StateMode.ANIM_OPEN;
        timeCount = 0;
        START_SCALE = 0.7f;
        END_SCALE = 1f;
        START_ALPHA = 0;
        END_ALPHA = 1f;
        // Each open starts from an empty list, scrolled to the top, with ids from 0.
        sList.resetPosition();
        sList.clear();
        sList.activateScroll();
        index=0;
        textSearching.getLabel().clearActions();
        // After 0.2 s the searching label pulses forever: it fades to 0.4 alpha over 0.7 s, then
        // back to full over 0.4 s. Clearing actions first keeps repeated opens from stacking
        // pulses.
        textSearching.getLabel().addAction( Actions.sequence( Actions.delay( 0.2f,
                Actions.forever(Actions.sequence(
                        Actions.alpha(0.4f, 0.7f),
                        Actions.alpha(1f, 0.4f))))));
        // The current processor must be an InputMultiplexer or null, or the cast throws. Opening
        // again before closing would save this popup's own multiplexer, so each open must be
        // paired with closePopup or quitPopup.
        saveIM = (InputMultiplexer) Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public void closePopup() {
        // Input is handed back at once while the shrink animation still plays, so the panel takes
        // no touches while closing.
        state = StateMode.ANIM_CLOSE;
        timeCount = 0;
        START_SCALE = 1f;
        END_SCALE = 0.7f;
        START_ALPHA = 1f;
        END_ALPHA = 0;
        Gdx.input.setInputProcessor(saveIM);
    }

    @Override
    public void quitPopup() {
        // Skips the closing animation, so present stops drawing on the next frame.
        state = StateMode.CLOSED;
        Gdx.input.setInputProcessor(saveIM);
    }

    public void update(float delta) {
        // The label acts every frame, even during animation, so its pulse or fade keeps time.
        textSearching.getLabel().act(delta);

        if (state == StateMode.ANIM_OPEN || state == StateMode.ANIM_CLOSE) {
            animation(delta);
        } else if (state == StateMode.OPENED) {
            // Polled only while fully open. closePopup moves the state to ANIM_CLOSE, so a held
            // key triggers it once.
            if (Gdx.input.isKeyPressed(Input.Keys.BACK)||Gdx.input.isKeyPressed(Input.Keys.Q)) {
                closePopup();
            }
        }
    }

    @Override
    public void present(SpriteBatch batch, float delta) {
        // A closed popup draws nothing and skips update, so the key poll and the animation also
        // stop.
        if (state == StateMode.CLOSED) return;
        update(delta);
        // The backdrop is stretched unscaled over the full 1024 by 600 area; only the plate below
        // scales, about its centre.
        batch.draw(res.tBlack_back, res.tBlack_back.offsetX + 0, res.tBlack_back.offsetY + 0,
                res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0);
        batch.draw(res.tSearchPlate, posX, posY, res.tSearchPlate.getRegionWidth() / 2, res.tSearchPlate.getRegionHeight() / 2,
                res.tSearchPlate.getRegionWidth(), res.tSearchPlate.getRegionHeight(), scale, scale, 0);

        // Contents appear only once opening has settled at scale 1. On the first closing frame,
        // update has already shrunk scale, so the contents vanish as soon as closing starts.
        if (scale == 1) {
            sList.present(batch, delta);
            textPopup.draw(batch, 1);


            for (int i = 0; i < arrButtons.size(); i++) {
                arrButtons.get(i).present(batch, delta, gm.getCamera());
            }

            buttonProNew.present(batch, delta);
            refreshButton.draw(batch, 1);
            Color c = batch.getColor();
            // The label's action alpha is applied through the batch colour, then alpha is set back
            // to 1 so later draws are not faded.
            batch.setColor(c.r,c.g, c.b, textSearching.getLabel().getColor().a);
            textSearching.getLabel().draw(batch, 1);
            c.a=1;
            batch.setColor(c.r,c.g, c.b, c.a);

        }
    }

    public void addItem(String strLang){
        labelScroll = new Label("", style);
        // Rows stack downward by row height from posY + 310, centred in their slot. With a row
        // height of 40 and two existing rows, the third lands at posY + 310 - 80 - 20 = posY +
        // 210. Both positions are computed before sList.add changes the size.
        labelScroll.setPosition(posX + 425, posY + 310 - delta * sList.size() - delta / 2);
        labelScroll.setAlignment(Align.center);
        labelScroll.setFontScale(0.79f);
        labelScroll.setText(strLang);

        sList.add(new ListLabelObject(labelScroll, index, style, style,
                res.tScroll, res.tScrollSelect, posX + 425, posY + 310 - delta * sList.size() - delta / 2, 310, delta));
        index++;
    }
    public void stopSearch(){
        // Drops the endless pulse so that the 0.3 s fade-out is not overridden.
        textSearching.getLabel().clearActions();
        textSearching.getLabel().addAction(Actions.fadeOut(0.3f));
    }

    @Override
    public boolean getState() {
        // True during both animations as well as when fully open.
        return !(state == StateMode.CLOSED);
    }

}
