/*
 * Shows a centred panel with a question and two tappable captions. Each Caption builds its text
 * texture on its first layout. Touch events press, release and click the two captions. Both clicks
 * end in onBackPressed, which only sets owner.pendingState, so the renderer performs the switch
 * back to the menu on its next frame. updateLayout must size the panel first, because place()
 * positions every other widget from the panel's centre and size.
 */
package app.render;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import asd.kids_games.pony_on_the_rainbow.R;

/**
 * The one-time feedback prompt (GameActivity.shouldAskFeedback): asks whether the player likes the
 * game, offers to rate it on this game's store page, and returns to the menu.
 */
public class FeedbackScreen extends BaseScreen
{
    public ScreenManager owner;
    public Caption panel;
    public Caption question;
    public Caption rateButton;
    public Caption closeButton;

    public FeedbackScreen(ScreenManager owner)
    {
        this.owner = owner;
        panel = new Caption(0);
        // The panel shows only this background, and textId 0 means no label is ever built.
        panel.background.texture = owner.engine.textureStore.new ResourceTexture(R.drawable.rates_fon);
        panel.decor = null;
        question = new Caption(R.string.feedback);
        // The question shows only its text, and no touch handler tests it, so it cannot be
        // clicked.
        question.background = null;
        question.decor = null;
        rateButton = new Caption(R.string.feedback3)
        {
            @Override
            public void onClick()
            {
                openStorePage();
                // Opening the store also queues the return to the menu.
                onBackPressed();
            }
        };
        closeButton = new Caption(R.string.Close)
        {
            @Override
            public void onClick()
            {
                onBackPressed();
            }
        };
    }

    /**
     * Opens this game's page in the Play Store app, or in the browser if the store is missing.
     */
    public void openStorePage()
    {
        String packageName = MainApp.getContext().getPackageName();
        MainApp.getMainActivity().getMyAnalitics().logEvent("Feedback", "Rate click. " + packageName);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Limiting the intent to the Play Store app makes startActivity throw
        // ActivityNotFoundException when that app is absent; the fallback intent has no package,
        // so any browser can open the https page.
        rateIntent.setPackage("com.android.vending");
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            MainApp.getMainActivity().startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e)
        {
            MainApp.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * A widget with an optional text label (textId 0 for none), built on first layout.
     */
    public class Caption extends Button
    {
        public int textId;

        public Caption(int textId)
        {
            // The label sprite starts without a texture, so Button.draw skips it until layout
            // creates one.
            super(owner.engine, null);
            this.textId = textId;
        }

        @Override
        public void layout()
        {
            // The texture is built once, and later layouts reuse it; TextTexture writes the text's
            // aspect into width[0].
            if (textId != 0 && label.texture == null)
            {
                float[] width = new float[]{0};
                label.texture = owner.engine.textureStore.new TextTexture(MainApp.getContext().getString(textId),
                        owner.engine.fontSize * 2, Color.WHITE, width, owner.engine.fontSize * 2);
                labelWidth = width[0];
            }
            super.layout();
        }

        @Override
        public void onClick()
        {
        }
    }

    @Override
    public void onEnter()
    {
        Log.i("TMP", "nextFragment= Feedback");
        MainApp.getMainActivity().getMyAnalitics().logEvent("Feedback");
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void onLeave()
    {
    }

    @Override
    public void onTouchDown(float x, float y)
    {
        // A caption stays pressed only while the finger is inside it, so dragging off a caption
        // releases it.
        rateButton.setPressed(rateButton.contains(x, y));
        closeButton.setPressed(closeButton.contains(x, y));
    }

    @Override
    public void onTouchUp(float x, float y)
    {
        // Because of the else-if, only one caption fires even if the rectangles overlap.
        if (rateButton.contains(x, y))
        {
            rateButton.onClick();
        }
        else if (closeButton.contains(x, y))
        {
            closeButton.onClick();
        }
    }

    @Override
    public void onTouchHold(float x, float y, long time)
    {
    }

    @Override
    public void onTouchCancel()
    {
        rateButton.setPressed(false);
        closeButton.setPressed(false);
    }

    @Override
    public void onBackPressed()
    {
        // The renderer sees that pendingState differs from activeState and calls onLeave here,
        // then enterScreen on the menu.
        owner.pendingState = owner.menuScreen;
    }

    @Override
    public void updateLayout()
    {
        // A centred panel: half the width in landscape, nearly full width in portrait.
        panel.x = 0.5f;
        panel.y = 0.5f;
        // For example, a 1920x1080 view (aspectX 1.78) gives a 0.5x0.8 panel; a portrait view
        // (about 0.56) gives 0.9x0.45.
        panel.width = owner.engine.aspectX > 1 ? 0.5f : 0.9f;
        panel.height = owner.engine.aspectX > 1 ? 0.8f : 0.45f;
        panel.layout();
        // Offsets are in panel heights from the centre, with y down. In portrait (height 0.45) the
        // question sits at y = 0.5 − 0.135 = 0.365 and is 0.09 tall.
        place(question, -0.3f, 0.2f);
        place(rateButton, 0f, 0.2f);
        place(closeButton, 0.3f, 0.15f);
    }

    /**
     * Lays a widget out across the panel at a height offset, both in panel heights.
     */
    public void place(Button button, float offset, float height)
    {
        button.x = panel.x;
        button.y = panel.y + panel.height * offset;
        button.width = panel.width * 0.8f;
        button.height = panel.height * height;
        button.layout();
    }

    @Override
    public void draw()
    {
        // Queue order is draw order, so the panel is drawn first and lies behind the other
        // widgets.
        panel.draw();
        question.draw();
        rateButton.draw();
        closeButton.draw();
    }
}
