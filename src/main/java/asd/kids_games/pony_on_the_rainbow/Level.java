package asd.kids_games.pony_on_the_rainbow;

import android.util.SparseArray;

import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.render.GameLevel;
import app.render.Hero;
import app.render.MainApp;

/**
 * One run along the rainbow: the pony collects rainbow pickups, which feed the rainbow's power,
 * and meets storm clouds, which drain it. Reaching levelSize wins; a rainbow drained to 0 loses.
 */
public class Level extends GameLevel {

	public enum LevelType { Village, Water, Beach, Desert, Elki, Les }

	public enum BonusType { Thunder, Raduga }

	public enum GirlAction { Run, Turn }

	/** Half the rainbow's width in whole steps: x stays within -2..2 of the 5-wide rainbow. */
	public static final int sideSteps = 2;
	public LevelType levelType;
	/** The y of the finish line. */
	public int levelSize;
	/** Rainbow strength, 0..1. */
	public float radugaPower = .5f;
	/** At most one bonus per line, keyed by line. */
	public SparseArray<Bonus> allBonus = new SparseArray<Bonus>();
	/**
	 * Bonuses collected on the level's thread, waiting for the render thread to take their
	 * sprites out of the scene (GameRenderer.drawSameModels).
	 */
	public final ConcurrentLinkedQueue<Bonus> collected = new ConcurrentLinkedQueue<Bonus>();

	public static class Bonus {
		public final int line;
		public final BonusType type;
		public float x, size = 1;

		public Bonus(int line, float x, BonusType type) {
			this.line = line;
			this.x = x;
			this.type = type;
		}
	}

	public static class Thunder extends Bonus {
		public Thunder(int line, float x) {
			super(line, x, BonusType.Thunder);
		}
	}

	public static class Raduga extends Bonus {
		public Raduga(int line, float x) {
			super(line, x, BonusType.Raduga);
		}
	}

	public Level(int num) {
		super(num);
		// Types cycle with the number: level 7 gives 7 % 6 = 1, which is Water.
		levelType = LevelType.values()[num % LevelType.values().length];
		levelSize = 300 + 50 * num;
		// Storm clouds grow more frequent with the level number.
		float thunderChance = Math.min(.15f, .03f + .01f * num);
		Random random = new Random();
		for (int line = 20; line < levelSize - 5; line++) {
			float chance = random.nextFloat(), x = random.nextInt(2 * sideSteps + 1) - sideSteps;
			// Pickups take the first 15% and storms the next thunderChance slice; only pickups add
			// to bonusesCount.
			if (chance < .15f) {
				allBonus.put(line, new Raduga(line, x));
				bonusesCount++;
			} else if (chance < .15f + thunderChance)
				allBonus.put(line, new Thunder(line, x));
		}
		gameHero = new Girl();
	}

	public class Girl extends Hero {
		/** A swipe's side (1 right, -1 left), consumed by the next step. */
		public volatile int swipeSide;
		public float turnZ;
		public GirlAction girlAction = GirlAction.Run;
		public float speed = .2f, sideSpeed = .1f;
		private float targetX;

		public Girl() {
			z = GameRenderer.radugaZ;
		}

		@Override
		public void step() {
			// levelStep runs on every screen: the pony runs only in play, and stands after a loss.
			if (!isPlayInProgress() || isGameOver && !isWin) return;
			// Taken before moving, so every line crossed in this step is checked below.
			int lastLine = (int) y;
			y += speed;
			if (girlAction == GirlAction.Run && swipeSide != 0) {
				// One sideways step per swipe, within the rainbow.
				targetX = Math.max(-sideSteps, Math.min(sideSteps, x + swipeSide));
				swipeSide = 0;
				girlAction = GirlAction.Turn;
			}
			if (girlAction == GirlAction.Turn) {
				float dx = targetX - x;
				turnZ = -30 * Math.signum(dx);
				// Snaps within one sideSpeed because float steps may miss targetX; a full sideways
				// step takes 10 steps.
				if (Math.abs(dx) <= sideSpeed) {
					x = targetX;
					turnZ = 0;
					girlAction = GirlAction.Run;
				} else x += sideSpeed * Math.signum(dx);
			}
			for (int line = lastLine + 1; line <= (int) y; line++) {
				Bonus bonus = allBonus.get(line);
				if (bonus != null && Math.abs(bonus.x - x) < .6f) collect(bonus);
			}
			if (isGameOver) return;
			// Win is checked first, so reaching the end with power 0 still wins.
			if (y >= levelSize) {
				playSound(GameActivity.WIN);
				winASD();
			} else if (radugaPower <= 0) {
				playSound(GameActivity.FAIL);
				gameOverASD();
			}
		}
	}

	private void collect(Bonus bonus) {
		allBonus.remove(bonus.line);
		if (bonus instanceof Raduga) {
			radugaPower = Math.min(1, radugaPower + .15f);
			levelScore++;
			playSound(GameActivity.BONUS);
		} else {
			// From .5, two storms in a row end the run: .5 becomes .2, then 0.
			radugaPower = Math.max(0, radugaPower - .3f);
			playSound(GameActivity.FAIL);
		}
		collected.add(bonus);
	}

	private void playSound(int sound) {
		MainApp.getMainActivity().getSound().playSound(sound, 1, 0);
	}
}
