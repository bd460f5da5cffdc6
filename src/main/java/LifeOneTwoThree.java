/*
 * MIDlet entry point that switches between a splash canvas and the game canvas, each driven by its
 * own thread. The first startApp shows the splash, whose run later calls clearGame and startGame;
 * a later startApp only re-shows the existing game canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class LifeOneTwoThree extends MIDlet
{
	Display display = null;
	GameCanvas gameCanvas = null;//游戏画布
	SplashCanvas splashCanvas = null;//初始画布
	Thread splashThread,gameThread;

	public LifeOneTwoThree()
	{
		display = Display.getDisplay(this);
	}

	protected void startApp() throws MIDletStateChangeException
	{
		// gameCanvas is null on first launch and after clearGame, and only then does a start show
		// the splash again.
		if (gameCanvas == null)
		{
			showSplash();
		}
		else
		{
			display.setCurrent(gameCanvas);
		}
	}

	protected void pauseApp()
	{
		if (gameCanvas != null)
		{
			// Only sets the canvas's paused flag; the game thread itself is not stopped here.
			gameCanvas.paused = true;
		}
	}

	protected void destroyApp(boolean unconditional) throws
		MIDletStateChangeException
	{
		System.out.println("quit ing");
	}

	public final void clearGame()
	{
		gameThread = null;
		gameCanvas = null;
		System.gc();
	}

	public final void restartGame()
	{
		this.clearGame();
		this.startGame();
	}

	public final void startGame()
	{		
		splashThread = null;
		splashCanvas = null;
		System.gc();
		gameCanvas = new GameCanvas(this);
		gameThread = new Thread(gameCanvas);

		display.setCurrent(gameCanvas);
		gameThread.start();
	}

	public final void showSplash()
	{
		System.out.println("开始游戏");
		gameThread = null;
		gameCanvas = null;

		splashCanvas = new SplashCanvas(this);
		splashThread = new Thread(splashCanvas);

		display.setCurrent(splashCanvas);
		splashThread.start();
		System.gc();
	}

	public final void exitGame()
	{
		try
		{
			System.gc();
			// destroyApp only prints; notifyDestroyed is what tells the platform the MIDlet has
			// ended.
			this.destroyApp(true);
			notifyDestroyed();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
