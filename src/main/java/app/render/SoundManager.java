package app.render;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SoundPool and the loaded sounds; a sound is addressed by its index in sounds.
 */
public class SoundManager {
	public SoundPool soundPool;
	public List<SoundInfo> sounds;

	public SoundManager(int maxStreams, int maxSounds) {
		// The music stream, the one whose volume masterVolume follows.
		soundPool=new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		// maxSounds only sets the capacity; the list starts empty, so sounds must be added before
		// play.
		sounds=new ArrayList<SoundInfo>(maxSounds);
	}

	public class SoundInfo {
		public final int id;
		public final int priority;
		public final int duration;

		public SoundInfo(int id, int priority, int duration) {
			this.id=id;
			this.priority=priority;
			this.duration=duration;
		}
	}

	public void playSound(int index, float volume, int repeat) {
		// A sound that has not loaded yet has the index -1 and is skipped.
		if (index<0) return;
		SoundInfo info=sounds.get(index);
		// Same volume on both channels at normal rate; repeat 0 plays once and -1 loops.
		soundPool.play(info.id, volume, volume, info.priority, repeat, 1f);
	}
}
