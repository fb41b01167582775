/*
 * Builds the settings screen. It has a background panel, a version label, a frame, a close button,
 * a volume slider, and an optional controls panel with one name label and one on/off button per
 * control type from the main activity. Every widget is sized and placed from ratesBackground's
 * geometry, so that background must be laid out first. draw lays the volume widgets out again
 * whenever the master volume differs from the level cached at the last bar layout. A touch down
 * sets the system music volume from the x position and can pick a control type, which is saved
 * under "controlType". A touch up on the close button or a back press sets host.pendingState to
 * the menu screen.
 */
package app.render;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Log;

import asd.kids_games.pony_on_the_rainbow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.render.GameActivity.ControlType;
import app.render.SettingsScreen.ControlsPanel.ControlItem;
import app.render.SettingsScreen.ControlsPanel.ControlTypeButton;

public class SettingsScreen extends BaseScreen {
	public ScreenManager host;
	public RatesBackground ratesBackground;
	public VersionLabel versionLabel;
	public Frame frame;
	public CloseButton closeButton;
	public VolumePanel volumePanel;
	/**
	 * Stays null when the activity returns no control-type map or an empty one; draw, updateLayout
	 * and onTouchDown all check for this.
	 */
	public ControlsPanel controlsPanel;
	
	public SettingsScreen(ScreenManager host){
		this.host=host;
		ratesBackground=new RatesBackground();
		versionLabel=new VersionLabel();
		frame=new Frame();
		closeButton=new CloseButton();
		volumePanel=new VolumePanel();
		HashMap<String, ControlType> controlTypes = MainApp.getMainActivity()
				.getControlTypes();
		if (controlTypes!=null){
			// Each entry adds one item and one button in the same pass, so index i in items and
			// typeButtons always refers to the same entry, and layout uses these indexes as rows.
			// HashMap gives no fixed iteration order.
			for(Map.Entry<String, ControlType> entry:controlTypes.entrySet()){
				if (controlsPanel==null){
					controlsPanel=new ControlsPanel();
				}
				controlsPanel.items.add(controlsPanel.new ControlItem(entry.getKey(),
						entry.getValue()));
				controlsPanel.typeButtons.add(controlsPanel.new ControlTypeButton(
						entry.getValue()));
			}
		}
	}
		
	public class RatesBackground extends Button{
		public RatesBackground(){
			super(host.engine,null);
			background.texture=host.engine.textureStore.new ResourceTexture(R.drawable.rates_fon);
			// Both fields get the same array object, so a change through either one is seen by the
			// other.
			background.color=color=new float[]{1.f,1.f,1.f,1.f};
			decor=null;
			label=null;
		};
		@Override
		public void layout(){
			// An aspectX above 1 selects a half-width, full-height panel. Otherwise the panel is
			// full width and half height, centred at y 0.4.
			float aspectRatio=host.engine.aspectX;
				x=.5f;
				if (aspectRatio>1){
					y=.5f;
					width=.5f;
					height=1.f;
				}
				else{
					y=.4f;
					width=1.f;
					height=.5f;
				}
			super.layout();
		};
		@Override
		public void onClick(){};		
	}	
	public class VersionLabel extends Button{
		public TextureCache.TextureHandle handle;
		private VersionLabel(){
			super(host.engine,null);
			background=null;
			decor=null;
			scale[0]=scale[1]=1.f;
		};
		@Override
		public void layout(){
			// The text texture is built only on the first layout; later calls just reposition the
			// label.
			if (handle==null) {
				float[] labelWidth_=new float[]{0.f};
				String version_="";
				// If any part of this lookup throws, version_ keeps its empty value and an empty
				// text texture is built.
				try{
					version_=MainApp.getContext().getString(R.string.version)+":  "+MainApp.getContext()
							.getPackageManager()
										.getPackageInfo(MainApp.getContext().getPackageName(), 0).versionName;
				}
				catch (Throwable ex){
					ex.printStackTrace();
				}							
				// The one-element array is handed to TextTexture, and its element 0 is then copied
				// into labelWidth.
				handle=host.engine.textureStore.new TextTexture(version_,
						host.engine.fontSize*2,Color.YELLOW,labelWidth_,
						host.engine.fontSize*2);
				labelWidth=labelWidth_[0];				
				label.texture=handle;
			}
			float aspectRatio=host.engine.aspectX;
			if (aspectRatio>1) {
				width=.25f;
				height=.1f;
				x=.5f;
				// With height 0.1 this gives y = 0.07.
				y=height*.7f;
			}
			else{
				width=.5f;
				height=.07f;
				x=.5f;
				// Top-aligns the label with the background: e.g. y 0.4, height 0.5 and label
				// height 0.07 gives 0.4 - 0.25 + 0.035 = 0.185.
				y=ratesBackground.y-ratesBackground.height/2.f+height/2;
			}
			super.layout();
		}
		@Override
		public void onClick(){
		};		
	}
	public class Frame extends Button{
		public Frame(){
			super(host.engine,null);
			background.texture=host.engine.textureStore.new ResourceTexture(R.drawable.frame1);
			background.color=color=new float[]{1.f,1.f,1.f,1.f};
			decor=null;
			label=null;
		};
		@Override
		public void layout(){
			float aspectRatio=host.engine.aspectX;
			x=.5f;
			if (aspectRatio>1){
				y=.5f;
				width=.45f;
				height=.7f;
			}
			else{
				y=.4f;
				width=.9f;
				height=.35f;
			}
			super.layout();
		};
		@Override
		public void onClick(){
		};
		
	}
	public class CloseButton extends Button{
		public TextureCache.TextureHandle handle;
		private CloseButton(){
			super(host.engine,null);
		}
		@Override
		public void onClick(){
			// The screen is not switched here; it only records the next screen in pendingState for
			// the host.
			host.pendingState=host.menuScreen;
		}
		@Override
		public void layout(){
			if (handle==null) {
				float[] labelWidth_=new float[]{0.f};
				handle=host.engine.textureStore.new TextTexture(
						MainApp.getContext().getString(R.string.Close),
						host.engine.fontSize*2,Color.WHITE,labelWidth_,
						host.engine.fontSize*2);
				labelWidth=labelWidth_[0];				
				label.texture=handle;
			}
			float aspectRatio=host.engine.aspectX;
			// Both branches are the same. With a portrait background at y 0.4, height 0.5 and
			// width 1, the button is 0.5 wide and 0.075 high, at y = 0.4 + 0.21 = 0.61.
			if (aspectRatio>1) {
				width=ratesBackground.width*.5f;
				height=ratesBackground.height*.15f;
				x=.5f;
				y=ratesBackground.y+ratesBackground.height*.42f;
			}
			else{
				width=ratesBackground.width*.5f;
				height=ratesBackground.height*.15f;
				x=.5f;
				y=ratesBackground.y+ratesBackground.height*.42f;
			}
			super.layout();
		}
	}
	public class VolumePanel{
		public VolumeLabel label=new VolumeLabel();
		public VolumeBackground background=new VolumeBackground();
		public VolumeBar bar=new VolumeBar();
		/**
		 * Holds the master volume read at the bar's last layout; draw compares it with the current
		 * value to decide whether to lay the widgets out again.
		 */
		public float volumeLevel;
		public class VolumeLabel extends Button{
			public TextureCache.TextureHandle handle;
			private VolumeLabel(){
				super(host.engine,null);
				background=null;
				decor=null;
				scale[0]=scale[1]=1.f;
			}
			@Override
			public void layout(){
				if (handle==null) {
					float[] labelWidth_=new float[]{0.f};
					handle=host.engine.textureStore.new TextTexture(
							MainApp.getContext().getString(R.string.volume),
							host.engine.fontSize*2,Color.WHITE,labelWidth_,
							host.engine.fontSize*2);
					labelWidth=labelWidth_[0];				
					label.texture=handle;
				}
				float aspectRatio=host.engine.aspectX;
				if (aspectRatio>1) {
					width=ratesBackground.width*.3f;
					height=ratesBackground.height*.15f;
					// For a landscape background 0.5 wide, this puts the label at x = 0.5 - 0.125
					// = 0.375.
					x=.5f-ratesBackground.width*.25f;
					y=ratesBackground.y-ratesBackground.height*.25f;
				}
				else{
					width=ratesBackground.width*.3f;
					height=ratesBackground.height*.15f;
					x=.5f-ratesBackground.width*.25f;
					y=ratesBackground.y-ratesBackground.height*.25f;
				}
				super.layout();			
			}
			@Override
			public void onClick(){}
		}
		public class VolumeBackground extends Button{
			public VolumeBackground(){
				super(host.engine,null);
				background.texture=host.engine.textureStore.new ResourceTexture(R.drawable.button_0_fon);
				background.color=color=new float[]{1.f,1.f,1.f,1.f};
				decor=null;
				label=null;
			}
			@Override
			public void layout(){
				// The slider track is 45% of the background's width and 3% of its height. For a
				// landscape background 0.5 wide, height 1 and y 0.5, it sits at x 0.6, y 0.22 and
				// is 0.225 wide.
				width=ratesBackground.width*.45f;
				height=ratesBackground.height*.03f;
				x=ratesBackground.width*.2f+0.5f;
				y=ratesBackground.y-ratesBackground.height*.28f;
				super.layout();
			};
			@Override
			public void onClick(){}
		};
		public class VolumeBar extends Button{
			public VolumeBar(){
				super(host.engine,null);
				background.texture=host.engine.textureStore.new ResourceTexture(R.drawable.button_0_fon);
				background.color=color=new float[]{0.f,1.f,0.f,1.f};				
				decor=null;
				label=null;
			}
			@Override
			public void layout(){
				// fill the track in proportion to the current volume
				volumeLevel=MainApp.getMainActivity().getSound().masterVolume;
				width=VolumePanel.this.background.width*volumeLevel;
				height=VolumePanel.this.background.height;
				// This moves the bar left by half the unfilled width so its left edge matches the
				// track's. E.g. track x 0.6, width 0.225, level 0.4: the bar is 0.09 wide at x
				// 0.5325, and both left edges are 0.4875.
				x=VolumePanel.this.background.x - VolumePanel.this.background.width*.5f*(1 - volumeLevel);
				y=VolumePanel.this.background.y;
				super.layout();
			};
			@Override
			public void onClick(){}
		};
	}
	public class ControlsPanel{
		public ArrayList<ControlItem> items=new ArrayList<ControlItem>();
		/**
		 * One off texture and one on texture are created here and shared by every type button.
		 */
		public TextureCache.TextureHandle offTexture=host.engine.textureStore.new ResourceTexture(R.drawable.off);
		public TextureCache.TextureHandle onTexture=host.engine.textureStore.new ResourceTexture(R.drawable.on);
		public ArrayList<ControlTypeButton> typeButtons=new ArrayList<ControlTypeButton>();
		public ControlsTitle title=new ControlsTitle();
	
		/**
		 * The title goes first, then the items, then the buttons. onTouchDown calls this again
		 * after a selection so the on/off textures are picked again.
		 */
		public void layoutItems(){
			title.layout();
			for (ControlItem i:items){
				i.layout();
			}
			for (ControlTypeButton q:typeButtons){
				q.layout();
			}
		}
		public class ControlsTitle extends Button{
			public TextureCache.TextureHandle handle;
			private ControlsTitle(){
				super(host.engine,null);
				background=null;
				decor=null;
				scale[0]=scale[1]=1.f;
			};
			@Override
			public void onClick(){};
			@Override
			public void layout(){
				if (handle==null) {
					float[] labelWidth_=new float[]{0.f};
					handle=host.engine.textureStore.new TextTexture(
							MainApp.getContext().getString(R.string.controlType),
							host.engine.fontSize*2,Color.WHITE,labelWidth_,
							host.engine.fontSize*2);
					labelWidth=labelWidth_[0];				
					label.texture=handle;
				}
				width=ratesBackground.width*.3f;
				height=ratesBackground.height*.15f;
				x=.5f-ratesBackground.width*.25f;
				// E.g. three items with a portrait background (y 0.4, height 0.5): the title
				// height is 0.075 and y = 0.4 - 0.05 + 0.075 = 0.425.
				y=ratesBackground.y-ratesBackground.height*.1f
						+height*(items.size()-1)/2.f;
				super.layout();			
			}
		}
		public class ControlItem extends Button{
			public TextureCache.TextureHandle handle;
			public String itemName;
			public ControlType controlType;
			public ControlItem(String itemName,ControlType controlType){
				super(host.engine,null);
				this.itemName=itemName;
				this.controlType=controlType;
				background=null;
				decor=null;
				scale[0]=scale[1]=1.f;
			};
			@Override
			public void onClick(){};
			@Override
			public void layout(){
				if (handle==null) {
					float[] labelWidth_=new float[]{0.f};
					handle=host.engine.textureStore.new TextTexture(
							itemName,
							host.engine.fontSize*2,Color.WHITE,labelWidth_,
							host.engine.fontSize*2);
					labelWidth=labelWidth_[0];				
					label.texture=handle;
				}
				width=ratesBackground.width*.3f;
				height=ratesBackground.height*.1f;
				x=ratesBackground.width*.25f+0.5f;
				// Rows stack by the item's position in items. With a portrait background the row
				// height is 0.05, so item 2 sits at y = 0.35 + 0.1 = 0.45.
				y=ratesBackground.y-ratesBackground.height*.1f
						+height*items.indexOf(this);
				super.layout();			
			}
		}
		public class ControlTypeButton extends Button{
			public ControlType controlType;
			public ControlTypeButton(ControlType controlType){
				// offTexture is already set when this runs, because buttons are only created after
				// their panel has been constructed.
				super(host.engine,offTexture);
				this.controlType=controlType;
				background=null;
				decor=null;
				scale[0]=scale[1]=1.f;
			}
			@Override
			public void onClick(){};
			@Override
			public void layout(){
				// The button shows onTexture only when its type is the same object (==) as the
				// activity's current controlType.
				label.texture=controlType==MainApp.getMainActivity().controlType?
						onTexture:offTexture;
				width=ratesBackground.width*.15f;
				height=ratesBackground.height*.10f;
				x=.5f;
				// Buttons use the same row formula as items, indexed into typeButtons, so each
				// sits at x 0.5 beside its item.
				y=ratesBackground.y-ratesBackground.height*.1f
						+height*typeButtons.indexOf(this);
				super.layout();
			}			
		}
	}

	@Override
	public void onEnter(){
		Log.i("TMP","nextFragment= Settings");
		// An analytics event named "Settings" is logged each time the screen is entered.
		MainApp.getMainActivity().getMyAnalitics().logEvent("Settings");
	}
	@Override
	public void onTouchCancel(){
		closeButton.setPressed(false);
	};
	@Override
	public void onLeave() {};
	@Override
	public void onTouchHold(float x,float y,long time) {};	
	@Override
	public void draw(){
		ratesBackground.draw();
		versionLabel.draw();
		frame.draw();
		closeButton.draw();
		// A volume change made outside this screen shows up here as a mismatch with the cached
		// level, and the widgets are laid out again.
		if (MainApp.getMainActivity().getSound().masterVolume!=volumePanel.volumeLevel){	
			volumePanel.label.layout();
			volumePanel.background.layout();
			volumePanel.bar.layout();
		}
		volumePanel.label.draw();
		volumePanel.background.draw();
		volumePanel.bar.draw();
		
		if (controlsPanel!=null){
			controlsPanel.title.draw();
			for (ControlItem q:controlsPanel.items){
				q.draw();
			}
			for (ControlTypeButton q:controlsPanel.typeButtons){
				q.draw();
			}
		}
	}	
	@Override
	public void updateLayout(){
		// The order matters: ratesBackground comes first because every other widget reads its
		// geometry, and the volume track comes before the bar, which reads the track.
		ratesBackground.layout();
		versionLabel.layout();
		frame.layout();
		closeButton.layout();
		volumePanel.label.layout();
		volumePanel.background.layout();
		volumePanel.bar.layout();
		
		if (controlsPanel!=null){
			controlsPanel.layoutItems();
		}				
	}
	@Override
	public void reset() {
	};

	@Override
	public void onTouchDown(float x, float y) {
		closeButton.setPressed(closeButton.contains(x, y));
		// The hit zone is any touch less than two track heights above or below the track, with no
		// horizontal limit. x maps to a level clamped to 0..1; e.g. track x 0.6, width 0.225,
		// touch x 0.55 gives 0.278.
		if (Math.abs(y-volumePanel.background.y)<volumePanel.background.height*2){	
			float level=Math.min(1,Math.max(0, (x-volumePanel.background.x)/
					volumePanel.background.width+0.5f));
			AudioManager audio = (AudioManager) MainApp.getContext()
					.getSystemService(Context.AUDIO_SERVICE);
			// The step is truncated: level 0.278 with a maximum of 15 sets step 4. Flags 0 asks
			// for no system volume UI.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC,
					(int)( level * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
			// masterVolume is read back from AudioManager, so it matches the truncated step that
			// was actually set.
			SoundManager2.updateMasterVolume();
			volumePanel.bar.layout();
		}
		if (controlsPanel!=null){				
			// A touch on either an item's label or its on/off button selects that type. The type's
			// name() is saved, and the panel is laid out again to swap textures.
			for(ControlItem q:controlsPanel.items){
				if (q.contains(x, y))
				{
					MainApp.getMainActivity().controlType=q.controlType;
					PreferenceStore.saveString("controlType", MainApp.getContext(), 
							q.controlType.name());
					controlsPanel.layoutItems();
				}
			}
			for (ControlTypeButton q:controlsPanel.typeButtons){
				if (q.contains(x, y))
				{
					MainApp.getMainActivity().controlType=q.controlType;
					PreferenceStore.saveString("controlType", MainApp.getContext(), 
							q.controlType.name());
					controlsPanel.layoutItems();
				}
			}
		}		
		
	}
	@Override
	public void onBackPressed(){
		// Back press has the same effect as the close button.
		host.pendingState=host.menuScreen;
	}
	@Override
	public void onTouchUp(float x, float y) {
		// The close action fires only when the finger is released inside the button.
		if (closeButton.contains(x, y)){
			closeButton.onClick();
		}
	}
}
