/*
 * Loads the game's PNG resources from the JAR into package fields that other code reads directly.
 * The constructor loads the map, the three lights, the right and wrong marks, the dice frame and
 * three more single images up front. Every other image group is filled only when its load method
 * is called, so those fields stay null until then. Sheets are cut into frames with
 * Image.createImage(source, x, y, w, h, Sprite.TRANS_NONE). Each method catches its own exception
 * and only prints it, so a missing resource leaves its field null, or an array partly filled,
 * instead of stopping the caller.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class ImageLoader
{
	Image upImage, dodoImage, mapImage, testImage, answerImage, answer0Image;
	Image[] indexDigitImages,
		playerImages, teacherImages;
	Image[][] playerFrames;
	Image diceFormImage;
	Image[] diceImages, lightImages, wordImages, resultImages;
	Image berImage, rjImage, ljImage;
	public ImageLoader()
	{
		upImage = null;
		dodoImage = null;
		mapImage = null;
		testImage = null;
		answerImage = null;
		answer0Image = null;
		indexDigitImages = null;//首页数字
		playerFrames = null;
		playerImages = null;
		teacherImages = null;//老师图片
		diceFormImage = null;
		diceImages = null;
		lightImages = null;
		wordImages = null;
		resultImages = null;//答案正错显示
		berImage = null;
		// The loads run in order inside one try, so the first one that throws leaves itself and
		// every later field null; bb.png is read first, so if it fails, none of these fields are
		// set.
		try
		{
			Image xb = Image.createImage("/image/bb.png");
			mapImage = Image.createImage("/image/map.png");
			System.out.println("地图加载成功!");
			lightImages = new Image[3];
			lightImages[0] = Image.createImage("/image/Light0.png");
			lightImages[1] = Image.createImage("/image/Light1.png");
			lightImages[2] = Image.createImage("/image/Light2.png");
			resultImages = new Image[2];
			resultImages[0] = Image.createImage("/image/right.png"); //显示正确时的图
			resultImages[1] = Image.createImage("/image/wrong.png"); //显示错误时的图
			diceFormImage = Image.createImage("/image/diceform.png");
			berImage = Image.createImage("/image/ber.png");
			rjImage = Image.createImage("/image/rj.png");
			ljImage = Image.createImage("/image/lj.png");

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	//首页上的数字！
	public final void loadIndexDigits()
	{
		try
		{
			// index.png is read as a strip of ten 10x11 cells side by side; cell i is cut from x =
			// i*10, so cell 7 starts at x = 70.
			Image digitsImg = Image.createImage("/image/index.png");
			indexDigitImages = new Image[10];
			for (int i = 0; i < 10; i++)
			{
				indexDigitImages[i] = Image.createImage(digitsImg, i * 10, 0, 10,
					11, Sprite.TRANS_NONE);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final void loadUp()
	{
		try
		{
			upImage = Image.createImage("/image/upup.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public final void loadTest()
	{
		try
		{
			testImage = Image.createImage("/image/test.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public final void loadDodo()
	{
		try
		{
			dodoImage = Image.createImage("/image/dodo.png");
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}

	//骰子的各帧
	public final void loadDice()
	{
		try
		{
			// dice.png is read as one row of eight 16x16 frames; frame i starts at x = i*16, so
			// frame 7 spans x 112 to 127.
			Image diceIndex = Image.createImage("/image/dice.png");
			diceImages = new Image[8];
			for (int i = 0; i < 8; i++)
			{
				diceImages[i] = Image.createImage(diceIndex, i * 16, 0, 16, 16,
												  Sprite.TRANS_NONE);
			}
			System.out.println("骰子加载成功");
		}
		catch (Exception ex)
		{
			System.out.println("骰子加载错误!\n" + ex);
		}
	}

	//老师图片
	public final void loadTeacher(int which)
	{
		try
		{
			// which selects a 32-pixel row of teacher.png counting from 1, so which = 2 reads y =
			// 32; a which below 1 gives a negative y, createImage throws, and the catch only
			// prints it.
			Image teacherImg = Image.createImage("/image/teacher.png");
			teacherImages = new Image[3];
			for (int i = 0; i < 3; i++)
			{
				teacherImages[i] = Image.createImage(teacherImg, i * 32,
					(which - 1) * 32, 32, 32, Sprite.TRANS_NONE);
			}
			System.out.println("老师图片加载成功");
		}
		catch (Exception ex)
		{
			System.out.println("老师图片加载错误!\n" + ex);
		}
		// Asks for a collection once the full sheet is referenced only by a dead local, before the
		// next load allocates more.
		System.gc();
	}

	public final void loadPlayerImages()
	{
		try
		{
			Image pImage = Image.createImage("/image/Bplayer.png");
			playerImages = new Image[3];
			for (int i = 0; i < 3; i++)
			{
				playerImages[i] = Image.createImage(pImage, i * 32, 0, 32, 32,
													Sprite.TRANS_NONE);
			}
			System.out.println("角色加载成功! bin go");
		}
		catch (Exception ex)
		{
			System.out.println("玩家图片加载错误!\n" + ex);
		}
		System.gc();
	}

	//切出角色的4x4行走帧
	public final void loadPlayerFrames()
	{
		try
		{
			// Twelve 16x32 cells are cut from a three-column grid, column i%3 and row i/3; cell 7
			// is at x = 16, y = 64.
			Image temp[] = new Image[12];
			Image bigImage = Image.createImage("/image/player.png");
			for (int i = 0; i < 12; i++)
			{
				temp[i] = Image.createImage(bigImage, i % 3 * 16, i / 3 * 32, 16, 32,
											Sprite.TRANS_NONE);
			}
			// Each row of playerFrames takes one sheet row and plays it as first, second, first,
			// third cell, so the first cell recurs between the other two; row 2 is temp 6, 7, 6,
			// 8.
			playerFrames = new Image[4][4];
			playerFrames[0][0] = temp[0];
			playerFrames[0][1] = temp[1];
			playerFrames[0][2] = temp[0];
			playerFrames[0][3] = temp[2];
			playerFrames[1][0] = temp[3];
			playerFrames[1][1] = temp[4];
			playerFrames[1][2] = temp[3];
			playerFrames[1][3] = temp[5];
			playerFrames[2][0] = temp[6];
			playerFrames[2][1] = temp[7];
			playerFrames[2][2] = temp[6];
			playerFrames[2][3] = temp[8];
			playerFrames[3][0] = temp[9];
			playerFrames[3][1] = temp[10];
			playerFrames[3][2] = temp[9];
			playerFrames[3][3] = temp[11];

			// Clearing temp removes only the array's references; the cells stay alive through
			// playerFrames.
			for (int i = 0; i < temp.length; i++)
			{
				temp[i] = null;
			}
			System.gc();
			System.out.println("角色加载成功!");
		}
		catch (Exception ex)
		{
			System.out.println("玩家图片加载错误!\n" + ex);
		}
		System.gc();
	}

	public final void loadAnswerFrames()
	{
		try
		{
			answerImage = Image.createImage("/image/answer.png");
			answer0Image = Image.createImage("/image/answer0.png");
			System.out.println("显示边框!");
		}
		catch (Exception ex)
		{
			System.out.println("加载边框错误\n" + ex);
		}
	}

	//文字图片
	public final void loadWords()
	{
		try
		{
			// Nine separate files /image/word/0.png to 8.png; if file k fails, entries k to 8 stay
			// null.
			int length = 9;
			wordImages = new Image[length];
			for (int i = 0; i < length; i++)
			{
				wordImages[i] = Image.createImage("/image/word/" + i + ".png");
			}
			System.out.println("文字加载成功");
		}
		catch (Exception ex)
		{
			System.out.println("Word error!!\n" + ex);
		}
	}
}
