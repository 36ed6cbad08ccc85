/*
 * Builds a profile statistics grid from one Stats snapshot. A header row names the two game modes,
 * followed by a versus-bot row and an online row, each holding a small battles/win-percent
 * sub-table per mode. Every label is recorded in one of two lists, and layout gives each list a
 * shared font scale.
 */
package com.jalnoza.seabattle.screens.menu.profile.ui

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Align
import com.jalnoza.seabattle.common.resources.language.TextKey
import com.jalnoza.seabattle.logic.entity.Stats
import com.jalnoza.seabattle.ui_tools.components.basic.LabelPro
import java.util.LinkedList
import kotlin.math.round

class ProfileStatsTable(stats: Stats) : Table() {
    /**
     * Row and column heading labels, which layout sets to one common font scale.
     */
    private val labels = LinkedList<Label>()
    /**
     * Captions and values from all four sub-tables, which share a second font scale.
     */
    private val valsLabels = LinkedList<Label>()

    init {
        setBounds(425f, 40f, 400f, 195f)

        val labelClassicMode = LabelPro(TextKey.CLASSIC_MODE)
        labelClassicMode.setWrap(true)
        labelClassicMode.setSize(150f, 40f)
        labels.add(labelClassicMode)
        val labelAdvancedMode = LabelPro(TextKey.ADVANCED_MODE)
        labelAdvancedMode.setWrap(true)
        labelAdvancedMode.setSize(150f, 40f)
        labels.add(labelAdvancedMode)

        // The empty first cell keeps the mode headers above the sub-table columns rather than
        // above the row headings.
        add()
        add(labelClassicMode).size(labelClassicMode.width, labelClassicMode.height)
        add(labelAdvancedMode).size(labelAdvancedMode.width, labelAdvancedMode.height).row()

        val labelVersusBot = LabelPro(TextKey.VERSUS_BOT)
        labelVersusBot.setWrap(true)
        labelVersusBot.setSize(100f, 75f)
        labels.add(labelVersusBot)
        // cb stats fill the classic column and ab stats the advanced column, matching the header
        // order.
        val cbTable = generateWinPercentTable(stats.cbBattles, stats.cbWins)
        val abTable = generateWinPercentTable(stats.abBattles, stats.abWins)
        add(labelVersusBot).size(labelVersusBot.width, labelVersusBot.height)
        add(cbTable)
        add(abTable).row()

        val labelOnline = LabelPro(TextKey.ONLINE)
        labelOnline.setWrap(true)
        labelOnline.setSize(100f, 75f)
        labels.add(labelOnline)
        val coTable = generateWinPercentTable(stats.coBattles, stats.coWins)
        val aoTable = generateWinPercentTable(stats.aoBattles, stats.aoWins)
        add(labelOnline).size(labelOnline.width, labelOnline.height)
        add(coTable)
        add(aoTable).row()
    }

    /**
     * Returns a two-by-two table holding the battles caption and count, then the wins caption and
     * win percentage, and adds all four labels to valsLabels.
     */
    private fun generateWinPercentTable(battles: Int, wins: Int): Actor {
        val table = Table()
        table.setSize(150f, 50f)

        val labelBattles = LabelPro(TextKey.BATTLES)
        labelBattles.setSize(80f, table.height / 2)
        labelBattles.setAlignment(Align.right)
        valsLabels.add(labelBattles)
        val battlesValLabel = LabelPro(" $battles")
        battlesValLabel.setSize(70f, table.height / 2)
        battlesValLabel.setAlignment(Align.left)
        valsLabels.add(battlesValLabel)
        val labelWins = LabelPro(TextKey.WINS)
        labelWins.setSize(80f, table.height / 2)
        labelWins.setAlignment(Align.right)
        valsLabels.add(labelWins)
        // The percentage rounds wins/battles, so 7 wins in 9 battles gives 77.78, shown as " 78%".
        // With zero battles the division is skipped and " -" is shown.
        val winsValLabel: LabelPro = if (battles > 0) {
            LabelPro(" ${round(wins / battles.toFloat() * 100).toInt()}%")
        } else {
            LabelPro(" -")
        }
        winsValLabel.setSize(70f, table.height / 2)
        winsValLabel.setAlignment(Align.left)
        valsLabels.add(winsValLabel)

        table.add(labelBattles).width(80f).right()
        table.add(battlesValLabel).width(50f).left().row()

        table.add(labelWins).width(80f).right()
        table.add(winsValLabel).width(50f).left()

        return table
    }

    /**
     * After the normal layout, each group takes the smallest X font scale found in it, so the
     * labels in a group render at one size. minOf throws on an empty list, but both lists are
     * filled during construction.
     */
    override fun layout() {
        super.layout()

        // set min fontScale in column
        var minFontScale = labels.minOf { it.fontScaleX }
        labels.forEach { it.setFontScale(minFontScale) }

        minFontScale = valsLabels.minOf { it.fontScaleX }
        valsLabels.forEach { it.setFontScale(minFontScale) }
    }
}
