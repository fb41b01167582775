package app.render;

import android.graphics.Color;
import android.util.Log;

import asd.kids_games.pony_on_the_rainbow.R;

public class LoadingState extends BaseScreen {
    public TouchEventQueue owner;
    public boolean loaded;

    public LoadingState(TouchEventQueue owner) {
        this.owner = owner;
        // Created in the constructor because LoadingLabel is an inner class that reads
        // owner.engine, which must already be set.
        loadingLabel = new LoadingLabel();
    }

    public LoadingLabel loadingLabel;
    public class LoadingLabel extends Button {
        public String text;
        public TextureStore.TextureHandle progressTexture;

        public String lastText;

        public LoadingLabel() {
            super(owner.engine, null);
            background.texture = owner.engine.textureStore.new DrawableTexture(R.drawable.black);
            icon = null;
            // Sets the initial text to 0%; the texture is built later by rebuildTexture.
            setProgress(0);
            pivotX = 0.5f;
            pivotY = 0.5f;
            scaleX = 1;
            scaleY = 1;
            size[0] = 0.3f;
            size[1] = 0.3f;
        }

        /**
         * Truncates rather than rounds, e.g. 0.999 shows 99% and 0.5 shows 50%.
         */
        public void setProgress(float progress) {
            text = MainApp.getContext().getString(R.string.loadingText)+" "+((int)(progress*100))+"%";
        }

        /**
         * Releases the previous text texture before making a new one, so each rebuild keeps only
         * one texture alive.
         */
        public void rebuildTexture() {
            if (progressTexture!=null) progressTexture.release();
            float[] outParams = new float[1];
            TextureStore.TextTexture textTexture = owner.engine.textureStore.new TextTexture(text, owner.engine.fontSize, Color.WHITE, outParams, owner.engine.fontSize);
            progressTexture = textTexture;
            // outParams[0] receives the measured text width, which updateLayout then uses.
            textWidth = outParams[0];
            label.texture = textTexture;
            lastText = text;
            updateLayout();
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
    public void onPress(float x, float y) {

    }

    @Override
    public void onRelease(float x, float y, long elapsedTime) {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onEnter() {
        Log.i("TMP", "nextFragment= Loading");
        MainApp.getMainActivity().getMyAnalitics().logEvent("Loading");
    }

    @Override
    public void update() {
        // The loaded flag, set by startLoading, makes this setup run on the first update only.
        if (!loaded) {
            startLoading();
            loadingLabel.rebuildTexture();
        }
        loadingLabel.draw();
        // Once meshes are loaded the menu becomes pending and the label texture is released.
        // Nothing is drawn with it after this point.
        if (owner.engine.meshLoader.isLoaded()) {
            owner.pendingState = owner.touchHandler;
            loadingLabel.label.texture.release();
            // Dropping the owner's reference lets this screen be collected after the switch.
            owner.loadingState = null;
        }
    }

    @Override
    public void startLoading() {
        loadingLabel.updateLayout();
        loaded = true;
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onDispose() {
        // Releases only what was created; each texture may be null.
        if (loadingLabel.progressTexture!=null) loadingLabel.progressTexture.release();
        if (loadingLabel.background.texture!=null) loadingLabel.background.texture.release();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onBackPressed() {
    }
}
