package elririo.android.antsimulator;

/**
 * The ants' nest: a point in Agent's GL coordinates that keeps the total of the food brought home.
 */
public class Nest {

	private float x;

	private float y;

	private int food;

	public Nest(float x, float y) {
		this.x = x;
		this.y = y;
	}

	float getX() {
		return x;
	}

	float getY() {
		return y;
	}

	int getFood() {
		return food;
	}

	void addFood(int f) {
		food += f;
	}

}
