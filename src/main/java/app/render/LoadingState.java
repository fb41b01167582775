/*
 * First screen shown by ScreenManager. It draws a full-screen label with the loading text and the
 * mesh loader's progress as a percentage. When loading finishes, it queues the menu screen and
 * clears the manager's reference to itself. The label rebuilds its text texture only when the text
 * changes, and touches, back and reset do nothing here.
 */
package app.render;

import android.graphics.Color;
import android.util.Log;

import asd.kids_games.pony_on_the_rainbow.R;

public class LoadingState extends BaseScreen {
    public ScreenManager owner;
    public boolean loaded;

    public LoadingState(ScreenManager owner) {
        this.owner = owner;
        loadingLabel = new LoadingLabel();
    }

    public LoadingLabel loadingLabel;
    public class LoadingLabel extends Button {
        public String text;
        public TextureCache.TextureHandle progressTexture;

        public String lastText;

        /**
         * Centered at 0.5, 0.5 with width and height 1 over a black background texture, with no
         * decor.
         */
        public LoadingLabel() {
            super(owner.engine, null);
            background.texture = owner.engine.textureStore.new ResourceTexture(R.drawable.black);
            decor = null;
            setProgress(0);
            x = 0.5f;
            y = 0.5f;
            width = 1;
            height = 1;
            scale[0] = 0.3f;
            scale[1] = 0.3f;
        }

        public void setProgress(float progress) {
            // Truncates rather than rounds: progress 0.999 shows 99%.
            text = MainApp.getContext().getString(R.string.loadingText)+" "+((int)(progress*100))+"%";
        }

        /**
         * Releases the previous text texture first, then reads the text's width from outParams
         * into labelWidth before layout.
         */
        public void rebuildTexture() {
            if (progressTexture!=null) progressTexture.release();
            float[] outParams = new float[1];
            TextureCache.TextTexture textTexture = owner.engine.textureStore.new TextTexture(text, owner.engine.fontSize, Color.WHITE, outParams, owner.engine.fontSize);
            progressTexture = textTexture;
            labelWidth = outParams[0];
            label.texture = textTexture;
            // Recording lastText makes draw skip rebuilding until setProgress changes the text.
            lastText = text;
            layout();
        }

        @Override
        public void onClick() {
        }

        @Override
        public void draw() {
            // текстура перестраивается только при смене текста
            if (!text.equals(lastText)) {
                rebuildTexture();
            }
            super.draw();
        }
    }

    @Override
    public void onTouchDown(float x, float y) {

    }

    @Override
    public void onTouchHold(float x, float y, long elapsedTime) {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    @Override
    public void onEnter() {
        Log.i("TMP", "nextFragment= Loading");
        MainApp.getMainActivity().getMyAnalitics().logEvent("Loading");
    }

    @Override
    public void draw() {
        // The loaded flag, set by updateLayout, makes this setup run on the first draw only.
        if (!loaded) {
            updateLayout();
            loadingLabel.rebuildTexture();
        }
        // setProgress runs every frame, but the texture is rebuilt only when the whole percentage
        // changes.
        loadingLabel.setProgress(owner.engine.meshLoader.progress);
        loadingLabel.draw();
        if (owner.engine.meshLoader.isLoaded()) {
            // After queuing the menu, the label texture is released and the manager's reference is
            // cleared.
            owner.pendingState = owner.menuScreen;
            loadingLabel.label.texture.release();
            owner.loadingState = null;
        }
    }

    @Override
    public void updateLayout() {
        loadingLabel.layout();
        loaded = true;
    }

    @Override
    public void onTouchCancel() {

    }

    @Override
    public void onLeave() {
        // Frees the text and background textures when the screen is left.
        if (loadingLabel.progressTexture!=null) loadingLabel.progressTexture.release();
        if (loadingLabel.background.texture!=null) loadingLabel.background.texture.release();
    }

    @Override
    public void reset() {
    }

    @Override
    public void onBackPressed() {
    }
}
