package com.minonex.kidsmath.util

import java.util.Random

// Picks a random value between start and endInclusive, both included.
fun ClosedRange<Int>.random() =
    Random().nextInt((endInclusive + 1) - start) + start
