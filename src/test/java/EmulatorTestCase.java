/*
 * Base for emulator tests: it boots the MIDlet headlessly once per class with in-memory RMS. It
 * then offers helpers that poll for conditions, open a fresh game, seed a roll from a chosen
 * square, and send key codes straight to the canvas.
 */
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

//在模拟器里启动真正的MIDlet; 模拟器有静态状态, 每个测试类一个JVM
abstract class EmulatorTestCase
{
	/**
	 * Key codes as GameCanvas receives them: -6 acts as fire and -7 as back to home.
	 */
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static LifeOneTwoThree game;

	@BeforeClass
	public static void startEmulator()
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
			"LifeOneTwoThree"});
		game = (LifeOneTwoThree) MIDletBridge.getCurrentMIDlet();
	}

	static void await(String what, Callable<Boolean> condition) throws Exception
	{
		// Polls every 20 ms and fails after ten seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			if (System.currentTimeMillis() > deadline)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	//等启动画面走完, 再开一局新游戏
	static GameCanvas newGame() throws Exception
	{
		await("the splash to start the game", () -> game.gameCanvas != null);
		game.restartGame();
		return game.gameCanvas;
	}

	//开一局新游戏, 从第square格掷骰子: 种子0掷出1, 种子5掷出6
	static GameCanvas rollFrom(int square, long seed) throws Exception
	{
		GameCanvas canvas = newGame();
		// The first FIRE enters the board; square and random are set before the second FIRE starts
		// the roll.
		press(canvas, FIRE);
		canvas.square = square;
		canvas.random = new Random(seed);
		press(canvas, FIRE);
		return canvas;
	}

	static void press(GameCanvas canvas, int... keys)
	{
		for (int key : keys)
		{
			canvas.keyPressed(key);
		}
	}
}
