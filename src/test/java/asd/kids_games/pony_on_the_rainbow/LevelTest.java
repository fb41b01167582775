/*
 * Robolectric tests that step a Level frame by frame with levelStep and check what play leaves
 * behind: the record and unlock saved after a win, nothing saved after a loss, power and score
 * from pickups, the side-step of a swipe, and which screen each end hands over to. start() gives
 * every test a 1280x720 renderer, a fresh ScreenManager whose active screen is play, and a level
 * without bonuses. Tests then place bonuses and move the hero directly, and read
 * screens.pendingState to see the next screen.
 */
package asd.kids_games.pony_on_the_rainbow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.render.FeedbackScreen;
import app.render.MainApp;
import app.render.PreferenceStore;
import app.render.ScreenManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	ActivityController<GameActivity> controller;
	ScreenManager screens;
	Level level;
	/**
	 * The level's gameHero cast to Level.Girl; tests set its x, y and swipeSide directly.
	 */
	Level.Girl girl;

	@Before
	public void start() {
		// Created only, not resumed: no loop thread steps the level behind the test.
		controller = Robolectric.buildActivity(GameActivity.class).create();
		GameActivity activity = controller.get();
		app.render.GameRenderer renderer = activity.getGlesView().renderer;
		// The GL argument is null, since only the size is needed here.
		renderer.onSurfaceChanged(null, 1280, 720);
		// A fresh ScreenManager replaces the renderer's own, so no screen state carries over
		// between tests; play is made active because the hero only moves there (see
		// theHeroStandsStillOutsidePlay).
		screens = renderer.screens = new ScreenManager(renderer);
		screens.activeState = screens.playScreen;
		level = new Level(0);
		// With the level's own bonuses removed, only those a test puts into allBonus can be met.
		level.allBonus.clear();
		girl = (Level.Girl) level.gameHero;
	}

	void run(int steps) {
		for (int i = 0; i < steps; i++) level.levelStep();
	}

	/** The fade screen after a level, up to the frame where it creates the next game. */
	void fade() {
		// Resetting first makes the 30 frames count from the fade's start.
		screens.adsScreen.reset();
		for (int i = 0; i < 30; i++) screens.adsScreen.draw();
	}

	@Test
	public void aWinSavesTheRecordAndUnlocks() {
		level.levelScore = 3;
		// Placed just short of levelSize, one step is enough to reach the end.
		girl.y = level.levelSize - .1f;
		run(1);
		assertTrue(level.isWin);
		assertEquals(3, PreferenceStore.getInt("level_0", MainApp.getContext()));
		assertEquals(1, GameActivity.getCurrentLevelId());
		// After a win the hero keeps running instead of stopping.
		float y = girl.y;
		run(1);
		assertTrue(girl.y > y);
	}

	@Test
	public void aLossSavesNothing() {
		// Two storm clouds end the game, while aStormCloudDrainsPower shows one is not enough.
		level.allBonus.put(1, new Level.Thunder(1, 0));
		level.allBonus.put(2, new Level.Thunder(2, 0));
		run(15);
		assertTrue(level.isGameOver);
		assertFalse(level.isWin);
		assertEquals(0, PreferenceStore.getInt("level_0", MainApp.getContext()));
		assertEquals(0, GameActivity.getCurrentLevelId());
		float y = girl.y;
		run(1);
		// After a loss the hero no longer moves.
		assertEquals(y, girl.y, 0);
		// after the end delay the fade screen shows and hands over to the menu
		run(level.gameOverFramesDelay);
		assertSame(screens.adsScreen, screens.pendingState);
		fade();
		assertSame(screens.menuScreen, screens.pendingState);
	}

	@Test
	public void aLevelEndedAtFiveAsksForFeedbackOnce() {
		// A saved levelId of 5 makes the fade hand over to the feedback screen instead of the
		// menu.
		PreferenceStore.saveInt("levelId", MainApp.getContext(), 5);
		fade();
		assertSame(screens.feedbackScreen, screens.pendingState);
		FeedbackScreen feedback = screens.feedbackScreen;
		// The layout is computed first so rateButton has the coordinates the tap uses.
		feedback.updateLayout();
		feedback.onTouchUp(feedback.rateButton.x, feedback.rateButton.y);
		assertEquals("market://details?id=asd.kids_games.pony_on_the_rainbow",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());
		assertSame(screens.menuScreen, screens.pendingState);
		// A second fade with the same levelId goes to the menu, so the request is shown once.
		screens.pendingState = screens.adsScreen;
		fade();
		assertSame(screens.menuScreen, screens.pendingState);
	}

	@Test
	public void resumingDuringPlayShowsThePause() {
		// Pausing while play is the active screen queues the pause screen.
		controller.start().resume().pause();
		assertSame(screens.pauseScreen, screens.pendingState);
	}

	@Test
	public void aRainbowPickupRaisesPowerAndScore() {
		Level.Bonus raduga = new Level.Raduga(1, 0);
		level.allBonus.put(1, raduga);
		level.allBonus.put(2, new Level.Raduga(2, 2));
		run(15);
		assertNull(level.allBonus.get(1));
		assertNotNull(level.allBonus.get(2));
		assertEquals(1, level.levelScore);
		// One rainbow leaves the power at .65 and raises the score by 1.
		assertEquals(.65f, level.radugaPower, 1e-6f);
		// handed over once to the render thread, which takes the sprite out of the scene
		assertSame(raduga, level.collected.poll());
		assertNull(level.collected.poll());
	}

	@Test
	public void aStormCloudDrainsPower() {
		Level.Bonus thunder = new Level.Thunder(1, 0);
		level.allBonus.put(1, thunder);
		run(10);
		assertNull(level.allBonus.get(1));
		assertEquals(0, level.levelScore);
		// One cloud leaves .2 power, scores nothing and does not end the game.
		assertEquals(.2f, level.radugaPower, 1e-6f);
		assertSame(thunder, level.collected.poll());
		assertFalse(level.isGameOver);
	}

	@Test
	public void aSwipeIsOneSideStepWithinTheRainbow() {
		girl.swipeSide = -1;
		run(1);
		assertEquals(Level.GirlAction.Turn, girl.girlAction);
		// One step in, the turn has started with a tilt of 30.
		assertEquals(30, girl.turnZ, 0);
		run(20);
		assertEquals(-1, girl.x, 0);
		assertEquals(0, girl.swipeSide);
		assertEquals(0, girl.turnZ, 0);
		assertEquals(Level.GirlAction.Run, girl.girlAction);

		// At the outer edge, a further swipe outward leaves x unchanged.
		girl.x = Level.sideSteps;
		girl.swipeSide = 1;
		run(20);
		assertEquals(Level.sideSteps, girl.x, 0);
	}

	@Test
	public void theHeroStandsStillOutsidePlay() {
		// With the menu active, steps move the hero neither forward nor sideways, even with a
		// swipe pending.
		screens.activeState = screens.menuScreen;
		girl.swipeSide = 1;
		run(10);
		assertEquals(0, girl.y, 0);
		assertEquals(0, girl.x, 0);
	}
}
