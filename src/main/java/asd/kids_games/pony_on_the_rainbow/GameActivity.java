/*
 * Game activity that builds a Level for a chosen number and supplies a disabled paint screen, the
 * custom touch control and the renderer. It also turns on analytics at creation and loads three
 * sound ids.
 */
package asd.kids_games.pony_on_the_rainbow;

import android.os.Bundle;

import app.render.PaintScreen;
import app.render.SceneRenderer;
import app.render.SoundManager2;
import app.render.TouchControl;
import app.render.ScreenManager;

public class GameActivity extends app.render.GameActivity {

	@Override
	public void createGame(int num) {
		// Negative numbers leave the current level untouched.
		if (num < 0) return;
		levelAbstract = new Level(num);
	}

	public PaintScreen paint;
	@Override
	public PaintScreen createPaint(ScreenManager screens) {
		paint = new PaintScreen(screens);
		paint.enabled = false;
		return paint;
	}

	@Override
	public void addADS() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		analiticsenabled = true;
		myAnaliticsStack = new MyAnalitics("ANALYTICS_API_KEY");
	}
	
	@Override
	public TouchControl createTouchControl() {
		return new MyTouchControl();
	}
	
	public static int WIN = -1;
	public static int BONUS = -1;
	public static int FAIL = -1;
	@Override
	public void loadAll() {
		// Ids stay -1 if loading throws; sounds load in order, so a failure partway leaves only
		// the later ones at -1.
		try {
			WIN = SoundManager2.loadSound(R.raw.win);
			BONUS = SoundManager2.loadSound(R.raw.bonus);
			FAIL = SoundManager2.loadSound(R.raw.grom);
		} catch (Throwable e) {
			getMyAnalitics().sendError(e, "load sounds");
		}
	}
	
	@Override
	public SceneRenderer createRenderer() {
		// The renderer wraps the one held by the GLES view.
		return new GameRenderer(getGlesView().renderer);
	}

	@Override
	public void settingsMessage(String title, String text) {
	}

}
