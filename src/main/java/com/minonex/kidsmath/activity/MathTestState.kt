/*
 * Keeps every generated equation in a list with a cursor into it, so moving back and then forward
 * shows the same questions again rather than new ones. currentIndex starts at -1, so question
 * fails until nextOne has run once.
 */
package com.minonex.kidsmath.activity

import com.minonex.kidsmath.model.Equation
import com.minonex.kidsmath.model.EquationGenerator

/**
 * 管理题的产生和切换, 逻辑类似双向链表
 */
class MathTestState(val totalQuestionCount: Int) {

    private val equationGenerator = EquationGenerator()
    private val questionList = mutableListOf<Equation>()

    var currentIndex = -1
    val question: Equation
        get() = questionList[currentIndex]

    fun hasPrevOne(): Boolean = currentIndex > 0
    fun hasNextOne(): Boolean = currentIndex < totalQuestionCount - 1

    fun prevOne() {
        if (hasPrevOne()) {
            currentIndex--
        }
    }

    fun nextOne() {
        if (hasNextOne()) {
            currentIndex++
            if (currentIndex >= questionList.size) {
                val equation = equationGenerator.generate()
                questionList.add(equation)
            }
        }
    }

}
