/*
 * Draws a ship as an image whose texture is picked by ship length and whose width is length times
 * 43, one cell per unit. placeAtField moves it to the ship's cell on a GameField and rotates it 90
 * degrees when the ship is not horizontal.
 */
package com.jalnoza.seabattle.ui_tools.components.battle

import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.jalnoza.seabattle.common.resources.Resources
import com.jalnoza.seabattle.logic.entity.battle.ship.Ship
import com.jalnoza.seabattle.logic.entity.battle.ship.ShipDirection
import com.jalnoza.seabattle.ui_tools.assets_enums.GlobalTexture

open class VisibleShip(val ship: Ship) : Image() {
    init {
        super.setSize(ship.length * 43f, 43f)
        // Enum valueOf throws if GlobalTexture has no entry named for this length.
        drawable = TextureRegionDrawable(Resources.getTexture(GlobalTexture.valueOf("Ship${ship.length}")))
    }

    fun placeAtField(field: GameField) {
        // A negative cell x means the ship has no position yet, so nothing is moved.
        if (ship.cell.x < 0) {
            return
        }

        field.getCellCoordinates(ship.cell).let {
            setPosition(it.x, it.y)
        }
        // 21.5 is half of a 43-unit cell, so the 90-degree rotation pivots on the centre of the
        // first cell and that cell stays in place.
        setOrigin(21.5f, 21.5f)

        rotation = if (ship.direction == ShipDirection.HORIZONTAL) 0f else 90f
    }
}
