/*
 * Checks the model rules without Android. EquationGenerator must stay within its range and
 * operators and swap subtraction operands. Equation must compute, compare and print correctly, and
 * MathTestState must move back and forth within its cap. The bounds tests rest on sampling, so
 * whether every value shows up depends on how many equations are drawn.
 */
package com.minonex.kidsmath

import com.minonex.kidsmath.activity.MathTestState
import com.minonex.kidsmath.model.Equation
import com.minonex.kidsmath.model.EquationGenerator
import com.minonex.kidsmath.model.OperatorType.ADD
import com.minonex.kidsmath.model.OperatorType.DIV
import com.minonex.kidsmath.model.OperatorType.MUL
import com.minonex.kidsmath.model.OperatorType.SUB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest {
    /**
     * Builds one generator, configured by the lambda, and draws 300 equations from it.
     */
    private fun generate(configure: EquationGenerator.() -> Unit) =
            EquationGenerator().apply(configure).let { g -> List(300) { g.generate() } }

    @Test
    fun generatorKeepsOperandsAndOperatorsInBounds() {
        val equations = generate { allowedMaxNum = 2; allowedOperators = arrayOf(MUL, DIV) }
        // Both ends of the range come up, and nothing outside it.
        assertEquals(setOf(0, 1, 2), equations.map { it.num1 }.toSet())
        assertEquals(setOf(0, 1, 2), equations.map { it.num2 }.toSet())
        assertEquals(setOf(MUL, DIV), equations.map { it.operator }.toSet())
    }

    @Test
    fun generatorSwapsSubtractionUnlessNegativeAllowed() {
        assertTrue(generate { allowedOperators = arrayOf(SUB) }.all { it.num1 >= it.num2 })
        // At least one of the 300 unswapped subtractions must come out negative.
        assertTrue(generate { allowedOperators = arrayOf(SUB); allowNegativeResult = true }
                .any { it.calcResult() < 0 })
    }

    @Test
    fun equationCalculatesComparesAndPrints() {
        // 7 / 2 gives 3, so DIV truncates like integer division.
        assertEquals(listOf(9, 5, 14, 3), listOf(ADD, SUB, MUL, DIV).map { Equation(7, 2, it).calcResult() })
        assertEquals(Equation(3, 5, ADD), Equation(3, 5, ADD))
        assertNotEquals(Equation(3, 5, ADD), Equation(3, 5, SUB))
        assertEquals("3 ＋ 5 = ?", Equation(3, 5, ADD).toString())
    }

    @Test
    fun stateGoesBackAndForthWithinItsCap() {
        val state = MathTestState(3)
        // Three nextOne calls from the start fill the cap of 3, and each new question is recorded.
        val seen = List(3) { state.nextOne(); state.question }
        assertFalse(state.hasNextOne())
        // At the cap, nextOne leaves the same instance showing.
        state.nextOne()
        assertSame(seen[2], state.question)
        // Two steps back reach the first question, and the third step has no effect.
        repeat(3) { state.prevOne() }
        assertSame(seen[0], state.question)
        assertFalse(state.hasPrevOne())
        // Stepping forward again returns the stored second question instead of generating a new
        // one.
        state.nextOne()
        assertSame(seen[1], state.question)
        assertTrue(state.hasPrevOne())
    }
}
