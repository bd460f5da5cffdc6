//此类负责题目的分解,并分别按照不同类型题库的不同格式进行解析
final class QuestionParser
{
	String[] parts = null;

	public QuestionParser(String question)
	{
		
		//没有题目就不用分解了
		try
		{
			//获得备选项的数量
			int optionCount = Integer.parseInt(question.substring(0, 1));
			//题目的标题,答案,以及备选项
			String[] _parts = new String[4 + optionCount];



			//第一步,去掉开头的选项数
			_parts[0] = question.substring(2);
			// For "2 T^A^X^Y^Z", _parts has 6 slots; the loop puts T, A, X, Y in slots 1 to 4, the
			// leftover Z goes to slot 5, and getOptions returns X, Y, Z.
			int i = 1;

			//第二步,按"^"分离出各部分
			while (_parts[0].indexOf("^") != -1)
			{
				_parts[i] = _parts[0].substring(0, _parts[0].indexOf("^"));
				_parts[0] = _parts[0].substring(_parts[0].indexOf("^") + 1);
				i++;
			}

			//第三步,保存最后剩下的部分
			_parts[_parts.length - 1] = _parts[0];

			// Only reached when the split succeeds; a null string or more "^" pieces than slots
			// throws first, the catch prints, parts stays null, and every getter then throws
			// NullPointerException.
			this.parts = _parts;
			
			for (int n = 0; n < _parts.length; n++)
			{
				System.out.println("分解完毕" + _parts[n]);
			}
		}
		catch (Exception ex)
		{
			System.out.println("chrck!!");
		}
	}

	//答案永远是parts[2]
	public final String getAnswer()
	{
		return parts[2];
	}

	//题目永远是parts[1]
	public final String getTitle()
	{
		return parts[1];
	}

	//选项是从parts[3]起的其余部分
	public final String[] getOptions()
	{
		String[] options = new String[parts.length - 3];
		for (int i = 0; i < options.length; i++)
		{
			options[i] = parts[3 + i];
		}
		return options;
	}
}
