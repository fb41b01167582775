/*
 * Fades the screen to black, and at the peak of the fade creates the game for the current level
 * and asks the ad manager to show an ad if one is ready, then sends the screen manager back to the
 * menu. All timing comes from draw, which advances the frame counter once per call, so reset must
 * zero it before each pass. Touches and the back key are ignored here.
 */
package app.render;

import android.util.Log;

import asd.kids_games.pony_on_the_rainbow.R;

public class AdsScreen extends BaseScreen
{
    public FadeOverlay fadeOverlay;
    public int frame;
    public ScreenManager screens;

    @Override
    public void onEnter()
    {
        Log.i("TMP", "nextFragment= ShowAds");
        MainApp.getMainActivity().getMyAnalitics().logEvent("ShowAds");
    }

    @Override
    public void onTouchDown(float touchX, float touchY)
    {

    }

    @Override
    public void onTouchUp(float touchX, float touchY)
    {

    }

    @Override
    public void onTouchCancel()
    {

    }

    @Override
    public void onBackPressed()
    {

    }

    @Override
    public void reset()
    {
        frame = 0;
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
        fadeOverlay.layout();
    }

    @Override
    public void draw()
    {
        // The post-increment runs on every draw. On call n, frame is n and alpha is 1 - min(0.98,
        // 1 - n/30): about 0.03 on call 1 and 1 on call 30.
        if (frame++ <= 30)
        {
            float alpha = 1F - Math.min(0.98F, 1F - frame / 30F);
            fadeOverlay.background.color = new float[]{0, 0, 0, alpha};

            if (frame == 30)
            {
                MainApp.getMainActivity().createGame(GameActivity.getCurrentLevelId());
                MainApp.getMainActivity().getAdManager().showAdIfReady();

                // When feedback will be asked, the menu switch waits until frame reaches 60, on
                // the 60th draw.
                if (!GameActivity.shouldAskFeedback())
                {
                    screens.pendingState = screens.menuScreen;
                }
            }
        }

        if (frame >= 60)
        {
            screens.pendingState = screens.menuScreen;
        }

        fadeOverlay.draw();
    }

    public AdsScreen(ScreenManager screens)
    {
        // screens must be set before FadeOverlay is built, since its constructor reads
        // screens.engine.
        this.screens = screens;
        fadeOverlay = new FadeOverlay();
    }

    public class FadeOverlay extends Button
    {

        public FadeOverlay()
        {
            super(screens.engine, null);
            decor = null;
            background.texture = screens.engine.textureStore.new ResourceTexture(R.drawable.black);
            background.color = new float[]{0F, 0F, 0F, 0F};
            label = null;
            width = 1F;
            height = 1F;
            y = 0.5F;
            x = 0.5F;
        }

        @Override
        public void onClick()
        {

        }
    }
}
