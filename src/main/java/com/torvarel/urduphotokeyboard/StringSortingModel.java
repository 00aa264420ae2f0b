/*
 * A mutable pair of a word and an integer position.
 */
package com.torvarel.urduphotokeyboard;

public class StringSortingModel {
	public String word;
	public int position;

	public StringSortingModel(String word, int position) {
		this.word = word;
		this.position = position;
	}
}
