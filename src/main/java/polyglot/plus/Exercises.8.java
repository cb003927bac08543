package polyglot.plus;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Exercise screen. ShowAnswer redraws the answer area for the exercise selected by numexe, reading
 * shared fields that the rest of the class fills in.
 */
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * One word list per language code. The list matching lang is read at index i.
	 */
	ArrayList<String> Dic1ru;
	ArrayList<String> Dic1en;
	ArrayList<String> Dic1es;
	ArrayList<String> Dic1it;
	ArrayList<String> Dic1fr;
	ArrayList<String> Dic1de;

	int i;
	int j;
	int numexe;
	String lang;
	boolean dark;
		
	ArrayList<String> Words1;	
	ArrayList<String> Words2;	

	int maxwords;
	String[] ansrTmp;	
	List<Integer> Answer;
	List<Integer> EnLog;
	String str;
	String str1;

	/**
	 * Rows are answer slots. Column 0 is a word index and column 1 the slot state, as explained in
	 * ShowAnswer.
	 */
	int[][] Choice1;
	int[][] Choice2;
	int[][] Choice1ph;
	int[][] Choice2ph;
    
	int maxwords3;
	
	String ansr;

	TextView tvAnswer;
	TextView tvAnswer1;
	TextView tvAnswer2;
	TextView tvAnswer3;
	TextView tvAnswer4;
	TextView tvAnswer5;
	TextView tvAnswer6;
	TextView tvAnswer7;
	TextView tvAnswer8;
	TextView tvAnswer9;
	TextView tvAnswer10;
	TextView tvAnswer11;
	TextView tvAnswer12;

	/**
	 * Dispatches on numexe. Only 1, 2, 3, 5, 6, 7 and 8 draw anything; other values leave the
	 * views unchanged. Any exception is caught below and only logged, so a bad index can leave
	 * some views updated and others not.
	 */
	@SuppressLint("SetTextI18n")
	void ShowAnswer() // ОТОБРАЖЕНИЕ ПЕРЕВОДА СЛОВА В ЗОНЕ ОТОБРАЖЕНИЯ ПЕРЕВОДА для любого упражнения
	{
		try {
		switch (numexe) 
		{

			case 1:
			{
				// lang picks the dictionary for the current entry i. If lang matches none of the
				// six codes, str1 keeps its value from a previous call. The match ignores case, so
				// "EN" also works.
				if (lang.equalsIgnoreCase("ru")) {str1 = MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("en")) {str1 = MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("es")) {str1 = MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("it")) {str1 = MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("fr")) {str1 = MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("de")) {str1 = MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase();}
				
				str = "";

                // Letters are spaced for display, e.g. ansr "cat" gives "c a t ". j is a field,
                // not a local, so this loop overwrites any value other code left in it.
                for (j = 0; j < ansr.length(); j++) {
    				  str = str + Character.toString(ansr.charAt(j)) + " ";
    			  }
               
				// Only lengths are compared, not content. For ansr "ca" and target "cat" the text
				// is "c a _". Once the lengths match, the trailing space is trimmed and no cursor
				// is shown, e.g. "c a t".
				if (ansr.length()<str1.length()) {str = str + "_";}
				else str = str.trim();
				
				tvAnswer.setText(str);
				
				break;
			}


			// Renders exactly as case 1, with the same dictionary lookup and the same spaced
			// letters and cursor.
			case 2:
			{
				if (lang.equalsIgnoreCase("ru")) {str1 = MyUtils.GetIt(Dic1ru.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("en")) {str1 = MyUtils.GetIt(Dic1en.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("es")) {str1 = MyUtils.GetIt(Dic1es.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("it")) {str1 = MyUtils.GetIt(Dic1it.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("fr")) {str1 = MyUtils.GetIt(Dic1fr.get(i), 1).toLowerCase();}
				if (lang.equalsIgnoreCase("de")) {str1 = MyUtils.GetIt(Dic1de.get(i), 1).toLowerCase();}
				
				str = "";
				
                for (j = 0; j < ansr.length(); j++) {
    				  str = str + Character.toString(ansr.charAt(j)) + " ";
    			}
                
				if (ansr.length()<str1.length()) {str = str + "_";}
				else str = str.trim();

				tvAnswer.setText(str);
				break;
			}


			case 3:
			{
				str = "";
				// str1 is reused here as an HTML font tag. Masking with 0xFFFFFF drops the alpha
				// byte so %06X always yields six digits, e.g. 0xFF00AA00 gives "#00AA00".
				if (dark) {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenNight)))+"\">";}
				else {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenDay)))+"\">";}
				for (j = 0; j < maxwords3; j++) 
				{
				  // 999 in Answer marks an empty slot. Case 3 skips it, while case 6 shows it as
				  // "_". Answer must hold at least maxwords3 entries, and every other value must
				  // be a valid index into ansrTmp.
				  if (Answer.get(j)!=999) 
				  {
					  // слова вне EnLog выделяются цветом
					  if (EnLog.contains(Answer.get(j))) {str = str + ansrTmp[Answer.get(j)]+" ";} 
					  else {str = str + str1+ansrTmp[Answer.get(j)]+"</font>"+" ";}	
				  }
				}
				
				// The trailing "_" is always appended, so case 3 shows a cursor even when every
				// slot is filled. With no filled slots the text is just "_".
				str = str+"_";
				str = str.trim();
				// Lowercasing runs over the markup as well, turning "#00AA00" into "#00aa00". Hex
				// colour digits are case-insensitive, so the colour still applies.
				str = str.toLowerCase();
				tvAnswer.setText(Html.fromHtml(str));
				
				break;	
			}


		case 5:
		{	
			// Colours are reset first so a view that was green or red on an earlier call returns
			// to the normal text colour when its state is neither 1 nor 2.
			if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}				
			if (dark) {tvAnswer5.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer5.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer6.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer6.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer11.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer11.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer12.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer12.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}	

			// 9999 - пустой вариант, 1 - верный, 2 - неверный
			if (Choice1[0][1]==9999) {tvAnswer1.setText("");tvAnswer1.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer1.setVisibility(TextView.VISIBLE);
				// Choice1[k][0] indexes Words1 and drives tvAnswer1-6, and Choice2[k][0] indexes
				// Words2 and drives tvAnswer7-12. Each array needs at least six rows.
				tvAnswer1.setText(Words1.get(Choice1[0][0]));
				if (Choice1[0][1]==1) 
				{
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenDay));}
				}				
				if (Choice1[0][1]==2) 
				{
					// In day mode the wrong colour is the platform Color.RED rather than a colour
					// resource.
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer1.setTextColor(Color.RED);}
				}				
			}
				
				if (Choice1[1][1]==9999) {tvAnswer2.setText("");tvAnswer2.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer2.setVisibility(TextView.VISIBLE);
					tvAnswer2.setText(Words1.get(Choice1[1][0]));
					if (Choice1[1][1]==1) 
					{
						if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenDay));}
					}		
					if (Choice1[1][1]==2) 
					{
						if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer2.setTextColor(Color.RED);}
					}		
				}
				
				if (Choice1[2][1]==9999) {tvAnswer3.setText("");tvAnswer3.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer3.setVisibility(TextView.VISIBLE);
					tvAnswer3.setText(Words1.get(Choice1[2][0]));
					if (Choice1[2][1]==1) 
					{
						if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenDay));}
					}			
					if (Choice1[2][1]==2) 
					{
						if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer3.setTextColor(Color.RED);}
					}				
				}
				
				if (Choice1[3][1]==9999) {tvAnswer4.setText("");tvAnswer4.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer4.setVisibility(TextView.VISIBLE);
					tvAnswer4.setText(Words1.get(Choice1[3][0]));
					if (Choice1[3][1]==1) 
					{
						if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenDay));}
					}				
					if (Choice1[3][1]==2) 
					{
						if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer4.setTextColor(Color.RED);}
					}			
				}
				
				if (Choice1[4][1]==9999) {tvAnswer5.setText("");tvAnswer5.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer5.setVisibility(TextView.VISIBLE);
					tvAnswer5.setText(Words1.get(Choice1[4][0]));
					if (Choice1[4][1]==1) 
					{
						if (dark) {tvAnswer5.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer5.setTextColor(getResources().getColor(R.color.GreenDay));}
					}		
					if (Choice1[4][1]==2) 
					{
						if (dark) {tvAnswer5.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer5.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice1[5][1]==9999) {tvAnswer6.setText("");tvAnswer6.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer6.setVisibility(TextView.VISIBLE);
					tvAnswer6.setText(Words1.get(Choice1[5][0]));
					if (Choice1[5][1]==1) 
					{
						if (dark) {tvAnswer6.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer6.setTextColor(getResources().getColor(R.color.GreenDay));}
					}	
					if (Choice1[5][1]==2) 
					{
						if (dark) {tvAnswer6.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer6.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice2[0][1]==9999) {tvAnswer7.setText("");tvAnswer7.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer7.setVisibility(TextView.VISIBLE);
					tvAnswer7.setText(Words2.get(Choice2[0][0]));
					if (Choice2[0][1]==1) 
					{
						if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenDay));}
					}	
					if (Choice2[0][1]==2) 
					{
						if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer7.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice2[1][1]==9999) {tvAnswer8.setText("");tvAnswer8.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer8.setVisibility(TextView.VISIBLE);
					tvAnswer8.setText(Words2.get(Choice2[1][0]));
					if (Choice2[1][1]==1) 
					{
						if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenDay));}
					}		
					if (Choice2[1][1]==2) 
					{
						if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer8.setTextColor(Color.RED);}
					}	
				}
				
				if (Choice2[2][1]==9999) {tvAnswer9.setText("");tvAnswer9.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer9.setVisibility(TextView.VISIBLE);
					tvAnswer9.setText(Words2.get(Choice2[2][0]));
					if (Choice2[2][1]==1) 
					{
						if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenDay));}
					}			
					if (Choice2[2][1]==2) 
					{
						if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer9.setTextColor(Color.RED);}
					}			
				}
				
				if (Choice2[3][1]==9999) {tvAnswer10.setText("");tvAnswer10.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer10.setVisibility(TextView.VISIBLE);
					tvAnswer10.setText(Words2.get(Choice2[3][0]));
					if (Choice2[3][1]==1) 
					{
						if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenDay));}
					}					
					if (Choice2[3][1]==2) 
					{
						if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer10.setTextColor(Color.RED);}
					}						
				}
				
				if (Choice2[4][1]==9999) {tvAnswer11.setText("");tvAnswer11.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer11.setVisibility(TextView.VISIBLE);
					tvAnswer11.setText(Words2.get(Choice2[4][0]));
					if (Choice2[4][1]==1) 
					{
						if (dark) {tvAnswer11.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer11.setTextColor(getResources().getColor(R.color.GreenDay));}
					}				
					if (Choice2[4][1]==2) 
					{
						if (dark) {tvAnswer11.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer11.setTextColor(Color.RED);}
					}			
				}
				
				if (Choice2[5][1]==9999) {tvAnswer12.setText("");tvAnswer12.setVisibility(TextView.INVISIBLE);}
				else 
				{
					tvAnswer12.setVisibility(TextView.VISIBLE);
					tvAnswer12.setText(Words2.get(Choice2[5][0]));
					if (Choice2[5][1]==1) 
					{
						if (dark) {tvAnswer12.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer12.setTextColor(getResources().getColor(R.color.GreenDay));}
					}	
					if (Choice2[5][1]==2) 
					{
						if (dark) {tvAnswer12.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer12.setTextColor(Color.RED);}
					}	
				}
			
				break;
		}

	   case 6:
	   {

			str="";

			if (dark) {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenNight)))+"\">";}
			else {str1 = "<font color=\""+String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.GreenDay)))+"\">";}
			// Unlike case 3, this loop runs to maxwords and keeps a placeholder for each empty
			// slot, so word positions stay fixed in the phrase.
			for (j = 0; j < maxwords; j++) 
			{
			  if (Answer.get(j)!=999) 
			  {
				  // слова вне EnLog выделяются цветом
				  if (EnLog.contains(Answer.get(j))) {str = str + ansrTmp[Answer.get(j)]+" ";} else {str = str + str1+ansrTmp[Answer.get(j)]+"</font>"+" ";}	
			  }
			  else {str = str + "_ ";}
			}
			
			str = str.trim();
			str = str.toLowerCase();
			// ClearStringForPhrase runs after lowercasing and before HTML parsing, so it sees the
			// raw tags in lowercase.
			str = ClearStringForPhrase(str);
			tvAnswer.setText(Html.fromHtml(str));
			
			
			break;
	   }

		case 7:
		{
			str = "";
             // Case 7 does not compare against a dictionary entry, so the "_" cursor is shown
             // whatever the answer length.
             for (j = 0; j < ansr.length(); j++) {
				  str = str + Character.toString(ansr.charAt(j)) + " ";
			  }

			tvAnswer.setText(str + "_");
			ansr.isEmpty();
			
			break;
		 }


		case 8:
		{
			// Case 8 uses only tvAnswer1-4 and tvAnswer7-10. Views 5, 6, 11 and 12 keep whatever
			// state case 5 or the layout gave them.
			if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}				
			if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}
			if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.MainTxtColorDay));}

			// первые половины фраз слева, вторые справа
			if (Choice1ph[0][1]==9999) {tvAnswer1.setText("");tvAnswer1.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer1.setVisibility(TextView.VISIBLE);
				// Left column shows part 1 of the phrase and right column part 2, so the same
				// Words1 entry can appear split across both sides.
				tvAnswer1.setText(GetHalfPhrase(Words1.get(Choice1ph[0][0]), 1));
				if (Choice1ph[0][1]==1) 
				{
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer1.setTextColor(getResources().getColor(R.color.GreenDay));}
				}				
				if (Choice1ph[0][1]==2) 
				{
					if (dark) {tvAnswer1.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer1.setTextColor(Color.RED);}
				}				
			}
			
			if (Choice1ph[1][1]==9999) {tvAnswer2.setText("");tvAnswer2.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer2.setVisibility(TextView.VISIBLE);
				tvAnswer2.setText(GetHalfPhrase(Words1.get(Choice1ph[1][0]), 1));
				if (Choice1ph[1][1]==1) 
				{
					if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer2.setTextColor(getResources().getColor(R.color.GreenDay));}
				}		
				if (Choice1ph[1][1]==2) 
				{
					if (dark) {tvAnswer2.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer2.setTextColor(Color.RED);}
				}		
			}
			
			if (Choice1ph[2][1]==9999) {tvAnswer3.setText("");tvAnswer3.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer3.setVisibility(TextView.VISIBLE);
				tvAnswer3.setText(GetHalfPhrase(Words1.get(Choice1ph[2][0]), 1));
				if (Choice1ph[2][1]==1) 
				{
					if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer3.setTextColor(getResources().getColor(R.color.GreenDay));}
				}			
				if (Choice1ph[2][1]==2) 
				{
					if (dark) {tvAnswer3.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer3.setTextColor(Color.RED);}
				}				
			}
			
			if (Choice1ph[3][1]==9999) {tvAnswer4.setText("");tvAnswer4.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer4.setVisibility(TextView.VISIBLE);
				tvAnswer4.setText(GetHalfPhrase(Words1.get(Choice1ph[3][0]), 1));
				if (Choice1ph[3][1]==1) 
				{
					if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer4.setTextColor(getResources().getColor(R.color.GreenDay));}
				}				
				if (Choice1ph[3][1]==2) 
				{
					if (dark) {tvAnswer4.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer4.setTextColor(Color.RED);}
				}			
			}
			
			if (Choice2ph[0][1]==9999) {tvAnswer7.setText("");tvAnswer7.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer7.setVisibility(TextView.VISIBLE);
				// Right-hand halves also index Words1, as the left ones do; here Choice2ph is not
				// paired with Words2 the way Choice2 is in case 5.
				tvAnswer7.setText(GetHalfPhrase(Words1.get(Choice2ph[0][0]), 2));
				if (Choice2ph[0][1]==1) 
				{
					if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer7.setTextColor(getResources().getColor(R.color.GreenDay));}
				}	
				if (Choice2ph[0][1]==2) 
				{
					if (dark) {tvAnswer7.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer7.setTextColor(Color.RED);}
				}	
			}
			
			if (Choice2ph[1][1]==9999) {tvAnswer8.setText("");tvAnswer8.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer8.setVisibility(TextView.VISIBLE);
				tvAnswer8.setText(GetHalfPhrase(Words1.get(Choice2ph[1][0]), 2));
				if (Choice2ph[1][1]==1) 
				{
					if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer8.setTextColor(getResources().getColor(R.color.GreenDay));}
				}		
				if (Choice2ph[1][1]==2) 
				{
					if (dark) {tvAnswer8.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer8.setTextColor(Color.RED);}
				}	
			}
			
			if (Choice2ph[2][1]==9999) {tvAnswer9.setText("");tvAnswer9.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer9.setVisibility(TextView.VISIBLE);
				tvAnswer9.setText(GetHalfPhrase(Words1.get(Choice2ph[2][0]), 2));
				if (Choice2ph[2][1]==1) 
				{
					if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer9.setTextColor(getResources().getColor(R.color.GreenDay));}
				}			
				if (Choice2ph[2][1]==2) 
				{
					if (dark) {tvAnswer9.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer9.setTextColor(Color.RED);}
				}			
			}
			
			if (Choice2ph[3][1]==9999) {tvAnswer10.setText("");tvAnswer10.setVisibility(TextView.INVISIBLE);}
			else 
			{
				tvAnswer10.setVisibility(TextView.VISIBLE);
				tvAnswer10.setText(GetHalfPhrase(Words1.get(Choice2ph[3][0]), 2));
				if (Choice2ph[3][1]==1) 
				{
					if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenNight));} else {tvAnswer10.setTextColor(getResources().getColor(R.color.GreenDay));}
				}					
				if (Choice2ph[3][1]==2) 
				{
					if (dark) {tvAnswer10.setTextColor(getResources().getColor(R.color.RedNight));} else {tvAnswer10.setTextColor(Color.RED);}
				}						
			}
			
		   break;
		}



			default:
			{
				break;
			}
		}

		} catch (Exception e) {// сообщаем об ошибке в журнал
	        // The log tag comes from a string resource, so every message from this screen shares
	        // one tag.
	        Log.e(getString(R.string.TAG), "Получено исключение", e);
		}

	}

}
