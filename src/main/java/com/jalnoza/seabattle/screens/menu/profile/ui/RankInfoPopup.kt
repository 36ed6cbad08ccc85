/*
 * Shows a popup that lists every rank with the points needed to reach it, and marks the row of the
 * given current rank with an image. There is one row per RANK_POINTS entry, so adding a threshold
 * adds a row.
 */
package com.jalnoza.seabattle.screens.menu.profile.ui

import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Align
import com.jalnoza.seabattle.common.resources.language.TextKey
import com.jalnoza.seabattle.tools.RANK_POINTS
import com.jalnoza.seabattle.ui_tools.assets_enums.GlobalTexture
import com.jalnoza.seabattle.ui_tools.components.basic.ImagePro
import com.jalnoza.seabattle.ui_tools.components.basic.LabelPro
import com.jalnoza.seabattle.ui_tools.components.basic.Popup

class RankInfoPopup(currentRank: Int) : Popup(GlobalTexture.PopupRankInfoBackground) {
    init {
        val labelChevrons = LabelPro(TextKey.CHEVRONS)
        labelChevrons.setSize(145f, 30f)
        val labelRank = LabelPro(TextKey.RANK)
        labelRank.setSize(100f, 30f)
        val labelPoints = LabelPro(TextKey.POINTS)
        labelPoints.setSize(75f, 30f)
        labelPoints.setAlignment(Align.left)
        val table = Table()
        table.top()
        table.setBounds(20f, 15f, 820f, 555f)
        table.add(labelChevrons).size(labelChevrons.width, labelRank.height)
        table.add(labelRank).expandX()
        table.add(labelPoints).size(170f, 30f).left().row()
        // Each row has an empty cell under the chevrons header, the name of rank i and its minimum
        // points.
        for (i in RANK_POINTS.indices) {
            table.add()
            val label = LabelPro(TextKey.getRank(i))
            label.setSize(width, 27f)
            table.add(label).height(27f)
            var rankMinPoints = RANK_POINTS[i].toString()
            // Inserts one space before the last three digits, so 12500 becomes "12 500" while 300
            // stays "300".
            if (rankMinPoints.length > 3) {
                val p1 = rankMinPoints.substring(0, rankMinPoints.length - 3)
                val p2 = rankMinPoints.substring(rankMinPoints.length - 3)
                rankMinPoints = "$p1 $p2"
            }
            // The top threshold gets " +", as in "20 000 +", because it has no upper bound.
            if (i == RANK_POINTS.size - 1) {
                rankMinPoints += " +"
            }
            val labelPoint = LabelPro(rankMinPoints)
            labelPoint.setSize(width, 27f)
            table.add(labelPoint).height(27f).left().padBottom(0.5f).row()
        }

        val rankMarker = ImagePro(GlobalTexture.PopupRankInfoMarker)
        // Rows are 27 high with 0.5 bottom padding, so they sit 27.5 apart, and rank i is (size -
        // i - 1) rows above the table's bottom. With 19 ranks, rank 0 is offset 18 × 27.5 = 495,
        // and the last rank sits at the bottom.
        rankMarker.setBounds(table.x, table.y + (RANK_POINTS.size - currentRank - 1) * 27.5f, table.width, 27f)
        // It is added before the table, so the marker draws behind the rows.
        body.addActor(rankMarker)

        body.addActor(table)
    }
}
