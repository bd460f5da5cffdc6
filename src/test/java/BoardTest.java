import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class BoardTest extends EmulatorTestCase
{
	@Test
	public void fireRollsAndWalksTheRolledNumber() throws Exception
	{
		GameCanvas canvas = newGame();
		press(canvas, FIRE, RIGHT_SOFT);
		assertEquals(GameCanvas.HOME, canvas.state);
		press(canvas, FIRE, FIRE);
		await("the rolled number of squares walked",
			() -> canvas.dice > 0 && canvas.square == canvas.dice && canvas.stepsLeft == 0);
	}

	@Test
	public void aWalkPastSquareZeroStopsOnIt() throws Exception
	{
		GameCanvas canvas = newGame();
		press(canvas, FIRE);
		canvas.square = 25;
		//种子5第一次掷出6
		canvas.random = new Random(5);
		press(canvas, FIRE);
		await("the lap's end", () -> canvas.state == GameCanvas.LEVEL_UP);
		assertEquals(0, canvas.square);
		assertEquals(0, canvas.stepsLeft);
	}
}
