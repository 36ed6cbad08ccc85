/*
 * Game-wide settings: screen and field sizes, the fleet's ship lengths, turn time, arsenal prices
 * and limits, rank thresholds, and point and fuel rewards. Most are compile-time constants, but
 * the var entries can change at run time, and random is lateinit, so reading it before assignment
 * throws.
 */
package com.jalnoza.seabattle.tools

import com.jalnoza.seabattle.logic.entity.battle.arsenal.ArsenalType
import java.util.Random

const val IS_DEBUG = false

const val MAX_FPS = 120

var IS_RU = false

var IS_APPWARP2 = false

const val APP_VERSION = "2.2.0"

const val WORLD_WIDTH = 1024f // 1024f
const val WORLD_HEIGHT = 600f // 600f

const val FIELD_SIZE = 10 // 10

const val CELL_SIZE = 43f

const val CLASSIC_CODE = 14
const val ADVANCED_CODE = 15

/**
 * Holds one length per ship, and their sum gives SUM_HITS.
 */
val SHIPS_IN_BATTLE = intArrayOf(4, 3, 3, 2, 2, 2, 1, 1, 1, 1)

// Battle:
const val TURN_TIME = 25000L
/**
 * 4+3+3+2+2+2+1+1+1+1 = 20 hits sink the whole fleet.
 */
val SUM_HITS: Int = SHIPS_IN_BATTLE.sum()

// Arsenal
val ARSENAL_PRICE = mapOf(
        ArsenalType.Bomber      to 10,
        ArsenalType.TorpedoBomber to 12,
        ArsenalType.AtomicBomber  to 100,
        ArsenalType.Radar   to 15,
        ArsenalType.AirDefence to 10,
        ArsenalType.Mine       to 5
)
val ARSENAL_MAX_COUNT = mapOf(
        ArsenalType.Bomber      to 2,
        ArsenalType.TorpedoBomber to 2,
        ArsenalType.AtomicBomber  to 1,
        ArsenalType.Radar   to 1,
        ArsenalType.AirDefence to 3,
        ArsenalType.Mine       to 5
)

/**
 * Ascending minimum points per rank, where the array index is the rank. RankInfoPopup reads it.
 */
val RANK_POINTS = arrayOf(0, 100, 300, 500, 800, 1100, 1400, 1900, 2400, 3000, 3700, 4600, 5700, 7000, 8500, 10300, 12500, 15000, 20000)

lateinit var random: Random

const val WINNER_RANK_BONUS = 80
const val LOSER_RANK_BONUS = -50
const val FREE_RANK_POINTS = 80

const val WINNER_FUEL_BONUS = 110
const val LOSER_FUEL_BONUS = 50
const val ALIVE_SHIP_FUEL_BONUS = 2
const val FREE_FUEL = 60
const val DEFAULT_FUEL = 60
const val MAX_FUEL = 220
/**
 * Evaluates to 220 - 60 = 160.
 */
const val MAX_FUEL_TO_AD = MAX_FUEL - 60

const val FREE_RATE_US_POINTS = 30

var APPWARP_KEY = "YOUR_APPWARP_KEY"
var APPWARP_SERVER = "p2p.server.example"
