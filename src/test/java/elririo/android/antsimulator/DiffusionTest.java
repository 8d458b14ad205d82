/*
 * Checks one diffusion step: spreading from a drop, damping, and the feed into the border from an
 * out value.
 */
package elririo.android.antsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiffusionTest {

	@Test
	public void dropSpreadsToItsNeighboursAndFades() {
		// distance 1, so p = 1 / 8
		Diffusion field = new Diffusion(5, 5, 5, 0, 0, 0, 0, 0, 1, 8, 0.5f);
		field.setValue(2, 2, 100);
		field.upDate();
		assertTrue(field.getValue(1, 2) > 0);
		assertTrue(field.getValue(3, 2) > 0);
		assertTrue(field.getValue(2, 1) > 0);
		assertTrue(field.getValue(2, 3) > 0);
		assertTrue(field.getValue(2, 2) < 50);
		assertEquals(0, field.getValue(0, 0), 0);

		// C 0 makes p 0, so the drop only damps: 100 times 0.5.
		Diffusion still = new Diffusion(5, 5, 5, 0, 0, 0, 0, 0, 0, 8, 0.5f);
		still.setValue(2, 2, 100);
		still.upDate();
		assertEquals(50, still.getValue(2, 2), 0);
		assertEquals(0, still.getValue(1, 2), 0);
	}

	@Test
	public void outValuesFeedTheBorderUnlessItsSideIsNone() {
		Diffusion fed = new Diffusion(2, 2, 2, 0, 0, 0, 0, 100, 1, 8, 1);
		fed.upDate();
		// With damp 1, corner (0, 0) gets 100 times 1/8 = 12.5 from one side; closing 'L' below
		// zeroes everything, so that side is the left.
		assertEquals(12.5f, fed.getValue(0, 0), 1e-4);
		assertTrue(fed.getValue(0, 1) > 0);

		Diffusion closed = new Diffusion(2, 2, 2, 0, 0, 0, 0, 100, 1, 8, 1);
		closed.setBorderNone('L', true);
		closed.upDate();
		for (int x = 0; x < 2; x++) {
			for (int y = 0; y < 2; y++) {
				assertEquals(0, closed.getValue(x, y), 0);
			}
		}
	}

}
