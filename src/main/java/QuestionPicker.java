/*
 * Draws a random question number for one type (1 to 4) and level (1 to 3), avoiding numbers this
 * object drew before. It looks the string up in one of twelve QuestionBank arrays and splits it
 * with QuestionParser. pickQuestion must run before the getters, which return the answer, title
 * and options it stored and return null until then.
 */
import java.util.Random;

final class QuestionPicker
{
	QuestionParser question = null;
	int type, level, questionNumber, usedCount;
	String answer, title;
	String[] options;
	int[] usedNumbers;

	public QuestionPicker(boolean isFix, int Type, int Level)
	{
		try
		{
			type = Type;
			level = Level;
			//记下所抽过的题目.
			if (isFix)
			{
				// The history holds 3 numbers when isFix is set, otherwise level + 3, so level 2
				// keeps 5.
				usedNumbers = new int[3];
			}
			else
			{
				usedNumbers = new int[(Level + 2) + 1];
			}
		}
		catch (Exception ex)
		{
			System.out.println("初期化抽题");
		}
	}

	public final void pickQuestion()
	{
		// Reseeded from the clock on every call, so two calls in the same millisecond draw the
		// same sequence.
		Random rand = new Random(System.currentTimeMillis());
		try
		{//抽取一道题目,共有30个题目,level3的题目有40个
			// Level 3 draws from 0 to 39, every other level from 0 to 29.
			questionNumber = Math.abs(rand.nextInt()) % (level == 3 ? 40 : 30);

			// Unfilled slots are 0, so number 0 is redrawn while any slot is still unfilled. On a
			// hit, i = -1 restarts the loop so every slot is checked against the new number.
			for (int i = 0; i < usedNumbers.length; i++)
			{
				//如果这道题已经出过了,就再随机抽取,用i = -1重置一次循环。
				if (usedNumbers[i] == questionNumber)
				{
					questionNumber = Math.abs(rand.nextInt()) % (level == 3 ? 40 : 30);
					// Restarting the scan matters because a redraw can hit a slot already passed:
					// with history {4, 9, 0}, drawing 9 redraws, and a redrawn 4 is caught only
					// because i starts again at 0.
					i = -1;
				}
			}
			//纪录抽到的题目,并把计数加1。
			usedNumbers[usedCount] = questionNumber;
			//当计数小于数组最大下标时才加1，一但超过，就保持数组最大容量
			usedCount = Math.min(usedCount + 1, usedNumbers.length - 1);

			// Once usedCount reaches the last index, each later pick overwrites that slot, so with
			// 3 slots the first two numbers stay excluded and the third holds only the latest.
			System.out.println("题号:" + questionNumber + ":难度:" + level + "类型:" +
							   type);
			String questionString = null;

			switch (type)
			{
				case 1:
					switch (level)
					{
						case 1:
							questionString = QuestionBank.typeOneEasy[questionNumber];
							break;
						case 2:
							questionString = QuestionBank.typeOneMedium[questionNumber];
							break;
						case 3:
							questionString = QuestionBank.typeOneHard[questionNumber];
							break;
					}
					break;
				case 2:
					switch (level)
					{
						case 1:
							questionString = QuestionBank.typeTwoEasy[questionNumber];
							break;
						case 2:
							questionString = QuestionBank.typeTwoMedium[questionNumber];
							break;
						case 3:
							questionString = QuestionBank.typeTwoHard[questionNumber];
							break;
					}
					break;
				case 3:
					switch (level)
					{
						case 1:
							questionString = QuestionBank.typeThreeEasy[questionNumber];
							break;
						case 2:
							questionString = QuestionBank.typeThreeMedium[questionNumber];
							break;
						case 3:
							questionString = QuestionBank.typeThreeHard[questionNumber];
							break;
					}
					break;
				case 4:
					switch (level)
					{
						case 1:
							questionString = QuestionBank.typeFourEasy[questionNumber];
							break;
						case 2:
							questionString = QuestionBank.typeFourMedium[questionNumber];
							break;
						case 3:
							questionString = QuestionBank.typeFourHard[questionNumber];
							break;
					}
					break;
			}
			//对此题目进行分解
			question = new QuestionParser(questionString);
			// An unmatched type or level leaves questionString null; the parser then keeps parts
			// null, the first getter throws, and the catch below leaves answer, title and options
			// as they were.
			this.answer = question.getAnswer();
			this.title = question.getTitle();
			this.options = question.getOptions();
			question = null;
		}
		catch (Exception ex)
		{
			System.out.println("抽题异常:\n" + ex);
			ex.printStackTrace();
		}
	}

	public final String getAnswer()
	{
		return answer;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String[] getOptions()
	{
		return this.options;
	}
}
