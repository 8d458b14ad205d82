/*
 * Checks FoodMap's starting patch and total, clamping at zero, and that cells off the grid ignore
 * writes.
 */
package elririo.android.antsimulator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FoodMapTest {

	@Test
	public void initialPatchAndTotal() {
		// w 4 fills x 3..6 by y 3..6
		FoodMap map = new FoodMap(10, 10, 5, 5, 100, 4);
		assertEquals(100, map.getValue(3, 3), 0);
		assertEquals(100, map.getValue(6, 6), 0);
		assertEquals(0, map.getValue(7, 6), 0);
		assertEquals(0, map.getValue(6, 2), 0);
		// 16 cells of 100 each.
		assertEquals(1600, map.getTotalValue(), 0);
	}

	@Test
	public void biteNeverTakesACellBelowZero() {
		FoodMap map = new FoodMap(10, 10);
		map.setValue(2, 2, 30);
		map.addValue(2, 2, -20);
		assertEquals(10, map.getValue(2, 2), 0);
		// 10 minus 20 stops at 0 rather than going to -10.
		map.addValue(2, 2, -20);
		assertEquals(0, map.getValue(2, 2), 0);
	}

	@Test
	public void offGridCellsReadZeroAndTakeNoWrites() {
		FoodMap map = new FoodMap(10, 10);
		// -1 and 10 lie just outside the 0..9 range of a 10 by 10 grid.
		map.setValue(-1, 0, 5);
		map.addValue(0, 10, 5);
		assertEquals(0, map.getValue(-1, 0), 0);
		assertEquals(0, map.getValue(0, 10), 0);
		assertEquals(0, map.getTotalValue(), 0);
	}

}
