/*
 * Unit checks of the calcomm helpers: stlstress against tabulated strain and stress points for fy
 * 250, 415 and 500, concstress along the concrete parabola, and half-up rounding in roundf.
 */
package com.zendador.designaidsrcc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class calcommTest {

    /** Checks stlstress at each point of a grade's curve (strain, stress / 0.87 fy) and halfway between them. */
    private static void assertCurve(float fy, float[][] points) {
        float fyd = 0.87f * fy;
        // Below the first tabulated point the steel is elastic: 0.001 * 200000 MPa gives 200.
        assertEquals(200f, calcomm.stlstress(0.001f, fy), 0.01f);
        for (int i = 0; i < points.length; i++) {
            assertEquals(points[i][1] * fyd, calcomm.stlstress(points[i][0], fy), 0.05f);
            if (i + 1 < points.length) {
                // Midpoints test straight-line interpolation between table points, and the negated
                // strain must give the negated stress.
                float strain = (points[i][0] + points[i + 1][0]) / 2;
                float stress = (points[i][1] + points[i + 1][1]) / 2 * fyd;
                assertEquals(stress, calcomm.stlstress(strain, fy), 0.05f);
                assertEquals(-stress, calcomm.stlstress(-strain, fy), 0.05f);
            }
        }
        // A strain of 0.01 lies past the last point, so the stress stays at 0.87 fy.
        assertEquals(fyd, calcomm.stlstress(0.01f, fy), 0.01f);
    }

    @Test
    public void stlstressFollowsEachGradesCurveWithTheSignOfTheStrain() {
        assertEquals(100f, calcomm.stlstress(0.0005f, 250), 0.01f);
        // For fy 250, yield strain is 217.5 / 200000 = 0.0010875, so -0.002 is capped at -217.5.
        assertEquals(-0.87f * 250, calcomm.stlstress(-0.002f, 250), 0.01f);
        assertCurve(415, new float[][] {{0.00144f, 0.8f}, {0.00163f, 0.85f}, {0.00192f, 0.9f}, {0.00241f, 0.95f},
                {0.00276f, 0.975f}, {0.0038f, 1f}});
        assertCurve(500, new float[][] {{0.00174f, 0.8f}, {0.00195f, 0.85f}, {0.00226f, 0.9f}, {0.00277f, 0.95f},
                {0.00312f, 0.975f}, {0.00417f, 1f}});
    }

    @Test
    public void concstressFollowsTheParabolaToTheFlatTop() {
        // At half of 0.002 the parabola gives 0.446 fck * (2 * 0.5 - 0.5²) = 0.3345 fck.
        assertEquals(0.3345f * 20, calcomm.concstress(0.001f, 20), 0.001f);
        assertEquals(0.446f * 20, calcomm.concstress(0.002f, 20), 0.001f);
        // Negative strain gives zero stress.
        assertEquals(0f, calcomm.concstress(-0.001f, 20), 0f);
    }

    @Test
    public void roundfRoundsHalfUp() {
        assertEquals(0.13f, calcomm.roundf(0.125f, 2), 0f);
    }
}
