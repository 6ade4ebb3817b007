/*
 * Wraps MediaPlayer and MediaRecorder for short audio clips. startPlayback plays a file and
 * reports its position through a callback once a second, ending with -1. The recorder helpers
 * start and stop microphone capture to a file. AudioPlayer ties together a player, its timer and a
 * stop callback. While poolSize is -1, AudioPlayerHolder creates a new AudioPlayer for each
 * getInstance call and keeps it in a list, so stopAll reaches every player handed out so far.
 */
package belrotec.com.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.talroren.extras.ICallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MediaUtils {
	private static String TAG = "MEDIA";

	/**
	 * The player must be newly created, because setDataSource works only on an idle player, and
	 * prepare runs synchronously. The timer ticks at once and then every 1000 ms. While playing,
	 * it passes the position in ms; when playback ends or the player throws, it cancels the timer
	 * and passes -1. An IOException leaves the timer unscheduled and makes no callback.
	 */
	public static void startPlayback(final MediaPlayer player, String filePath, final Timer timer, final ICallback iCallback){
		try {
			player.setDataSource(filePath);
			player.prepare();
			player.start();

			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					boolean playing;
					try {
						// isPlaying throws IllegalStateException after the player is released, as
						// stopPlayback does, so that case also counts as finished.
						playing = player != null && player.isPlaying();
					} catch (IllegalStateException e) {
						playing = false;
					}
					if(playing) {
						if (iCallback != null) {
							try {
								iCallback.doIt (player.getCurrentPosition());
							} catch (Exception e) {
								iCallback.doIt(-1);
							}
						}
					} else {
						timer.cancel();
						timer.purge();
						if (iCallback != null) iCallback.doIt(-1);
					}
				}
			}, 0, 1000);


		} catch (IOException e) {

		}
	}

	public static void stopPlayback(MediaPlayer player, Timer timer){
		if (player != null) {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			player.release();
		}
	}

	/**
	 * Prepares a throwaway player only to read its length; any failure leaves the result at 0.
	 * getDuration is in ms, so 65400 becomes 65 seconds.
	 */
	public static int getDurationSeconds (String filePath) {
		MediaPlayer mp = new MediaPlayer();
		int duration = 0;
		try {
			mp.setDataSource(filePath);
			mp.prepare();
			duration= mp.getDuration();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			mp.release();
		}
		return (int) TimeUnit.MILLISECONDS.toSeconds(duration);
	}

	/**
	 * Calls the setters in the order MediaRecorder requires: source, then output format, then file
	 * and encoder, then prepare. If prepare or start throws IOException, the recorder is released
	 * and null is returned.
	 */
	public static MediaRecorder startRecording (String filePath) {
		MediaRecorder recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setOutputFile (filePath);
		recorder.setAudioSamplingRate(2);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
		}

		return recorder;
	}

	/**
	 * Returns false for null or when stop throws; the recorder is released either way.
	 */
	public static boolean stopRecording (MediaRecorder recorder) {
		if (recorder != null) {
			try {
				recorder.stop();
				return true;
			} catch (Exception e) {
			} finally {
				recorder.release();
			}
		}
		return false;
	}

	/**
	 * Formats ms as mm:ss, with the minutes taken modulo one hour: 3725000 ms gives 02:05.
	 */
	public static String formatMillis(int data) {
		return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(data) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(data)),
				TimeUnit.MILLISECONDS.toSeconds(data) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(data))
				);
	}

	/**
	 * Same as formatMillis but for whole seconds: 125 gives 02:05.
	 */
	public static String formatSeconds(int data) {
		return String.format("%02d:%02d",
				TimeUnit.SECONDS.toMinutes(data) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(data)),
				TimeUnit.SECONDS.toSeconds(data) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(data))
				);
	}

	public static class AudioPlayer {
		private static int poolSize = -1; //pool size unlimited
		private MediaPlayer player;
		private Timer timer;
		private boolean stopped = false;
		ICallback callback;
		private AudioPlayer(){}

		public static AudioPlayer getInstance() {
			return AudioPlayerHolder.acquire();
		}

		/**
		 * The stop callback runs even when no player was ever created.
		 */
		public void stop(){
			stopped = true;
			MediaUtils.stopPlayback(player, timer);
			if (callback != null) callback.doIt();
		}

		public static void stopAll() {
			List<AudioPlayer> players = AudioPlayerHolder.getPlayers();
			for (AudioPlayer player : players) {
				player.stop();
			}
		}

		/**
		 * Each call replaces the player and the timer. A cancelled Timer can't schedule again, so
		 * each call needs a new Timer.
		 */
		public AudioPlayer play(String filePath, Timer timer, ICallback iCallback, ICallback callback) {
			if(!stopped) {
				if (player != null && player.isPlaying()) {
					stop();
				}

			}

			this.timer = timer;
			player = new MediaPlayer();
			this.callback = callback;
			stopped = false;
			MediaUtils.startPlayback(player, filePath, timer, iCallback);
			return this;
		}

		static class AudioPlayerHolder {
			public List<AudioPlayer> players = new ArrayList<AudioPlayer>();
			private static int index = -1;

			private AudioPlayerHolder () {
				for (int i = 0; i < poolSize; i++) {
					players.add(new AudioPlayer());
				}
			}

			/**
			 * While poolSize is -1, each call adds a new player to the shared list. Otherwise
			 * index cycles round-robin from 0 to poolSize-1 over the players built in the
			 * constructor.
			 */
			public static AudioPlayer acquire() {
				AudioPlayer player;
				if (poolSize == -1) {
					//no pooling required
					player = new AudioPlayer();
					Holder.INSTANCE.players.add(player);
				} else {
					++index;
					if (index >= 0 && index >= poolSize) index = 0;
					player = Holder.INSTANCE.players.get(index);
				}
				return player;
			}

			public static List<AudioPlayer> getPlayers() {
				return Holder.INSTANCE.players;
			}

			/**
			 * Creates the single AudioPlayerHolder on first use.
			 */
			static class Holder {
				private static AudioPlayerHolder INSTANCE = new AudioPlayerHolder();
			}
		}
	}
}
