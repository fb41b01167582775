/*
 * Pause screen with one pulsing resume button: releasing a touch on it switches the screen manager
 * to the play screen, while back switches to the menu. Screen changes are only requested through
 * pendingState. The button recomputes its size on each draw, so it pulses without any stored
 * animation state.
 */
package app.render;

import android.graphics.Color;
import android.util.Log;

import asd.kids_games.pony_on_the_rainbow.R;

public class PauseScreen extends BaseScreen
{
    public ScreenManager screens;
    public ResumeButton resumeButton;

    @Override
    public void onEnter()
    {
        Log.i("TMP", "nextFragment= Pause");
        MainApp.getMainActivity().getMyAnalitics().logEvent("Pause");
    }

    @Override
    public void onTouchDown(float touchX, float touchY)
    {
        resumeButton.setPressed(resumeButton.contains(touchX, touchY));
    }

    @Override
    public void onTouchUp(float touchX, float touchY)
    {
        // A click needs only the release point inside; where the touch began is not checked, and
        // the pressed state is cleared either way.
        if (resumeButton.contains(touchX, touchY))
        {
            resumeButton.onClick();
        }
        resumeButton.setPressed(false);
    }

    @Override
    public void onTouchCancel()
    {
        resumeButton.setPressed(false);
    }

    @Override
    public void onBackPressed()
    {
        // Back goes to menuScreen, a different state from the playScreen the resume button
        // picks.
        screens.pendingState = screens.menuScreen;
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void onTouchHold(float touchX, float touchY, long duration)
    {

    }

    @Override
    public void onLeave()
    {

    }

    @Override
    public void updateLayout()
    {
        resumeButton.layout();
    }

    @Override
    public void draw()
    {
        resumeButton.draw();
    }

    public PauseScreen(ScreenManager screens)
    {
        this.screens = screens;
        resumeButton = new ResumeButton();
    }

    public class ResumeButton extends Button
    {
        /**
         * Periods in milliseconds: a full pulse takes 2π·500, about 3142 ms. With both fields
         * equal, width and height pulse in step.
         */
        public float pulseBase = 500;
        public float pulseSpeed = 500;
        public TextureCache.TextureHandle resumeLabel;

        public ResumeButton()
        {
            super(screens.engine, null);
            background.texture = screens.engine.button0Fon;
            decor.texture = screens.engine.button0Decor;
        }

        @Override
        public void onClick()
        {
            screens.pendingState = screens.playScreen;
            Log.d("TMP", "StartButton click");
        }

        @Override
        public void layout()
        {

            // The label texture is built once, on the first layout, and reused; the first element
            // of the one-element array passed in is read back as labelWidth.
            if (resumeLabel == null)
            {
                float[] width = new float[]{0};
                resumeLabel = screens.engine.textureStore.new TextTexture
                        (
                                MainApp.getContext().getString(R.string.resume),
                                screens.engine.fontSize * 2,
                                Color.WHITE,
                                width,
                                screens.engine.fontSize * 2);

                labelWidth = width[0];
                label.texture = resumeLabel;
            }

            x = 0.5F;
            // When aspectX exceeds 1 the button is squarer and centred; otherwise it is wide and
            // flat at y 0.4.
            if (screens.engine.aspectX > 1)
            {
                y = 0.5F;
                // Taking the clock modulo one period keeps the sine argument in [0, 2π); here
                // width and height both swing between 0.18 and 0.22.
                width = (float) (0.2F + 0.02 * Math.sin(((System.currentTimeMillis() % (2 * Math.PI * pulseBase)) / pulseBase)));
                height = (float) (0.2F + 0.02 * Math.sin(((System.currentTimeMillis() % (2 * Math.PI * pulseSpeed)) / pulseSpeed)));
            }
            else
            {
                y = 0.4F;
                width = (float) (0.5F + 0.03 * Math.sin(((System.currentTimeMillis() % (2 * Math.PI * pulseBase)) / pulseBase)));
                height = (float) (0.1F + 0.01 * Math.sin(((System.currentTimeMillis() % (2 * Math.PI * pulseSpeed)) / pulseSpeed)));
            }

            super.layout();
        }

        @Override
        public void draw()
        {
            // Layout before each draw is what animates the pulse and lazily creates the label.
            layout();
            super.draw();
        }
    }

}
