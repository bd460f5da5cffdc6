/*
 * Confirmation form that, on its OK command, sends the same text message twice through the
 * Wireless Messaging API on a separate thread. Once both sends succeed, it passes "FPaid" or
 * "SPaid" to GameCanvas.storeResult, depending on the game canvas's paymentState. Cancel resets
 * the game and starts a new one. A failure shows an SmsRetryForm, which carries on from this
 * form's sentCount.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 短信发送确认窗口
 */
public final class SmsForm
	extends Form
	implements CommandListener, Runnable
{
	private Command okCommand;
	private Command cancelCommand;
	MessageConnection connection = null;
	LifeOneTwoThree game = null;
	/**
	 * Counts messages sent by this form and by its retry forms, which read and increase it;
	 * results are stored only when it reaches 2.
	 */
	int sentCount = 0;

	public SmsForm(LifeOneTwoThree game)
	{
		super("");
		this.game = game;
		// An Item can sit in only one Form at a time; appending throws IllegalStateException if
		// questionItem is already in another.
		this.append(game.gameCanvas.questionItem);
		okCommand = new Command("是", Command.OK, 1);
		cancelCommand = new Command("否", Command.CANCEL, 1);

		this.addCommand(okCommand);
		this.addCommand(cancelCommand);
		this.setCommandListener(this);
	}

	private void restartGame()
	{
		// Clears the canvas flags and this form's reference before LifeOneTwoThree.restartGame
		// drops the canvas and builds a new one.
		game.gameCanvas.reset();
		game.gameCanvas.gameOver = false;
		game.gameCanvas.answered = false;
		game.gameCanvas.smsForm = null;
		System.gc();
		game.restartGame();
	}

	public void run()
	{
		try
		{

			// run executes on the thread started by commandAction, so the blocking open and sends
			// stay off the event thread.
			connection = (MessageConnection) Connector.open(
				"sms://00000000");
			TextMessage smsMessage =
				(TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			smsMessage.setPayloadText("SMS_PAYLOAD_PLACEHOLDER");
			connection.send(smsMessage);
			// Counting after each send lets a retry send only what is missing: a failure on the
			// second send leaves sentCount at 1.
			sentCount++; //计数加1
			connection.send(smsMessage);
			sentCount++;
			connection.close();
			//成功发送后
			if (game.gameCanvas.paymentState == 1 && sentCount == 2)
			{
				// paymentState 1 stores "FPaid" and 2 stores "SPaid" below; any other state stores
				// nothing.
				GameCanvas.storeResult("FPaid");
			}
			System.out.println("??????????22222222222");
			if (game.gameCanvas.paymentState == 2 && sentCount == 2)
			{
				GameCanvas.storeResult("SPaid");
			}
		}
		catch (Exception x)
		{
			System.out.println("the exception is:  " + x);
			// The retry form gets this form so it can keep counting in sentCount.
			SmsRetryForm smsRetryForm = new SmsRetryForm(this);
			game.display.setCurrent(smsRetryForm);
		}
		finally
		{
			try
			{
				if (connection != null)
				{
					connection.close();
				}
			}
			catch (Exception ex)
			{
			}
		}
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		Alert confirmationAlert = null;
		Alert cancelAlert = null;
		if (command == okCommand)
		{
			// The send thread starts before the alert shows, and the alert gives way to the game
			// canvas after 5 seconds; a later failure replaces whatever is current with the retry
			// form.
			Thread sendThread = new Thread(this);
			sendThread.start(); //短信发送
			confirmationAlert = new Alert("Sending...", null, null, AlertType.INFO);
			confirmationAlert.setString("短信发送中 ......");
			confirmationAlert.setTimeout(5000);
			System.out.println("??????????????????????");
			game.display.setCurrent(confirmationAlert, game.gameCanvas);
		}
		else if (command == cancelCommand)
		{
			// Restarting first means game.gameCanvas below is the new canvas, so the alert returns
			// to it.
			this.restartGame();
			cancelAlert = new Alert("提示", null, null, AlertType.INFO);
			cancelAlert.setString("很抱歉！您选择了放弃，您不能继续游戏！");
			cancelAlert.setTimeout(4000);
			game.display.setCurrent(cancelAlert, game.gameCanvas);
		}
	}
}
