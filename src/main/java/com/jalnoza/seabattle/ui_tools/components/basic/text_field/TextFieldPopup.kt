/*
 * Shows a pop-up for editing a short line of text, with an on-screen keyboard (letters or digits)
 * that types into a label and a blinking cursor that follows the end of the text. Keys append
 * characters up to 11; BACKSPACE removes the last character. ENTER and the save button both call
 * close(), and the close callback hands the final label text to onClose. The cursor is
 * repositioned after every change to the text, from the label's preferred width.
 */
package com.jalnoza.seabattle.ui_tools.components.basic.text_field

import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.jalnoza.seabattle.common.resources.ColorManager
import com.jalnoza.seabattle.common.resources.Resources
import com.jalnoza.seabattle.common.resources.language.LanguageManager
import com.jalnoza.seabattle.common.resources.language.TextKey
import com.jalnoza.seabattle.tools.centerParent
import com.jalnoza.seabattle.ui_tools.assets_enums.GlobalTexture
import com.jalnoza.seabattle.ui_tools.components.basic.ImagePro
import com.jalnoza.seabattle.ui_tools.components.basic.LabelPro
import com.jalnoza.seabattle.ui_tools.components.basic.Popup
import com.jalnoza.seabattle.ui_tools.components.basic.TextButton

class TextFieldPopup(
        hintText: TextKey,
        defaultText: String,
        isNumKeyboard: Boolean = false,
        private val onClose: (String) -> Unit
) : Popup(GlobalTexture.TextEditPopup) {

    private val label = LabelPro(defaultText)
    private val cursor = ImagePro(GlobalTexture.TextCursor)
    /**
     * Set once in init, to either Keyboard or KeyboardNum depending on isNumKeyboard.
     */
    private val keyboard: IKeyboard

    init {
        // hint
        val hint = LabelPro(hintText)
        hint.setBounds(85f, 195f, 342f, 50f)
        // The cursor texture is replaced by a blue-tinted copy of the same region.
        val drawable = TextureRegionDrawable(Resources.getTexture(GlobalTexture.TextCursor)).tint(ColorManager.getColor(ColorManager.ColorName.BLUE))
        cursor.drawable = drawable
        // Blink loop: hidden for half a second, then shown for half a second, repeating for the
        // life of the actor.
        cursor.addAction(Actions.forever(
            Actions.sequence(
                Actions.delay(.5f),
                Actions.run { cursor.isVisible = false },
                Actions.delay(.5f),
                Actions.run { cursor.isVisible = true }
            )
        ))

        // Runs on every close path (save button, ENTER), so the caller always receives the current
        // label text.
        setOnCloseCallback { onClose(label.text.toString()) }
        val saveButton = TextButton(LanguageManager.getText(TextKey.SAVE), GlobalTexture.MButton) {
            close()
        }
        saveButton.updatePaddings(35f, 0f, 33f, 15f)

        val labelCursorGroup = Group().apply {
            label.setSize(385f, 45f)
            label.y = 2f
            // scale the font so that the longest allowed text fits
            label.setText("WWWWWWWWWWW")
            label.autoScaleText()
            // Restores the real starting text after the font was sized against the 11-character
            // sample.
            label.setText(defaultText)
            cursor.setSize(9f, 45f)
            setPosition(70f, 133f)
            addActor(label)
            addActor(cursor)
        }
        body.addActor(labelCursorGroup)
        body.addActor(saveButton)
        body.addActor(hint)
        saveButton.centerParent()
        saveButton.y = 30f
        // Moves only the body (hint, text, save button) up by 150; the keyboard is added to the
        // popup itself below, so it is not shifted.
        body.y += 150
        // Places the cursor after the default text before any key is pressed.
        updateCursorPosition()
        if (!isNumKeyboard) {
            keyboard = Keyboard({
                // Caps input at 11 characters, the same length as the sample string used for font
                // scaling, so typed text should still fit.
                if (label.text.length == 11) return@Keyboard
                label.setText(label.text.toString() + it)
                updateCursorPosition()
            }, {
                when (it) {
                    SpecialSymbol.ENTER -> close()
                    SpecialSymbol.BACKSPACE -> {
                        // Without this guard, substring(0, -1) on empty text would throw.
                        if (label.text.isEmpty()) return@Keyboard
                        label.setText(label.text.toString().substring(
                                0,
                                label.text.toString().length - 1
                        ))
                    }
                    else -> {}
                }
                updateCursorPosition()
            })
        } else {
            keyboard = KeyboardNum({
                if (label.text.length == 11) return@KeyboardNum
                label.setText(label.text.toString() + it)
                updateCursorPosition()
            }, {
                when (it) {
                    SpecialSymbol.ENTER -> close()
                    SpecialSymbol.BACKSPACE -> {
                        if (label.text.isEmpty()) return@KeyboardNum
                        label.setText(label.text.toString().substring(
                                0,
                                label.text.toString().length - 1
                        ))
                    }
                    else -> {}
                }
                updateCursorPosition()
            })
        }
        addActor(keyboard)
        keyboard.open()
    }

    private fun updateCursorPosition() {
        // Centre of the label plus half the text width, minus half the cursor width: with x 0,
        // width 385, cursor 9 and prefWidth 100, x = 0 + 192.5 - 4.5 + 50 = 238.
        cursor.x = label.x + label.width / 2 - cursor.width / 2 + label.prefWidth / 2
    }
}
