/*
 * Builds a random equation from two operands drawn over 0..allowedMaxNum and one operator picked
 * from allowedOperators, reading the three settings on each generate call.
 */
package com.minonex.kidsmath.model

import com.minonex.kidsmath.util.random

/**
 * 等式生成器
 */
class EquationGenerator {
    // 是否允许减法结果为负数
    var allowNegativeResult = false
    // 允许的最大数, 默认10
    var allowedMaxNum = 10
    // 指定运算符类型
    var allowedOperators: Array<OperatorType> = arrayOf(OperatorType.ADD, OperatorType.SUB)

    fun generate(): Equation {
        var num1 = (0..allowedMaxNum).random()
        var num2 = (0..allowedMaxNum).random()
        val operator = allowedOperators[(0 until allowedOperators.size).random()]
        // Swapping the operands keeps subtraction non-negative: drawing 3 and 8 gives 8 － 3.
        if (!allowNegativeResult && operator == OperatorType.SUB && num1 < num2) {
            val temp = num1
            num1 = num2
            num2 = temp
        }
        return Equation(num1, num2, operator)
    }
}
