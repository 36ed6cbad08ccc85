/*
 * Game-services sign-in button: a TextButtonActor with a gamepad image and a label that reads sign
 * in or sign out, depending on the current sign-in state. The text scale is picked per language
 * before both labels are built, and setState swaps which label is attached.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.buttons.TextButtonActor;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

public class SignButton extends TextButtonActor {

	private TextLabelOld signInText, signOutText;
	private float scaleText = 1.0f;
	private MyGdxGame gm;

	public SignButton(final MyGdxGame gm, TextureAtlas.AtlasRegion releasedHB, TextureAtlas.AtlasRegion pressedHB, Sound button_sound, Sound sound, float posX, float posY, 
			float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B, IButtonListener listner) {
		super(releasedHB, pressedHB, button_sound, sound, posX, posY, deltaX_L, deltaX_R, deltaY_T, deltaY_B, listner);

		Image button = new Image(gm.getResources().gamePad);
		button.setPosition(26, 21);
		addActor(button);
		
		this.gm = gm;

		// Must run before the labels are created, because both labels take scaleText when they are
		// constructed.
		setScaleForText();
		Label.LabelStyle style = new Label.LabelStyle(gm.getFont(1), new Color(0, 4f/255f, 152f/255f, 1));
		signInText = new TextLabelOld(gm, Language.SIGN_IN, style, 85, 46, 105, 1, true, scaleText);
		signOutText = new TextLabelOld(gm, Language.SIGN_OUT, style, 85, 46, 105, 1, true, scaleText);

		setState(gm.gameServicesResolver.isSignedIn());
	}

	/**
	 * Removes one label and adds the other; true shows the sign-out label and false shows the
	 * sign-in label.
	 */
	public void setState(boolean state) {
		if (state == false) {
			removeActor(signOutText.getLabel());
			addActor(signInText.getLabel());
		} else {
			removeActor(signInText.getLabel());
			addActor(signOutText.getLabel());
		}
	}

	private void setScaleForText() {
		// The returned value is discarded; the switch reads the static Language.language.
		gm.getLanguage();
		switch (Language.language) {
		case EN:
			scaleText = 0.65f;
			break;
		case RU:
			scaleText = 0.8f;
			break;
		case DE:
			scaleText = 0.52f;
			break;
		case IT:
			scaleText = 0.9f;
			break;
		case FR:
			scaleText = 0.4f;
			break;
		case ES:
			scaleText = 0.50f;
			break;
		case PT:
			scaleText = 0.50f;
			break;
		case JA:
			scaleText = 0.60f;
			break;
		case KO:
			scaleText = 0.65f;
			break;
		case ZH_TW:
			scaleText = 0.70f;
			break;
		case ZH_CN:
			scaleText = 0.70f;
			break;
		// Any other language keeps the initial scale of 1.0.
		default:
			break;
		}
	}

}
