package com.torvarel.urduphotokeyboard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SwypeSnippet {
public String[] dict;
public String longestString = "";
char[] input;
int index;
ArrayList<String> finalResults = new ArrayList<String>();
String first, last;
private ArrayList<String> listOfMatchingWords;

	/**
	 * Initialize SwypeSnippet by setting up the dictionary / words
	 * 
	 * @param dict
	 *            String array that holds a word list or dictionary
	 */
	public SwypeSnippet(String[] dict) {
		this.dict = dict;
		// dict must hold at least one word. Its first entry is the result returned when no
		// two-character prefix ever matches.
		longestString = dict[0];
	}

	/**
	 * Analyze list of characters. <br>
	 * This method might run a while for a long words list.
	 */
	public String analyze(ArrayList<String> listMatcingwords, int prevLength, char[] input) {

		this.input = input;
		this.listOfMatchingWords = listMatcingwords;
		// input must be non-empty. Every candidate starts with its first character and, at the
		// two-character step, must also end with its last.
		this.first = input[0] + "";
		this.last = input[input.length - 1] + "";
		ArrayList<StringSortingModel> firstChars = new ArrayList<StringSortingModel>();
		ArrayList<String> firstWords = new ArrayList<String>();

		/**
		 * Search for all options of double character compinations <br>
		 * For example search for all words that begin with: ab, ac ,ad ..
		 */
		for (index = 1; index < input.length; index++) {
			if (checkPossible((first + this.input[index]).toCharArray()) == true && firstWords.contains(first + this.input[index]) == false) {
				firstChars.add(new StringSortingModel(first + this.input[index], index));
				firstWords.add(first + this.input[index]);
			}
		}
		// Suggestions come only from this call. If no pair matches, the list stays empty and
		// longestString keeps its previous value.
		finalResults.clear();
		if (firstChars.size() > 0) {

			recursiveOperation(firstChars);

		}

		return longestString;
	}

	/**
	 * Helper method for recursion of the Opperation. <br>
	 * This Method processes a list of prifix combinations and adds a character at a time.
	 */
	private void recursiveOperation(ArrayList<StringSortingModel> firstChars) {

		ArrayList<StringSortingModel> results = new ArrayList<StringSortingModel>();
		for (StringSortingModel wrapper : firstChars) {
			if (wrapper.position + 1 != input.length) {

				// The key last used may give the next letter again, for a doubled letter ("ll").
				for (int i = wrapper.position; i < input.length; i++) {
					if (checkPossible((wrapper.word + input[i]).toCharArray(), false) == true) {
						results.add(new StringSortingModel(wrapper.word + input[i], i));
					}
				}
			}
			// A candidate that reached the last key completes only as a whole word.
			else if (listOfMatchingWords.contains(wrapper.word)) {
				finalResults.add(wrapper.word);
			}

		}
		if (results.size() >= 1) {
			recursiveOperation(results);
		}
		else {
			// When nothing more can be extended, the most recently completed word wins. Failing
			// that, every prefix of this level becomes a suggestion.
			if (finalResults.size() > 0) {
				longestString = finalResults.get(finalResults.size() - 1);
			}
			else {
				longestString = firstChars.get(0).word;
				for (StringSortingModel wrapper : firstChars) {
					finalResults.add(wrapper.word);
				}
			}
		}
	}


	/**
	 * Recieves a character array and checks if possible combination exists in the dictionary. <br>
	 * The candidate must begin with the character sequence and end with the last input character.
	 */
	private boolean checkPossible(char[] checkWord) {
		String ptn = "";
		for (char c : checkWord) {
			ptn += c;
		}

		boolean isAnyMatch = false;
		for (String str : listOfMatchingWords) {
			if (str.startsWith(ptn) && str.endsWith(last)) {
				isAnyMatch = true;
				break;
			}
			else {
				isAnyMatch = false;
			}
		}
		return isAnyMatch;
	}

	/**
	 * Recieves a character array and checks if possible combination exists in dictionary. <br>
	 * The candidate words need to only begin with the character sequence.
	 */
	private boolean checkPossible(char[] checkWord, boolean checkwithoutlast) {
		String ptn = "";
		for (char c : checkWord) {
			ptn += c;
		}

		boolean isAnyMatch = false;
		for (String str : listOfMatchingWords) {
			isAnyMatch = str.startsWith(ptn);
			if (isAnyMatch == true) {
				break;
			}
		}
		return isAnyMatch;
	}



	/**
	 * Duplicates are removed in place through a HashSet, so the order of the returned list is not
	 * preserved.
	 */
	public ArrayList<String> getSuggestionList() {
		ArrayList<String> sugguestlist;
		if (finalResults == null) {
			sugguestlist = finalResults;
		}
		else {
			Set<String> hs = new HashSet<String>();
			hs.addAll(finalResults);
			finalResults.clear();
			finalResults.addAll(hs);
			sugguestlist = finalResults;
		}
		return sugguestlist;



	}

}
