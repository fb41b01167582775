/*
 * Builds a paint screen with a close button and a list of tools. Each tool owns a tab button and
 * its own panels: a level list down the right edge, or a colour palette with a cursor and
 * swatches. Each tool adds itself to tools when built, and the first one built becomes activeTool.
 * Touch down sets pressed states and forwards to the active tool. Touch up runs clicks, then
 * updateLayout lays everything out again and clears pressed states. Chosen level indices and
 * picked colours, with their palette coordinates, are saved in preferences and read back on
 * construction or through selectSaved.
 */
package app.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.opengl.GLES20;
import android.util.Log;
import android.widget.Toast;

import asd.kids_games.pony_on_the_rainbow.R;

import java.util.ArrayList;

/**
 * Paint screen state: a row of tool tabs along y = 1, a close button at the origin corner, and the
 * panels of whichever tool is active. Touch up picks and re-lays out; touch down only updates
 * pressed states and forwards to the active tool.
 */
public class PaintScreen extends BaseScreen {
    /**
     * RGBA colour given to the active tab, the chosen level button and the selected swatch during
     * layout.
     */
    public final float[] selectedColor = {0,1,0,0.8f};
    /**
     * While false, every draw of a tab, level button or swatch with a rendered texture renders
     * that texture again, not only after layout marks it stale.
     */
    public boolean enabled = true;

    /**
     * screens must be assigned before CloseButton is built, since its constructor reads
     * screens.engine.
     */
    public PaintScreen(ScreenManager screens) {
        this.screens = screens;

        closeButton = new CloseButton();

    }

    /**
     * RGBA colour for level buttons whose requiredScore is above getScoreAllLevels.
     */
    public final float[] errorColor = {1, 0, 0,0.8f};
    public ScreenManager screens;
    public CloseButton closeButton;
    /**
     * Filled by the PaintTool constructor in build order; a tool's index here sets its tab's x
     * position.
     */
    public ArrayList<PaintTool> tools = new ArrayList<PaintTool>();
    /**
     * The only tool whose panels are laid out and drawn and that receives touch down and drag;
     * ToolButton.onClick changes it.
     */
    public PaintTool activeTool;


    @Override
    public void onEnter() {
        // Each entry logs the screen name and sends it as an analytics event.
        String screenName = "Paint";
        Log.i("TMP", "nextFragment= " + screenName);
        MainApp.getMainActivity().getMyAnalitics().logEvent(screenName);
    }

    @Override
    public void onTouchDown(float touchX, float touchY) {
        // Every tab is pressed only while it contains the point, so pressing a new spot releases
        // the others.
        for (PaintTool tool : tools) {
            tool.touchArea.setPressed(tool.touchArea.contains(touchX, touchY));
        }
        closeButton.setPressed(closeButton.contains(touchX, touchY));
        // activeTool is set by the first PaintTool constructed; with no tools, this and onTouchHold
        // throw.
        activeTool.handleTouchDown(touchX, touchY);
    }

    @Override
    public void onTouchHold(float touchX, float touchY, long time) {
        // Drag goes only to the active tool; of the tools here only LevelPicker reacts to it.
        activeTool.onTouchDrag(touchX, touchY);
    }

    /**
     * Queues the close button and every tool for the HUD; stale rendered textures are redone first.
     */
    @Override
    public void draw() {
        closeButton.draw();
        for (PaintTool tool : tools) {
            tool.drawTool();
        }
    }


    /**
     * Pick first, then updateLayout: ToolButton.onClick only re-lays out the tapped tab, so the others
     * keep their old colour until every tool is laid out again.
     */
    @Override
    public void onTouchUp(float mx, float my) {
        // The close request only sets pendingState, so the tools below still handle the same tap.
        if (closeButton.contains(mx, my)) {
            closeButton.onClick();
        }
        for (PaintTool tool : tools) {
            tool.handleClick(mx, my);
        }
        // Lays every tool out again, so the previously active tab loses selectedColor and the new
        // one gains it.
        updateLayout();
    }

    @Override
    public void updateLayout() {
        for (PaintTool tool : tools) {
            tool.layoutTool();
        }
        closeButton.layout();
        // Run after layout so that pressed states and LevelPicker's stored drag point are cleared
        // once the new layout is in place.
        onTouchCancel();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onLeave() {

    }

    @Override
    public void onBackPressed() {
        // Requests the same move to menuScreen as the close button.
        this.screens.pendingState = this.screens.menuScreen;
    }

    @Override
    public void onTouchCancel() {
        for (PaintTool tool : tools) {
            tool.touchArea.setPressed(false);
        }
        closeButton.setPressed(false);
        // Each tool's deselect also releases its own panel buttons, which the loop above does not
        // reach.
        for (PaintTool tool : tools) {
            tool.deselect();
        }
    }

    /**
     * Base for a tool. Building one registers it with the enclosing screen. touchArea is set only
     * when a ToolButton is built for it, and it must be set before any touch, layout or draw
     * reaches the tool.
     */
    public abstract class PaintTool {
        /**
         * Width of the right-hand panel column; ToolButton.layout subtracts the active tool's
         * value from the tab row width.
         */
        public float panelWidth = 0.18f;
        public ToolButton touchArea;

        public PaintTool() {
            // Build order therefore fixes tab order, and the first tool built starts as the active
            // one.
            tools.add(this);
            if (activeTool == null) {
                activeTool = this;
            }
        }

        /**
         * Default: only the tab reacts. Subclasses check their panel buttons first and then do the
         * same tab check.
         */
        public void handleClick(float mx, float my) {
            if (touchArea.contains(mx, my)) {
                touchArea.onClick();
            }
        }

        public void deselect() {
            touchArea.setPressed(false);
        }

        public abstract void drawTool();

        public abstract void layoutTool();

        public abstract void onTouchDrag(float touchX, float touchY);

        /**
         * onTouchDown has already pressed all tabs, so for the active tool this repeats the test
         * on its own tab.
         */
        public void handleTouchDown(float touchX, float touchY) {
            touchArea.setPressed(touchArea.contains(touchX, touchY));
        }

        /**
         * Gives ToolButton access to the enclosing screen's tools, activeTool and selectedColor.
         */
        final PaintScreen outerPaintScreen() {
            return PaintScreen.this;
        }


        /**
         * Tab button for its enclosing tool; building it makes it that tool's touchArea.
         */
        public class ToolButton extends Button {
            /**
             * Captured while the button is being constructed, after the super constructor has set
             * label; a later change to label.texture is not seen here.
             */
            public TextureCache.TextureHandle buttonTexture = label.texture;

            public ToolButton(TextureCache.TextureHandle texture) {
                super(screens.engine, texture);
                touchArea = this;
            }

            @Override
            public void layout() {
                // With a single tool there is no tab row: the tab is neither laid out nor drawn.
                if (tools.size() < 2) {
                    return;
                }
                if (buttonTexture instanceof TextureCache.RenderedTexture) {
                    // make the next draw render the texture again
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                    ((TextureCache.RenderedTexture) buttonTexture).ready = false;
                }
                // Tabs share the width left of the panel column, e.g. panelWidth 0.18 and 3 tools
                // give 0.82 / 3 ≈ 0.273 each. Height is capped at 0.2 and the bottom edge sits at
                // y = 1.
                width = (1f - activeTool.panelWidth) / tools.size();
                // Example: width 0.273 with aspectY 2 gives 0.137, which is below the 0.2 cap.
                height = Math.min(0.2f, width / screens.engine.aspectY);
                y = 1f - (height / 2f);
                // Centre of slot index i; e.g. width 0.273 and index 1 give 0.137 + 0.273 = 0.41.
                x = (width / 2f) + (width * outerPaintScreen().tools.indexOf(PaintTool.this));

                PaintScreen paintScreen = outerPaintScreen();
                // Only the tab of activeTool gets selectedColor; all other tabs use the renderer's
                // button colour.
                if (paintScreen.activeTool == PaintTool.this) {
                    color = paintScreen.selectedColor;
                } else {
                    color = MainApp.getMainActivity().getGlesView().renderer.buttonColor;
                }
                super.layout();
            }

            @Override
            public void onClick() {
                outerPaintScreen().activeTool = PaintTool.this;
                layout();
            }

            @Override
            public void draw() {
                if (tools.size() < 2) {
                    return;
                }

                // A rendered texture is rendered again first when the screen is disabled or
                // layout marked it stale.
                if (buttonTexture instanceof TextureCache.RenderedTexture) {
                    if (!enabled || !((TextureCache.RenderedTexture) buttonTexture).ready) {
                        GLES20.glDisable(GLES20.GL_CULL_FACE);
                        ((TextureCache.RenderedTexture) buttonTexture).render();
                    }
                }
                super.draw();
            }
        }
    }

    /**
     * Tool listing LevelButtons in the right-hand column. The chosen index goes into the caller's
     * selection array and is saved under prefsKey.
     */
    public class LevelPicker extends PaintTool {
        public ArrayList<LevelButton> levels = new ArrayList<LevelButton>();
        public String prefsKey;
        /**
         * Only element 0 is used. It holds the chosen level index, and the array belongs to the
         * caller, who sees each change.
         */
        public int[] selection;
        public String collectMessage;

        public LevelPicker(int[] levelIndex, String prefsKey) {
            selection = levelIndex;
            this.prefsKey = prefsKey;
            // Localised message for a locked level; onClick replaces the text "10" in it with the
            // score still missing.
            collectMessage = MainApp.getContext().getString(R.string.collectMore);
        }

        /**
         * Level buttons are drawn only while this tool is active; the tab always is.
         */
        @Override
        public void drawTool() {
            touchArea.draw();
            if (activeTool == this) {
                for (LevelButton button : levels) {
                    button.draw();
                }
            }
        }

        @Override
        public void layoutTool() {
            touchArea.layout();
            if (activeTool == this) {
                for (LevelButton button : levels) {
                    button.layout();
                }
            }
        }

        @Override
        public void onTouchDrag(float touchX, float touchY) {
            // Dragging moves the list only when fitsHeight is false; when true, layout fits all
            // levels into the full height, so there is nothing to scroll.
            if (fitsHeight) {
                return;
            }
            if (activeTool != this) {
                return;
            }
            // Only a drag over a level button scrolls. The first such event only records the
            // point, because there is no earlier point yet.
            for (LevelButton button : levels) {
                if (button.contains(touchX, touchY)) {
                    if (pressX != null && pressY != null) {
                        // The offset moves by the change since the last drag point. Example: 6
                        // rows of height 0.3 give minOffset -1.8 + 1 = -0.8, so the offset stays
                        // in [-0.8, 0]. If the rows total less than 1, minOffset is positive and
                        // the second clamp leaves 0.
                        float offsetYdelta = touchY - pressY;
                        scrollOffset += offsetYdelta;
                        float minOffset = -levels.size() * levels.get(0).height + 1f;
                        if (scrollOffset < minOffset) {
                            scrollOffset = minOffset;
                        }
                        if (scrollOffset > 0) {
                            scrollOffset = 0;
                        }
                    }
                    pressX = touchX;
                    pressY = touchY;
                    layoutTool();
                    // Stops at the first matching button, so one drag event applies its delta only
                    // once.
                    break;
                }
            }
        }

        /**
         * Defaults to true. It chooses between fitting all rows into height 1 and using
         * fixed-height rows shifted by scrollOffset.
         */
        public boolean fitsHeight = true;

        /**
         * Last drag point over a level, boxed so null can mean "no previous point": null at start
         * and after deselect.
         */
        public Float pressX, pressY;

        /**
         * Added to every row's y when fitsHeight is false; onTouchDrag keeps it in [minOffset, 0].
         */
        public float scrollOffset = 0;

        @Override
        public void handleClick(float touchX, float touchY) {
            // Level rows are tested only while this tool is active, so hidden rows ignore taps.
            // The tab is tested after them, so this tool can still become active.
            if (activeTool == this) {
                for (Button button : levels) {
                    if (button.contains(touchX, touchY)) {
                        button.onClick();
                    }
                }
            }

            if (touchArea.contains(touchX, touchY)) {
                touchArea.onClick();
            }
        }

        @Override
        public void handleTouchDown(float touchX, float touchY) {
            // onTouchDown calls this only on the active tool, so level rows are pressed only while
            // they are shown.
            for (Button button : levels) {
                button.setPressed(button.contains(touchX, touchY));
            }
            super.handleTouchDown(touchX, touchY);

        }

        @Override
        public void deselect() {
            for (Button button : levels) {
                button.setPressed(false);
            }
            // Clearing the last point makes the next drag start fresh instead of jumping by the
            // distance from an old touch.
            pressX = null;
            pressY = null;
            touchArea.setPressed(false);
        }

        /**
         * Reselects the saved level, falling back to 0 when nothing is stored or the index is out
         * of range. levels must not be empty, and the score check in onClick still applies.
         */
        public void selectSaved() {
            // Example: a stored 7 with 5 levels, or a stored -1, both become 0.
            Integer lastLevelIndex = PreferenceStore.getIntOrNull(prefsKey,
                    MainApp.getContext());
            if (lastLevelIndex == null) lastLevelIndex = 0;
            if (lastLevelIndex >= levels.size() || lastLevelIndex < 0) {
                lastLevelIndex = 0;
            }
            levels.get(lastLevelIndex).onClick();
        }

        final PaintScreen outerScreen() {
            return PaintScreen.this;
        }

        /**
         * Adds itself to levels when built, so build order sets both its row and the index that is
         * saved.
         */
        public class LevelButton extends Button {
            /**
             * Minimum value of getScoreAllLevels needed before this level can be chosen.
             */
            public int requiredScore;

            public LevelButton(TextureCache.TextureHandle texture, int score) {
                super(screens.engine, texture);
                requiredScore = score;
                levels.add(this);
            }

            @Override
            public void onClick() {
                if (MainApp.getMainActivity().getScoreAllLevels() >= requiredScore) {
                    // The saved value is the button's position in levels, not its score.
                    selection[0] = levels.indexOf(this);

                    // Stored under prefsKey, where selectSaved reads it back.
                    PreferenceStore.saveInt(prefsKey,
                            MainApp.getContext(), selection[0]);
                    // Clears pressed states and the drag point. Colours change only at the next
                    // layout, which onTouchUp triggers through updateLayout.
                    deselect();
                    MainApp.getMainActivity().getMyAnalitics().logEvent("Paint", prefsKey + "  " + levels.indexOf(this));

                } else {
                    // The Toast is created and shown inside a Runnable posted with runOnUiThread.
                    MainApp.getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: requiredScore 30 and a score of 12 turn "10" in the message
                            // into "18".
                            Toast.makeText(
                                    MainApp.getContext(),
                                    outerPicker().collectMessage.replace("10", ""
                                                    + (requiredScore - MainApp
                                                    .getMainActivity().getScoreAllLevels())),
                                    Toast.LENGTH_LONG
                            ).show();
                        }
                    });
                }
            }

            /**
             * Captured during construction from label.texture, as in ToolButton.
             */
            public TextureCache.TextureHandle buttonTexture = label.texture;

            @Override
            public void layout() {
                if (buttonTexture instanceof TextureCache.RenderedTexture) {
                    // make the next draw render the texture again
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                    ((TextureCache.RenderedTexture) buttonTexture).ready = false;
                }
                width = panelWidth;
                float rowHeight;
                // When fitsHeight, each level gets 1/n of the height, e.g. 4 levels give height
                // 0.25 and centres 0.125, 0.375 and so on. Otherwise rows have a fixed height and
                // are shifted by scrollOffset.
                if (fitsHeight) {
                    rowHeight = 1f / levels.size();
                    height = rowHeight;
                    y = (rowHeight / 2f) + (rowHeight * levels.indexOf(LevelButton.this));
                } else {
                    // Fixed row height derived from panelWidth; e.g. 0.18 with aspectY 0.5 gives
                    // 0.36, and rows are stacked at that pitch.
                    rowHeight = panelWidth / screens.engine.aspectY;
                    height = rowHeight;
                    y = (rowHeight / 2f) + (rowHeight * levels.indexOf(LevelButton.this));
                    y += scrollOffset;
                }
                // Right edge of every row sits at x = 1.
                x = 1f - (width / 2f);
                // Locked levels get errorColor whatever the selection. Among unlocked levels, only
                // the one at selection[0] gets selectedColor.
                if (MainApp.getMainActivity().getScoreAllLevels()
                        >= requiredScore) {
                    if (selection[0] == levels.indexOf(this)) {
                        color = selectedColor;
                    } else {
                        color = MainApp.getMainActivity().getGlesView().renderer.buttonColor;
                    }
                } else {
                    color = errorColor;
                }
                super.layout();
            }

            @Override
            public void draw() {
                if (buttonTexture instanceof TextureCache.RenderedTexture) {
                    if (!enabled || !((TextureCache.RenderedTexture) buttonTexture).ready) {
                        GLES20.glDisable(GLES20.GL_CULL_FACE);
                        ((TextureCache.RenderedTexture) buttonTexture).render();
                    }
                }
                super.draw();
            }

            final LevelPicker outerPicker() {
                return LevelPicker.this;
            }
        }
    }

    /**
     * Colour tool: a gradient palette in the bottom-right corner, a cursor at the selected swatch's
     * picked point and, when there are two or more, swatch buttons in two columns.
     */
    public class ColorPicker extends PaintTool {
        /**
         * Colour slot that writes the picked colour into the caller's rgbTarget array. It adds
         * itself to swatches and restores its colour and palette position from preferences when a
         * colour int is stored under colorKey.
         */
        public class ColorSwatch extends Button {

            /**
             * Picked point as fractions of the palette's width and height, 0 to 1 for touches
             * inside it; CursorMarker places the mark from it.
             */
            public float[] position;
            public String colorKey;
            /**
             * Caller's array. setColor overwrites elements 0 to 2 with values in 0..1 and leaves
             * any further element unchanged.
             */
            public float[] rgbTarget;
            public boolean[] selectable = {true};

            public ColorSwatch(TextureCache.TextureHandle texture, float[] target, String colorKey) {
                super(screens.engine, null);
                this.colorKey = colorKey;
                swatches.add(this);
                rgbTarget = target;
                // The saved position is read only when a colour is stored under colorKey, from the
                // keys colorKey_x and colorKey_y.
                Integer color = PreferenceStore.getIntOrNull(this.colorKey,
                        MainApp.getContext());
                if (color != null) {
                    position = new float[]{PreferenceStore.getFloat(colorKey + "_x",
                            MainApp.getContext()), PreferenceStore.getFloat(colorKey + "_y",
                            MainApp.getContext())};
                    setColor(color);
                }
                // Without a saved colour the position defaults to (0, 0) and rgbTarget keeps the
                // values the caller gave it.
                if (position == null) {
                    position = new float[2];
                }
            }



            @Override
            public void layout() {
                if (label.texture instanceof TextureCache.RenderedTexture) {
                    // make the next draw render the texture again
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                    ((TextureCache.RenderedTexture) label.texture).ready = false;
                }

                float aspectX = outerScreen().screens.engine.aspectX;

                // Landscape puts swatches above the palette; portrait puts them to its left, above
                // the tab row. Rows = (n + 1) / 2 in integer division, e.g. 5 swatches give 3
                // rows. n is at least 1 because this swatch is registered.
                if (aspectX > 1) {

                    width = palette.width / 2f;
                    // Example: palette.height 0.5 and 4 swatches give 2 rows, so height =
                    // min(0.25, width * aspectX).
                    height = Math.min((1f - palette.height) / ((swatches.size() + 1) / 2),width * aspectX);
                    // Even indices go in the right column and odd ones one width to the left;
                    // index / 2 is the row, counted downward from the palette's edge.
                    x = 1f - width / 2f - width * (swatches.indexOf(this) % 2);
                    y = 1f - palette.height - height / 2f - height * (swatches.indexOf(ColorSwatch.this) / 2);
                } else {
                    width = (1f - palette.width) / 2f;
                    // In portrait the swatches share the space between the tab height and the
                    // palette height.
                    height = Math.min((palette.height - touchArea.height) / ((swatches.size() + 1) / 2),width * aspectX);
                    x = 1f - palette.width - width / 2f - width * (swatches.indexOf(this) % 2);
                    y = 1f - touchArea.height - height / 2f - height * (swatches.indexOf(ColorSwatch.this) / 2);
                }



                if (selectedItem == this) {
                    color = (outerScreen()).selectedColor;
                } else {
                    color = MainApp.getMainActivity().getGlesView().renderer.buttonColor;
                }
                super.layout();
            }

            @Override
            public void onClick() {
                // While selectable[0] is false the swatch can neither be selected nor drawn.
                if (selectable[0]) {
                    selectedItem = ColorSwatch.this;
                    // Laying the tool out again moves the cursor to this swatch's stored point and
                    // recolours all swatches.
                    layoutTool();
                }
            }

            @Override
            public void draw() {
                if (selectable[0]) {

                    if (label.texture instanceof TextureCache.RenderedTexture) {
                        if (!enabled || !((TextureCache.RenderedTexture) label.texture).ready) {
                            GLES20.glDisable(GLES20.GL_CULL_FACE);
                            ((TextureCache.RenderedTexture) label.texture).render();
                        }
                    }
                    super.draw();
                }

            }

            public void setColor(int color) {
                // Channels 0..255 become 0..1, e.g. 255 gives 1.0 and 128 gives about 0.502.
                rgbTarget[0] = Color.red(color) / 255f;
                rgbTarget[1] = Color.green(color) / 255f;
                rgbTarget[2] = Color.blue(color) / 255f;

            }
        }

        /**
         * Palette button backed by a 256×256 bitmap drawn once in the constructor: six hue bands
         * across x form a roughly continuous cycle red, magenta, blue, cyan, green, yellow, back
         * to red. Over them, white fades out toward the middle row and black fades in from the
         * middle toward the last row. Touches are sampled from this bitmap in
         * ColorPicker.handleTouchDown.
         */
        public class GradientPalette extends Button {
            public GradientPalette() {
                super(screens.engine, null);

                background.color = new float[]{1, 1, 1, 1};
                decor = null;
                label = null;
                // The texture starts without a bitmap; the one drawn below is attached at the end
                // of the constructor.
                background.texture = screens.engine.textureStore.new BitmapTexture(null, false);
                texture = background.texture;
                TextureCache.BitmapTexture bitmapTexture = (TextureCache.BitmapTexture) texture;

                if (bitmapTexture.bitmap == null) {
                    // If this returns null, a 1×1 bitmap is tried instead.
                    Bitmap pict = MainApp.getMainActivity().utilMetods.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                    if (pict == null) {
                        pict = MainApp.getMainActivity().utilMetods.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                    // If both allocations fail, the constructor returns early, leaving the bitmap
                    // field and the texture's bitmap null.
                    if (pict == null) return;
                    bitmap = pict;
                    Canvas c = new Canvas(pict);
                    // Band edges assume a 256-pixel square even when the 1×1 fallback was used.
                    // Integer division gives edges at 42, 85, 128, 170 and 213.
                    int rainbowWidth = 256;
                    drawGradient(0, rainbowWidth * 1 / 6, true, Color.RED, Color.MAGENTA, c, rainbowWidth);
                    drawGradient(rainbowWidth * 1 / 6, rainbowWidth * 2 / 6, true, Color.BLUE, Color.MAGENTA, c, rainbowWidth);
                    drawGradient(rainbowWidth * 2 / 6, rainbowWidth * 3 / 6, true, Color.BLUE, Color.CYAN, c, rainbowWidth);
                    drawGradient(rainbowWidth * 3 / 6, rainbowWidth * 4 / 6, true, Color.GREEN, Color.CYAN, c, rainbowWidth);
                    drawGradient(rainbowWidth * 4 / 6, rainbowWidth * 5 / 6, true, Color.GREEN, Color.YELLOW, c, rainbowWidth);
                    drawGradient(rainbowWidth * 5 / 6, rainbowWidth * 6 / 6, true, Color.RED, Color.YELLOW, c, rainbowWidth);

                    drawGradient(0, rainbowWidth / 2, false, Color.WHITE, Color.TRANSPARENT, c, rainbowWidth);
                    drawGradient(rainbowWidth / 2, rainbowWidth, false, Color.BLACK, Color.TRANSPARENT, c, rainbowWidth);


                    bitmapTexture.bitmap = pict;
                }
            }
            public Bitmap bitmap;

            /**
             * Fills the strip [start, end] along one axis across the full size of the other, with
             * a two-colour linear gradient along the strip's axis.
             */
            public final void drawGradient(int start, int end, boolean horizontal, int startColor, int endColor, Canvas c, int size) {
                ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
                int left, top, right, bottom;
                if (horizontal) {
                    left = start;
                    top = 0;
                    right = end;
                    bottom = size;
                } else {
                    left = 0;
                    top = start;
                    right = size;
                    bottom = end;
                }
                float width;
                if (horizontal) {
                    width = right - left;
                } else {
                    width = 0;
                }
                float height;
                if (horizontal) {
                    height = 0;
                } else {
                    height = bottom - top;
                }
                // The gradient is anchored at 0, not at start, and MIRROR reflects it in each
                // following period. That is why a band further along can begin near its end
                // colour: for example, rows 128 to 256 run from transparent back toward black.
                LinearGradient testGradient = new LinearGradient(0, 0, width, height,
                        new int[]{
                                startColor,
                                endColor}, null, Shader.TileMode.MIRROR);
                mDrawable.getPaint().setShader(testGradient);
                mDrawable.getPaint().setStyle(Paint.Style.FILL);
                Paint myPaint = new Paint();
                myPaint.setStyle(Paint.Style.FILL);
                myPaint.setAntiAlias(true);

                myPaint.setShader(testGradient);

                c.drawRect(left, top, right, bottom, myPaint);

                Log.d("drawGradient", "x0, y0, x1, y1," + left + "," + top + "," + right + "," + bottom);
            }

            public TextureCache.TextureHandle texture;

            @Override
            public void layout() {
                width = panelWidth;
                // Height is half the screen in portrait, and in landscape when two or more swatches
                // sit above it; otherwise full. It is anchored at the bottom-right corner.
                height = outerScreen().screens.engine.aspectX < 1f || swatches.size() > 1 ? minScale : maxScale;

                x = 1f - (width / 2f);
                y = 1f - (height / 2f);

                super.layout();


            }

            /**
             * Picking happens in ColorPicker.handleTouchDown, not here.
             */
            @Override
            public void onClick() {
            }
        }

        /**
         * Marker showing the selected swatch's picked point on the palette, drawn with only its
         * label texture.
         */
        public class CursorMarker extends Button {


            public CursorMarker() {
                super(screens.engine, screens.engine.textureStore.new ResourceTexture(R.drawable.krestik));
                decor = null;
                background = null;
            }

            @Override
            public void onClick() {
            }

            /**
             * Places the mark at the selected swatch's stored relative position inside the
             * palette, at 15% of its size. selectedItem must be set; layoutTool sets it before
             * calling this.
             */
            @Override
            public void layout() {
                // Example: palette x 0.91, width 0.18 and position 0.5 give 0.91 - 0.09 + 0.09 =
                // 0.91, the palette's centre.
                float x = palette.x - palette.width/2f +
                                (palette.width * selectedItem.position[0]);
                float y = (palette.y - palette.height/2f) +
                                (palette.height * selectedItem.position[1]);
                this.x = x;
                this.y = y;

                width = palette.width * .15f;
                height = palette.height * .15f;
                super.layout();
            }
        }

        /**
         * Palette heights: minScale when it shares space with swatches or the screen is portrait,
         * maxScale otherwise.
         */
        public float minScale = 0.5f, maxScale = 1f;
        public ArrayList<ColorSwatch> swatches = new ArrayList<ColorSwatch>();
        public GradientPalette palette = new GradientPalette();
        public ColorSwatch selectedItem;


        /**
         * swatches and palette already exist here because field initializers run before this
         * body. The first swatch becomes selected.
         */
        public ColorPicker(float[] target, String colorKey) {
            // Swatches built on this picker later also add themselves to swatches but leave
            // selectedItem unchanged.
            selectedItem = new ColorSwatch(null, target, colorKey);
        }


        @Override
        public void handleClick(float mx, float my) {
            // Every swatch containing the point is clicked, then the tab check in
            // PaintTool.handleClick runs.
            for (ColorSwatch swatch : swatches) {
                if (swatch.contains(mx, my)) {
                    swatch.onClick();
                }
            }
            super.handleClick(mx, my);
        }

        @Override
        public void deselect() {
            for (ColorSwatch swatch : swatches) {
                swatch.setPressed(false);
            }
            super.deselect();
        }

        @Override
        public void drawTool() {
            // Panels are drawn only while this tool is active. A single swatch is never laid
            // out, so it is skipped.
            if (activeTool == this) {
                palette.draw();
                cursor.draw();
                if (swatches.size() > 1) {
                    for (ColorSwatch swatch : swatches) {
                        swatch.draw();
                    }
                }
            }
            touchArea.draw();
        }

        @Override
        public void layoutTool() {
            touchArea.layout();
            if (activeTool == this) {
                palette.layout();
                // swatches is never empty here, because the constructor creates the first swatch.
                if (selectedItem == null) {
                    selectedItem = swatches.get(0);
                }
                cursor.layout();
                if (swatches.size() > 1) {
                    for (ColorSwatch swatch : swatches) {
                        swatch.layout();
                    }
                }
            }
            // Clears the pressed states of the swatches and the tab after every layout of this
            // tool.
            deselect();
        }

        /**
         * Colours are picked only on touch down; dragging across the palette changes nothing.
         */
        @Override
        public void onTouchDrag(float touchX, float touchY) {

        }

        @Override
        public void handleTouchDown(float mx, float my) {
            if (palette.contains(mx, my)) {
                // Maps the touch to 0..1 inside the palette. Example: centre x 0.91, width 0.18
                // and touch x 0.865 give -0.045 / 0.18 + 0.5 = 0.25, which is pixel 64 of 256.
                float x = (mx - palette.x) / palette.width + 0.5f;
                float y = (my - palette.y) / palette.height + 0.5f;
                ColorSwatch item = selectedItem;
                // Clamps to [0, size - 1], so a fraction of exactly 1.0, which gives 256, reads
                // pixel 255.
                int pixelX = Math.max(0, (int) (palette.bitmap.getWidth() * x));
                pixelX = Math.min(palette.bitmap.getWidth() - 1, pixelX);
                int pixelY = Math.max(0, (int) (palette.bitmap.getHeight() * y));
                pixelY = Math.min(palette.bitmap.getHeight() - 1, pixelY);
                int color = palette.bitmap.getPixel(
                        pixelX,
                        pixelY);
                item.setColor(color);
                // The colour int goes through PreferenceStore under colorKey. The fractions go
                // straight to the "settingsMessage" preferences under colorKey_x and colorKey_y,
                // each with its own apply.
                PreferenceStore.saveInt(item.colorKey, MainApp.getContext(), color);
                SharedPreferences.Editor xEditor = MainApp.getContext()
                        .getSharedPreferences("settingsMessage",
                                Context.MODE_PRIVATE).edit();
                xEditor.putFloat(item.colorKey + "_x", x);
                xEditor.apply();
                SharedPreferences.Editor yEditor = MainApp.getContext()
                        .getSharedPreferences("settingsMessage",
                                Context.MODE_PRIVATE).edit();
                yEditor.putFloat(item.colorKey + "_y", y);
                yEditor.apply();
                Log.i("Paint", item.colorKey + " color=" + color + " x=" + x + "  y=" + y);
                item.position[0] = x;
                item.position[1] = y;
                // Lays the tool out again so the cursor moves to the new point.
                layoutTool();
            }
            // Runs on every touch down, whether or not the palette was hit.
            for (ColorSwatch swatch : swatches) {
                swatch.setPressed(swatch.contains(mx, my));
            }

        }

        public CursorMarker cursor = new CursorMarker();

        final PaintScreen outerScreen() {
            return PaintScreen.this;
        }
    }

    /**
     * Built only inside PaintScreen, because its constructor is private; it is laid out at the
     * origin corner.
     */
    public class CloseButton extends Button {

        private CloseButton() {
            super(screens.engine, null);
        }

        @Override
        public void onClick() {
            screens.pendingState = screens.menuScreen;
        }

        public TextureCache.TextureHandle closeTexture;

        @Override
        public void layout() {

            // The text texture is built once; measuredWidth[0] receives the label width.
            if (closeTexture == null) {
                float[] measuredWidth = {0};
                closeTexture = screens.engine.textureStore.new TextTexture(MainApp.getContext().getString(R.string.Close), screens.engine.fontSize * 2, Color.WHITE, measuredWidth, screens.engine.fontSize * 2);
                labelWidth = measuredWidth[0];
                label.texture = closeTexture;
            }
            float aspectX = screens.engine.aspectX;
            // Landscape gives a 0.2 × 0.2 button and portrait 0.3 × 0.1. The centre is half the
            // size in from the origin, so a corner touches (0, 0).
            width = aspectX > 1 ? 0.2f : .3f;

            height = aspectX > 1 ? 0.2f : .1f;
            x = width / 2f;
            y = height / 2f;
            super.layout();
        }
    }

}
