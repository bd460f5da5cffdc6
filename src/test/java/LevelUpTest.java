/*
 * Checks each lap end: an unpaid level-up opens the SMS form, whose commands are fired by
 * reflection, and a lap at level three ends the game. It also checks that a new level's payment
 * resets the sent count and that a stored FPaid record skips payment. Records persist in the
 * in-memory store for the whole class, so the test that stores one runs last.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

//名字的顺序就是运行顺序: 存"FPaid"的测试要最后
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelUpTest extends EmulatorTestCase
{
	//从第27格掷骰子, 一圈结束
	static GameCanvas endLap(int level) throws Exception
	{
		// A roll of 1 from square 27 reaches square 0.
		GameCanvas canvas = rollFrom(27, 0);
		// Set while the dice are still spinning, before endLap reads the level.
		canvas.level = level;
		// >= LEVEL_UP also accepts END, for the level-three lap.
		await("the lap's end", () -> canvas.state >= GameCanvas.LEVEL_UP);
		return canvas;
	}

	//按下表单的命令, 如同用户按了软键
	static void command(Displayable form, String name) throws Exception
	{
		Field field = form.getClass().getDeclaredField(name);
		field.setAccessible(true);
		((CommandListener) form).commandAction((Command) field.get(form), form);
	}

	@Test
	public void lapEndUnpaidAsksForTheSmsPayment() throws Exception
	{
		GameCanvas canvas = endLap(1);
		assertEquals(2, canvas.level);
		assertEquals(6, canvas.music.currentTrack);
		press(canvas, FIRE);
		// A level-two payment sets paymentState to 1.
		assertEquals(1, canvas.paymentState);
		await("the sms form", () -> game.display.getCurrent() == canvas.smsForm);
		command(canvas.smsForm, "okCommand");
		await("the retry form", () -> game.display.getCurrent() instanceof SmsRetryForm);
		command(game.display.getCurrent(), "backCommand");
		await("the sms form again", () -> game.display.getCurrent() == canvas.smsForm);
		command(canvas.smsForm, "cancelCommand");
		// Cancel leaves a new game canvas on the home screen, and nothing has been stored.
		assertNotSame(canvas, game.gameCanvas);
		assertEquals(GameCanvas.HOME, game.gameCanvas.state);
		assertEquals("wrong", GameCanvas.fetchResult(1));
	}

	@Test
	public void levelThreeLapEndsInTheHappyEnd() throws Exception
	{
		GameCanvas canvas = endLap(3);
		assertEquals(GameCanvas.END, canvas.state);
		assertEquals(7, canvas.music.currentTrack);
		press(canvas, FIRE);
		assertEquals(GameCanvas.HOME, canvas.state);
	}

	@Test
	public void levelThreePaymentCountsFromZero() throws Exception
	{
		GameCanvas canvas = endLap(1);
		press(canvas, FIRE);
		//第二级的两条短信都发出了
		canvas.smsForm.sentCount = 2;
		canvas.state = GameCanvas.BOARD;
		canvas.square = 27;
		press(canvas, FIRE);
		await("the second lap's end", () -> canvas.state == GameCanvas.LEVEL_UP);
		press(canvas, FIRE);
		assertEquals(2, canvas.paymentState);
		assertEquals(0, canvas.smsForm.sentCount);
	}

	@Test
	public void paidLapEndGoesOnToLevelTwo() throws Exception
	{
		// Stored before the lap, so record 1 reads FPaid when checkPayment runs.
		GameCanvas.storeResult("FPaid");
		GameCanvas canvas = endLap(1);
		press(canvas, FIRE);
		assertEquals(GameCanvas.BOARD, canvas.state);
		assertEquals(2, canvas.level);
		assertEquals(0, canvas.music.currentTrack);
	}
}
