/*
 * Builds an exit screen from engine buttons: a banner with a promoted app's bitmap, a caption
 * above it, a small tag on it, a backdrop panel behind them, and buttons that quit the activity or
 * go back to the menu. updateLayout lays out the banner first. Its labelTexture is set only once
 * the ad manager's promotion has both a package name and a bitmap, and every banner-related item
 * checks it before laying out, drawing or reacting. Touch down marks buttons as pressed and touch
 * up fires their clicks, after which all pressed states are cleared. Back finishes the activity or
 * sets the screen manager's pendingState to the menu, depending on how long ago reset ran.
 */
package app.render;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import app.render.TextureCache.ResourceTexture;
import app.render.TextureCache.TextureHandle;
import asd.kids_games.pony_on_the_rainbow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Exit screen shown over the game: a promoted-app banner with its buttons, plus exit and resume.
 * Everything tied to the banner stays hidden until adBanner.labelTexture is set.
 */
public class ExitMenu extends BaseScreen {
	/**
	 * ResumeButton stores this same array as both its color and its background color, so changing
	 * an entry here changes both.
	 */
	public float[] buttonColor = new float[]{0, 1, 0, 0.5f};
	/**
	 * Press, release and reset walk only this list. rateButton is left out and checked on its own
	 * in onTouchUp, and adBanner is never hit-tested.
	 */
	public ArrayList<Button> buttons = new ArrayList<Button>();
	public ScreenManager screens;
	public NewGameButton newGameButton;
	public AdBanner adBanner;
	public RateButton rateButton;
	public ExitButton exitButton;
	public ResumeButton resumeButton;
	public AdLabel adLabel;
	/**
	 * Time in milliseconds of the last banner click that went through. It starts at 0, so the
	 * first click always passes the 2000 ms check in RateButton.onClick.
	 */
	public long lastAdClickTime;

	public ExitMenu(ScreenManager screens) {
		super();
		// Must be set before the buttons below are built, because every inner button constructor
		// reads screens.engine.
		this.screens = screens;
		newGameButton = new NewGameButton();
		adBanner = new AdBanner();
		rateButton = new RateButton();
		buttons.add(newGameButton);
		exitButton = new ExitButton();
		buttons.add(exitButton);
		resumeButton = new ResumeButton();
		buttons.add(resumeButton);
		adLabel = new AdLabel();
		buttons.add(adLabel);
	}

	@Override
	public void onEnter() {
		Log.i("TMP", "nextFragment= ExitApp");
		MainApp.getMainActivity().getMyAnalitics().logEvent("ExitApp");
	}

	@Override
	public void onTouchDown(float x, float y) {
		// Each button's pressed state is recomputed, so buttons outside the touch are cleared.
		for (Button button : buttons) {
			button.setPressed(button.contains(x, y));
		}
	}

	@Override
	public void onTouchHold(float x, float y, long time) {

	}

	@Override
	public void draw() {
		// rateButton goes first so its panel sits behind the rest. The banner has no call of its
		// own here: newGameButton.draw and adLabel.draw each draw it before their own label.
		rateButton.draw();
		newGameButton.draw();
		exitButton.draw();
		resumeButton.draw();
		adLabel.draw();
	}

	@Override
	public void onTouchUp(float x, float y) {
		// Every button containing the release point fires, and pressed state is not checked, so a
		// tap that started elsewhere still clicks.
		for (Button button : buttons) {
			if (button.contains(x, y)) {
				button.onClick();
			}
		}
		if (rateButton.contains(x, y)) {
			rateButton.onClick();
		}
		// Clears the highlights that onTouchDown set.
		onTouchCancel();
	}

	public class AdLabel extends Button {
		public TextureHandle labelTexture;

		public AdLabel() {
			super(screens.engine, null);
			background = null;
			decor = null;
			scale[0] = scale[1] = 1;
		}

		@Override
		public void onClick() {
		}

		@Override
		public void draw() {
			if (adBanner.labelTexture == null) {
				return;
			}
			adBanner.draw();
			super.draw();
		}

		@Override
		public void layout() {
			if (adBanner.labelTexture == null) {
				return;
			}
			if (labelTexture == null) {
				// One-element array used as an out parameter, so the text texture can report its
				// measured width.
				float[] labelWidthBuf = new float[]{0};
				labelTexture = screens.engine.textureStore.new TextTexture(MainApp.getContext().getString(R.string.thisIsAds), screens.engine.fontSize, Color.BLUE, labelWidthBuf, screens.engine.fontSize);
				labelWidth = labelWidthBuf[0];
				label.texture = labelTexture;
			}
			// Offsets come from the banner's box. Portrait example: banner x 0.5, y 0.47, width
			// 0.5, height 0.25 gives x 0.325, y 0.57, width 0.1, height 0.05.
			x = adBanner.x - adBanner.width * 0.35f;
			y = adBanner.y + adBanner.height * 0.4f;
			width = adBanner.width * 0.2f;
			height = adBanner.height * 0.2f;
			super.layout();
		}
	}

	@Override
	public void updateLayout() {
		// The banner must be laid out first. The other layouts read its x, y, width, height
		// and labelTexture.
		adBanner.layout();
		newGameButton.layout();
		// Must follow newGameButton.layout(), since it reads newGameButton.y and margin.
		rateButton.layout();
		exitButton.layout();
		resumeButton.layout();
		adLabel.layout();
	}

	@Override
	public void reset() {
		// Gives onBackPressed a reference time, so a back press within a second of showing closes the
		// app.
		lastBackTime = System.currentTimeMillis();
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onTouchCancel() {
		for (Button button : buttons) {
			button.setPressed(false);
		}
	}

	// A second back press within a second closes the app, otherwise return to the menu
	@Override
	public void onBackPressed() {
		long time = System.currentTimeMillis();
		// Example: if reset ran at t, a press at t+600 finishes the activity, while a press at
		// t+1500 queues the menu screen.
		if (time - lastBackTime < 1000) {
			MainApp.getMainActivity().finish();
		} else {
			screens.pendingState = screens.menuScreen;
		}
	}

	/**
	 * Set only by reset. While it is still 0, the difference is huge and a back press goes to the
	 * menu.
	 */
	public long lastBackTime;

	public class RateButton extends Button {

		public RateButton() {
			super(screens.engine, null);
			// The texture is cleared here so that layout can load rates_fon once the view size is
			// known.
			background.texture = null;
			background.color = new float[]{1, 1, 1, 1};
			decor = null;
			label = null;
		}

		// Opens the promoted app in the Play Store app, or in the browser if it is missing
		@Override
		public void onClick() {
			if (adBanner.labelTexture == null) {
				return;
			}
			// Taps within 2000 ms of the last accepted one are ignored.
			if (System.currentTimeMillis() - lastAdClickTime < 2000) {
				return;
			}
			try {
				// Stamped before launching, so a launch that throws also starts the 2000 ms
				// window.
				lastAdClickTime = System.currentTimeMillis();
				MainApp.getMainActivity().getMyAnalitics().logEvent("ExitApp", "My Ad click. " + MainApp.getMainActivity().getAdManager().promotion.packageName);
				Context context = MainApp.getMainActivity();
				String packageName = MainApp.getMainActivity().getAdManager().promotion.packageName;
				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				PackageManager pm = context.getPackageManager();
				boolean notFind = true;
				// Of the activities that can open the market URI, only the Play Store package is
				// used, and it is targeted by an explicit component.
				List<ResolveInfo> infos = pm.queryIntentActivities(rateIntent, 0);
				for (ResolveInfo info : infos) {
					String packName = info.activityInfo.applicationInfo.packageName;
					if (packName.equals("com.android.vending")) {
						ActivityInfo activityInfo = info.activityInfo;
						ComponentName c = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
						rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						rateIntent.setComponent(c);
						context.startActivity(rateIntent);
						notFind = false;
						break;
					}
				}
				// Reached when no Play Store activity was found. The https store page is opened by
				// whatever handles it.
				if (notFind) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
					context.startActivity(intent);
				}
			} catch (Throwable e) {
				MainApp.getMainActivity().getMyAnalitics().sendError(e);
			}
		}

		@Override
		public void layout() {
			if (adBanner.labelTexture == null) {
				return;
			}
			if (background.texture == null) {
				// The texture size is the smaller view dimension.
				int size = Math.min(screens.engine.viewWidth, screens.engine.viewHeight);
				Log.e("TMP", "ratesfon maxSize=" + size);
				background.texture = screens.engine.textureStore.new ResourceTexture(R.drawable.rates_fon);
				((ResourceTexture) background.texture).size = size;
			}
			width = adBanner.width;
			// The background spans from half a margin above the "try new game" label to 0.6 of the
			// banner height below the banner centre. y is the midpoint of that span.
			float y = newGameButton.y - newGameButton.margin * 0.5f;
			// Portrait example with margin m: y = 0.3 - 0.5m and sizeY = 0.47 + 0.25*0.6 - y =
			// 0.32 + 0.5m.
			float sizeY = adBanner.y + adBanner.height * 0.6f - y;
			height = sizeY;
			// Horizontally fixed at 0.5, with the width copied from the banner.
			x = 0.5f;
			this.y = y + sizeY / 2;
			Log.e("TMP", "x=" + this.x + " y=" + this.y + " sizeX=" + width + " sizeY=" + height);
			super.layout();
		}
	}

	public class ExitButton extends Button {
		public TextureHandle labelTexture;

		public ExitButton() {
			super(screens.engine, null);
			background.texture = screens.engine.button0Fon;
			decor.texture = screens.engine.button0Decor;
		}

		@Override
		public void onClick() {
			MainApp.getMainActivity().finish();
		}

		@Override
		public void layout() {
			if (labelTexture == null) {
				float[] labelWidthBuf = new float[]{0};
				labelTexture = screens.engine.textureStore.new TextTexture(MainApp.getContext().getString(R.string.exit), screens.engine.fontSize * 2, Color.WHITE, labelWidthBuf, screens.engine.fontSize * 2);
				labelWidth = labelWidthBuf[0];
				label.texture = labelTexture;
			}
			// With aspectX above 1: a 0.2 by 0.2 box at x 0.4, y 0.85. Otherwise: 0.5 by 0.1 at x
			// 0.25, y 0.7.
			if (screens.engine.aspectX > 1) {
				width = height = 1f / 5;
				x = 1 / 2f - width / 2;
				y = 1 / 2f + 0.7f / 2;
			} else {
				width = 1f / 2;
				height = 1f / 10;
				x = 1 / 2f - width / 2;
				y = 0.7f;
			}
			// With no banner, both this button and resume drop to y 0.5.
			if (adBanner.labelTexture == null) {
				y = 0.5f;
			}
			super.layout();
		}

		@Override
		public void draw() {
			// Laid out again on every frame, so the position follows aspectX and banner readiness
			// without waiting for updateLayout.
			layout();
			super.draw();
		}
	}

	public class ResumeButton extends Button {
		public TextureHandle labelTexture;

		public ResumeButton() {
			super(screens.engine, null);
			background.texture = screens.engine.button0Fon;
			decor.texture = screens.engine.button0Decor;
			background.color = color = buttonColor;
		}

		@Override
		public void onClick() {
			screens.pendingState = screens.menuScreen;
		}

		@Override
		public void layout() {
			if (labelTexture == null) {
				float[] labelWidthBuf = new float[]{0};
				labelTexture = screens.engine.textureStore.new TextTexture(MainApp.getContext().getString(R.string.resume), screens.engine.fontSize * 2, Color.WHITE, labelWidthBuf, screens.engine.fontSize * 2);
				labelWidth = labelWidthBuf[0];
				label.texture = labelTexture;
			}
			// Mirrors ExitButton: the same y in each branch, but x is offset by plus half the
			// width instead of minus. That gives 0.6 against 0.4 when aspectX is above 1, and 0.75
			// against 0.25 otherwise.
			if (screens.engine.aspectX > 1) {
				width = height = 1f / 5;
				x = 1 / 2f + width / 2;
				y = 1.7f / 2;
			} else {
				width = 1f / 2;
				height = 1f / 10;
				x = 1 / 2f + width / 2;
				y = 1.4f / 2;
			}
			if (adBanner.labelTexture == null) {
				y = 0.5f;
			}
			super.layout();
		}

		@Override
		public void draw() {
			// As with ExitButton, layout runs every frame before drawing.
			layout();
			super.draw();
		}
	}

	public class NewGameButton extends Button {
		public TextureHandle labelTexture;

		public NewGameButton() {
			super(screens.engine, null);
			background = null;
			decor = null;
			scale[0] = scale[1] = 1;
		}

		@Override
		public void onClick() {
		}

		@Override
		public void draw() {
			// The caption and the banner are hidden until the banner texture exists.
			if (adBanner.labelTexture == null) {
				return;
			}
			adBanner.draw();
			super.draw();
		}

		@Override
		public void layout() {
			if (adBanner.labelTexture == null) {
				return;
			}
			// The caption texture is built once and then reused.
			if (labelTexture == null) {
				float[] labelWidthBuf = new float[]{0};
				labelTexture = screens.engine.textureStore.new TextTexture(MainApp.getContext().getString(R.string.tryNewGame), screens.engine.fontSize, Color.WHITE, labelWidthBuf, screens.engine.fontSize);
				labelWidth = labelWidthBuf[0];
				label.texture = labelTexture;
			}
			// The caption sits above the banner, at y 0.2 or 0.3. RateButton's panel starts half a
			// margin above it.
			if  (screens.engine.aspectX > 1) {
				x = 0.5f;
				y = 0.2f;
				width = 1f / 4;
				height = 1f / 10;
			} else {
				x = 0.5f;
				y = 0.3f;
				width = 1f / 2.5f;
				height = 1f / 20;
			}
			super.layout();
		}
	}

	public class AdBanner extends Button {
		public TextureHandle labelTexture;
		public Bitmap adBitmap;

		public AdBanner() {
			super(screens.engine, null);
			background = null;
			decor = null;
			scale[0] = scale[1] = 1;
		}

		@Override
		public void onClick() {
		}

		@Override
		public void draw() {
			// labelTexture is this screen's readiness flag. Until it is set, nothing
			// banner-related draws.
			if (labelTexture == null) {
				return;
			}
			super.draw();
		}

		// Shows the promoted app's image once both its package and bitmap are loaded
		@Override
		public void layout() {
			boolean ready = true;
			// Both the package name and the bitmap must be present. Until then, labelTexture
			// stays null and every banner-dependent item hides itself.
			if (MainApp.getMainActivity().getAdManager().promotion.packageName == null || MainApp.getMainActivity().getAdManager().promotion.bitmap == null) {
				ready = false;
				// Logged on every layout call while not ready.
				Log.e("AD Control", "appToPromoute=" + MainApp.getMainActivity().getAdManager().promotion.packageName + "   image=" + MainApp.getMainActivity().getAdManager().promotion.bitmap);
			}
			if (!ready) {
				return;
			}
			// Compared by reference: a new texture is made only when the promotion hands over a
			// different bitmap, and the same bitmap keeps its texture.
			if (adBitmap != MainApp.getMainActivity().getAdManager().promotion.bitmap) {
				adBitmap = MainApp.getMainActivity().getAdManager().promotion.bitmap;
				labelTexture = screens.engine.textureStore.new BitmapTexture(adBitmap, true);
				label.texture = labelTexture;
			}
			x = 0.5f;
			// When aspectX is above 1, the banner is 0.3 by 0.4 centred at y 0.5. Otherwise, it is
			// 0.5 by 0.25 at y 0.47.
			if  (screens.engine.aspectX > 1) {
				y = 0.5f;
				width = 0.3f;
				height = 0.4f;
			} else {
				width = 1f / 2;
				height = 1f / 4f;
				y = 0.47f;
			}
			super.layout();
		}
	}
}
