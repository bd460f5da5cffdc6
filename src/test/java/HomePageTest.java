/*
 * Exercises the home page and pausing: a pause freezes the dice countdown and the music until any
 * key resumes both. It also checks that results read back by insertion order, that the sound row
 * toggles music, and that the exit row leaves the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

//名字的顺序就是运行顺序: 退出要最后
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomePageTest extends EmulatorTestCase
{
	@Test
	public void pauseHoldsTheGameUntilAKey() throws Exception
	{
		GameCanvas canvas = newGame();
		await("track 0", () -> canvas.music.player != null);
		// Enters the board and starts a roll, so a countdown is running when the game pauses.
		press(canvas, FIRE, FIRE);
		game.pauseApp();
		await("the music to pause", () -> canvas.musicPaused);
		assertTrue(canvas.music.player.getState() != Player.STARTED);
		int ticks = canvas.diceTicks;
		// An unchanged countdown over 300 ms, three ticks' worth, shows that tick is skipped while
		// paused.
		Thread.sleep(300);
		assertEquals(ticks, canvas.diceTicks);
		// DOWN only resumes play and is not passed to the board.
		press(canvas, DOWN);
		assertFalse(canvas.paused);
		assertEquals(Player.STARTED, canvas.music.player.getState());
		await("the roll", () -> canvas.diceTicks == 0);
	}

	@Test
	public void resultsReadBackAsRecordsInTheOrderStored()
	{
		// Before anything is stored, record 1 is missing, so fetchResult returns its failure
		// value.
		assertEquals("wrong", GameCanvas.fetchResult(1));
		GameCanvas.storeResult("FPaid");
		GameCanvas.storeResult("SPaid");
		assertEquals("FPaid", GameCanvas.fetchResult(1));
		assertEquals("SPaid", GameCanvas.fetchResult(2));
	}

	@Test
	public void soundRowTurnsTheMusicOffAndOn() throws Exception
	{
		GameCanvas canvas = newGame();
		await("track 0", () -> canvas.music.player != null);
		Player first = canvas.music.player;
		press(canvas, DOWN, FIRE);
		assertFalse(canvas.music.enabled);
		assertEquals(Player.CLOSED, first.getState());
		// LEFT_SOFT counts as fire, so this turns sound back on.
		press(canvas, LEFT_SOFT);
		assertTrue(canvas.music.enabled);
		assertNotSame(first, canvas.music.player);
		assertEquals(0, canvas.music.currentTrack);
		assertEquals(Player.STARTED, canvas.music.player.getState());
	}

	@Test
	public void thirdRowExitsToTheLauncher() throws Exception
	{
		GameCanvas canvas = newGame();
		// UP from row 0 wraps to row 2, the exit row.
		press(canvas, UP, FIRE);
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}
}
