package com.tf.mantian.regionselector

/** How many levels RegionSelectDialog asks for before it reports the pick. */
enum class RegionLevel(val levels: Int) {
    LEVEL_FOUR(4)
}
