/*
 * Full-screen splash drawn into a 128x160 off-screen image that paint copies to the screen. run,
 * on the thread started by showSplash, clears the buffer to white, draws /splash.png at (4, 10),
 * repaints, waits about two seconds, then hands over to the game through clearGame and startGame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//启动画面
final class SplashCanvas
	extends Canvas
	implements Runnable
{
	LifeOneTwoThree game;
	Image buffer = Image.createImage(128,160);
	Graphics bufferGraphics=buffer.getGraphics();
	public SplashCanvas(LifeOneTwoThree game)
	{
		this.setFullScreenMode(true);
		this.game = game;
	}

	protected final void paint(Graphics g)
	{		
		g.drawImage(buffer, 0, 0, Graphics.LEFT|Graphics.TOP);
	}

	public final void run()
	{
		bufferGraphics.setColor(0xffffff);
		bufferGraphics.fillRect(0,0,128,160);
		bufferGraphics.setColor(0x000000);
		long started = System.currentTimeMillis();
		try
		{
			Image splashImage = null;

			//Reset Background
			bufferGraphics.setColor(0xffffff);
			bufferGraphics.fillRect(0, 0, 128, 160);
			//Get ready to show logo
			long finished = System.currentTimeMillis() + 2000;
			splashImage = Image.createImage("/splash.png");
			//Paint it

			bufferGraphics.drawImage(splashImage, 4, 10,
							   Graphics.LEFT | Graphics.TOP);
			this.repaint();
			//等待2000毫秒
			while (finished > System.currentTimeMillis())
			{
				Thread.sleep(200);
			}

			System.gc();

			game.clearGame();
			game.startGame();
			Thread.sleep(200);
		}
		catch (Exception ex)
		{
			// If the splash image fails to load, the exception skips startGame, so the game is not
			// started from this thread.
			ex.printStackTrace();
		}
	}
}
