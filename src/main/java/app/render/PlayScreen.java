/*
 * Play screen that lays out and draws the score views and control buttons that GameActivity
 * supplies when the screen is built. Holding a touch on a control button triggers its onClick,
 * releasing over a score field triggers its action, and back switches to the menu. Both supplied
 * lists may be null and are checked before use; their elements are cast to Button.
 */
package app.render;

import android.util.Log;

import java.util.ArrayList;

import app.util.TextUtils;

public class PlayScreen extends BaseScreen
{
    public ScreenManager screens;
	public ArrayList<ButtonAction> scoreFields = new ArrayList<ButtonAction>();
    public ArrayList<Object> scoreViews;
    public ArrayList<Object> controlButtons;

	@Override
	public void onEnter()
    {
        Log.i("TMP", "nextFragment= Play");
        MainApp.getMainActivity().getMyAnalitics().logEvent(TextUtils.newBuilder("Play level").append(MainApp.getMainActivity().getLevel().levelId).toString());
    }

	@Override
	public void onTouchDown(float touchX, float touchY)
	{

	}

	@Override
	public void onTouchUp(float touchX, float touchY)
	{
		// Every field containing the release point acts, so overlapping fields all fire on one
		// tap.
		for (ButtonAction button : scoreFields)
		{
			if (button.contains(touchX, touchY))
			{
				button.doAction();
			}
		}
	}

	@Override
	public void onTouchCancel()
	{

	}

	@Override
	public void onBackPressed()
	{
		screens.pendingState = screens.menuScreen;
	}

	@Override
	public void reset()
	{

	}

	@Override
	public void onTouchHold(float touchX, float touchY, long duration)
    {
        if (controlButtons != null)
        {
            // Hold events go to every control button under the touch regardless of controlType,
            // even when draw leaves the buttons hidden.
            for (Object button : controlButtons)
            {
                if (((Button) button).contains(touchX, touchY))
                {
                    ((Button) button).onClick();
                }
            }
        }
    }

	@Override
	public void onLeave()
	{

	}

    @Override
    public void updateLayout()
    {
        if (scoreViews != null)
        {
            for (Object view : scoreViews)
            {
                ((Button) view).layout();
            }
        }

        if (controlButtons != null)
        {
            for (Object button : controlButtons)
            {
                ((Button) button).layout();
            }
        }

        for (ButtonAction action : scoreFields)
        {
            action.update();
        }
    }

	@Override
	public void draw()
	{
        if (scoreViews != null)
        {
            for (Object view : scoreViews)
            {
                ((Button) view).draw();
            }
        }

        if (controlButtons != null)
        {
            // Control buttons are drawn only for the two control types that use buttons.
            if (MainApp.getMainActivity().controlType == GameActivity.ControlType.buttons
                    || MainApp.getMainActivity().controlType == GameActivity.ControlType.buttonsAndSwipes)
            {
                for (Object button : controlButtons)
                {
                    ((Button) button).draw();
                }
            }
        }
	}

    public PlayScreen(ScreenManager screens)
    {
        this.screens = screens;

        // Fetched once here, so the main activity must be set before PlayScreen is built.
        scoreViews = MainApp.getMainActivity().getScoreFieldsForPlay();

        controlButtons = MainApp.getMainActivity().getControlButtons();
    }
}
