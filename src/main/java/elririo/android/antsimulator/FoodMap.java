package elririo.android.antsimulator;

public class FoodMap {

	private float[][] value;

	private int numberX;

	private int numberY;

	/**
	 * Starts with a patch of value food, w blocks wide, around block foodX, foodY.
	 */
	public FoodMap(int n_x, int n_y, int foodX, int foodY, int food, int w) {

		numberX = n_x;
		numberY = n_y;

		value = new float[n_x][n_y];

		for (int x = 0; x < n_x; x++) {
			for (int y = 0; y < n_y; y++) {
				value[x][y] = 0;
			}
		}

		setValue(foodX, foodY, food, w);

	}

	public FoodMap(int n_x, int n_y) {

		numberX = n_x;
		numberY = n_y;

		value = new float[n_x][n_y];

		for (int x = 0; x < n_x; x++) {
			for (int y = 0; y < n_y; y++) {
				value[x][y] = 0;
			}
		}

	}

	float getValue(int x, int y) {

		if (x >= 0 && x < numberX && y >= 0 && y < numberY)
			return value[x][y];

		return 0;
	}

	float getTotalValue() {

		float returnValue = 0;

		for (int x = 0; x < numberX; x++) {
			for (int y = 0; y < numberY; y++) {
				returnValue += value[x][y];
			}
		}

		return returnValue;

	}

	void addValue(int x, int y, float v) {

		// outside of map, no effect
		if (x < 0 || x >= numberX || y < 0 || y >= numberY)
			return;

		value[x][y] += v;
		// A negative v consumes food but never takes a cell below zero.
		if (value[x][y] < 0)
			value[x][y] = 0;

	}

	/**
	 * Covers x-w to x+w-1 and y-w to y+w-1, so w 2 touches a 4 by 4 block.
	 */
	void addValue(int x, int y, float v, int w) {

		for (int i = -w; i < w; i++) {
			for (int g = -w; g < w; g++) {
				addValue(x + i, y + g, v);
			}
		}

	}

	void setValue(int x, int y, float v) {

		// outside of map, no effect
		if (x < 0 || x >= numberX || y < 0 || y >= numberY)
			return;

		value[x][y] = v;

	}

	/**
	 * The breaks stop each loop after w steps, so w 4 fills x-2..x+1 by y-2..y+1, a 4 by 4 block.
	 */
	void setValue(int x, int y, float v, int w) {

		int half = w / 2;

		int i = 0;
		int g = 0;

		for (int b = -half; b <= half; b++) {
			i = 0;
			for (int a = -half; a <= half; a++) {
				if (i >= w)
					break;
				setValue(x + b, y + a, v);
				i++;
			}
			g++;
			if (g >= w)
				break;
		}
	}

}
