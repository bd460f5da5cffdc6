/*
 * Checks startup: the splash canvas shows first, then the game canvas replaces it on the home
 * screen.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends EmulatorTestCase
{
	@Test
	public void splashShowsFirstThenTheGame() throws Exception
	{
		await("the splash", () -> game.display.getCurrent() instanceof SplashCanvas);
		await("the game canvas", () -> game.display.getCurrent() instanceof GameCanvas);
		assertTrue(game.gameCanvas.state == GameCanvas.HOME);
	}
}
