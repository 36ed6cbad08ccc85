/*
 * Names six arsenal kinds as bare constants, with no data or behaviour.
 */
package com.jalnoza.seabattle.logic.entity.battle.arsenal

enum class ArsenalType {
    Bomber, TorpedoBomber, AtomicBomber, Radar, AirDefence, Mine
}
