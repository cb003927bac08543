package polyglot.plus;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Counters j and q are fields shared by most methods, so calling one of these methods inside
 * another's loop changes that loop's counter. 999 marks an empty slot in Answer and Phrase.
 */
public class Exercises extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
	int IADV;
	String Letters;
	AlertDialog alert;
	String ansr;
	String[] ansrTmp;
	int j;
	String lang;
	java.util.List<String> list;
	String phrase;
	SharedPreferences prefs;
	int q;
	int randauth;
	String str;
	String str1;
	String str2;
	String str3;
	String str4;
	TextView tvPrompt;
	int numexe;
	int i;
	int n;
	int maxwords;
	Random rand;
	String face;
	ArrayList<String> ListLang;
	ArrayList<String> Dic3phrase;
	ArrayList<String> Dic3prompt;
	ArrayList<String> Stt;
	java.util.List<Integer> Answer;
	java.util.List<Integer> Phrase;
	java.util.List<Integer> EnLog;
	int[][] Choice1;
	int[][] Choice2;
	int[][] Choice1ph;
	int[][] Choice2ph;
	int[] iPhrases;
	ArrayList<Integer> LearnList;
	ArrayList<String> Words1;
	ArrayList<String> Words2;
	ArrayList<Integer> List1;

	/**
	 * Undoes the last letter typed: '*' marks a used position in Letters, and the last character
	 * of ansr goes back into the first '*' found. Does nothing when ansr is empty.
	 */
	void LetterBack() {
		try {
			if (!ansr.isEmpty()) {
				if (Letters.contains("*")) {
					StringBuilder sb = new StringBuilder(Letters);
					for (j = 0; j < Letters.length(); j = j + 1) {
						if (Letters.charAt(j) == '*') {
							sb.setCharAt(j, ansr.charAt(ansr.length() - 1));
							ansr = ansr.substring(0, ansr.length() - 1);
							break;
						}
					}
					Letters = sb.toString();

				}
				ShowAnswer();
				ShowLetters();
				SetGridSize();
				WriteConfig();
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Undoes the last word placed: walks Answer from its last slot back to the first filled one
	 * whose word is still missing from Phrase. That word's slot in Phrase is restored from EnLog
	 * and the answer slot is set back to 999.
	 */
	void WordBack() {
		try {
			if (EnLog.size() >= 1) {
				if (Answer.size() >= 1) {
					boolean flag = false;
					// Only one word is restored per call, because flag ends the loop after the
					// first match.
					q = Answer.size() - 1;
					do {
						if (Answer.get(q) != 999) {
							for (j = 0; j < EnLog.size(); j++) {
								if (Answer.get(q) == EnLog.get(j)) {
									if (Phrase.get(j) == 999) {
										Phrase.set(j, EnLog.get(j));
										Answer.set(q, 999);
										// n is kept at zero or above.
										n = n - 1;
										if (n < 0) {
											n = 0;
										}
										WriteConfig();
										ShowAnswer();
										ShowPhrase();
										flag = true;
									}
									break;
								}
							}
						}
						q = q - 1;
					} while (q >= 0 && flag == false);
					WriteConfig();
				}
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * The dialog cannot be dismissed by tapping outside it. The positive button moves to the next
	 * exercise; the negative one only closes the dialog.
	 */
	void TestEnough() {
		try {
			releaseMP();
			StopTTS();
			if (face.equalsIgnoreCase("ru")) {
				str1= getString(R.string.message11);
				str2= getString(R.string.message4);
				str3= getString(R.string.message6);
				str4= getString(R.string.message7);
			}else {
				str1= getString(R.string.message11_en);
				str2= getString(R.string.message4_en);
				str3= getString(R.string.message6_en);
				str4= getString(R.string.message7_en);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(str1).setTitle(str2).setCancelable(false).setPositiveButton(str3, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
				NextExe();
				}
			}).setNegativeButton(str4, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			});
			alert = builder.create();
			alert.show();
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Rebuilds Answer from the space-separated indices in ansr. It always ends with exactly
	 * maxwords entries: extra words are dropped and missing ones become 999.
	 */
	void SetAnswer() {
		try {
			Answer.clear();
			if (!TextUtils.isEmpty(ansr)) {
				String[] words = ansr.split(" ");
				if (words.length < maxwords) {
					q = words.length;
				} else {
					q = maxwords;
				}
				for (j = 0; j < q; j++) {
					Answer.add(Integer.parseInt(words[j]));
				}
				// 999 marks an empty slot
				for (j = q; j < maxwords; j++) {
					Answer.add(999);
				}
			} else {
				for (j = 0; j < maxwords; j++) {
					Answer.add(999);
				}
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Whole-word, case-insensitive test after punctuation is stripped from both strings. For
	 * example, "Hello, world!" contains "world?". Returns false if either string is empty. This
	 * method overwrites the field q.
	 */
	boolean StrInStr(String str, String brd) {
		try {
			if (!str.isEmpty() && !brd.isEmpty()) {
				str = str.replaceAll("[.,:;!¡?¿{}()]", "");
				brd = brd.replaceAll("[.,:;!¡?¿{}()]", "");
				String s[] = str.split(" ");
				for (q = 0; q < s.length; q++) {
					if (s[q].equalsIgnoreCase(brd)) {
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return false;
		}
	}
	/**
	 * Builds the word tiles for the current exercise. Case 3 takes the phrase at i and adds up to
	 * 5 distractor words from phrases that share its prompt. Case 6 restores a saved tile order,
	 * or makes a new shuffle when none is saved.
	 */
	void SetPhrase() {
		try {
			switch (numexe) {
				case 3:
					str = "";
					for (j = 0; j < Dic3phrase.size(); j++) {
						if (Dic3prompt.get(i).equalsIgnoreCase(
								Dic3prompt.get(j))) {
							str = str + Dic3phrase.get(j) + " ";
						}
					}
					str = str.trim();
					str = str.toLowerCase();
					str = str.replace("?", "");
					if (!TextUtils.isEmpty(str)) {
						String tmpstr[] = str.split(" ");
						str = Dic3phrase.get(i) + " ";
						str = str.replace("?", "");
						int count2 = 0;
						for (j = 0; j < tmpstr.length; j++) {
							if (count2 < 5) {
								// A distractor is skipped if the phrase built so far already
								// contains it as a whole word, so the tiles never hold the same
								// word twice from this step.
								if (!StrInStr(str, tmpstr[j])) {
									str = str + tmpstr[j] + " ";
									count2++;
								}
							}
						}
						str = str.trim();
						phrase = str;
						ansrTmp = phrase.split(" ");
						maxwords = ansrTmp.length;
						Phrase.clear();
						for (j = 0; j < maxwords; j++) {
							Phrase.add(j);
						}
						// Shuffling repeats until CheckPhrase returns false.
						do {
							Shuffle(Phrase, maxwords);
						} while (CheckPhrase());
						// EnLog keeps the shuffled starting order, so WordBack can put a word back
						// into its original slot.
						EnLog.clear();
						for (j = 0; j < Phrase.size(); j++) {
							EnLog.add(Phrase.get(j));
						}
						WriteConfig();
					}
					break;
				case 6:
					Phrase.clear();
					if (!TextUtils.isEmpty(phrase)) {
						String[] words = phrase.split(" ");
						if (words.length < maxwords) {
							q = words.length;
						} else {
							q = maxwords;
						}
						for (j = 0; j < q; j++) {
							Phrase.add(Integer.parseInt(words[j]));
						}
						for (j = q; j < maxwords; j++) {
							Phrase.add(999);
						}
					} else {
						for (j = 0; j < maxwords; j++) {
							Phrase.add(j);
						}
						do {
							Shuffle(Phrase, maxwords);
						} while (CheckPhrase());
						EnLog.clear();
						for (j = 0; j < Phrase.size(); j++) {
							EnLog.add(Phrase.get(j));
						}
					}
					WriteConfig();
					break;
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Fisher-Yates shuffle of the first k entries. Step i swaps with a position from i to k-1. For
	 * k = 4, step 0 picks from 0..3 and step 3 can only swap with itself. k must not exceed
	 * p.size().
	 */
	public static void Shuffle(java.util.List<Integer> p, int k) {
		try {
			int rand = 0;
			Random rnd = new Random();
			rnd.nextInt();
			for (int i = 0; i < k; i++) {
				rand = rnd.nextInt(k - i);
				swap(p, i, i + rand);
			}
		} catch (Exception e) {
			Log.e("Shuffle", "Получено исключение", e);
		}
	}
	private static void swap(java.util.List<Integer> p, int i, int j) {
		int tmp = p.get(i);
		p.set(i, p.get(j));
		p.set(j, tmp);
	}
	public static void Shuffle2(int[] p, int k) {
		try {
			int rand = 0;
			Random rnd = new Random();
			rnd.nextInt();
			for (int i = 0; i < k; i++) {
				rand = rnd.nextInt(k - i);
				swap2(p, i, i + rand);
			}
		} catch (Exception e) {
			Log.e("Shuffle2", "Получено исключение", e);
		}
	}
	private static void swap2(int[] p, int i, int j) {
		int tmp = p[i];
		p[i] = p[j];
		p[j] = tmp;
	}
	
	/**
	 * The limit for numexe is used instead of the LIM argument, except when IADV is 9999.
	 */
	void CreateLearnList(int LIM) {
		try {
			if (IADV!=9999){
			switch (numexe) {
				case 1:
				case 2:
					LIM = Integer.parseInt(getString(R.string.LIM1));
					break;
				case 3:
				case 4:
					LIM = Integer.parseInt(getString(R.string.LIM3));
					break;
				case 5:
					LIM = Integer.parseInt(getString(R.string.LIM5));
					break;
				case 6:
					LIM = Integer.parseInt(getString(R.string.LIM6));
					break;
				case 8:
					LIM = Integer.parseInt(getString(R.string.LIM8));
					break;
			}
			}
			LearnList.clear();
			int type1 = 10;
			int type2 = 10;
			int type3 = 5;
			int type1now = 0;
			int type2now = 0;
			int type3now = 0;
			int j = 0;
			do {
				// The character at MyUtils.LNum(lang) is the digit for the entry's group in that
				// language. A space means the entry is skipped.
				if (Stt.get(j).charAt(MyUtils.LNum(lang)) != ' ') {
					switch (Integer.parseInt(Character.toString(Stt
							.get(j).charAt(MyUtils.LNum(lang))))) {
						case 0:
							if (type1now < type1) {
								LearnList.add(j);
								type1now++;
							}
							break;
						case 1:
							if (type2now < type2) {
								LearnList.add(j);
								type2now++;
							}
							break;
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
							if (type3now < type3) {
								LearnList.add(j);
								type3now++;
							}
							break;
					}
					// the three groups share 25 places in total
					type2 = 25 - type1now - type3now;
					type3 = 25 - type1now - type2now;
					type1 = 25 - type2now - type3now;
				}
				j = j + 1;
			} while (j < LIM
			 && (type1now < type1 || type2now < type2 || type3now < type3));
			// Exercise 5 needs 6 items and exercise 8 needs 4. Shortfalls are filled with random
			// indices below LIM, which may repeat items already chosen.
			if (numexe == 5) {
				if (LearnList.size() < 6) {
					int size = LearnList.size();
					for (int k = 0; k < 6 - size; k++) {
						LearnList.add(rand.nextInt(LIM));
					}
				}
			}
			if (numexe == 8) {
				if (LearnList.size() < 4) {
					int size = LearnList.size();
					for (int k = 0; k < 4 - size; k++) {
						LearnList.add(rand.nextInt(LIM));
					}
				}
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Picks distinct items for the choice grids. Column 1 and column 2 hold the same set, shuffled
	 * independently.
	 */
	void CreateAnswers() {
		int rndprv[] = new int[6];
		int rndprv2[] = new int[4];
		try {
			switch (numexe) {
				case 8:
					List1.clear();
					for (j = 0; j < 4; j++) {
						Choice1ph[j][1] = 0;
						Choice2ph[j][1] = 0;
						q = 0;
						do {
							q = q + 1;
							SetI();
							randauth=i;
						} while (!GoodChoice(randauth) && q < 50);
						Choice1ph[j][0] = randauth;
						Choice2ph[j][0] = randauth;
					}
					for (j = 0; j < 4; j++) {
						rndprv2[j] = Choice1ph[j][0];
					}
					Shuffle2(rndprv2, 4);
					for (j = 0; j < 4; j++) {
						Choice1ph[j][0] = rndprv2[j];
					}
					for (j = 0; j < 4; j++) {
						rndprv2[j] = Choice2ph[j][0];
					}
					Shuffle2(rndprv2, 4);
					for (j = 0; j < 4; j++) {
						Choice2ph[j][0] = rndprv2[j];
					}
					iPhrases[0] = Choice1ph[0][0];
					iPhrases[1] = Choice1ph[1][0];
					iPhrases[2] = Choice1ph[2][0];
					iPhrases[3] = Choice1ph[3][0];
					str = "<br><b>"+ Words1.get(iPhrases[0])+ "</b><br>"+ Words2.get(iPhrases[0])
							+  "<br><br><b>"+ Words1.get(iPhrases[1])+ "</b><br>"+ Words2.get(iPhrases[1])
							+ "<br><br><b>" + Words1.get(iPhrases[2])+ "</b><br>"+ Words2.get(iPhrases[2])

							+ "<br><br><b>" +  Words1.get(iPhrases[3])+ "</b><br>"+ Words2.get(iPhrases[3])+ "<br><br>";
					// In portrait a leading break is added. The prompt is also saved to cnf_prompt
					// for later restore.
					if (MyUtils.Landscape(this)) {
						tvPrompt.setText(Html.fromHtml(str));
					} else {
						tvPrompt.setText(Html.fromHtml("<br>" + str));
					}
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("cnf_prompt", str);
					editor.commit();
					break;
				case 5:
					List1.clear();
					for (j = 0; j < 6; j++) {
						Choice1[j][1] = 0;
						Choice2[j][1] = 0;
						q = 0;
						do {
							q = q + 1;
							SetI();
							randauth=i;
						} while (!GoodChoice(randauth) && q < 50);
						Choice1[j][0] = randauth;
						Choice2[j][0] = randauth;
					}
					for (j = 0; j < 6; j++) {
						rndprv[j] = Choice1[j][0];
					}
					Shuffle2(rndprv, 6);
					for (j = 0; j < 6; j++) {
						Choice1[j][0] = rndprv[j];
					}
					for (j = 0; j < 6; j++) {
						rndprv[j] = Choice2[j][0];
					}
					Shuffle2(rndprv, 6);
					for (j = 0; j < 6; j++) {
						Choice2[j][0] = rndprv[j];
					}
					break;
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
	}
	/**
	 * Checks a candidate against the items already chosen in List1. In case 5, every index whose
	 * word in either column equals the candidate's is gathered. The candidate is rejected if any
	 * of them matches a chosen item exactly, by stem, or after ё is folded. When accepted, all of
	 * those indices go into List1. Any other numexe accepts.
	 */
	boolean GoodChoice(int choi) {
		ArrayList<Integer> tempinput = new ArrayList<Integer>();
		try {
			str = lang + face;
			switch (numexe) {
				case 5:
					tempinput.clear();
					for (int a = 0; a < Words1.size(); a++) {
						if (Words1.get(a).compareToIgnoreCase(Words1.get(choi)) == 0) {
							tempinput.add(a);
						}
						if (Words2.get(a).compareToIgnoreCase(Words2.get(choi)) == 0) {
							tempinput.add(a);
						}
					}
					for (int a = 0; a < List1.size(); a++) {
						for (int b = 0; b < tempinput.size(); b++) {
							if (Words1.get(List1.get(a)).compareToIgnoreCase(
									Words1.get(tempinput.get(b))) == 0
									|| StrInStr2(Words1.get(List1.get(a)),
									Words1.get(tempinput.get(b)))
									|| ChE(Words2.get(List1.get(a))).compareToIgnoreCase(ChE(Words2.get(tempinput.get(b)))) == 0
									|| StrInStr2(ChE(Words2.get(List1.get(a))),ChE(Words2.get(tempinput.get(b))))) {
								return false;
							}
						}
					}
					for (int a = 0; a < tempinput.size(); a++) {
						List1.add(tempinput.get(a));
					}
					return true;
				// In exercise 8, a candidate is rejected if either half of its phrase equals the
				// same half of a chosen phrase.
				case 8:
					for (int a = 0; a < List1.size(); a++) {
						if (GetHalfPhrase(Words1.get(List1.get(a)), 1)
								.compareToIgnoreCase(
										GetHalfPhrase(Words1.get(choi), 1)) == 0) {
							return false;
						}
						if (GetHalfPhrase(Words1.get(List1.get(a)), 2)
								.compareToIgnoreCase(
										GetHalfPhrase(Words1.get(choi), 2)) == 0) {
							return false;
						}
					}
					List1.add(choi);
					return true;
			}
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return false;
		}
		return true;
	}

	/**
	 * Folds ё into е and collapses whitespace, so spelling variants compare equal.
	 */
	String ChE(String str) {
		try {
			str = str.replaceAll("ё", "е");
			str = str.replaceAll("Ё", "Е");
			str = str.replaceAll("\\s+", " ");
			str = str.trim();
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
		}
		return str;
	}

	/**
	 * Returns the first or second half of the words. For 5 words, med = 2, so half 1 has 2 words
	 * and half 2 has 3. This method overwrites the field str.
	 */
	String GetHalfPhrase(String source, int num) {
		try {
			str = "";
			if (!TextUtils.isEmpty(source)) {
				String[] str2 = source.split(" ");
				int med = str2.length / 2;
				if (num == 1) {
					for (int i = 0; i < med; i++) {
						str = str + str2[i] + " ";
					}
				} else {
					for (int i = med; i < str2.length; i++) {
						str = str + str2[i] + " ";
					}
				}
			}
			return str.trim();
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return source;
		}
	}

	/**
	 * Loose word overlap. Words longer than 3 letters lose their last character and are tested by
	 * containment, so "house" matches "houses". Shorter words must match exactly, ignoring case.
	 * An empty input or an exception counts as a match, so the caller rejects the candidate.
	 */
	private static boolean StrInStr2(String str, String brd) {
		try {
			if (!TextUtils.isEmpty(str)) {
				String s[] = str.split(" ");
				if (!TextUtils.isEmpty(brd)) {
					String brd2[] = brd.split(" ");
					for (int i = 0; i < s.length; i++) {
						for (int j = 0; j < brd2.length; j++) {
							if (s[i].length() > 3 && brd2[j].length() > 3) {
								String s1 = s[i].substring(0, s[i].length() - 1);
								String s2 = brd2[j].substring(0,
										brd2[j].length() - 1);

								if (s2.contains(s1) == true) {
									return true;
								}
								if (s1.contains(s2) == true) {
									return true;
								}
							}else {
								if (s[i].compareToIgnoreCase(brd2[j]) == 0) {
									return true;
								}
							}
						}
					}
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		} catch (Exception e) {
			Log.e("StrInStr2",
					"Получено исключение",
					e);
			return true;
		}
	}

	
	boolean LangInList(String lang) {
		try {
			for (j = 0; j < ListLang.size(); j++) {
				if (lang.equalsIgnoreCase(ListLang.get(j))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return false;
		}
	}
	
	/**
	 * Shuffles the characters of the string. If shuffling fails, the input is returned unchanged.
	 */
	String ShuffleString(String stringToShuffle) {
		try {
			String shuffledString = "";
			java.util.List<String> letters = Arrays.asList(stringToShuffle.split(""));
			Collections.shuffle(letters);
			for (String ch : letters) {
				shuffledString += ch;
			}
			return shuffledString;
		} catch (Exception e) {
			Log.e(getString(R.string.TAG),
					"Получено исключение",
					e);
			return stringToShuffle;
		}

	}

}
