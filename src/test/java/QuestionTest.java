/*
 * Unit tests for questions, run without the emulator. Every teacher type and level yields a titled
 * question with four options that hold the answer once. Other cases cover the parser's split of
 * its caret format, drawing the one unused number, and keeping the previous question for a type
 * with no bank.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class QuestionTest
{
	@Test
	public void everyTypeAndLevelDrawsAQuestionHoldingItsAnswerOnce()
	{
		for (int type = 1; type <= 4; type++)
		{
			for (int level = 1; level <= 3; level++)
			{
				QuestionPicker picker = new QuestionPicker(true, type, level);
				picker.pickQuestion();
				assertNotNull(picker.getTitle());
				assertEquals(4, picker.getOptions().length);
				assertEquals(1, Collections.frequency(Arrays.asList(picker.getOptions()),
					picker.getAnswer()));
			}
		}
	}

	@Test
	public void parserSplitsItsFormatAndLeavesPartsNullOnFailure()
	{
		assertArrayEquals(new String[] {"z", "T", "A", "x", "y", "z"},
			new QuestionParser("2?T^A^x^y^z").parts);
		// Seven caret fields, like null input, leave parts null.
		assertNull(new QuestionParser("2?T^A^x^y^z^w^v").parts);
		assertNull(new QuestionParser(null).parts);
	}

	@Test
	public void pickerDrawsTheOneNumberNotYetUsed()
	{
		QuestionPicker picker = new QuestionPicker(false, 1, 1);
		//0到29中除了17都已抽过
		picker.usedNumbers = new int[29];
		for (int i = 0; i < 29; i++)
		{
			picker.usedNumbers[i] = i < 17 ? i : i + 1;
		}
		picker.usedCount = 28;
		// pickQuestion must choose the only number left out of the used list.
		picker.pickQuestion();
		assertEquals(17, picker.questionNumber);
	}

	@Test
	public void pickerKeepsThePreviousQuestionForATypeWithNoBank()
	{
		QuestionPicker picker = new QuestionPicker(true, 2, 1);
		picker.pickQuestion();
		String title = picker.getTitle();
		// Type 5 has no question bank, so the next draw leaves the title unchanged.
		picker.type = 5;
		picker.pickQuestion();
		assertEquals(title, picker.getTitle());
	}
}
