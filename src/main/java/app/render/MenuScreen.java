/*
 * Runs the main menu: a horizontal strip of level numbers, a start button and a settings button,
 * the score fields, and a sliding leaderboard panel once rows have arrived in levelRates. The
 * touch callbacks write drag positions and times into two scrollers, ScrollContent for levels and
 * RatesList for the leaderboard. Each frame, draw calls their rebuild methods, which ease scroll
 * toward scrollTarget, let the speed decay and create or release row items around the visible
 * range. The panel also holds a name field and an on-screen keyboard that edits the login stored
 * through PreferenceStore. Positions are fractions of the view, and textures are created lazily in
 * layout and released when an item leaves the range or its text changes.
 */
package app.render;

import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;

import app.util.TextUtils;

import asd.kids_games.pony_on_the_rainbow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuScreen extends BaseScreen {
    /**
     * Stays null until draw first sees levelRates set. Every touch, draw, layout and reset path
     * checks it before using the panel.
     */
    public MenuLayout ratesPanel;
    /**
     * Leaderboard rows, assigned outside this class. The last entry is treated as the player's own
     * row: its labels are tinted, and its score is compared with the current total to decide
     * whether the list is still current.
     */
    public List<DataSync.RateDownloader.GameRate> levelRates;
    /**
     * Laid out, drawn, pressed and clicked in list order. The LevelScroll constructor appends its
     * label as the third entry.
     */
    public ArrayList<Button> buttons = new ArrayList<>();
    public ScreenManager screens;
    /**
     * Obtained from the main activity in the constructor. draw and updateLayout cast the elements
     * to Button.
     */
    public ArrayList<Object> scoreFields;
    public LevelScroll levelScroll;

    /**
     * Called repeatedly while a finger is down. The first call inside the level frame records a
     * start point; each later call turns the horizontal movement since the previous call into a
     * scroll step and a smoothed speed. The same is then done vertically for the leaderboard.
     * Finally, a touch on the name field opens the keyboard with the cursor near the touched
     * character.
     */
    @Override
    public void onTouchHold(float xp, float yp, long t) {
        // A null touchPos means no strip drag is running, so this call can only start one, and
        // only inside the strip's frame.
        if (levelScroll.scrollContent.touchPos == null) {
            if (levelScroll.scrollContent.frame.contains(xp, yp)) {
                levelScroll.scrollContent.touchPos = new float[] {xp, yp};
                levelScroll.scrollContent.touchTime = t;
            }
        } else {
            // Moving the finger left gives a positive delta and advances the strip. The factor 8
            // means a move of 0.125 in touch units shifts scrollTarget by one level, clamped to
            // 0..maxLevel by scrollBy.
            float deltaX = levelScroll.scrollContent.touchPos[0] - xp;
            levelScroll.scrollContent.scrollBy(deltaX * 8);

            // Clamping dt to at least 1 avoids a division by zero when two events carry the same
            // time.
            long dt = t - levelScroll.scrollContent.touchTime;
            if (dt < 1) dt = 1;
            // speed is deltaX * 90 / dt, clamped to -5..5. For example, deltaX 0.02 over dt 10
            // gives 0.18.
            float speed = deltaX * 3 * 30f / dt;
            speed = Math.max(-5, speed);
            speed = Math.min(5, speed);

            // Follow a faster drag quickly, let a slower one take over gradually
            float fadeCoeff = 0.1f;
            if (Math.abs(speed) > Math.abs(levelScroll.scrollContent.scrollSpeed)) fadeCoeff = 0.8f;
            // Example: with a current speed of 0.1, a sample of 0.5 gives 0.1 + 0.8 * 0.4 = 0.42,
            // while a sample of 0.05 gives 0.1 + 0.1 * -0.05 = 0.095.
            levelScroll.scrollContent.scrollSpeed += fadeCoeff * (speed - levelScroll.scrollContent.scrollSpeed);

            // Only x and the time advance. The y recorded at the start is never read for the
            // strip.
            levelScroll.scrollContent.touchPos[0] = xp;
            levelScroll.scrollContent.touchTime = t;
        }

        // The rates panel exists only after levelRates has arrived; see draw. Until then only
        // the level strip reacts to drags.
        if (ratesPanel == null) return;

        // The same drag logic as for the strip, but vertical and measured in rows.
        MenuLayout.RatesList list = ratesPanel.ratesList;
        if (list.touchPos == null) {
            if (ratesPanel.frame.contains(xp, yp)) {
                list.touchPos = new float[]{xp, yp};
                list.touchTime = t;
            }
        } else {
            float deltaY = list.touchPos[1] - yp;
            // Dividing by itemSpacing converts the distance into rows. With spacing 0.05, a finger
            // moving up by 0.1 scrolls the target two rows further, clamped to 0..maxScroll.
            list.scrollBy(deltaY / list.itemSpacing);

            long dt = t - list.touchTime;
            if (dt < 1) dt = 1;
            // This is the speed in rows, scaled by 30 / dt and clamped to -5..5 like the strip's
            // speed.
            float speed = deltaY / list.itemSpacing * 30f / dt;
            speed = Math.max(-5, speed);
            speed = Math.min(5, speed);

            // Follow a faster drag quickly, let a slower one take over gradually
            float fadeCoeff = 0.1f;
            if (Math.abs(speed) > Math.abs(list.scrollSpeed)) fadeCoeff = 0.8f;
            list.scrollSpeed += fadeCoeff * (speed - list.scrollSpeed);

            // Only y and the time advance for the vertical list.
            list.touchPos[1] = yp;
            list.touchTime = t;
        }
        // The keyboard opens only while no leaderboard drag is recorded, so a vertical drag over
        // the panel does not also start editing.
        if (ratesPanel.nameField.contains(xp, yp) && ratesPanel.ratesList.touchPos == null) {
            MenuLayout.NameField field = ratesPanel.nameField;
            ratesPanel.keyboard.editing = true;
            // Place the cursor according to the tapped position within the name text
            GameRenderer renderer = screens.engine;
            // Converts the label width into touch units: the field's scaled height in pixels times
            // the text aspect, divided by the view width.
            float textWidth = field.scaledHeight * renderer.viewHeight * field.labelWidth / renderer.viewWidth;
            // field.x is the field's centre, so adding 0.5 turns the offset into a fraction from 0
            // at the left end of the text to 1 at the right end.
            float position = (xp - field.x) / textWidth + 0.5F;
            // Example: for login "pony" (length 4), a tap at the centre gives position 0.5 and
            // editPosition 2, so the cursor is shown as "pon|y".
            ratesPanel.keyboard.editPosition = (int) (position * GameActivity.getLogin().length());
            // -1 puts the cursor before the first character and length-1 after the last. For an
            // empty login both clamps give -1.
            ratesPanel.keyboard.editPosition = Math.max(-1, ratesPanel.keyboard.editPosition);
            ratesPanel.keyboard.editPosition = Math.min(GameActivity.getLogin().length() - 1, ratesPanel.keyboard.editPosition);
            Log.d("TMP", TextUtils.newBuilder("keyBoard.editPosition=").append(ratesPanel.keyboard.editPosition).toString());
            // The flag makes NameField.draw rebuild its text with the cursor at the new position
            // on the next frame.
            field.dirty = true;
        }
    }

    /**
     * Calls the click handler of everything under the release point, in this order: the menu
     * buttons, the leaderboard title, the level items, the name field, then the keyboard keys.
     * onTouchCancel runs between them to clear pressed states and end both drags.
     */
    @Override
    public void onTouchUp(float x, float y) {
        for (Button button : buttons) {
            if (button.contains(x, y)) {
                button.onClick();
            }
        }
        if (ratesPanel != null && ratesPanel.title.contains(x, y)) {
            ratesPanel.title.onClick();
        }
        // Called here so that the next touch starts new drags from its own point, and no button
        // stays drawn as pressed after release.
        onTouchCancel();
        // A release over a level item also counts as a tap after a drag. Each hit item's onClick
        // only moves scrollTarget.
        for (int i = levelScroll.scrollContent.items.size() - 1; i >= 0; i--) {
            LevelScroll.ScrollContent.LevelItem item = levelScroll.scrollContent.items.valueAt(i);
            if (item.contains(x, y)) {
                item.onClick();
            }
        }
        if (ratesPanel != null) {
            if (ratesPanel.nameField.contains(x, y)) {
                ratesPanel.nameField.onClick();
            }
            MenuLayout.Keyboard keyboard = ratesPanel.keyboard;
            if (keyboard.editing) {
                // Keys are hit-tested only while editing, matching draw, which shows them only
                // then.
                for (ArrayList<Button> row : keyboard.rows) {
                    for (Button key : row) {
                        if (key.contains(x, y)) {
                            key.onClick();
                        }
                    }
                }
            }
        }
    }

    /**
     * On leaving the menu for the game, the rates are requested again when they were never loaded
     * or when the player's last entry no longer matches the current total score. Other switches
     * (settings, paint, the exit screen) leave the rates, the strip and the level alone.
     */
    @Override
    public void onLeave() {
        // Settings, paint and exit switches return here without touching rates or the strip.
        if (screens.pendingState != screens.playScreen) return;
        MainApp.getMainActivity().updateBanner();
        List<DataSync.RateDownloader.GameRate> loaded = levelRates;
        // The last entry holds the player's own score. A mismatch with getScoreAllLevels means the
        // stored list predates the latest result.
        if (loaded == null || loaded.get(loaded.size() - 1).score != MainApp.getMainActivity().getScoreAllLevels()) {
            DataSync rates = MainApp.getMainActivity().dataSync;
            DataSync.RateDownloader request = rates.rateDownloader;
            if (request != null) {
                // Any request still held in rateDownloader is stopped before the field is
                // replaced, so the field refers only to the newest downloader.
                DataSync.RateDownloader.stop(request);
            }
            MainApp.getMainActivity().updateBanner();
            rates.rateDownloader = rates.new RateDownloader();
        }
        // Moves the strip's target one level forward, clamped to maxLevel. On return to the menu
        // the strip eases toward the next level if it is already open.
        levelScroll.scrollContent.scrollBy(1.0F);
        MainApp.getMainActivity().createGame(GameActivity.getCurrentLevelId());
    }

    @Override
    public void onTouchCancel() {
        for (Button button : buttons) {
            button.setPressed(false);
        }
        MenuLayout layout = ratesPanel;
        if (layout != null) {
            layout.title.setPressed(false);
        }
        LevelScroll.ScrollContent content = levelScroll.scrollContent;
        if (content.touchPos != null) {
            // Both fields are cleared together because onTouchHold tests only touchPos, while the
            // speed code reads touchTime.
            content.touchTime = null;
            // Clearing both fields ends the horizontal drag, so the next onTouchHold starts a new
            // one from the touch point instead of jumping from the old position.
            content.touchPos = null;
        }
        MenuLayout currentLayout = ratesPanel;
        if (currentLayout != null) {
            MenuLayout.RatesList list = currentLayout.ratesList;
            // The leaderboard drag is ended the same way when the panel exists.
            if (list.touchPos != null) {
                list.touchTime = null;
                list.touchPos = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The switch is only requested here. ScreenManager acts on pendingState and then calls
        // onLeave, which returns early for this target.
        screens.pendingState = screens.exitScreen;
    }

    /**
     * The order of buttons is settings, start, then the level label added by the LevelScroll
     * constructor. Clicks and drawing follow this order.
     */
    public MenuScreen(ScreenManager screens) {
        this.screens = screens;
        // Both buttons take their renderer from the screen manager's engine, the same one used by
        // every nested item.
        SettingsButton settingsButton = new SettingsButton(screens.engine);
        StartButton startButton = new StartButton(screens.engine);
        buttons.add(settingsButton);
        buttons.add(startButton);
        new ScoreLabel();
        scoreFields = MainApp.getMainActivity().getScoreFieldsForMenu();
        // Must come after the two buttons are added, so that the level label lands third in
        // buttons.
        levelScroll = new LevelScroll(screens.engine);
    }

    @Override
    public void onEnter() {
        // Every entry into the menu logs an analytics event named Menu.
        Log.i("TMP", "nextFragment= Menu");
        MainApp.getMainActivity().getMyAnalitics().logEvent("Menu");
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Each button's pressed flag becomes whether the press landed inside it, which also clears
        // flags left over from an earlier touch.
        for (Button button : buttons) {
            button.setPressed(button.contains(x, y));
        }
        MenuLayout layout = ratesPanel;
        if (layout != null) {
            Button title = layout.title;
            title.setPressed(title.contains(x, y));
        }
    }

    @Override
    public void draw() {
        try {
            ArrayList<Object> fields = scoreFields;
            if (fields != null) {
                // The raw cast assumes every score field is a Button. Anything else throws a
                // ClassCastException, which the catch below reports.
                for (Button field : (ArrayList<Button>) (ArrayList) fields) {
                    field.draw();
                }
            }
            levelScroll.draw();
            if (levelRates != null && ratesPanel == null) {
                // RatesList captures levelRates when it is constructed, so the panel's first list
                // matches the rates present on this frame.
                ratesPanel = new MenuLayout();
            }
            List<DataSync.RateDownloader.GameRate> loaded = levelRates;
            if (loaded != null && loaded.get(loaded.size() - 1).score == MainApp.getMainActivity().getScoreAllLevels()) {
                MenuLayout layout = ratesPanel;
                if (layout != null) {
                    layout.draw();
                }
            }
            for (Button button : buttons) {
                button.draw();
            }
        } catch (Throwable e) {
            // Any error skips the rest of the frame and is sent to the analytics error report
            // instead of stopping rendering.
            MainApp.getMainActivity().getMyAnalitics().sendError(e);
        }
    }

    @Override
    public void updateLayout() {
        MainApp.getMainActivity().updateBanner();
        try {
            for (Button button : buttons) {
                button.layout();
            }
            ArrayList<Object> fields = scoreFields;
            if (fields != null) {
                for (Button field : (ArrayList<Button>) (ArrayList) fields) {
                    field.layout();
                }
            }
            levelScroll.layout();
            MenuLayout layout = ratesPanel;
            if (layout != null) {
                layout.layout();
            }
        } catch (Throwable e) {
            MainApp.getMainActivity().getMyAnalitics().sendError(e);
        }
    }

    @Override
    public void reset() {
        MenuLayout layout = ratesPanel;
        if (layout != null) {
            layout.keyboard.editing = false;
            layout.nameField.dirty = true;
        }
    }

    /**
     * The leaderboard panel. offset moves toward targetOffset by 0.1 each frame, and appliedOffset
     * is the value the last layout used. targetOffset 1 keeps the panel mostly below the view, and
     * 0 slides it fully in. Title taps switch between the two.
     */
    public class MenuLayout {
        /**
         * Starts at 2, unlike offset 1, so the first draw sees a difference and runs layout.
         */
        public float appliedOffset = 2.0F;
        public float offset = 1.0F;
        public int targetOffset = 1;
        public Panel panel = new Panel();
        public Frame frame = new Frame();
        public Title title = new Title();
        public NameHint nameHint = new NameHint();
        public RatesList ratesList = new RatesList();
        public NameField nameField = new NameField();
        public Keyboard keyboard = new Keyboard();

        /**
         * Panel comes first because the frame, title, hint and name field are placed relative to
         * it. Frame comes before ratesList because rebuild and its rows read frame.height, frame.x
         * and frame.y. rebuild is used instead of a plain layout, so it also advances the list's
         * scroll easing.
         */
        public void layout() {
            panel.layout();
            frame.layout();
            title.layout();
            nameHint.layout();
            ratesList.rebuild();
            nameField.layout();
            for (ArrayList<Button> row : keyboard.rows) {
                for (Button key : row) {
                    key.layout();
                }
            }
        }

        /**
         * Replaces the row list when levelRates has changed, moves the panel one step, lays it out
         * again when that step changed the offset, then draws the panel, rows, name field and,
         * while editing, the keyboard.
         */
        public void draw() {
            RatesList list = this.ratesList;
            // The comparison is by reference, so any new list object replaces the rows, even one
            // with the same content.
            if (list != null && MenuScreen.this.levelRates != list.loadedRates) {
                Log.d("TMP",
                        TextUtils.newBuilder("levelRates!=loadedLevelRates ").append(MenuScreen.this.levelRates).append("  ")
                        .append(this.ratesList.loadedRates).toString());
                // The old rows' textures are released with the list.
                for (SparseArray<? extends Button> rows : Arrays.asList(list.names, list.places, list.scores)) {
                    // Each row's label texture is released before the list is dropped, covering
                    // all three columns.
                    for (int i = 0; i < rows.size(); i++) {
                        if (rows.valueAt(i).label.texture != null) {
                            rows.valueAt(i).label.texture.release();
                        }
                    }
                }
                // Setting the field to null lets the next statement build a fresh RatesList, which
                // captures the new levelRates.
                this.ratesList = null;
            }
            if (this.ratesList == null) {
                (this.ratesList = new RatesList()).rebuild();
            }
            // Slide the panel towards its target position
            if (Math.abs(this.offset - targetOffset) < 0.1F) {
                this.offset = targetOffset;
            } else {
                float target = targetOffset;
                float current = this.offset;
                // Each frame moves 0.1 toward the target, and the first branch snaps once within
                // 0.1. Going from 1 to 0 therefore takes about ten frames.
                this.offset = target > current ? current + 0.1F : current - 0.1F;
            }
            float current = this.offset;
            // Layout runs only on frames where offset changed. The exact float comparison is
            // enough because offset is assigned from appliedOffset's source each time.
            if (this.appliedOffset != current) {
                this.appliedOffset = current;
                layout();
            }
            panel.draw();
            frame.draw();
            title.draw();
            nameHint.draw();
            RatesList levels = this.ratesList;
            float scroll = levels.scroll;
            // Work is needed while scroll differs from the target, the list still moves, or scroll
            // lies more than 0.05 from a whole row. (scroll + 0.5) % 1 - 0.5 is the signed
            // distance to the nearest integer for non-negative scroll: 2.97 gives -0.03.
            if (scroll != levels.scrollTarget || levels.scrollSpeed != 0.0F || Math.abs((scroll + 0.5F) % 1.0F - 0.5F) > 0.05F) {
                float target = levels.scrollTarget;
                if (target >= 0.0F && target <= levels.maxScroll) {
                    // scroll takes the target, and rebuild then moves the target by the new speed,
                    // so the drawn rows trail the target by one frame. When maxScroll is negative
                    // because all rows fit, the target never lies in 0..maxScroll and this step is
                    // skipped.
                    levels.scroll = target;
                    levels.rebuild();
                }
            }
            // Draws only the items rebuild keeps for the visible range, in the order names,
            // places, scores.
            for (int i = 0; i < levels.names.size(); i++) {
                levels.names.valueAt(i).draw();
            }
            for (int i = 0; i < levels.places.size(); i++) {
                levels.places.valueAt(i).draw();
            }
            for (int index = 0; index < levels.scores.size(); index++) {
                levels.scores.valueAt(index).draw();
            }
            this.nameField.draw();
            // Keys are drawn only while editing, and onTouchUp hit-tests them under the same
            // condition.
            if (keyboard.editing) {
                for (ArrayList<Button> row : keyboard.rows) {
                    for (Button key : row) {
                        key.draw();
                    }
                }
            }
        }

        /**
         * Rows are numbered from the bottom: 0 holds the symbols and Ok, 1 is z..m with up and
         * back, 2 is a..l, 3 is q..p, 4 holds the digits. Key.layout turns row and column into
         * screen positions.
         */
        public class Keyboard {
            /**
             * The cursor sits after the character at this index; -1 means before the first
             * character. The index is clamped against the login length wherever it is used,
             * because the login can change between uses.
             */
            public int editPosition;
            public boolean editing = false;
            /**
             * Starts true so the first typed letter is a capital. Typing a letter sets it back to
             * false, and the up key toggles it.
             */
            public boolean upperCase = true;
            public ArrayList<ArrayList<Button>> rows = new ArrayList<>();
            /**
             * Special keys are recognised by reference comparison with these three fields, and
             * their Keys are built from these same fields.
             */
            public String okKey = "Ok";
            public String backKey = "back";
            public String upKey = "up";

            /**
             * Builds five rows of 7, 9, 9, 10 and 10 keys. Each Key gets its row index and its
             * column within the row, which Key.layout turns into a position.
             */
            public Keyboard() {
                ArrayList<Button> symbols = new ArrayList<>();
                symbols.add(new Key("!", 0, 0));
                symbols.add(new Key("@", 0, 1));
                symbols.add(new Key("^", 0, 2));
                symbols.add(new Key(".", 0, 3));
                symbols.add(new Key("_", 0, 4));
                symbols.add(new Key(",", 0, 5));
                symbols.add(new Key(okKey, 0, 6));
                rows.add(symbols);
                ArrayList<Button> bottomRow = new ArrayList<>();
                bottomRow.add(new Key(upKey, 1, 0));
                bottomRow.add(new Key("z", 1, 1));
                bottomRow.add(new Key("x", 1, 2));
                bottomRow.add(new Key("c", 1, 3));
                bottomRow.add(new Key("v", 1, 4));
                bottomRow.add(new Key("b", 1, 5));
                bottomRow.add(new Key("n", 1, 6));
                bottomRow.add(new Key("m", 1, 7));
                bottomRow.add(new Key(backKey, 1, 8));
                rows.add(bottomRow);
                ArrayList<Button> middleRow = new ArrayList<>();
                middleRow.add(new Key("a", 2, 0));
                middleRow.add(new Key("s", 2, 1));
                middleRow.add(new Key("d", 2, 2));
                middleRow.add(new Key("f", 2, 3));
                middleRow.add(new Key("g", 2, 4));
                middleRow.add(new Key("h", 2, 5));
                middleRow.add(new Key("j", 2, 6));
                middleRow.add(new Key("k", 2, 7));
                middleRow.add(new Key("l", 2, 8));
                rows.add(middleRow);
                ArrayList<Button> topRow = new ArrayList<>();
                topRow.add(new Key("q", 3, 0));
                topRow.add(new Key("w", 3, 1));
                topRow.add(new Key("e", 3, 2));
                topRow.add(new Key("r", 3, 3));
                topRow.add(new Key("t", 3, 4));
                topRow.add(new Key("y", 3, 5));
                topRow.add(new Key("u", 3, 6));
                topRow.add(new Key("i", 3, 7));
                topRow.add(new Key("o", 3, 8));
                topRow.add(new Key("p", 3, 9));
                rows.add(topRow);
                ArrayList<Button> digits = new ArrayList<>();
                digits.add(new Key("1", 4, 0));
                digits.add(new Key("2", 4, 1));
                digits.add(new Key("3", 4, 2));
                digits.add(new Key("4", 4, 3));
                digits.add(new Key("5", 4, 4));
                digits.add(new Key("6", 4, 5));
                digits.add(new Key("7", 4, 6));
                digits.add(new Key("8", 4, 7));
                digits.add(new Key("9", 4, 8));
                digits.add(new Key("0", 4, 9));
                rows.add(digits);
            }

            /**
             * One keyboard button. It holds a texture for each case, and draw picks one by
             * upperCase each frame.
             */
            public class Key extends Button {
                public TextureCache.TextureHandle lowerTexture;
                public TextureCache.TextureHandle upperTexture;
                public int row;
                public int column;
                public String text;

                public Key(String text, int row, int column) {
                    // The renderer comes from the enclosing screen's engine. The background is the
                    // frame1 image in opaque white.
                    super(MenuScreen.this.screens.engine, null);
                    this.row = row;
                    this.column = column;
                    this.text = text;
                    background.texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.frame1);
                    decor = null;
                    background.color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                    scale[0] = 0.9F;
                }

                @Override
                public void layout() {
                    if (lowerTexture == null) {
                        float[] aspectOut = {1.0F};
                        Keyboard keyboard = Keyboard.this;
                        TextureCache.ResourceTexture icon;
                        // Special keys are compared by reference with the keyboard's own strings
                        if (text == keyboard.backKey) {
                            icon = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.back);
                            lowerTexture = icon;
                            this.upperTexture = icon;
                        } else if (text != keyboard.upKey) {
                            this.upperTexture = MenuScreen.this.screens.engine.textureStore.new TextTexture(this.text.toUpperCase(),
                                    MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                                    MenuScreen.this.screens.engine.fontSize);
                            TextureCache.TextTexture lower = MenuScreen.this.screens.engine.textureStore.new TextTexture(this.text,
                                    MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                                    MenuScreen.this.screens.engine.fontSize);
                            lowerTexture = lower;
                            TextureCache.TextTexture upper = (TextureCache.TextTexture) this.upperTexture;
                            // Both case textures get the wider of the two text widths, so a key's
                            // label keeps its width when the case toggles.
                            upper.textWidth = lower.textWidth = Math.max(upper.textWidth, lower.textWidth);
                        } else {
                            icon = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.up);
                            lowerTexture = icon;
                            this.upperTexture = icon;
                        }
                        // aspectOut stays 1.0 for icon keys. For letters it holds whatever the
                        // TextTexture calls wrote into it.
                        labelWidth = aspectOut[0];
                        label.texture = lowerTexture;
                        // Zeroing the blue channel tints the key label.
                        label.color[2] = 0.0F;
                    }
                    // Each key is one share of its row's width. In row 0, with 7 keys, the width
                    // is about 0.143 and the Ok key at column 6 is centred at x 0.929.
                    width = 1.0F / Keyboard.this.rows.get(row).size();
                    height = 0.07F;
                    x = width * column + width / 2.0F;
                    // Rows stack upward from the bottom edge in steps of 0.07. Row 0 is centred at
                    // y 0.965 and row 4 at 0.685.
                    y = 1.0F - height / 2.0F - height * row;
                    super.layout();
                }

                @Override
                public void onClick() {
                    String login = GameActivity.getLogin();
                    Keyboard keyboard = Keyboard.this;
                    keyboard.editPosition = Math.max(-1, keyboard.editPosition);
                    Keyboard.this.editPosition = Math.min(login.length() - 1, Keyboard.this.editPosition);
                    Keyboard current = Keyboard.this;
                    if (text == current.okKey) {
                        current.editing = false;
                        MenuLayout.this.nameField.dirty = true;
                    } else if (text == current.backKey) {
                        int position = current.editPosition;
                        if (position > -1) {
                            // Example: login "Pony" with editPosition 3 becomes "Pon", and the
                            // cursor moves to 2. At -1 there is nothing before the cursor, so
                            // nothing is removed.
                            String edited = login.substring(0, Keyboard.this.editPosition)
                                    + login.substring(Keyboard.this.editPosition + 1, login.length());
                            PreferenceStore.saveString("login", MainApp.getContext(), edited);
                            Keyboard.this.editPosition = position - 1;
                        }
                    } else if (text == current.upKey) {
                        current.upperCase = !current.upperCase;
                    } else {
                        // Typing is refused once the login is longer than 15 characters, so a
                        // 15-character login can still grow to 16.
                        if (login.length() > 15) {
                            return;
                        }
                        // Example: login "Pony", editPosition 3, key "a" in lower case gives
                        // "Ponya". The cursor then advances to 4, after the new character.
                        String edited = login.substring(0, Keyboard.this.editPosition + 1)
                                + (Keyboard.this.upperCase ? this.text.toUpperCase() : this.text)
                                + login.substring(Keyboard.this.editPosition + 1, login.length());
                        PreferenceStore.saveString("login", MainApp.getContext(), edited);
                        MenuLayout.this.keyboard.editPosition++;
                        Keyboard.this.upperCase = false;
                    }
                    Log.d("TMP", TextUtils.newBuilder("keyBoard.editPosition=").append(MenuLayout.this.keyboard.editPosition).toString());
                    // Every key press marks the field, so its next draw rebuilds the text with the
                    // new cursor or the new content.
                    MenuLayout.this.nameField.dirty = true;
                }

                @Override
                public void draw() {
                    // The texture is chosen at draw time, so toggling case changes every key on
                    // the next frame without another layout.
                    label.texture = Keyboard.this.upperCase ? this.upperTexture : lowerTexture;
                    super.draw();
                }
            }
        }

        /**
         * Shows the login, or the enterName hint when the login is empty. While editing it shows
         * the login with a "|" at the cursor. It is rebuilt through layout whenever dirty is set.
         */
        public class NameField extends Button {
            public TextureCache.TextureHandle texture;
            public String shownText;
            public boolean dirty = false;

            public NameField() {
                super(MenuScreen.this.screens.engine, null);
                background.texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.frame1);
                decor = null;
            }

            @Override
            public void layout() {
                // Clamps the cursor against the current login before inserting the "|" marker.
                String text = GameActivity.getLogin();
                if (keyboard.editing) {
                    keyboard.editPosition = Math.max(-1, keyboard.editPosition);
                    MenuLayout.this.keyboard.editPosition = Math.min(text.length() - 1, MenuLayout.this.keyboard.editPosition);
                    // Show the cursor at the edit position
                    text = text.substring(0, MenuLayout.this.keyboard.editPosition + 1) + "|"
                            + text.substring(MenuLayout.this.keyboard.editPosition + 1, text.length());
                } else if (text.length() < 1) {
                    // The hint appears only while not editing, so an empty login being edited
                    // shows just "|".
                    text = MainApp.getContext().getString(R.string.enterName);
                }
                // A new texture is made only when the displayed string changes. The previous
                // texture is released first.
                if (!text.equals(shownText)) {
                    float[] aspectOut = {1.0F};
                    if (texture != null) {
                        texture.release();
                    }
                    this.texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                            text, MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                            MenuScreen.this.screens.engine.fontSize);
                    labelWidth = aspectOut[0];
                    label.texture = this.texture;
                    shownText = text;
                }
                // The field is 0.4 panel widths wide and 0.1 panel heights tall. It is centred 0.2
                // widths right of the panel centre and 0.3 heights above it, at the same height as
                // NameHint.
                width = MenuLayout.this.panel.width * 0.4F;
                height = MenuLayout.this.panel.height * 0.1F;
                this.x = MenuLayout.this.panel.width * 0.2F + MenuLayout.this.panel.x;
                y = MenuLayout.this.panel.y - MenuLayout.this.panel.height * 0.3F;
                super.layout();
            }

            @Override
            public void onClick() {}

            @Override
            public void draw() {
                // dirty is set by key clicks, title clicks, reset and a touch on the field.
                if (dirty) {
                    layout();
                    dirty = false;
                }
                // While the HUD layer holds no sprites for the frame, the field queues nothing.
                if (MainApp.getMainActivity().getGlesView().renderer.scene.hud.layer.sprites.size() == 0) {
                    return;
                }
                // Queue the sprites directly into the render layer
                if (background != null) {
                    // Sprites are appended under the next index of the HUD layer's map. This keeps
                    // them in background, decor, label order after what was already
                    // queued this frame.
                    MainApp.getMainActivity().getGlesView().renderer.scene.hud.layer.sprites
                            .put(MainApp.getMainActivity().getGlesView().renderer.scene.hud.layer.sprites.size(), background);
                }
                if (decor != null) {
                    MainApp.getMainActivity().getGlesView().renderer.scene.hud.layer.sprites
                            .put(MainApp.getMainActivity().getGlesView().renderer.scene.hud.layer.sprites.size(), decor);
                }
                if (label != null) {
                    MainApp.getMainActivity().getGlesView().renderer.scene.hud.layer.sprites
                            .put(MainApp.getMainActivity().getGlesView().renderer.scene.hud.layer.sprites.size(), label);
                }
            }
        }

        /**
         * Scrolling leaderboard rows, with scroll measured in rows. Place, name and score items
         * live in three sparse arrays keyed by row index. Items are created for the visible range
         * and released outside it.
         */
        public class RatesList {
            /**
             * Row height, set by rebuild: 0.1 in landscape, 0.05 otherwise. onTouchHold divides
             * drag distances by it.
             */
            public float itemSpacing;
            /**
             * Drag state written by onTouchHold and cleared by onTouchCancel. A null touchPos lets
             * rebuild decay the speed.
             */
            public Long touchTime;
            public float[] touchPos;
            /**
             * Highest allowed scrollTarget, recomputed by rebuild as the number of rates minus the
             * rows that fit.
             */
            public int maxScroll = 10;
            /**
             * Starts at -1, unequal to scrollTarget, so the first draw of the panel runs rebuild.
             */
            public float scroll = -1.0F;
            public float scrollTarget = 0.0F;
            public float scrollSpeed = 0.0F;
            public SparseArray<PlaceItem> places = new SparseArray<>();
            public SparseArray<NameItem> names = new SparseArray<>();
            public SparseArray<ScoreItem> scores = new SparseArray<>();
            /**
             * The rates this list was built from. MenuLayout.draw compares it with levelRates by
             * reference to detect a new download.
             */
            public List<DataSync.RateDownloader.GameRate> loadedRates = MenuScreen.this.levelRates;

            /**
             * Does nothing without captured rates. Otherwise it derives row spacing and maxScroll,
             * updates the speed while no finger is down, drops items outside the visible range,
             * adds the missing ones and lays all of them out at the current scroll.
             */
            public void rebuild() {
                if (loadedRates == null) {
                    return;
                }
                MenuLayout layout = MenuLayout.this;
                itemSpacing = MenuScreen.this.screens.engine.aspectX > 1.0F ? 0.1F : 0.05F;
                // Example: in landscape the panel is 0.5 tall and the frame 0.35, so 0.35 / 0.1
                // gives 3 visible rows, and 20 rates give a maxScroll of 17.
                int visibleCount = (int) (layout.frame.height / itemSpacing);
                maxScroll = MenuScreen.this.levelRates.size() - visibleCount;
                if (touchPos == null) {
                    // Without a touch, let the speed fade out and snap to a whole row
                    float speed;
                    // Below 0.006 the speed becomes a pull toward the nearest whole row,
                    // proportional to the distance: scroll 2.3 gives -0.0018, and 2.8 gives
                    // +0.0012.
                    if (Math.abs(this.scrollSpeed) < 0.006F) {
                        speed = (Math.abs(scroll % 1.0F) < 0.5F ? -Math.abs(scroll % 1.0F) : 1.0F - Math.abs(scroll % 1.0F)) * 0.006F;
                    } else {
                        float current = this.scrollSpeed;
                        // Larger speeds shrink by 0.006 per frame toward zero, so 0.05 becomes
                        // 0.044.
                        speed = current > 0.0F ? current - 0.006F : current + 0.006F;
                    }
                    this.scrollSpeed = speed;
                    // Only the target moves here. draw copies it into scroll on the next frame.
                    scrollBy(this.scrollSpeed);
                }
                // Adding 0.95 drops a row once it is more than 0.05 above the frame. Scroll 2.1
                // gives first 3, while 2.04 still gives 2.
                int first = (int) (Math.max(0.0F, scroll) + 0.95F);
                // With scroll 2.1 and 3 visible rows, last is (int) 4.1 = 4. Rows past index 20
                // are never created.
                int last = Math.min(20, (int) (scroll + visibleCount - 1.0F));
                // The loop runs backwards because removing an entry shifts the indices of later
                // entries in the sparse array.
                for (int index = this.names.size() - 1; index >= 0; index--) {
                    if (this.names.keyAt(index) < first || this.names.keyAt(index) > last) {
                        if (names.get(names.keyAt(index)).label.texture != null) {
                            names.get(names.keyAt(index)).label.texture.release();
                        }
                        names.remove(names.keyAt(index));
                    }
                }
                for (int index = this.places.size() - 1; index >= 0; index--) {
                    if (this.places.keyAt(index) < first || this.places.keyAt(index) > last) {
                        if (places.get(places.keyAt(index)).label.texture != null) {
                            places.get(places.keyAt(index)).label.texture.release();
                        }
                        places.remove(places.keyAt(index));
                    }
                }
                for (int index = this.scores.size() - 1; index >= 0; index--) {
                    if (this.scores.keyAt(index) < first || this.scores.keyAt(index) > last) {
                        if (scores.get(scores.keyAt(index)).label.texture != null) {
                            scores.get(scores.keyAt(index)).label.texture.release();
                        }
                        scores.remove(scores.keyAt(index));
                    }
                }
                // Only indices that exist in loadedRates get items. Missing items are created, and
                // existing ones are kept with their textures.
                for (; first <= last; first++) {
                    if (first >= 0 && first < loadedRates.size()) {
                        if (this.places.get(first) == null) {
                            this.places.put(first, new PlaceItem(MenuScreen.this.screens.engine, first));
                        }
                        if (this.names.get(first) == null) {
                            this.names.put(first, new NameItem(MenuScreen.this.screens.engine, first));
                        }
                        if (this.scores.get(first) == null) {
                            this.scores.put(first, new ScoreItem(MenuScreen.this.screens.engine, first));
                        }
                    }
                }
                // Every kept row is laid out again, because its y depends on the scroll that just
                // changed.
                for (int i = 0; i < this.names.size(); i++) {
                    this.names.valueAt(i).layout();
                }
                for (int i = 0; i < this.places.size(); i++) {
                    this.places.valueAt(i).layout();
                }
                for (int index = 0; index < this.scores.size(); index++) {
                    this.scores.valueAt(index).layout();
                }
            }

            public void scrollBy(float delta) {
                // Clamps the target to 0..maxScroll. The minimum is applied last, so a negative
                // maxScroll wins over 0.
                scrollTarget = Math.min(Math.max(0.0F, scrollTarget + delta), maxScroll);
            }

            /**
             * Score column of one row. The score text is rendered once, and the player's own last
             * row is tinted by zeroing blue.
             */
            public class ScoreItem extends Button {
                public TextureCache.TextureHandle texture;
                public int index;

                @Override
                public void layout() {
                    if (texture == null) {
                        float[] aspectOut = {0.0F};
                        texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                                "" + MenuScreen.this.levelRates.get(index).score, MenuScreen.this.screens.engine.fontSize,
                                Color.WHITE, aspectOut, MenuScreen.this.screens.engine.fontSize);
                        labelWidth = aspectOut[0];
                        label.texture = texture;
                        if (index == RatesList.this.loadedRates.size() - 1) {
                            label.color[2] = 0.0F;
                        }
                    }
                    // The column is 0.15 frame widths wide, centred 0.4 widths right of the frame
                    // centre.
                    width = MenuLayout.this.frame.width * 0.15F;
                    height = RatesList.this.itemSpacing;
                    this.x = MenuLayout.this.frame.width * 0.4F + MenuLayout.this.frame.x;
                    float top = MenuLayout.this.frame.y - MenuLayout.this.frame.height / 2.0F;
                    RatesList list = RatesList.this;
                    float spacing = list.itemSpacing;
                    // top is the frame's upper edge, so row index - scroll sits at that many
                    // spacings below it. Example: index 3, scroll 2, spacing 0.1, top 0.2 gives y
                    // 0.35.
                    y = (index - list.scroll) * spacing + (spacing / 2.0F + top);
                    super.layout();
                }

                public ScoreItem(GameRenderer renderer, int index) {
                    super(renderer, null);
                    this.index = index;
                    background = null;
                    decor = null;
                    this.label.color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                }

                @Override
                public void onClick() {}
            }

            /**
             * Name column of one row. Names shorter than 2 characters show the enterName hint.
             * Layout renders the downloaded name once, and draw keeps the player's own row in step
             * with the current login.
             */
            public class NameItem extends Button {
                public TextureCache.TextureHandle texture;
                public String name;
                public int index;

                @Override
                public void draw() {
                    // The player's own row follows the current login
                    if (index == MenuScreen.this.levelRates.size() - 1) {
                        // For the player's row, the current login is checked every frame, and a
                        // change replaces the texture and runs layout so the new width applies.
                        String login = GameActivity.getLogin();
                        if (login.length() < 2) {
                            login = MainApp.getContext().getString(R.string.enterName);
                        }
                        if (name == null || !name.equals(login)) {
                            if (texture != null) {
                                texture.release();
                            }
                            float[] aspectOut = {0.0F};
                            this.name = login;
                            this.texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                                    this.name, MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                                    MenuScreen.this.screens.engine.fontSize);
                            labelWidth = aspectOut[0];
                            label.texture = this.texture;
                            layout();
                        }
                    }
                    super.draw();
                }

                @Override
                public void layout() {
                    if (texture == null) {
                        float[] aspectOut = {0.0F};
                        // The name comes from the captured rates. Below 2 characters it is
                        // replaced by the hint text.
                        if ((name = RatesList.this.loadedRates.get(index).name).length() < 2) {
                            name = MainApp.getContext().getString(R.string.enterName);
                        }
                        texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                                name, MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                                MenuScreen.this.screens.engine.fontSize);
                        labelWidth = aspectOut[0];
                        label.texture = texture;
                        if (index == RatesList.this.loadedRates.size() - 1) {
                            label.color[2] = 0.0F;
                        }
                    }
                    // Names take 0.6 frame widths, centred on the frame, between the place and
                    // score columns.
                    width = MenuLayout.this.frame.width * 0.6F;
                    height = RatesList.this.itemSpacing;
                    this.x = MenuLayout.this.frame.x;
                    float top = MenuLayout.this.frame.y - MenuLayout.this.frame.height / 2.0F;
                    RatesList list = RatesList.this;
                    float spacing = list.itemSpacing;
                    y = (index - list.scroll) * spacing + (spacing / 2.0F + top);
                    super.layout();
                }

                public NameItem(GameRenderer renderer, int index) {
                    super(renderer, null);
                    this.index = index;
                    background = null;
                    decor = null;
                    // label.color and the button's color are one shared array, so a later write
                    // through either one changes both.
                    this.label.color = color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                }

                @Override
                public void onClick() {}
            }

            /**
             * Place column of one row. Places 1, 2 and 3 show gold, silver and bronze images at
             * full scale, and other places show their number as text.
             */
            public class PlaceItem extends Button {
                public TextureCache.TextureHandle texture;
                public int index;

                @Override
                public void layout() {
                    if (texture == null) {
                        // aspectOut stays 1.0 for the medal images. For numbers, TextTexture
                        // writes the text's aspect into it.
                        float[] aspectOut = {1.0F};
                        if (RatesList.this.loadedRates.get(index).place == 1) {
                            texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.gold);
                            scale[1] = 1.0F;
                            scale[0] = 1.0F;
                        } else if (RatesList.this.loadedRates.get(index).place == 2) {
                            texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.silver);
                            scale[1] = 1.0F;
                            scale[0] = 1.0F;
                        } else if (RatesList.this.loadedRates.get(index).place == 3) {
                            texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.bronze);
                            scale[1] = 1.0F;
                            scale[0] = 1.0F;
                        } else {
                            texture = MenuScreen.this.screens.engine.textureStore.new TextTexture("" + MenuScreen.this.levelRates.get(index).place,
                                    MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                                    MenuScreen.this.screens.engine.fontSize);
                        }
                        labelWidth = aspectOut[0];
                        label.texture = texture;
                        if (index == RatesList.this.loadedRates.size() - 1) {
                            label.color[2] = 0.0F;
                        }
                    }
                    // The column is 0.1 frame widths wide, centred 0.4 widths left of the frame
                    // centre.
                    width = MenuLayout.this.frame.width * 0.1F;
                    height = RatesList.this.itemSpacing;
                    this.x = MenuLayout.this.frame.x - MenuLayout.this.frame.width * 0.4F;
                    float top = MenuLayout.this.frame.y - MenuLayout.this.frame.height / 2.0F;
                    RatesList list = RatesList.this;
                    float spacing = list.itemSpacing;
                    y = (index - list.scroll) * spacing + (spacing / 2.0F + top);
                    super.layout();
                }

                public PlaceItem(GameRenderer renderer, int index) {
                    super(renderer, null);
                    this.index = index;
                    background = null;
                    decor = null;
                    this.label.color = color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                }

                @Override
                public void onClick() {}
            }
        }

        /**
         * A fixed enterName label beside the name field: 0.3 panel widths wide, 0.2 widths left of
         * the panel centre, at the name field's height, and tinted by zeroing blue.
         */
        public class NameHint extends Button {
            public TextureCache.TextureHandle texture;

            public NameHint() {
                super(MenuScreen.this.screens.engine, null);
                background = null;
                decor = null;
                scale[1] = 0.9F;
            }

            @Override
            public void layout() {
                if (texture == null) {
                    float[] aspectOut = {0.0F};
                    texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                            MainApp.getContext().getString(R.string.enterName),
                            MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                            MenuScreen.this.screens.engine.fontSize);
                    labelWidth = aspectOut[0];
                    label.texture = texture;
                    label.color[2] = 0.0F;
                }
                width = MenuLayout.this.panel.width * 0.3F;
                height = MenuLayout.this.panel.height * 0.12F;
                x = MenuLayout.this.panel.x - MenuLayout.this.panel.width * 0.2F;
                y = MenuLayout.this.panel.y - MenuLayout.this.panel.height * 0.3F;
                super.layout();
            }

            @Override
            public void onClick() {}
        }

        /**
         * Heading with the gameRates text, near the top of the panel at 0.43 heights above its
         * centre. onTouchDown and onTouchCancel manage its pressed state together with the
         * buttons.
         */
        public class Title extends Button {
            public TextureCache.TextureHandle texture;

            public Title() {
                super(MenuScreen.this.screens.engine, null);
                scale[1] = 0.9F;
            }

            @Override
            public void layout() {
                if (texture == null) {
                    float[] aspectOut = {0.0F};
                    texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                            MainApp.getContext().getString(R.string.gameRates),
                            MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                            MenuScreen.this.screens.engine.fontSize);
                    labelWidth = aspectOut[0];
                    label.texture = texture;
                }
                width = MenuLayout.this.panel.width * 0.6F;
                height = MenuLayout.this.panel.height * 0.12F;
                x = MenuLayout.this.panel.x;
                y = MenuLayout.this.panel.y - MenuLayout.this.panel.height * 0.43F;
                super.layout();
            }

            @Override
            public void onClick() {
                MenuLayout layout = MenuLayout.this;
                // (t + 1) % 2 flips between 0 and 1, so each tap slides the panel in or out. The
                // keyboard is closed and the field refreshed so the cursor disappears.
                layout.targetOffset = (layout.targetOffset + 1) % 2;
                layout.keyboard.editing = false;
                layout.nameField.dirty = true;
            }
        }

        /**
         * The framed area behind the rows. Its texture is sized once to the smaller view
         * dimension. The frame is 0.95 panel widths by 0.7 heights, centred 0.1 heights below the
         * panel centre.
         */
        public class Frame extends Button {
            public Frame() {
                super(MenuScreen.this.screens.engine, null);
                background.texture = null;
                background.color = color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                decor = null;
                label = null;
            }

            @Override
            public void layout() {
                if (this.background.texture == null) {
                    GameRenderer renderer = MenuScreen.this.screens.engine;
                    int maxSize = Math.min(renderer.viewWidth, renderer.viewHeight);
                    TextUtils.logDebug("ratesRamka maxSize=", maxSize, "TMP");
                    this.background.texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.frame1);
                    ((TextureCache.ResourceTexture) this.background.texture).size = maxSize;
                }
                x = MenuLayout.this.panel.x;
                y = MenuLayout.this.panel.height * 0.1F + MenuLayout.this.panel.y;
                width = MenuLayout.this.panel.width * 0.95F;
                height = MenuLayout.this.panel.height * 0.7F;
                super.layout();
            }

            @Override
            public void onClick() {}
        }

        /**
         * Panel background, 0.5 wide in landscape and full width otherwise, 0.5 tall and centred
         * horizontally. Its y comes from appliedOffset.
         */
        public class Panel extends Button {
            public Panel() {
                super(MenuScreen.this.screens.engine, null);
                background.texture = null;
                background.color = color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                decor = null;
                label = null;
            }

            @Override
            public void layout() {
                if (this.background.texture == null) {
                    GameRenderer renderer = MenuScreen.this.screens.engine;
                    int maxSize = Math.min(renderer.viewWidth, renderer.viewHeight);
                    TextUtils.logDebug("ratesfon maxSize=", maxSize, "TMP");
                    this.background.texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.rates_fon);
                    ((TextureCache.ResourceTexture) this.background.texture).size = maxSize;
                }
                if (MenuScreen.this.screens.engine.aspectX > 1.0F) {
                    width = 0.5F;
                } else {
                    width = 1.0F;
                }
                height = 0.5F;
                x = 0.5F;
                float top = 1.0F - height / 2.0F;
                // appliedOffset 0 places the panel at the bottom edge. Each unit lowers it by 0.85
                // of its height, so offset 1 pushes it mostly off screen.
                y = height * 0.85F * MenuLayout.this.appliedOffset + top;
                super.layout();
            }

            @Override
            public void onClick() {}
        }
    }

    /**
     * The level strip and its label. offset eases toward targetOffset in 0.1 steps like the
     * panel's, and a change re-lays out the strip. Tapping the label flips targetOffset between 0
     * and 1, which moves the frame, items and label by one row height.
     */
    public class LevelScroll {
        /**
         * Starts equal to offset, so the first draw does not lay out again. Layout then comes from
         * updateLayout or the dirty flag.
         */
        public float appliedOffset;
        public float offset;
        public boolean dirty = false;
        public int targetOffset = 0;
        public LevelLabel label;
        public ScrollContent scrollContent;

        public LevelScroll(GameRenderer renderer) {
            // The label joins the screen's buttons, so MenuScreen draws it, lays it out and passes
            // it presses and clicks.
            label = new LevelLabel(renderer);
            MenuScreen.this.buttons.add(label);
            scrollContent = new ScrollContent(renderer);
        }

        /**
         * Moves the offset one step and lays out again when it changed. It then advances the
         * strip, snapping to a whole level when nearly still, and draws the frame and the items.
         */
        public void draw() {
            if (dirty) {
                layout();
                this.dirty = false;
            }
            if (Math.abs(offset - targetOffset) < 0.1F) {
                offset = targetOffset;
            } else {
                float target = targetOffset;
                float current = offset;
                offset = target > current ? current + 0.1F : current - 0.1F;
            }
            float current = offset;
            if (appliedOffset != current) {
                appliedOffset = current;
                layout();
            }
            ScrollContent content = scrollContent;
            float scroll = content.scroll;
            // The same test as the leaderboard's: the target differs, the speed is non-zero, or
            // scroll is more than 0.05 from a whole level.
            if (scroll != content.scrollTarget || content.scrollSpeed != 0.0F || Math.abs((scroll + 0.5F) % 1.0F - 0.5F) > 0.05F) {
                // Almost stopped near a whole level: snap to it
                if (Math.abs(content.scrollSpeed) < 0.01 && Math.abs((content.scroll + 0.5F) % 1.0F - 0.5F) < 0.05F) {
                    // Example: a target of 4.97 with speed 0.005 becomes exactly 5, and scroll
                    // with it, so the strip stops on level 5.
                    content.scrollSpeed = 0.0F;
                    content.scroll = content.scrollTarget = Math.round(content.scrollTarget);
                    Log.d("TMP", "fix");
                }
                float target = content.scrollTarget;
                // Within 0..maxLevel, scroll takes the target and rebuild computes the next speed
                // and target. The items therefore trail the target by one frame.
                if (target >= 0.0F && target <= content.maxLevel) {
                    content.scroll = target;
                    content.rebuild();
                }
            }
            content.frame.draw();
            for (int index = 0; index < content.items.size(); index++) {
                content.items.valueAt(index).draw();
            }
        }

        /**
         * Rebuilds the strip first, then the label, whose landscape position reads the frame
         * height that rebuild has just set.
         */
        public void layout() {
            scrollContent.rebuild();
            label.layout();
        }

        /**
         * The level heading, rendered at twice the font size. It sits under the strip and moves
         * with appliedOffset.
         */
        public class LevelLabel extends Button {
            public TextureCache.TextureHandle texture;

            @Override
            public void layout() {
                if (texture == null) {
                    float[] aspectOut = {0.0F};
                    texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                            MainApp.getContext().getString(R.string.level),
                            MenuScreen.this.screens.engine.fontSize * 2, Color.WHITE, aspectOut,
                            MenuScreen.this.screens.engine.fontSize * 2);
                    labelWidth = aspectOut[0];
                    label.texture = texture;
                }
                // In landscape, offset 0 puts the label's centre at 0.07 and offset 1 at 0.17 +
                // 0.07 = 0.24. Otherwise it moves from 0.045 to 0.225.
                if (MenuScreen.this.screens.engine.aspectX > 1.0F) {
                    width = 0.2F;
                    height = 0.14F;
                    x = 0.5F;
                    // In landscape the label sits just below the strip, one frame height lower for
                    // each unit of offset.
                    y = LevelScroll.this.appliedOffset * LevelScroll.this.scrollContent.frame.height + height / 2.0F;
                } else {
                    x = 0.5F;
                    y = LevelScroll.this.appliedOffset * 0.18F + 0.045F;
                    width = 0.4F;
                    height = 0.09F;
                }
                super.layout();
            }

            public LevelLabel(GameRenderer renderer) {
                super(renderer, null);
            }

            @Override
            public void onClick() {
                LevelScroll scroll = LevelScroll.this;
                // Flipping 0 and 1 slides the strip, items and label by one frame height in
                // landscape, or 0.18 otherwise, over about ten frames.
                scroll.targetOffset = (scroll.targetOffset + 1) % 2;
            }

            @Override
            public void draw() {
                super.draw();
            }
        }

        /**
         * The level strip's scroller, with scroll measured in levels. Items are keyed by level
         * index and kept from 3 levels before scroll to 3 after, but no further than maxLevel + 2.
         * Levels above maxLevel share a single lock texture.
         */
        public class ScrollContent {
            public Long touchTime;
            public float[] touchPos;
            public TextureCache.ResourceTexture lockTexture;
            /**
             * Highest open level index, read from GameActivity on every rebuild. scrollTarget
             * never goes beyond it.
             */
            public int maxLevel = 0;
            public float scroll = -1.0F;
            public float scrollTarget = 0.0F;
            public float scrollSpeed = 0.0F;
            public SparseArray<LevelItem> items = new SparseArray<>();
            public LevelFrame frame;

            /**
             * Lays out the frame, refreshes maxLevel and, while no finger is down, updates the
             * speed and moves the target. It then drops items outside the range around scroll,
             * adds the missing ones and lays all of them out.
             */
            public void rebuild() {
                Log.i("TMP", TextUtils.newBuilder("MyScrollable init scrollNew=").append(scrollTarget).toString());
                Log.i("TMP", "MyScrollable init scroll=" + scroll);
                Log.i("TMP", "MyScrollable init scrollSpeed=" + scrollSpeed);
                frame.layout();
                maxLevel = Math.min(Integer.MAX_VALUE, GameActivity.getCurrentLevelId());
                if (LevelScroll.this.scrollContent.touchPos == null) {
                    // Without a touch, let the speed fade out and snap to a whole level
                    float speed;
                    // Below 0.03 the speed becomes a pull toward the nearest level: scroll 4.2
                    // gives -0.006, and 4.7 gives +0.009. Larger speeds shrink by 0.03 per frame.
                    if (Math.abs(scrollSpeed) < 0.03F) {
                        if (!(Math.abs(scroll % 1.0F) < 0.5F)) {
                            scrollSpeed = (1.0F - Math.abs(scroll % 1.0F)) * 0.03F;
                        } else {
                            speed = -Math.abs(scroll % 1.0F) * 0.03F;
                            scrollSpeed = speed;
                        }
                    } else {
                        float current = scrollSpeed;
                        speed = current > 0.0F ? current - 0.03F : current + 0.03F;
                        scrollSpeed = speed;
                    }
                    scrollBy(scrollSpeed);
                }
                // Example: scroll 5.4 with maxLevel 5 keeps levels 2 to 7. Levels 6 and 7 show the
                // lock.
                int first = (int) Math.max(0.0F, scroll - 3.0F);
                int last = (int) Math.min(maxLevel + 2, scroll + 3.0F);
                int index = items.size();
                // The loop runs backwards because removing an entry shifts the indices of later
                // entries.
                while (--index >= 0) {
                    if (items.keyAt(index) >= first && items.keyAt(index) <= last) {
                        continue;
                    }
                    int key = items.keyAt(index);
                    // Locked levels share the lock texture, only own textures are released
                    if (items.get(key).label.texture != lockTexture) {
                        items.get(key).label.texture.release();
                    }
                    items.remove(key);
                }
                // Only missing keys get new items. Existing items keep their textures and are
                // repositioned by the layout loop.
                for (; first <= last; first++) {
                    if (items.get(first) == null) {
                        items.put(first, new LevelItem(MenuScreen.this.screens.engine, first));
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    items.valueAt(i).layout();
                }
                Log.i("TMP", TextUtils.newBuilder("MyScrollable init end scrollNew=").append(scrollTarget).toString());
                Log.i("TMP", "MyScrollable init end scroll=" + scroll);
            }

            public void scrollBy(float delta) {
                ScrollContent content = MenuScreen.this.levelScroll.scrollContent;
                // Clamps the target to 0..maxLevel. It always goes through the screen's
                // levelScroll.scrollContent, which is this same instance.
                content.scrollTarget = Math.min(Math.max(0.0F, content.scrollTarget + delta), MenuScreen.this.levelScroll.scrollContent.maxLevel);
                // levelId follows scroll rounded to the nearest level, not the target, so it
                // changes as the strip visibly passes a level.
                int round = Math.round(scroll);
                // The activity's levelId is written only when the rounded scroll differs from it.
                if (MainApp.getMainActivity().levelId != round) {
                    MainApp.getMainActivity().levelId = round;
                }
            }

            public ScrollContent(GameRenderer renderer) {
                frame = new LevelFrame(renderer);
                // scroll and target both start at the current level, so the strip opens there
                // without sliding.
                scrollTarget = scroll = Math.min(Integer.MAX_VALUE, GameActivity.getCurrentLevelId());
                Log.i("TMP", TextUtils.newBuilder("MyScrollable scrollNew=").append(scrollTarget).toString());
            }

            /**
             * The strip's frame. Its texture is sized once to 0.9 of the smaller view dimension. y
             * moves with appliedOffset.
             */
            public class LevelFrame extends Button {
                public TextureCache.ResourceTexture texture;

                @Override
                public void layout() {
                    if (texture == null) {
                        this.background.texture = texture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.frame2);
                        GameRenderer renderer = MenuScreen.this.screens.engine;
                        int maxSize = (int) (Math.min(renderer.viewWidth, renderer.viewHeight) * 0.9F);
                        TextUtils.logDebug("frame1 maxSize=", maxSize, "TMP");
                        texture.size = maxSize;
                    }
                    if (MenuScreen.this.screens.engine.aspectX > 1.0F) {
                        width = 0.5F;
                        height = 0.17F;
                        x = 0.5F;
                        // Example in landscape: offset 0 gives y -0.085, so the frame's centre
                        // lies above the view. Offset 1 gives 0.085, with the frame fully inside
                        // at the top.
                        y = LevelScroll.this.appliedOffset * height - height / 2.0F;
                    } else {
                        x = 0.5F;
                        // Otherwise, offset 0 gives -0.045 and offset 1 gives 0.135.
                        y = LevelScroll.this.appliedOffset * 0.18F - 0.045F;
                        width = 0.8F;
                        height = 0.09F;
                    }
                    super.layout();
                }

                public LevelFrame(GameRenderer renderer) {
                    super(renderer, null);
                    background.color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                    decor = null;
                    this.label = null;
                }

                @Override
                public void onClick() {}
            }

            public class LevelItem extends Button {
                public TextureCache.TextureHandle texture;
                public int level;

                /**
                 * Picks the level number, or the shared lock above maxLevel, then sets the fade,
                 * tint and position. Alpha is 1 - |level - scroll| / 2.2: one level away gives
                 * 0.545, and 2.2 or more away gives 0 or less.
                 */
                @Override
                public void layout() {
                    // A level opened since the lock was given gets its own number.
                    if (texture == null || texture == ScrollContent.this.lockTexture && level <= ScrollContent.this.maxLevel) {
                        float[] aspectOut = {1.0F};
                        ScrollContent content = ScrollContent.this;
                        if (level > content.maxLevel) {
                            if (level <= Integer.MAX_VALUE) {
                                if (content.lockTexture == null) {
                                    // The lock texture is created by the first locked item and
                                    // shared by all later ones. Its size is 0.15 of the smaller
                                    // view dimension.
                                    content.lockTexture = MenuScreen.this.screens.engine.textureStore.new ResourceTexture(R.drawable.zamok);
                                    GameRenderer renderer = MenuScreen.this.screens.engine;
                                    int maxSize = (int) (Math.min(renderer.viewWidth, renderer.viewHeight) * 0.15F);
                                    TextUtils.logDebug("closedLevel maxSize=", maxSize, "TMP");
                                    ScrollContent.this.lockTexture.size = maxSize;
                                }
                                texture = ScrollContent.this.lockTexture;
                            }
                        } else {
                            // Levels are shown counting from 1, so index 0 reads "1".
                            texture = MenuScreen.this.screens.engine.textureStore.new TextTexture("" + (this.level + 1),
                                    MenuScreen.this.screens.engine.fontSize, Color.WHITE, aspectOut,
                                    MenuScreen.this.screens.engine.fontSize);
                        }
                        labelWidth = aspectOut[0];
                        label.texture = texture;
                    }
                    // Fade out levels further away from the current one
                    color[3] = label.color[3] = 1.0F - Math.abs(this.level - ScrollContent.this.scroll) / 2.2F;
                    // Bonus counts come from the preferences bonusesCount_<level> and
                    // level_<level>. With a total of 0, the tint from earlier layouts is left
                    // unchanged.
                    int bonusesCount = PreferenceStore.getInt(TextUtils.newBuilder("bonusesCount_").append(this.level).toString(), MainApp.getContext());
                    int collected = PreferenceStore.getInt(TextUtils.newBuilder("level_").append(this.level).toString(), MainApp.getContext());
                    ScrollContent content = ScrollContent.this;
                    // The newest open level and the locked ones stay white. Only levels below
                    // maxLevel are tinted.
                    if (level >= content.maxLevel) {
                        float[] color = label.color;
                        color[0] = 1.0F;
                        color[1] = 1.0F;
                        color[2] = 1.0F;
                    } else if (bonusesCount != 0) {
                        // Tint from red to green by the collected share
                        float[] color = label.color;
                        // Example: 4 of 5 bonuses gives (0.8 - 0.5) * 3 = 0.9, which is red 0.1
                        // and green 0.9. Exactly half gives pure red.
                        float progress = (collected * 1.0F / bonusesCount - 0.5F) * 3.0F;
                        color[0] = 1.0F - progress;
                        color[1] = progress;
                        color[2] = 0.0F;
                    }
                    float shift;
                    float rowOffset;
                    float rowHeight;
                    if (MenuScreen.this.screens.engine.aspectX > 1.0F) {
                        width = content.frame.width / 5.0F;
                        height = ScrollContent.this.frame.height;
                        // Example in landscape: the item width is 0.5 / 5 = 0.1, so level 6 at
                        // scroll 5 sits at x 0.6, and the current level at 0.5.
                        x = (this.level - ScrollContent.this.scroll) * width + 0.5F;
                        shift = -height / 2.0F;
                        rowOffset = LevelScroll.this.appliedOffset;
                        rowHeight = height;
                    } else {
                        width = 0.15F;
                        height = 0.09F;
                        x = (this.level - ScrollContent.this.scroll) * width + 0.5F;
                        shift = -0.045F;
                        rowOffset = LevelScroll.this.appliedOffset;
                        rowHeight = 0.18F;
                    }
                    // Shares the frame's formula, so the items move with the strip when the offset
                    // changes.
                    y = rowOffset * rowHeight + shift;
                    super.layout();
                }

                public LevelItem(GameRenderer renderer, int level) {
                    super(renderer, null);
                    this.level = level;
                    background.texture = renderer.textureStore.new ResourceTexture(R.drawable.levels_separator);
                    decor = null;
                    float[] color = this.color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
                    // The separator background shares the item's color array, so the alpha fade
                    // applies to it as well.
                    background.color = color;
                }

                @Override
                public void onClick() {
                    // A tap only moves the target. The easing in rebuild then slides the strip
                    // there. A locked level moves it only as far as maxLevel, as a drag does.
                    ScrollContent.this.scrollTarget = Math.min(level, maxLevel);
                    Log.d("TMP", TextUtils.newBuilder("Click ").append(level + 1).toString());
                }
            }
        }
    }

    /**
     * Shows the total score of all levels at twice the font size, over a half-transparent
     * background. The texture is replaced only when the number changes.
     */
    public class ScoreLabel extends Button {
        public TextureCache.TextureHandle texture;
        public String shownText;
        public String text;

        public ScoreLabel() {
            super(MenuScreen.this.screens.engine, null);
            background.color = color = new float[]{1.0F, 1.0F, 1.0F, 0.5F};
        }

        @Override
        public void layout() {
            // The text is read from the activity on every layout. A different value releases the
            // old texture and renders a new one.
            if (!(text = "" + MainApp.getMainActivity().getScoreAllLevels()).equals(shownText)) {
                if (texture != null) {
                    texture.release();
                }
                float[] aspectOut = {0.0F};
                this.texture = MenuScreen.this.screens.engine.textureStore.new TextTexture(
                        text, MenuScreen.this.screens.engine.fontSize * 2, Color.WHITE, aspectOut,
                        MenuScreen.this.screens.engine.fontSize * 2);
                labelWidth = aspectOut[0];
                label.texture = this.texture;
                shownText = text;
            }
            float labelHeight;
            // Top-right corner: centred at 0.88, 0.1 in landscape, or at 0.85, 0.045 otherwise.
            if (MenuScreen.this.screens.engine.aspectX > 1.0F) {
                x = 0.88F;
                y = 0.1F;
                width = 0.24F;
                labelHeight = 0.2F;
            } else {
                x = 0.85F;
                y = 0.045F;
                width = 0.3F;
                labelHeight = 0.09F;
            }
            height = labelHeight;
            super.layout();
        }

        @Override
        public void onClick() {
            Log.d("TMP", "StartButton click");
        }

        @Override
        public void draw() {
            // Layout runs again only when text differs from shownText.
            if (text != null && !text.equals(shownText)) {
                layout();
            }
            super.draw();
        }
    }

    /**
     * The start button. Its background and decor textures come from the renderer, and draw lays it
     * out every frame so that its size pulses over time.
     */
    public class StartButton extends Button {
        public TextureCache.TextureHandle texture;
        public float pulsePeriodX = 500.0F;
        public float pulsePeriodY = 500.0F;
        public GameRenderer renderer;

        public StartButton(GameRenderer renderer) {
            super(renderer, null);
            this.renderer = renderer;
            GameRenderer screenRenderer = MenuScreen.this.screens.engine;
            // Both textures are shared renderer fields, assigned here once, instead of being
            // created per button.
            background.texture = screenRenderer.startTexture;
            decor.texture = screenRenderer.startDecorTexture;
        }

        @Override
        public void onClick() {
            // The strip's speed is zeroed so it is no longer coasting. The switch itself happens
            // through pendingState and onLeave.
            MenuScreen.this.levelScroll.scrollContent.scrollSpeed = 0.0F;
            screens.pendingState = screens.playScreen;
            Log.d("TMP", "StartButton click");
        }

        @Override
        public void layout() {
            if (texture == null) {
                float[] aspectOut = {0.0F};
                texture = renderer.textureStore.new TextTexture(
                        MainApp.getContext().getString(R.string.startButton),
                        MenuScreen.this.screens.engine.fontSize * 2, Color.WHITE, aspectOut,
                        MenuScreen.this.screens.engine.fontSize * 2);
                labelWidth = aspectOut[0];
                label.texture = texture;
            }
            x = 0.5F;
            y = 0.4F;
            // Pulse the size over time
            float pulseHeight;
            if (renderer.aspectX > 1.0F) {
                // Taking the milliseconds modulo 2π·500 keeps the sine argument in 0..2π, avoiding
                // large-number precision loss. One cycle lasts about 3142 ms, and the landscape
                // width swings between 0.18 and 0.22.
                width = (float) (Math.sin(System.currentTimeMillis() % (2 * Math.PI * pulsePeriodX) / pulsePeriodX) * 0.02
                        + 0.2F);
                pulseHeight = (float) (Math.sin(System.currentTimeMillis() % (2 * Math.PI * pulsePeriodY) / pulsePeriodY) * 0.02
                        + 0.2F);
            } else {
                // Otherwise the button is wider: the width pulses between 0.47 and 0.53, and the
                // height between 0.09 and 0.11.
                width = (float) (Math.sin(System.currentTimeMillis() % (2 * Math.PI * pulsePeriodX) / pulsePeriodX) * 0.03
                        + 0.5);
                pulseHeight = (float) (Math.sin(System.currentTimeMillis() % (2 * Math.PI * pulsePeriodY) / pulsePeriodY) * 0.01
                        + 0.1F);
            }
            height = pulseHeight;
            super.layout();
        }

        @Override
        public void draw() {
            // Layout must run every frame for the pulse to show, since the size depends on the
            // current time.
            layout();
            super.draw();
        }
    }

    /**
     * Settings icon in the top-left corner, sized once to 0.2 of the smaller view dimension. A
     * click requests the settings screen.
     */
    public class SettingsButton extends Button {
        public GameRenderer renderer;

        public SettingsButton(GameRenderer renderer) {
            super(renderer, null);
            this.renderer = renderer;
        }

        @Override
        public void onClick() {
            Log.d("TMP", "SettingsButton click");
            screens.pendingState = screens.settingsScreen;
        }

        @Override
        public void layout() {
            if (label.texture == null) {
                GameRenderer screenRenderer = MenuScreen.this.screens.engine;
                int maxSize = (int) (Math.min(screenRenderer.viewWidth, screenRenderer.viewHeight) * 0.2F);
                TextUtils.logDebug("settingsMessage maxSize=", maxSize, "TMP");
                label.texture = renderer.textureStore.new ResourceTexture(R.drawable.settings);
                ((TextureCache.ResourceTexture) label.texture).size = maxSize;
            }
            if (renderer.aspectX > 1.0F) {
                x = 0.06F;
                y = 0.1F;
                width = 0.12F;
                height = 0.2F;
            } else {
                x = 0.075F;
                y = 0.045F;
                width = 0.15F;
                height = 0.09F;
            }
            super.layout();
        }
    }

    /**
     * Paint icon, placed one settings-button width to the right of the settings icon: x 0.18 in
     * landscape, 0.225 otherwise. A click requests the paint screen.
     */
    public class PaintButton extends Button {
        public GameRenderer renderer;

        public PaintButton(GameRenderer renderer) {
            super(renderer, null);
            this.renderer = renderer;
        }

        @Override
        public void onClick() {
            Log.d("TMP", "PaintButton click");
            screens.pendingState = screens.paintScreen;
        }

        @Override
        public void layout() {
            if (label.texture == null) {
                GameRenderer screenRenderer = MenuScreen.this.screens.engine;
                int maxSize = (int) (Math.min(screenRenderer.viewWidth, screenRenderer.viewHeight) * 0.2F);
                TextUtils.logDebug("settingsMessage maxSize=", maxSize, "TMP");
                label.texture = renderer.textureStore.new ResourceTexture(R.drawable.paint_button);
                ((TextureCache.ResourceTexture) label.texture).size = maxSize;
            }
            if (renderer.aspectX > 1.0F) {
                x = 0.06F + 0.12F;
                y = 0.1F;
                width = 0.12F;
                height = 0.2F;
            } else {
                x = 0.075F + 0.15F;
                y = 0.045F;
                width = 0.15F;
                height = 0.09F;
            }
            super.layout();
        }
    }
}
