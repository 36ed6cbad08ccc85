/*
 * Builds the menu screen where a player picks how to play with a friend: Bluetooth, Wi-Fi, the
 * same device, or a remote player. show() first registers a key listener, then adds the decorative
 * actors, then adds the buttons. Each button gets a small action object that either calls the
 * shared controller or opens a popup on this screen's stage. Clicking the rocket decoration plays
 * a launch effect that involves the rocket and the logo actor.
 */
package com.jalnoza.seabattle.screens.menu.with_friend

import assets.AnimationName
import assets.SoundName
import assets.TextureName
import bluetooth.BluetoothError
import buttons.PlayModeButton
import com.jalnoza.seabattle.ui_tools.components.basic.BaseScreen
import e1.i_2
import extensions.onClick
import extensions.placeInRow
import f2.f_2
import f2.g_2
import kotlin.math.min
import localplay.LocalOpponentSelectionController
import localplay.RemotePlayPopup
import resources.Resources
import sound.SoundManager
import text.TextKey
import widgets.AnimatedActor
import widgets.ImageActor
import widgets.MessagePopup
import widgets.TextureButton

class LocalOpponentSelectionScreen : BaseScreen() {
    /**
     * One controller instance serves the key listener and every inner action class, so the back
     * key and the back button both end in the same onBack call.
     */
    private val controller = LocalOpponentSelectionController()

    private fun addDecorations() {
        val seaLogo = ImageActor(TextureName.LogoSea)
        seaLogo.p0(
            screenOffset.b + 344f, screenOffset.c + 387f
        )
        val battleLogo = ImageActor(TextureName.LogoBattle)
        battleLogo.p0(
            screenOffset.b + 344f, screenOffset.c + 387f
        )

        val rocket = AnimatedActor(
            AnimationName.AtlasRocket,
            1.2f,
        )
        rocket.p0(564f, 317f)
        // This logo is passed to RocketLaunchAction below, so the rocket click also drives its
        // animation.
        val t = h2.d_2(Resources.getTexture(TextureName.LogoT))

        t.p0(599f, 600f)
        rocket.onClick(
            RocketLaunchAction(
                rocket = rocket,
                logo = t
            )
        )

        val background = ImageActor(
            TextureName.MainMenuBackground
        )
        background.u0(1024f, 600f)
        stage.N(background)
        stage.N(seaLogo)
        stage.N(t)
        stage.N(battleLogo)
        stage.N(rocket)
    }

    private fun addPlayModeButtons() {
        val buttonPlay = PlayModeButton(
            TextureName.PlayModeButtonIconBluetooth,
            TextKey.BLUETOOTH,
            BluetoothClickAction()
        )
        // Each play-mode button gets a distinct index, 0 to 3, with the same count of 4 and
        // spacing of 43f; a fifth button would need its own index and a larger count.
        buttonPlay.placeInRow(0, 4, 43f)
        val buttonWifi = PlayModeButton(
            TextureName.PlayModeButtonIconWiFi,
            TextKey.WIFI,
            WifiClickAction()
        )
        buttonWifi.placeInRow(1, 4, 43f)
        val buttonSameDevice = PlayModeButton(
            TextureName.PlayModeIconDevice,
            TextKey.ON_DEVICE,
            DeviceClickAction()
        )
        buttonSameDevice.placeInRow(2, 4, 43f)

        val buttonFromRemotePlayer = PlayModeButton(
            TextureName.PlayModeIconRemote,
            TextKey.REMOTE,
            RemoteClickAction()
        )
        buttonFromRemotePlayer.placeInRow(3, 4, 43f)

        // Takes the smallest text width of the four buttons and applies it to all of them, so the
        // labels share one width. For example, widths 120, 90, 150 and 110 give 90 for every
        // button.
        val width = min(
            min(
                min(buttonPlay.getTextWidth(), buttonWifi.getTextWidth()),
                buttonSameDevice.getTextWidth()
            ),
            buttonFromRemotePlayer.getTextWidth()
        )

        buttonPlay.setTextWidth(width)
        buttonWifi.setTextWidth(width)
        buttonSameDevice.setTextWidth(width)
        buttonFromRemotePlayer.setTextWidth(width)

        val buttonBack = TextureButton(
            TextureName.BackButton,
            BackClickAction()
        )
        buttonBack.p0(11f, 532f)
        buttonBack.u0(60f, 60f)

        stage.N(buttonPlay)
        stage.N(buttonWifi)
        stage.N(buttonSameDevice)
        stage.N(buttonBack)
        stage.N(buttonFromRemotePlayer)
    }

    override fun show() {
        super.show()
        // The listener is registered before any actors are added. Keycodes 4 and 111 call onBack,
        // and every other key passes straight to the parent handler.
        stage.O(
            object : g_2() {
                override fun d(event: f_2, keycode: Int): Boolean {
                    // 4 is the Android back key, 111 is Escape
                    when (keycode) {
                        4, 111 -> {
                            controller.onBack()
                        }
                    }

                    // The parent's result is returned even after onBack runs, so this override
                    // never marks the back key as consumed by itself.
                    return super.d(event, keycode)
                }
            }
        )
        addDecorations()
        addPlayModeButtons()
    }

    // Nested Classes
    private class RocketLaunchAction(
        private val rocket: AnimatedActor,
        private val logo: h2.d_2,
    ) : () -> Unit {
        /**
         * Plays the rocket sound before any actor calls. The rocket's step and the logo's second
         * step both use 1.2f, and the logo's step is built from a 1.8f part followed by a part
         * targeting 599, 447.
         */
        fun launchRocket() {
            SoundManager.play(SoundName.Rocket)
            rocket.P0()
            rocket.k(
                g2.a_2.l(
                    640f,
                    600f,
                    1.2f,
                    c2.e_2.n
                )
            )
            logo.k(
                g2.a_2.x(
                    g2.a_2.d(1.8f),
                    g2.a_2.l(
                        599f,
                        447f,
                        1.2f,
                        c2.e_2.R
                    )
                )
            )
            rocket.p()
        }

        override fun invoke() = launchRocket()
    }

    private inner class BluetoothClickAction : () -> Unit {
        fun execute() {
            // The when is used as an expression over BluetoothError, so it must stay exhaustive.
            // Adding an enum constant fails to compile here until it is mapped to a TextKey.
            controller.onBluetoothClicked { bleState ->
                val bleStatus: TextKey = when (bleState) {
                    BluetoothError.NO_PERMISSIONS -> TextKey.BLE_NO_PERMISSIONS
                    BluetoothError.NOT_ENABLED -> TextKey.BLE_NOT_ENABLED
                }

                // The MessagePopup is opened inside this block rather than directly in the
                // callback.
                i_2.a.l {
                    MessagePopup(bleStatus).open(stage)
                }
            }
        }

        override fun invoke() = execute()
    }

    private inner class WifiClickAction : () -> Unit {
        fun execute() = controller.onWifiClicked()
        override fun invoke() = execute()
    }

    private inner class DeviceClickAction : () -> Unit {
        fun execute() = controller.onDeviceClicked()
        override fun invoke() = execute()
    }

    private inner class RemoteClickAction : () -> Unit {
        fun execute() {
            // Remote play bypasses the controller and opens its popup directly on this screen's
            // stage.
            RemotePlayPopup().open(stage)
        }

        override fun invoke() = execute()
    }

    /**
     * This is the same onBack path the key listener uses for keycodes 4 and 111.
     */
    private inner class BackClickAction : () -> Unit {
        fun execute() = controller.onBack()
        override fun invoke() = execute()
    }
}
