/*
 * Drives single ants by hand through Agent's static maps, checking their states, the food they
 * move, the pheromone they leave and how they keep to the screen.
 */
package elririo.android.antsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AgentTest {

	private Diffusion nestPheromone;
	private Diffusion foodPheromone;
	private FoodMap foodMap;
	private Nest nest;

	@Before
	public void setUp() {
		// A square screen of 20 by 20 blocks, each 0.1 wide; the nest in block (5, 10)
		nestPheromone = new Diffusion(400, 20, 20, 0, 0, 0, 0, 0, 1, 8, 0.9f);
		foodPheromone = new Diffusion(400, 20, 20, 0, 0, 0, 0, 0, 1, 8, 0.9f);
		foodMap = new FoodMap(20, 20);
		nest = new Nest(-0.45f, 0.05f);
		// These maps are static and shared by every Agent, so each test starts from fresh, empty
		// ones.
		Agent.setMaps(nestPheromone, foodPheromone, foodMap, nest);
		Agent.setInformations(400, 400, 20, 20);
	}

	@Test
	public void antTakesFoodAndCarriesItHome() {
		foodMap.setValue(12, 10, 100);
		// x 0.27 lies in the food's block (12, 10), and direction 180 faces left, toward the nest
		// in that row.
		Agent ant = new Agent(0.27f, 0.05f, 180, 0.05f);

		ant.upDate();
		assertEquals(80, foodMap.getValue(12, 10), 0);
		float x = ant.getX();
		// While stopped on the food, the ant holds STOP_FOOD as its state or its stored state, and
		// it does not move.
		for (int t = 0; t < 200 && ant.getState() != Agent.CONVEY_FOOD; t++) {
			assertTrue(ant.getState() == Agent.STOP_FOOD
					|| ant.getDState() == Agent.STOP_FOOD);
			ant.upDate();
			assertEquals(x, ant.getX(), 0);
		}
		assertEquals(Agent.CONVEY_FOOD, ant.getState());
		assertEquals(180, ant.getDirection());
		assertTrue(foodPheromone.getValue(12, 10) > 0);

		for (int t = 0; t < 1000 && ant.getState() != Agent.SEARCH_FOOD; t++) {
			ant.upDate();
		}
		assertEquals(Agent.SEARCH_FOOD, ant.getState());
		assertEquals(20, nest.getFood());
		assertEquals(0, ant.getDirection());
		assertTrue(nestPheromone.getValue(6, 10) > 0);
	}

	@Test
	public void antFollowsFoodPheromoneUntilItFades() {
		// Speed 0 keeps the ant in block (10, 10), and the pheromone block (11, 10) lies straight
		// ahead at direction 0.
		Agent ant = new Agent(0.05f, 0.05f, 0, 0);
		foodPheromone.setValue(11, 10, 3);
		ant.searchFood();
		assertEquals(Agent.MOVE_TO_FOOD, ant.getState());

		foodPheromone.setValue(11, 10, 0);
		ant.moveToFood();
		assertEquals(Agent.SEARCH_FOOD, ant.getState());
	}

	@Test
	public void antTurnsToFoodBesideItsWay() {
		Agent ant = new Agent(0.05f, 0.05f, 90, 0);
		assertFalse(ant.getFrontFood());

		foodMap.setValue(9, 11, 10);
		assertTrue(ant.getFrontFood());
		assertEquals(0, foodMap.getValue(9, 11), 0);
		assertEquals(100, ant.getDirection());
	}

	@Test
	public void antStaysOnTheScreen() {
		// 0.98 plus 0.05 would reach 1.03, so x is held at 1.0, the direction turns from 0 to 30
		// and the block stays 19.
		Agent ant = new Agent(0.98f, 0.05f, 0, 0.05f);
		ant.move();
		assertEquals(1.0f, ant.getX(), 0);
		assertEquals(30, ant.getDirection());
		assertEquals(19, ant.getXofBlock(1));

		ant = new Agent(0.05f, -0.98f, 270, 0.05f);
		ant.move();
		assertEquals(-1.0f, ant.getY(), 0);
		assertEquals(300, ant.getDirection());
		assertEquals(0, ant.getYofBlock(-1));
	}

}
