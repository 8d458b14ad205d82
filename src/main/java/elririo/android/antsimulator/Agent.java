/*
 * Simulates one foraging ant. Its x runs from -1 to 1 in OpenGL coordinates and its y is scaled by
 * width/height, and it reads and writes grids that all ants share through static fields. setMaps
 * and setInformations must run before any upDate, because every moving state reads those grids and
 * sizes. Each upDate runs action, which dispatches on state. The ant searches or follows food
 * pheromone until it finds food, pauses at the food, then carries it home by steering toward the
 * nest, hands it over and searches again, with random pauses in between. Positions become grid
 * blocks through getXofBlock and getYofBlock, and headings stay in whole degrees within 0..359.
 */
package elririo.android.antsimulator;

import java.util.Random;

public class Agent {
	/**
	 * State codes for the switch in action; stop resumes the code saved in dState.
	 */
	public static final int SEARCH_FOOD = 0;
	public static final int MOVE_TO_FOOD = 1;
	public static final int FIND_FOOD = 2;
	public static final int CONVEY_FOOD = 3;
	public static final int RETURN_TO_NEST = 4;
	public static final int STOP_FOOD = 5;
	public static final int STOP = 6;

	private float x; // Agentのx座標(OpenGL座標系)
	/**
	 * move keeps y within ±height/width, so the scaled y*width/height used for blocks lies in
	 * -1..1.
	 */
	private float y; // Agentのy座標(OpenGL座標系)
	/**
	 * Heading in degrees, counterclockwise from +x, as move uses it with cos and sin. addDirection
	 * and setDirection keep it in 0..359, but the constructor stores the given value as is.
	 */
	private int direction; // 方向の変数
	private float speed; // スピード
	/**
	 * Shared by every ant. They are set once through setMaps and setInformations before the first
	 * upDate; otherwise the state methods dereference null maps.
	 */
	private static FoodMap foodMap;
	private static Nest nest;
	private static Diffusion nestPheromone;
	private static Diffusion foodPheromone;
	private static int width; // マップの横幅
	private static int height; // マップの縦幅
	private static int blockNumberX; // x方向のブロックの数
	private static int blockNumberY; // y方向のブロックの数
	/**
	 * One generator per ant drives pauses, random turns and weighted choices.
	 */
	Random rand = new Random();

	/**
	 * Pheromone laid per tick on the ant's current block by addNestPheromone and addFoodPheromone.
	 */
	private int addNestPheromoneValue = 20;
	private int addFoodPheromoneValue = 40;
	/**
	 * Turn steps in degrees, where a positive step turns counterclockwise. conveyFood halves the
	 * nest step, giving 10.
	 */
	private int addDirectionValueFoodPheromone = 10;
	private int addDirectionValueNestPheromone = 10;
	private int addDirectionValueGetFood = 10;
	private int addDirectionValueNest = 20;
	/**
	 * Width in degrees of the window centred on the nest direction in conveyFood; headings within
	 * ±30 of the nest direction score nothing.
	 */
	private int sunSensorDir = 60;
	private float sunSensorK = 3.0f;
	private int addRandomDirectionValue = 10;
	/**
	 * Thresholds compared with sums of squared-plus-one scores; three empty blocks already sum to
	 * 3.
	 */
	private int foodPheromoneBorderValue = 6;
	private int nestPheromoneBorderValue = 6;
	/**
	 * Amount taken from foodMap and added to food per pickup.
	 */
	private int getFoodValue = 20;
	private int state = SEARCH_FOOD; // アントの状態を保持
	/**
	 * State to resume when a pause started by stopCheck ends.
	 */
	private int dState; // アントの状態をstopから元に戻すときのための保存
	/**
	 * Countdown for STOP and STOP_FOOD. stop and stopFood compare before decrementing, so a value
	 * s leaves the pause on the (s+2)-th call, e.g. 0 leaves on the second.
	 */
	private int stopTime = 0; // stopする時間
	/**
	 * Food carried. Only getFrontFood adds to it, and conveyFood hands it to the nest and clears
	 * it.
	 */
	private int food; // アントが持っているえさ

	/*
	 * コンストラクタ. 初期位置の設置. 方向を設定
	 */
	public Agent(float iX, float iY, int direction, float speed) {
		this.x = iX;
		this.y = iY;
		this.direction = direction;
		this.speed = speed;
	}

	/*
	 * Agentが参照するフェロモン, 食料, 巣をセットする
	 */
	public static void setMaps(Diffusion nest, Diffusion food,
			FoodMap fMap, Nest nestPosition) {
		nestPheromone = nest;
		foodPheromone = food;
		foodMap = fMap;
		Agent.nest = nestPosition;
	}

	/*
	 * 画面の大きさとblockの数をセットする
	 */
	public static void setInformations(int width, int height, int bX,
			int bY) {
		// width and height are used only as the ratio that scales y; bX and bY set the grid size
		// for every block lookup.
		Agent.width = width;
		Agent.height = height;
		Agent.blockNumberX = bX;
		Agent.blockNumberY = bY;
	}

	/*
	 * 各アントの状態を変更
	 */
	void upDate() {
		action();
	}

	/*
	 * アントがいる場所にnestPheromoneを追加する.
	 */
	void addNestPheromone() {
		// action calls this before move, so the pheromone lands on the block the ant held at the
		// start of the tick.
		nestPheromone.addValue(getXofBlock(), getYofBlock(),
				addNestPheromoneValue);
	}

	/*
	 * アントがいる場所にfoodPheromoneを追加する.
	 */
	void addFoodPheromone() {
		foodPheromone.addValue(getXofBlock(), getYofBlock(),
				addFoodPheromoneValue);
	}

	/*
	 * 各アントの状態とそれに応じた挙動を記述している.
	 */
	void action() {
		// Each moving case reads the neighbourhood, lays pheromone, may start a random pause and
		// then moves. The case is chosen once, so a change made inside it, e.g. to STOP_FOOD or
		// STOP, still lets move run in this tick.
		switch (this.state) {
		case SEARCH_FOOD: {
			// searchFood may already switch to STOP_FOOD. stopCheck then starts no random pause,
			// which would overwrite the food pause's stopTime.
			searchFood();
			addNestPheromone();
			stopCheck(150, 50);
			move();
			break;
		}

		case MOVE_TO_FOOD: {
			moveToFood();
			addNestPheromone();
			stopCheck(150, 30);
			move();
			break;
		}

		case FIND_FOOD: {
			break;
		}

		// Both pheromones are laid while carrying. If conveyFood has just delivered, state is
		// already SEARCH_FOOD, and stopCheck saves that value in dState.
		case CONVEY_FOOD: {
			conveyFood();
			addFoodPheromone();
			addNestPheromone();
			stopCheck(200, 30);
			move();
			break;
		}

		case RETURN_TO_NEST: {
			break;
		}

		// The ant stays on its block without moving and marks it with food pheromone each tick
		// until the pause ends.
		case STOP_FOOD: {
			stopFood();
			addFoodPheromone();
			break;
		}

		// A random pause neither moves nor lays pheromone.
		case STOP: {
			stop();
			break;
		}
		}

	}

	/*
	 * とまるかどうかを判定する.
	 */
	void stopCheck(int freq, int time) {
		// The chance of a pause is 1/freq per tick, e.g. 1/150 ≈ 0.67%. The pause length is
		// 0..time-1. Both arguments must be positive or nextInt throws. An ant already pausing
		// at food keeps that pause.
		if (state != STOP_FOOD && rand.nextInt(freq) == 0) {
			// Saving the current state lets stop resume it. The chance and length differ by state,
			// e.g. 1/200 per tick while carrying food.
			dState = state;
			state = STOP;
			stopTime = rand.nextInt(time);
		}
	}

	/*
	 * えさを探す アント1個体1個体のルールです. 前方のfoodPheromoneが閾値より大きい場合: MOVE_TO_FOODに移る. 前方のfoodPheromoneが閾値より小さいが, 巣のフェロモンが一定以上ある場合: フェロモンの量で重み付けして左右に向きを変える. どちらもない場合はランダムに動く.
	 */
	void searchFood() {
		// まずは自分の目の前に食料が落ちてないか確認
		if (getFrontFood()) {
			state = STOP_FOOD;
			// The pause at the food lasts 0..49 countdown steps here and 0..99 when found from
			// moveToFood.
			stopTime = rand.nextInt(50);
		} else {
			// foodPheromoneの情報から方向を導く
			// 左前方向
			// 正面方向
			// 右前方向 をfoodPheromoneから読み取る
			int frontPheromone[] = getFrontPheromone(foodPheromone);
			// Squaring and adding 1 keeps each weight positive and favours strong trails. Readings
			// 2, 0, 0 give 5+1+1 = 7 > 6 and switch to MOVE_TO_FOOD, while readings 1, 1, 1 give
			// exactly 6 and do not.
			int leftPheromone = frontPheromone[0] * frontPheromone[0] + 1;
			int centerPheromone = frontPheromone[1] * frontPheromone[1] + 1;
			int rightPheromone = frontPheromone[2] * frontPheromone[2] + 1;
			int sumPheromone = leftPheromone + centerPheromone + rightPheromone;

			if (sumPheromone > foodPheromoneBorderValue) { // foodpheromoneの閾値を設けている
				state = MOVE_TO_FOOD;
				// moveToFood repeats the same food check and reads with nothing changed, so its
				// sum is again above 6 and it does not call back into searchFood.
				moveToFood(); // おいしい道があるかもしれないので進めるだけ進んでみる
			} else {
				// homepheromoneの情報を読み取りnestの方向を推定する
				frontPheromone = getFrontPheromone(nestPheromone);
				leftPheromone = frontPheromone[0] * frontPheromone[0] + 1;
				rightPheromone = frontPheromone[2] * frontPheromone[2] + 1;
				// Only the two side blocks count here; e.g. readings 2 and 1 give 5+2 = 7, so a
				// turn is taken.
				sumPheromone = (leftPheromone + rightPheromone);

				if (sumPheromone > nestPheromoneBorderValue) {
					// With probability leftPheromone/sumPheromone the heading turns clockwise by
					// 10, otherwise counterclockwise by 10.
					int randValue = rand.nextInt(sumPheromone);
					if (randValue < leftPheromone) {
						addDirection(-addDirectionValueNestPheromone);
					} else {
						addDirection(addDirectionValueNestPheromone);
					}
				} else {
					// ランダムに動き続ける
					int addValue = rand.nextInt(addRandomDirectionValue);
					boolean addValueSign = rand.nextBoolean();
					if (addValueSign) {
						addValue *= -1;
					}
					addDirection(addValue);
				}
			}
		}
	}

	/*
	 * foodpheromoneが一定以上ある場合にはそちらへ向かっていく動きをします.
	 */
	void moveToFood() {
		if (getFrontFood()) {
			state = STOP_FOOD;
			stopTime = rand.nextInt(100);
		} else {
			int frontPheromone[] = getFrontPheromone(foodPheromone);
			int leftPheromone = frontPheromone[0] * frontPheromone[0] + 1;
			int centerPheromone = frontPheromone[1] * frontPheromone[1] + 1;
			int rightPheromone = frontPheromone[2] * frontPheromone[2] + 1;
			int sumPheromone = leftPheromone + centerPheromone + rightPheromone;
			// 閾値以下の場合にはえさ探しに戻る
			if (sumPheromone < foodPheromoneBorderValue) { // foodpheromoneの閾値を設けている
				state = SEARCH_FOOD;
				searchFood();

			} else {
				// 数が集まっている方向へ点数で向かう(左前・前・右前)
				// 合計値の中からランダムに進む方向を決める
				int randValue = rand.nextInt(sumPheromone);
				if (randValue < leftPheromone) {
					addDirection(addDirectionValueFoodPheromone);
				} else if (randValue < leftPheromone + centerPheromone) {
					addDirection(0);
				} else {
					addDirection(-addDirectionValueFoodPheromone);
				}
			}
		}
	}

	/*
	 * えさを手にしている時の動きをする stopTimeを制御することで,ここで停止してもらいます. 一定時間を超えたら家に持って帰る動きをするようにします.
	 */
	void stopFood() {
		// atan2 gives the angle from the ant to the nest in -180..180 degrees, using unscaled y,
		// and setDirection moves negative values into 0..359.
		if ((stopTime--) < 0) {
			state = CONVEY_FOOD;
			double direction = Math.atan2(nest.getY() - y, nest.getX() - x)
					* 180 / Math.PI;
			setDirection((int) direction);
		}
	}

	void stop() {
		// Same countdown as stopFood; the saved state resumes without reading any map.
		if ((stopTime--) < 0) {
			state = dState;
		}
	}

	/*
	 * ここに 食料を運ぶ時の方向の決め方を記述します
	 */
	void conveyFood() {
		// 家にたどりついていなければ続ける
		if (!checkReachNest()) {
			// nestへの方向を求め, その前後sunSensorDir/2の範囲から外れている分を
			// 左右それぞれの点数として考える.
			// direction値はdegreeのまま扱う.
			int nestDirection = 0;
			int lPheromone = 0;
			int rPheromone = 0;
			// Angle from the ant to the nest, first in -180..180 from atan2, then moved into
			// 0..359 by the loops below.
			nestDirection = (int) (Math.atan2(nest.getY() - y, nest.getX() - x)
					* 180 / Math.PI);

			// directionを0-360degの間に設定する.
			while (nestDirection > 0 && nestDirection >= 360) {
				nestDirection -= 360;
			}
			while (nestDirection < 0) {
				nestDirection += 360;
			}

			// 角度の計算
			int plusNestDir = nestDirection + sunSensorDir / 2;
			int minusNestDir = nestDirection - sunSensorDir / 2;

			if (plusNestDir >= 360) {
				plusNestDir -= 360;
				// With the nest at 350 the window is 320..20 after wrapping. Heading 100 scores
				// rPheromone 80, heading 250 scores lPheromone 70, and headings 320..20 score
				// nothing.
				if (direction > plusNestDir
						&& direction < minusNestDir) {
					if (direction > plusNestDir
							&& direction < nestDirection - 180) {// 右に偏っている
						rPheromone += direction
								- (plusNestDir);
					} else if (direction < minusNestDir
							&& direction > nestDirection - 180) {// 左に偏っている
						lPheromone += (minusNestDir)
								- direction;
					}
				}
			} else if (minusNestDir < 0) {
				minusNestDir += 360;
				// With the nest at 10 the window is 340..40. Heading 100 scores rPheromone 60 and
				// heading 250 scores lPheromone 90.
				if (direction > plusNestDir
						&& direction < minusNestDir) {
					if (direction > (plusNestDir)
							&& direction < (nestDirection + 180)) {// 右に偏っている
						rPheromone += direction
								- plusNestDir;
					} else if (direction < minusNestDir
							&& direction > nestDirection + 180) {// 左に偏っている
						lPheromone += (minusNestDir)
								- direction;
					}
				}
			} else {
				// With the nest at 90 the window is 60..120. Heading 150 scores rPheromone 30,
				// heading 30 scores lPheromone 30, and heading 300 reaches the second test for
				// lPheromone 420-300 = 120.
				if (nestDirection < 180) { // 0ー180
					if (direction < minusNestDir) { // 右向き
						lPheromone += (minusNestDir)
								- direction;
					} else if (direction > nestDirection + 180) {
						lPheromone += (minusNestDir + 360) - direction;
					} else if (direction > plusNestDir) { // 左向き
						rPheromone += direction
								- (plusNestDir);
					}
				} else if (nestDirection >= 180) { // 180ー360
					if (direction > plusNestDir) {
						rPheromone += direction
								- (plusNestDir);
					} else if (direction < nestDirection - 180) {
						rPheromone += (direction + 360)
								- plusNestDir;
					} else if (direction < minusNestDir) {
						lPheromone += (minusNestDir)
								- direction;
					}
				}
			}
			// nestの方向に寄せる
			int sumPheromone = lPheromone + rPheromone + (lPheromone + rPheromone);
			if (sumPheromone > nestPheromoneBorderValue) {
				int randValue = rand.nextInt(sumPheromone);
				if (randValue < lPheromone) {
					addDirection(addDirectionValueNest / 2);
				} else if (randValue < lPheromone + rPheromone) {
					addDirection(-addDirectionValueNest / 2);
				}
			}
			// 前方のnestPheromoneに寄せる
			int[] centerPheromone = getFrontPheromone(nestPheromone);
			// Squared-plus-one weights of the nest pheromone ahead, as in searchFood.
			lPheromone = 1 + centerPheromone[0] * centerPheromone[0];
			int cPheromone = 1 + centerPheromone[1] * centerPheromone[1];
			rPheromone = 1 + centerPheromone[2] * centerPheromone[2];
			sumPheromone = lPheromone + cPheromone + rPheromone;
			if (sumPheromone > nestPheromoneBorderValue) {
				// 数が集まっている方向へ点数で向かう 左前・前・右前
				int randValue = rand.nextInt(sumPheromone);
				// A draw below lPheromone also passes the next test, so it turns counterclockwise
				// by 10 and returns. Draws below lPheromone+cPheromone return without a turn, and
				// only the remaining draws reach the clockwise turn.
				if (randValue < lPheromone) {
					addDirection(addDirectionValueNest / 2);
				}
				if (randValue < (lPheromone) + cPheromone) {
					addDirection(0);
					return;
				}
				addDirection(-addDirectionValueNest / 2);
			}

		} else {
			// On arrival the carried food goes to the nest, food is cleared and the heading is
			// reversed by 180 degrees.
			state = SEARCH_FOOD;
			nest.addFood(food); // 家につけば食料を供給する.
			food = 0; // 家に帰ったらfoodは0として帰る
			addDirection(180);
		}
	}

	/*
	 * 移動させる処理を記述する スピードと方向変数から次の座標を導き出す. 画面端に出た場合は位置を戻して方向を変える.
	 */
	void move() {
		// speed x ラジアン(角度)
		x += (speed * Math.cos(direction / 180.0f * Math.PI)); // cosは変化量
		y += (speed * Math.sin(direction / 180.0f * Math.PI)); // sinは変化量

		// 画面のすべてに影響を及ぼすために一辺が2になるglへ一致させる
		if (x < -1.0f) {
			x = -1.0f;
			if (direction < 180) {
				addDirection(-30);
			} else {
				addDirection(30);
			}

		} else if (x > 1.0f) {
			x = 1.0f;
			if (direction < 180) {
				addDirection(30);
			} else {
				addDirection(-30);
			}
		}

		// y is tested in scaled form, so its limits are ±height/width; e.g. width 480 and height
		// 800 keep y within ±1.667.
		float changeY = y * width / height;
		if (changeY < -1.0f) {
			// At the top and bottom edges, y is clamped back to the limit and the heading rotates
			// by 30 degrees. The sign depends on whether the heading lies before or after straight
			// down (270) here, or straight up (90) below.
			y = (float) -height / width;
			if (direction < 270) {
				addDirection(-30);
			} else {
				addDirection(30);
			}
		} else if (changeY > 1.0f) {
			y = (float) height / width;
			if (direction < 90) {
				addDirection(-30);
			} else {
				addDirection(30);
			}

		}
	}

	/*
	 * 以下は必要な変数を返すだけのゲッタ 位置 x y
	 */
	float getX() {
		return x;
	}

	float getY() {
		return y;
	}

	int getXofBlock() {
		// Maps x from -1..1 onto 0..blockNumberX-1; e.g. with 40 blocks, x = 0 gives 20 and x = 1
		// gives 40, which is clamped to 39.
		int X = (int) ((x + 1) / 2 * blockNumberX);
		if (X < 0) {
			X = 0;
		} else if (X >= (blockNumberX)) {
			X = blockNumberX - 1;
		}
		return X;
	}

	int getYofBlock() {
		// y is scaled by width/height first, so the whole allowed y range maps onto all
		// blockNumberY rows.
		int Y = (int) ((y * width / height + 1) / 2 * blockNumberY);
		if (Y < 0) {
			Y = 0;
		} else if (Y >= (blockNumberY)) {
			Y = blockNumberY - 1;
		}
		return Y;
	}

	int getXofBlock(int add) {
		// The offset is added after conversion and then clamped, so at the grid edge a neighbour
		// lookup returns the edge block itself; e.g. block 39 of 40 with add 1 stays 39.
		int X = (int) ((x + 1) / 2 * blockNumberX) + add;
		if (X < 0) {
			X = 0;
		} else if (X >= (blockNumberX)) {
			X = blockNumberX - 1;
		}
		return X;
	}

	int getYofBlock(int add) {
		int Y = (int) ((y * width / height + 1) / 2 * blockNumberY) + add;
		if (Y < 0) {
			Y = 0;
		} else if (Y >= (blockNumberY)) {
			Y = blockNumberY - 1;
		}
		return Y;
	}

	int getState() {
		return (this.state);
	}

	int getDState() {
		return (this.dState);
	}

	/*
	 * セッタ 位置, スピード, 方向 direction
	 */
	void setX(float newX) {
		this.x = newX;
	}

	void setY(int newY) {
		this.y = newY;
	}

	void setSpeed(float newSpeed) {
		this.speed = newSpeed;
	}

	/**
	 * Wraps the sum into 0..359, e.g. 350+30 gives 20 and 10-30 gives 340; the loops repeat for
	 * any multiple of 360.
	 */
	void addDirection(int addDirection) {
		direction += addDirection;
		while (direction > 0 && direction >= 360) {
			direction -= 360;
		}
		while (direction < 0) {
			direction += 360;
		}
	}

	/**
	 * Same wrapping as addDirection, applied to the atan2 heading from stopFood, e.g. -90 becomes
	 * 270.
	 */
	void setDirection(int setDirection) {
		direction = setDirection;
		while (direction > 0 && direction >= 360) {
			direction -= 360;
		}
		while (direction < 0) {
			direction += 360;
		}
	}

	int getDirection() {
		return direction;
	}

	/*
	 * checkReachNest アントが巣に帰り着いたかを判定する.
	 */
	boolean checkReachNest() {
		// Converts both points to blocks and picks one of eight 45-degree sectors of the heading.
		// It then tests whether the ant's block is one of three blocks offset from the nest's
		// block; e.g. for headings 23..67 these are nest+(0,1), nest+(1,1) and nest+(1,0). The ant
		// standing on the nest block itself matches none of them.
		boolean flag = false;

		// ポイントの変換 (GL座標からBlock座標に)
		int agentBlockPoint[] = convertPointFromGlToBlock(x, y);
		int nestBlockPoint[] = convertPointFromGlToBlock(nest.getX(), nest.getY());

		// 進行方向の前方3ブロックのどれかに巣があればtrue
		if (direction > 22 && 337 >= direction) {
			// 北東
			if (direction <= 67) {
				if ((agentBlockPoint[0] == nestBlockPoint[0] && agentBlockPoint[1] == (nestBlockPoint[1] + 1))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == (nestBlockPoint[1] + 1))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == nestBlockPoint[1])) {
					flag = true;
				}
				// 北
			} else if (direction <= 112) {
				if ((agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == (nestBlockPoint[1] + 1))
						|| (agentBlockPoint[0] == nestBlockPoint[0] && agentBlockPoint[1] == (nestBlockPoint[1] + 1))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == (nestBlockPoint[1] + 1))) {
					flag = true;
				}
				// 北西
			} else if (direction <= 157) {
				if ((agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == nestBlockPoint[1])
						|| (agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == (nestBlockPoint[1] + 1))
						|| (agentBlockPoint[0] == nestBlockPoint[0] && agentBlockPoint[1] == (nestBlockPoint[1] + 1))) {
					flag = true;
				}
				// 西
			} else if (direction <= 202) {
				if ((agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == (nestBlockPoint[1] - 1))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == (nestBlockPoint[1]))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == (nestBlockPoint[1] + 1))) {
					flag = true;
				}
				// 南西
			} else if (direction <= 247) {
				if ((agentBlockPoint[0] == nestBlockPoint[0] && agentBlockPoint[1] == (nestBlockPoint[1] - 1))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == (nestBlockPoint[1] - 1))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == nestBlockPoint[1])) {
					flag = true;
				}
				// 南
			} else if (direction <= 292) {
				if ((agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == (nestBlockPoint[1] - 1))
						|| (agentBlockPoint[0] == nestBlockPoint[0] && agentBlockPoint[1] == (nestBlockPoint[1] - 1))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] - 1) && agentBlockPoint[1] == (nestBlockPoint[1] - 1))) {
					flag = true;
				}
				// 南東
			} else if (direction <= 337) {
				if ((agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == (nestBlockPoint[1]))
						|| (agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == (nestBlockPoint[1] - 1))
						|| (agentBlockPoint[0] == nestBlockPoint[0] && agentBlockPoint[1] == (nestBlockPoint[1] - 1))) {
					flag = true;
				}
			}
		} else {
			// 東
			if ((agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == (nestBlockPoint[1] + 1))
					|| (agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == nestBlockPoint[1])
					|| (agentBlockPoint[0] == (nestBlockPoint[0] + 1) && agentBlockPoint[1] == (nestBlockPoint[1] - 1))) {
				flag = true;
			}
		}

		return flag;
	}

	/*
	 * 共通の方法で複数のフェロモンを使いたいのでフェロモンの指定方法をDiffusionでするようにしておく
	 * Nestpheromoneの場合でもFoodpheromoneの場合でも扱える汎用メソッド.
	 */
	int[] getFrontPheromone(Diffusion pheromone) {
		// Reads the three blocks ahead in the heading's 45-degree sector, where left is the
		// counterclockwise side; e.g. heading 90 reads (x-1,y+1), (x,y+1) and (x+1,y+1). Values
		// are truncated to int, and at the grid edge clamping can make a read fall on the ant's
		// own block.
		int leftPheromone = 0;
		int centerPheromone = 0;
		int rightPheromone = 0;
		if (direction > 22 && 337 >= direction) {// 左前方向
													// 正面方向
													// 右前方向
													// を読み取る
			// 北東
			if (direction <= 67) {
				leftPheromone = (int) pheromone.getValue(getXofBlock(), getYofBlock(1));
				centerPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock(1));
				rightPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock());
				// 北
			} else if (direction <= 112) {
				leftPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock(1));
				centerPheromone = (int) pheromone.getValue(getXofBlock(), getYofBlock(1));
				rightPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock(1));
				// 北西
			} else if (direction <= 157) {
				leftPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock());
				centerPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock(1));
				rightPheromone = (int) pheromone.getValue(getXofBlock(), getYofBlock(1));
				// 西
			} else if (direction <= 202) {
				leftPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock(-1));
				centerPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock());
				rightPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock(1));
				// 南西
			} else if (direction <= 247) {
				leftPheromone = (int) pheromone.getValue(getXofBlock(), getYofBlock(-1));
				centerPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock(-1));
				rightPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock());
				// 南
			} else if (direction <= 292) {
				leftPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock(-1));
				centerPheromone = (int) pheromone.getValue(getXofBlock(), getYofBlock(-1));
				rightPheromone = (int) pheromone.getValue(getXofBlock(-1), getYofBlock(-1));
				// 南東
			} else if (direction <= 337) {
				leftPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock());
				centerPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock(-1));
				rightPheromone = (int) pheromone.getValue(getXofBlock(), getYofBlock(-1));
			}
		} else {
			// 東
			leftPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock(1));
			centerPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock());
			rightPheromone = (int) pheromone.getValue(getXofBlock(1), getYofBlock(-1));
		}

		// Order is left, center, right, which is how searchFood, moveToFood and conveyFood index
		// it.
		return new int[] { leftPheromone, centerPheromone, rightPheromone };
	}

	/*
	 * えさに触れた時にえさを手に入れる処理を記述する.
	 */
	boolean getFrontFood() {
		// Checks the ant's own block first, then, in the sectors of getFrontPheromone, the block
		// ahead, then the left one with a counterclockwise turn of 10, then the right one with a
		// clockwise turn of 10. The first block holding more than 0 loses getFoodValue and food
		// gains the same amount, so each call picks up at most once.
		boolean getFoodFlag = false;
		// 自分の位置か前方3ブロックに食料があればそれを取り, 左右のブロックならそちらに向きを変える

		if (foodMap.getValue(getXofBlock(), getYofBlock()) > 0) {
			foodMap.addValue(getXofBlock(), getYofBlock(), -(getFoodValue));
			food += getFoodValue;
			getFoodFlag = true;
		} else if (direction > 22 && 337 >= direction) {
			// 北東
			if (direction <= 67) {
				if (foodMap.getValue(getXofBlock(1), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(1), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					addDirection(addDirectionValueGetFood);
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(1), getYofBlock()) > 0) {
					foodMap.addValue(getXofBlock(1), getYofBlock(), -(getFoodValue));
					food += getFoodValue;
					addDirection(-addDirectionValueGetFood);
					getFoodFlag = true;
				}
			} else if (direction <= 112) {
				if (foodMap.getValue(getXofBlock(), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(-1), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					addDirection(addDirectionValueGetFood);
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(1), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(1), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					addDirection(-addDirectionValueGetFood);
					getFoodFlag = true;
				}
			} else if (direction <= 157) {
				if (foodMap.getValue(getXofBlock(-1), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(-1), getYofBlock()) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(), -(getFoodValue));
					food += getFoodValue;
					addDirection(addDirectionValueGetFood);
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					addDirection(-addDirectionValueGetFood);
					getFoodFlag = true;
				}
			} else if (direction <= 202) {
				if (foodMap.getValue(getXofBlock(-1), getYofBlock()) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(), -(getFoodValue));
					food += getFoodValue;
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(-1), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					addDirection(addDirectionValueGetFood);
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(-1), getYofBlock(1)) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(1), -(getFoodValue));
					food += getFoodValue;
					addDirection(-addDirectionValueGetFood);
					getFoodFlag = true;
				}
			} else if (direction <= 247) {
				if (foodMap.getValue(getXofBlock(-1), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					addDirection(addDirectionValueGetFood);
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(-1), getYofBlock()) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(), -(getFoodValue));
					food += getFoodValue;
					addDirection(-addDirectionValueGetFood);
					getFoodFlag = true;
				}
			} else if (direction <= 292) {
				if (foodMap.getValue(getXofBlock(), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(1), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(1), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					addDirection(addDirectionValueGetFood);
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(-1), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(-1), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					addDirection(-addDirectionValueGetFood);
					getFoodFlag = true;
				}
			} else if (direction <= 337) {
				if (foodMap.getValue(getXofBlock(1), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(1), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(1), getYofBlock()) > 0) {
					foodMap.addValue(getXofBlock(1), getYofBlock(), -(getFoodValue));
					food += getFoodValue;
					addDirection(addDirectionValueGetFood);
					getFoodFlag = true;
				} else if (foodMap.getValue(getXofBlock(), getYofBlock(-1)) > 0) {
					foodMap.addValue(getXofBlock(), getYofBlock(-1), -(getFoodValue));
					food += getFoodValue;
					addDirection(-addDirectionValueGetFood);
					getFoodFlag = true;
				}
			}
		} else {
			// 東
			if (foodMap.getValue(getXofBlock(1), getYofBlock()) > 0) {
				foodMap.addValue(getXofBlock(1), getYofBlock(), -(getFoodValue));
				food += getFoodValue;
				getFoodFlag = true;
			} else if (foodMap.getValue(getXofBlock(1), getYofBlock(1)) > 0) {
				foodMap.addValue(getXofBlock(1), getYofBlock(1), -(getFoodValue));
				food += getFoodValue;
				addDirection(addDirectionValueGetFood);
				getFoodFlag = true;
			} else if (foodMap.getValue(getXofBlock(1), getYofBlock(-1)) > 0) {
				foodMap.addValue(getXofBlock(1), getYofBlock(-1), -(getFoodValue));
				food += getFoodValue;
				addDirection(-addDirectionValueGetFood);
				getFoodFlag = true;
			}

		}
		return getFoodFlag;
	}

	/*
	 * GL座標をブロック座標にする
	 */
	int[] convertPointFromGlToBlock(float x, float y) {
		// y is first scaled by width/height, as in getYofBlock. Both results are clamped into the
		// grid.
		int block[] = new int[2];
		// With 40 blocks, x = -1 gives 0 and x = 0.5 gives 30.
		block[0] = (int) ((x + 1) / 2 * blockNumberX);
		block[1] = (int) ((y * width / height + 1) / 2 * blockNumberY);

		if (block[1] < 0) {
			block[1] = 0;
		} else if (block[1] > (blockNumberY - 1)) {
			block[1] = blockNumberY - 1;
		}

		if (block[0] < 0) {
			block[0] = 0;
		} else if (block[0] > (blockNumberX - 1)) {
			block[0] = blockNumberX - 1;
		}

		return block;
	}

}
