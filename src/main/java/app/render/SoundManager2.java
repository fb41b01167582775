/*
 * Tracks the system music-stream volume as a static fraction, masterVolume. Each instance holds a
 * musicVolume that is stored as an integer percent. A single SoundManager pool is created lazily
 * and shared. loadSound registers a sound in that pool with a duration measured by a MediaPlayer,
 * and playSound does nothing while masterVolume is 0.
 */
package app.render;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

public class SoundManager2 {
	/**
	 * A 0..1 fraction of the music stream's maximum; it changes only when updateMasterVolume runs.
	 */
	public static float masterVolume;
	public static SoundManager soundPool;
	public float musicVolume;
	
	public SoundManager2() {
		updateMasterVolume();
		// An integer percent under "musicVolumeInteger" is used when present. Otherwise an older
		// float "musicVolume" is used if positive, or else 0.1, and that value is saved as the
		// integer so later constructions read it; e.g. old 0.5 is saved as 50 and read back as
		// 0.5.
		Integer storedVolume = PreferenceStore.getIntOrNull("musicVolumeInteger",
				MainApp.getContext());
		if (storedVolume==null){
			float oldVolume=PreferenceStore.getFloat("musicVolume",
					MainApp.getContext());
			if (oldVolume>0)
			{
				musicVolume=oldVolume;
				PreferenceStore.saveInt("musicVolumeInteger", MainApp.getContext(),
						(int)(oldVolume*100));		
			}
			else{
				musicVolume=0.1f;
				PreferenceStore.saveInt("musicVolumeInteger", MainApp.getContext(),
						(int)(musicVolume*100));		
				
			}
		}
		else
				musicVolume=storedVolume/100.f;
	}
	
	public static SoundManager getSoundPool(){
		if (soundPool==null){
			// The pool is created on first use and reused after that.
			soundPool=new SoundManager(2, 5);
		}
		return soundPool;
	}

	public static int loadSound(int resourceId) {
		SoundManager pool=getSoundPool();
		// The caller gets the index in pool.sounds, not this pool sound id.
		int soundId=pool.soundPool.load(MainApp.getContext(),resourceId,0);
		
		int duration=0;
		// Since resourceId is boxed as an Integer, the duration comes from the raw resource's file
		// descriptor.
		Object source=resourceId;
	    MediaPlayer player=new MediaPlayer();
	    try{
		    if (source.getClass()==Integer.class) {
		    	AssetFileDescriptor afd = 
		    			MainApp.getContext().getResources().openRawResourceFd((Integer) source);
		    	player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
		    	afd.close();
		    }
		    else if (source.getClass()==String.class) {
		    	player.setDataSource((String) source);
		    }
		    else if (source.getClass()==File.class) {
		    	player.setDataSource(((File) source).getAbsolutePath());
		    }
        	player.prepare();
        	duration = player.getDuration();
	    }
	    catch (Exception ex){
	    	
	    }	    
	    finally{
	    	// The player is released whether or not preparing succeeded.
	    	player.release();
	    }
	       
	    // A failed prepare, or a duration of 0 or less, falls back to 1000 ms.
	    duration=duration>0?duration:1000;
	    Log.d("load loadedSound", "duration="+duration);
	    SoundManager.SoundInfo info=pool.new SoundInfo(soundId,1,duration);
	    pool.sounds.add(info);
	    return pool.sounds.indexOf(info);
	}
	public void playSound(int soundId, float master, int repeat) {
	    // This uses the static masterVolume as last refreshed, not a fresh reading from
	    // AudioManager.
	    if (masterVolume == 0) { //in mute
	        return;
	    }
	    try {
			getSoundPool().playSound(soundId,master,repeat);
	    }
	    catch (Throwable ex){
	    	ex.printStackTrace();
	    	Log.e("ERROR","cant play sound "+soundId);
	    }
	}
	public static void updateMasterVolume() {
        AudioManager audio=(AudioManager) MainApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio!=null){
            // E.g. step 7 of 15 gives 0.4667.
            masterVolume=audio.getStreamVolume(AudioManager.STREAM_MUSIC)*1.f/audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }
}
