/*
 * Drives a first-teacher exam, reached from square 2 with a seeded roll of 1, through its pass and
 * fail paths. It checks the tracks, lights and where each path returns.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ExamTest extends EmulatorTestCase
{
	//从第2格掷出1, 停在第一位老师的格子上
	static GameCanvas startExam() throws Exception
	{
		GameCanvas canvas = rollFrom(2, 0);
		await("the test", () -> canvas.state == GameCanvas.TEST);
		return canvas;
	}

	static void answer(GameCanvas canvas, boolean right)
	{
		int index = Arrays.asList(canvas.picker.getOptions()).indexOf(canvas.picker.getAnswer());
		// For a right answer, pressing DOWN index times lands on the answer; for a wrong one,
		// (index + 1) % 4 presses land on another option, whose text differs because the answer
		// appears only once.
		for (int i = 0; i < (right ? index : (index + 1) % 4); i++)
		{
			press(canvas, DOWN);
		}
		press(canvas, FIRE);
	}

	@Test
	public void threeRightAnswersPassAndGoBackToTheBoard() throws Exception
	{
		GameCanvas canvas = startExam();
		assertEquals(1, canvas.picker.type);
		for (int i = 0; i < 3; i++)
		{
			answer(canvas, true);
			press(canvas, FIRE);
		}
		assertFalse(canvas.gameOver);
		assertEquals(5, canvas.music.currentTrack);
		press(canvas, FIRE);
		assertEquals(GameCanvas.BOARD, canvas.state);
		assertEquals(0, canvas.music.currentTrack);
	}

	@Test
	public void oneRightAnswerOfThreeFailsToTheHomePage() throws Exception
	{
		GameCanvas canvas = startExam();
		answer(canvas, true);
		assertEquals(2, canvas.music.currentTrack);
		press(canvas, FIRE);
		answer(canvas, false);
		assertEquals(1, canvas.music.currentTrack);
		// After one right and one wrong answer, the lights read 1 and 2, with 0 for the unasked
		// third question.
		assertArrayEquals(new int[] {1, 2, 0}, canvas.lights);
		press(canvas, FIRE);
		answer(canvas, false);
		press(canvas, FIRE);
		assertTrue(canvas.gameOver);
		assertEquals(4, canvas.music.currentTrack);
		press(canvas, FIRE);
		assertEquals(GameCanvas.HOME, canvas.state);
	}
}
