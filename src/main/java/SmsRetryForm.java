/*
 * Retry screen shown after a failed send. Retry resends on a new thread only as many messages as
 * the SmsForm's sentCount still lacks, and back returns to that SmsForm. Before sending, it reads
 * both results through GameCanvas.fetchResult. Once the count is 2, it stores "FPaid" if the first
 * result is not "FPaid", otherwise "SPaid" if the second is not "SPaid". Each further failure
 * shows a fresh retry form for the same SmsForm.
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
 * 短信重发窗口
 */
public final class SmsRetryForm
	extends Form
	implements CommandListener, Runnable
{
	private Command retryCommand;
	private Command backCommand;
	String firstResult, secondResult;
	MessageConnection connection;
	LifeOneTwoThree game = null;
	SmsForm smsForm = null;
	public SmsRetryForm(SmsForm smsf)
	{
		super("");
		this.smsForm = smsf;
		this.append("发送短信失败，是否重试?");
		retryCommand = new Command("重试", Command.OK, 1);
		backCommand = new Command("返回", Command.BACK, 1);
		this.addCommand(retryCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

	public void run()
	{
		// Both results are read before any send, so the store step below decides on their values
		// from before this retry.
		firstResult = GameCanvas.fetchResult(1);
		secondResult = GameCanvas.fetchResult(2);
		try
		{
			connection = (MessageConnection) Connector.open(
				"sms://00000000");
			TextMessage smsMessage =
				(TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			smsMessage.setPayloadText("SMS_PAYLOAD_PLACEHOLDER");
			// Two separate checks: at sentCount 0 both blocks send, at 1 only the second does, and
			// at 2 neither sends but the store step still runs.
			if (smsForm.sentCount < 2)
			{
				connection.send(smsMessage);
				smsForm.sentCount++; //计数加1
				System.out.println("the times33333 is: " + smsForm.sentCount);
			}
			if (smsForm.sentCount < 2)
			{
				connection.send(smsMessage);
				smsForm.sentCount++;
				System.out.println("the times44444 is: " + smsForm.sentCount);
			}
			connection.close();

			// "wrong" differs from "FPaid", so the first test holds whenever firstResult is not
			// "FPaid"; a first result of "FPaid" with a second of "wrong" stores "SPaid".
			if ((!firstResult.equals("FPaid") || firstResult.equals("wrong")) &&
				smsForm.sentCount == 2)
			{
				GameCanvas.storeResult("FPaid");
			}
			else if (firstResult.equals("FPaid") &&
					 (!secondResult.equals("SPaid") || secondResult.equals("wrong")) &&
					 smsForm.sentCount == 2)
			{
				GameCanvas.storeResult("SPaid");
			}
		}
		catch (Exception x)
		{
			// The connection is closed here and again in finally; each close has its own try, so a
			// second close cannot throw out of run.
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
			System.out.println("22222222222222");
			// Each failure builds a new retry form on the same SmsForm, so sentCount carries over
			// between attempts.
			SmsRetryForm smsRetryForm = new SmsRetryForm(smsForm);
			smsForm.game.display.setCurrent(smsRetryForm);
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
		if (command == retryCommand)
		{
			Thread retry = new Thread(this);
			retry.start();
			Alert retryAlert = new Alert("Sending...", null, null, AlertType.INFO);
			retryAlert.setString("短信发送中 ......");
			retryAlert.setTimeout(5000);
			// The alert falls back to the game canvas after 5 seconds, even if the send thread has
			// replaced it with another retry form by then.
			this.smsForm.game.display.setCurrent(retryAlert,
												 this.smsForm.game.gameCanvas);
		}
		else if (command == backCommand)
		{
			smsForm.game.display.setCurrent(this.smsForm);
		}
	}
}
