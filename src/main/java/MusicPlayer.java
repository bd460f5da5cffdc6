/*
 * Plays one of eight MIDI tracks from /mid/ through the Mobile Media API, keeping the most
 * recently created Player in the player field. play records the index and, while enabled is true,
 * builds, prefetches, realizes and starts a new Player. pause, resume and release act on whatever
 * player holds, and the listener frees a finished player unless the last track played was 0.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class MusicPlayer implements PlayerListener
{
	String[] trackNames = new String[]
	{"main.mid", "topw.mid", "topr.mid", "teststart.mid", "testlost.mid",
		"testwin.mid", "sideing.mid", "happyend.mid"};
	String mimeType = "audio/midi";
	String resourceDir = "/mid/";
	int currentTrack;
	boolean enabled = true;
	public Player player;

	private void playTrack(int index) throws Exception
	{

		player = Manager.createPlayer(
			this.getClass().getResourceAsStream(resourceDir + trackNames[index]),
			mimeType);
		player.addPlayerListener(this);
		// Track 0 loops forever (-1); every other track plays once.
		player.setLoopCount(index == 0 ? -1 : 1);
		player.prefetch();
		player.realize();
		player.start();
	}

	public final void playerUpdate(Player player, String event, Object eventData)
	{
		// Releases the player of a non-looping track once it has finished.
		if (event.equals(PlayerListener.END_OF_MEDIA) && currentTrack != 0)
		{
			player.deallocate();
			player.close();
		}
	}

	/**
	 * Before any successful play, player is null; release swallows the resulting exception while
	 * pause and resume print it.
	 */
	public final void release()
	{
		try
		{
			player.stop();
			player.deallocate();
			player.close();
		}
		catch (Exception ex)
		{
		}
	}

	public final void resume()
	{
		try
		{
			player.start();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final void pause()
	{
		try
		{
			player.stop();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	public final void play(int index)
	{
		currentTrack = index;
		if (enabled)
		{
			try
			{
				playTrack(index);
			}
			catch (Exception ex)
			{
				System.err.println("Unable to play: " + ex);
				ex.printStackTrace();
			}
		}
	}
}
