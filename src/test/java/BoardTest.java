/*
 * Checks board walking in the emulator: a roll walks exactly its number of squares, and a walk
 * crossing square 0 stops there.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BoardTest extends EmulatorTestCase
{
	@Test
	public void fireRollsAndWalksTheRolledNumber() throws Exception
	{
		GameCanvas canvas = newGame();
		// Enters the board, then leaves it with the right soft key.
		press(canvas, FIRE, RIGHT_SOFT);
		assertEquals(GameCanvas.HOME, canvas.state);
		press(canvas, FIRE, FIRE);
		await("the rolled number of squares walked",
			() -> canvas.dice > 0 && canvas.square == canvas.dice && canvas.stepsLeft == 0);
	}

	@Test
	public void aWalkPastSquareZeroStopsOnIt() throws Exception
	{
		GameCanvas canvas = rollFrom(25, 5);
		await("the lap's end", () -> canvas.state == GameCanvas.LEVEL_UP);
		assertEquals(0, canvas.square);
		assertEquals(0, canvas.stepsLeft);
	}
}
