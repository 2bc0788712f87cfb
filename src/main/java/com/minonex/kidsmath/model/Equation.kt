/*
 * Holds one two-operand question and computes its expected answer with plain Int arithmetic;
 * equals and hashCode compare all three fields, and toString renders for example "3 ＋ 4 = ?" using
 * the operator's symbol.
 */
package com.minonex.kidsmath.model

import java.util.Objects

/**
 * 等式
 */
data class Equation(val num1: Int, val num2: Int, val operator: OperatorType) {
    fun calcResult() =
            when (operator) {
                OperatorType.ADD -> num1 + num2
                OperatorType.SUB -> num1 - num2
                OperatorType.MUL -> num1 * num2
                // Integer division truncates toward zero, so 7 ÷ 2 expects 3, and a num2 of 0
                // throws ArithmeticException.
                OperatorType.DIV -> num1 / num2
            }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Equation

        if (num1 != other.num1) return false
        if (num2 != other.num2) return false
        if (operator != other.operator) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(num1, num2, operator)
    }

    override fun toString(): String {
        return "$num1 $operator $num2 = ?"
    }
}
