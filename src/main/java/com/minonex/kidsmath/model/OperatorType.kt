/*
 * Each arithmetic operator prints as its full-width display symbol.
 */
package com.minonex.kidsmath.model

enum class OperatorType(private val text: String) {
    ADD("＋"),
    SUB("－"),
    MUL("×"),
    DIV("÷");

    override fun toString() = text
}
