/*
 * Turns touch input into game actions. Presses and moves queue move and select events at raw
 * coordinates on the renderer's screen manager, and a release queues a deselect-all. Clicks queue
 * a click at view-relative coordinates, and horizontal swipes steer the running hero unless the
 * game is over.
 */
package asd.kids_games.pony_on_the_rainbow;

import app.render.MainApp;
import app.render.TouchControl;
import app.render.ScreenManager;

public class MyTouchControl extends TouchControl {

	@Override
	public void pointerDown(float x, float y) {
		
	}

	@Override
	public void down(float x, float y) {
		// Move is queued before select, each with raw view coordinates.
		MainApp.getMainActivity().getGlesView().renderer.screens.queueMove(x, y);
		MainApp.getMainActivity().getGlesView().renderer.screens.queueSelect(x, y);

	}

	@Override
	public void drag(float x, float y) {
	}

	@Override
	public void move(float x, float y) {
		MainApp.getMainActivity().getGlesView().renderer.screens.queueMove(x, y);
		MainApp.getMainActivity().getGlesView().renderer.screens.queueSelect(x, y);
	}
	
	@Override
	public void up(float x, float y) {
		ScreenManager screens = MainApp.getMainActivity().getGlesView().renderer.screens;
	    // Deselect-all needs no position, so both coordinates are zero.
	    screens.touchEvents.add(screens.new TouchEvent(ScreenManager.EventType.DeselectAll, 0.0f, 0.0f));
	}

	@Override
	public void click(float x0, float y0) {
		// For a 1080-pixel-wide view, a click at x0 540 becomes 0.5.
		ScreenManager screens = MainApp.getMainActivity().getGlesView().renderer.screens;
		// normalize the click position to the view size
	    screens.touchEvents.add(screens.new TouchEvent(ScreenManager.EventType.Click,
	            x0 / screens.engine.viewWidth, y0 / screens.engine.viewHeight));
	}
	
	@Override
	  public void horizontalSwipe(boolean right) {
	      Level level = (Level) MainApp.getMainActivity().getLevel();
	      if (level.isGameOver) return;

	      // Casts assume the hero is a Level.Girl; only a running hero is steered, with swipeSide set
	      // to 1 or -1.
	      if (((Level.Girl)level.gameHero).girlAction == Level.GirlAction.Run) {
	        // steer the running hero to the swipe side
	        if (right) {
	        	((Level.Girl) level.gameHero).swipeSide = 1;
	        } else {
	        	((Level.Girl) level.gameHero).swipeSide = -1;
	        }
	      }
	  }
	  
	  @Override
	  public void verticalSwipe(boolean up) {
	  }
	  
	  @Override
	  public void diagonalSwipe(boolean horizontal, boolean vertical) {
	      // verticalSwipe does nothing here, so a diagonal swipe acts only as its horizontal part.
	      verticalSwipe(vertical);
	      horizontalSwipe(horizontal);
	  }

	  @Override
	  public void zoom(float diff) {
	  }

	  
}
