/*
 * Runs a board game screen by screen, with state choosing both key handling and drawing for the
 * home menu, board, test, level-up and end screens. run ticks every 100 ms while this canvas is
 * still the game's gameCanvas, animating the dice and the walk round a 28-square loop of four
 * 7-square sides. A walk that ends on a square where square % 7 == 3 starts a three-question test,
 * and coming back to square 0 ends a lap, which either levels up or ends the game. Level-up reads
 * payment records from the "result" record store and otherwise shows an SMS form. Every track
 * change goes through switchTrack.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

//游戏画布: 首页、地图、考试、升学和结局
final class GameCanvas
	extends Canvas
	implements Runnable
{
	//画面
	static final int HOME = 0, BOARD = 1, TEST = 2, LEVEL_UP = 3, END = 4;
	//地图四条边上行走时用的角色帧行: 向右, 向下, 向左, 向上
	static final int[] SIDE_ROWS = {2, 0, 1, 3};
	/**
	 * The run loop stops once game.gameCanvas no longer points at this canvas.
	 */
	LifeOneTwoThree game;
	ImageLoader images;
	MusicPlayer music;
	StringItem questionItem;
	/**
	 * Made on the first unpaid level-up and then reused, so its sentCount carries over between
	 * visits.
	 */
	SmsForm smsForm = null;
	/**
	 * Not final, so EmulatorTestCase.rollFrom can swap in a seeded generator.
	 */
	Random random = new Random();
	/**
	 * musicPaused makes run call music.pause only once per pause; answered is set while an
	 * answer's result is shown, and the next FIRE moves on.
	 */
	boolean paused, musicPaused, gameOver, answered;
	/**
	 * Holds level - 1 of the payment in progress (1 for level two, 2 for level three) and is 0
	 * before any; checkPayment compares against it to decide whether to reset the SMS count.
	 */
	int paymentState;
	/**
	 * square runs 0 to 27, and step runs 0 to 3 within one square's move. diceTicks counts the
	 * roll animation down, and diceFrame indexes diceImages: 0 to 5 for faces, 6 or 7 while
	 * spinning.
	 */
	int state, menuIndex, level, square, step, stepsLeft, diceTicks, diceFrame, dice;
	//考试: 题目, 第几题, 答对数, 选中的选项, 表情, 三盏灯
	QuestionPicker picker;
	/**
	 * face is 0 before answering, 1 when right and 2 when wrong, and it picks the teacher, player
	 * and result images.
	 */
	int asked, rightCount, selected, face;
	/**
	 * One entry per question, holding that question's face value, 0 until answered.
	 */
	int[] lights;

	public GameCanvas(LifeOneTwoThree game)
	{
		this.setFullScreenMode(true);
		this.game = game;
		images = new ImageLoader();
		music = new MusicPlayer();
		questionItem = new StringItem("提示", "继续游戏需要发送两条短信，是否发送?");
		reset();
	}

	//回到首页, 第一级, 第0格
	public final void reset()
	{
		// Releases without playing again, so callers that want sound call switchTrack(0)
		// afterwards; paymentState and smsForm are kept.
		music.release();
		images.loadDodo();
		images.loadIndexDigits();
		images.loadWords();
		menuIndex = 0;
		level = 1;
		square = 0;
		step = 0;
		stepsLeft = 0;
		diceTicks = 0;
		diceFrame = 0;
		gameOver = false;
		state = HOME;
	}

	public final void run()
	{
		music.play(0);
		while (game.gameCanvas == this)
		{
			// While paused the game state is frozen, but repaint still runs so the resume prompt
			// is drawn.
			if (!paused)
			{
				tick();
			}
			else if (!musicPaused)
			{
				music.pause();
				musicPaused = true;
			}
			repaint();
			try
			{
				// At 100 ms a tick, a roll spins for one second and each square takes 0.4 s.
				Thread.sleep(100);
			}
			catch (InterruptedException ex)
			{
			}
		}
		System.out.println("游戏线程结束");
	}

	//换曲: MusicPlayer不停旧曲, 所以先释放
	private void switchTrack(int index)
	{
		music.release();
		music.play(index);
	}

	//掷骰子和行走, 每格4帧
	private void tick()
	{
		if (state != BOARD)
		{
			return;
		}
		if (diceTicks > 0)
		{
			diceTicks--;
			// Alternates the spinning frames: diceTicks 9 gives frame 7, 8 gives 6, and so on.
			diceFrame = 6 + diceTicks % 2;
			if (diceTicks == 0)
			{
				// nextInt(6) + 1 gives 1 to 6, shown as face frame dice - 1.
				dice = random.nextInt(6) + 1;
				diceFrame = dice - 1;
				stepsLeft = dice;
				System.out.println("掷骰子:" + dice);
			}
		}
		else if (stepsLeft > 0)
		{
			// square moves only when step wraps back to 0, so one square takes four ticks.
			step = (step + 1) % 4;
			if (step == 0)
			{
				square = (square + 1) % 28;
				stepsLeft--;
				//回到起点就停下, 一圈结束
				if (square == 0 || stepsLeft == 0)
				{
					// Zeroed so that a walk reaching square 0 early drops its remaining steps:
					// from square 25, a roll of 6 stops after three squares.
					stepsLeft = 0;
					System.out.println("走到第" + square + "格");
					if (square == 0)
					{
						endLap();
					}
					else if (square % 7 == 3)
					{
						// Only squares 3, 10, 17 and 24 start a test, and only when the walk ends
						// there; square / 7 + 1 gives teacher type 1 to 4, so square 17 gives type
						// 3.
						startTest(square / 7 + 1);
					}
				}
			}
		}
	}

	/**
	 * Loads this teacher's test images, draws the first question and clears the three-question
	 * tally, then switches to TEST with track 3.
	 */
	private void startTest(int type)
	{
		images.loadTest();
		images.loadTeacher(type);
		images.loadPlayerImages();
		images.loadAnswerFrames();
		picker = new QuestionPicker(true, type, level);
		picker.pickQuestion();
		asked = 0;
		rightCount = 0;
		selected = 0;
		face = 0;
		lights = new int[3];
		answered = false;
		switchTrack(3);
		state = TEST;
	}

	//一圈结束: 第一、二级升学, 第三级是结局
	private void endLap()
	{
		images.loadUp();
		// level goes up before LEVEL_UP, so paint and checkPayment already see the new level; a
		// lap finished at level 3 goes to END instead.
		if (level < 3)
		{
			level++;
			switchTrack(6);
			state = LEVEL_UP;
		}
		else
		{
			switchTrack(7);
			state = END;
		}
	}

	protected final void keyPressed(int keyCode)
	{
		// Any key while paused only resumes play and is then dropped.
		if (paused)
		{
			paused = false;
			musicPaused = false;
			music.resume();
			return;
		}
		int action = getGameAction(keyCode);
		// -6, the left soft key, also counts as fire.
		boolean fire = action == FIRE || keyCode == -6;
		switch (state)
		{
			case HOME:
				homeKey(action, fire);
				break;
			case BOARD:
				// -7, the right soft key, leaves the board for the home page.
				if (keyCode == -7)
				{
					reset();
					switchTrack(0);
				}
				else if (fire && diceTicks == 0 && stepsLeft == 0)
				{
					// A roll starts only when no roll or walk is running, so presses during the
					// animation do nothing.
					diceTicks = 10;
				}
				break;
			case TEST:
				testKey(action, fire);
				break;
			case LEVEL_UP:
				if (fire)
				{
					checkPayment();
				}
				break;
			case END:
				if (fire)
				{
					reset();
					switchTrack(0);
				}
				break;
		}
	}

	private void homeKey(int action, boolean fire)
	{
		if (action == UP)
		{
			// Adding 2 mod 3 steps up with wraparound, so row 0 goes to row 2.
			menuIndex = (menuIndex + 2) % 3;
		}
		else if (action == DOWN)
		{
			menuIndex = (menuIndex + 1) % 3;
		}
		else if (fire && menuIndex == 0)
		{
			images.loadPlayerFrames();
			images.loadDice();
			state = BOARD;
		}
		else if (fire && menuIndex == 1)
		{
			// Toggles sound, then restarts track 0 so the new setting takes effect.
			music.enabled = !music.enabled;
			System.out.println("声音:" + music.enabled);
			switchTrack(0);
		}
		else if (fire)
		{
			// Row 2 exits: the music is released before the MIDlet is cleared and exited.
			music.release();
			game.clearGame();
			game.exitGame();
		}
	}

	private void testKey(int action, boolean fire)
	{
		// Branch order matters: asked == 3 is tested before answered, so after the third result
		// FIRE leaves the test instead of counting again.
		String[] options = picker.getOptions();
		if (action == UP && !answered)
		{
			// The cursor moves only before answering and wraps both ways.
			selected = (selected + options.length - 1) % options.length;
		}
		else if (action == DOWN && !answered)
		{
			selected = (selected + 1) % options.length;
		}
		else if (fire && asked == 3)
		{
			//通过回到地图, 失败回到首页
			if (gameOver)
			{
				reset();
			}
			else
			{
				state = BOARD;
			}
			switchTrack(0);
		}
		else if (fire && answered)
		{
			answered = false;
			asked++;
			if (asked < 3)
			{
				picker.pickQuestion();
				selected = 0;
				face = 0;
			}
			else
			{
				// Passing needs at least two right out of three: one right gives failure and track
				// 4, while two or three give track 5.
				gameOver = rightCount < 2;
				System.out.println(gameOver ? "考试失败" : "考试通过");
				switchTrack(gameOver ? 4 : 5);
			}
		}
		else if (fire)
		{
			// Compares the option text with the answer string, so the answer must appear among the
			// options exactly.
			boolean right = options[selected].equals(picker.getAnswer());
			rightCount += right ? 1 : 0;
			face = right ? 1 : 2;
			// asked stays 0 to 2 while answering, so it indexes lights directly.
			lights[asked] = face;
			answered = true;
			switchTrack(right ? 2 : 1);
		}
	}

	//升学: 第二级要"FPaid", 第三级要"SPaid", 否则发短信
	private void checkPayment()
	{
		// Level 2 needs record 1 to read FPaid, and level 3 needs record 2 to read SPaid; a
		// missing record reads "wrong" and counts as unpaid.
		if (level == 2 ? fetchResult(1).equals("FPaid") : fetchResult(2).equals("SPaid"))
		{
			state = BOARD;
			switchTrack(0);
			return;
		}
		if (smsForm == null)
		{
			smsForm = new SmsForm(game);
		}
		//新的一次付费重新计数
		if (paymentState != level - 1)
		{
			// On the first visit for a level, for example level 3 after paying at level 2, this
			// sets paymentState to 2 and restarts the count; a repeat visit keeps the count.
			paymentState = level - 1;
			smsForm.sentCount = 0;
		}
		// The form replaces this canvas on the display, and state stays LEVEL_UP.
		game.display.setCurrent(smsForm);
	}

	protected final void paint(Graphics g)
	{
		int anchor = Graphics.LEFT | Graphics.TOP;
		// The background is cleared to white every frame, and the colour is left black for
		// strings.
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		if (state == HOME)
		{
			g.drawImage(images.dodoImage, 0, 0, anchor);
			// The middle row shows word 1 or 2 depending on the sound state; rows sit 20 px apart
			// from y 80.
			int[] words = {0, music.enabled ? 1 : 2, 3};
			for (int i = 0; i < 3; i++)
			{
				int y = 80 + i * 20;
				if (i == menuIndex)
				{
					g.drawImage(images.berImage, 24, y - 2, anchor);
				}
				g.drawImage(images.indexDigitImages[i + 1], 28, y, anchor);
				g.drawImage(images.wordImages[words[i]], 42, y, anchor);
			}
			g.drawImage(images.ljImage, 0, 150, anchor);
		}
		else if (state == BOARD)
		{
			g.drawImage(images.mapImage, 0, 0, anchor);
			// Squares are 16 px apart and each step moves 4 px, so square 9 at step 2 gives side 1
			// and along 40, drawn at x 112, y 40. The sides run right along the top, down the
			// right, left along the bottom and up the left.
			int along = square % 7 * 16 + step * 4;
			int[] x = {along, 112, 112 - along, 0};
			int[] y = {0, along, 112, 112 - along};
			int side = square / 7;
			//脚站在格子上
			g.drawImage(images.playerFrames[SIDE_ROWS[side]][step], x[side], y[side] - 16,
						anchor);
			// Words 4 to 6 name levels 1 to 3.
			g.drawImage(images.wordImages[3 + level], 2, 134, anchor);
			g.drawImage(images.diceFormImage, 52, 130, anchor);
			g.drawImage(images.diceImages[diceFrame], 56, 134, anchor);
			g.drawImage(images.ljImage, 0, 150, anchor);
			g.drawImage(images.rjImage, 112, 150, anchor);
		}
		else if (state == TEST)
		{
			g.drawImage(images.testImage, 0, 0, anchor);
			g.drawImage(images.teacherImages[face], 4, 4, anchor);
			g.drawImage(images.playerImages[face], 92, 4, anchor);
			for (int i = 0; i < 3; i++)
			{
				g.drawImage(images.lightImages[lights[i]], 48 + i * 12, 8, anchor);
			}
			// asked == 3 means every question is answered, so word 7 shows a pass and word 8 a
			// fail; before that, resultImages[face - 1] shows right or wrong after each answer.
			if (asked == 3)
			{
				g.drawImage(images.wordImages[gameOver ? 8 : 7], 40, 20, anchor);
			}
			else if (answered)
			{
				g.drawImage(images.resultImages[face - 1], 56, 20, anchor);
			}
			g.drawString(picker.getTitle(), 64, 40, Graphics.HCENTER | Graphics.TOP);
			String[] options = picker.getOptions();
			for (int i = 0; i < options.length; i++)
			{
				int y = 62 + i * 22;
				g.drawImage(i == selected ? images.answerImage : images.answer0Image, 4, y, anchor);
				g.drawString(options[i], 8, y + 1, anchor);
			}
		}
		else
		{
			g.drawImage(images.upImage, 0, 0, anchor);
			// Level-up shows the new level's word, and the end screen shows word 7.
			g.drawImage(images.wordImages[state == LEVEL_UP ? 3 + level : 7], 40, 70, anchor);
		}
		if (paused)
		{
			g.drawString("按任意键继续", 64, 0, Graphics.HCENTER | Graphics.TOP);
		}
	}

	//成绩记录: 第一次存的是记录1, 第二次是记录2
	static void storeResult(String result)
	{
		try
		{
			// Opening with create true makes the store on first use; failures are printed, not
			// thrown.
			RecordStore store = RecordStore.openRecordStore("result", true);
			byte[] data = result.getBytes();
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
			System.out.println("保存:" + result);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	static String fetchResult(int id)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("result", true);
			try
			{
				// Any failure, including a missing record, yields "wrong"; finally closes the
				// store even when getRecord throws.
				return new String(store.getRecord(id));
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception ex)
		{
			return "wrong";
		}
	}
}
