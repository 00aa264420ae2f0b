/*
 * A Keyboard whose rows are spread evenly over a fixed pixel height instead of the sizes in the
 * XML. The constructor collects the distinct key y values as rows and sorts them. It then gives
 * each key its row's slice of the height, and getHeight reports that height.
 */
package com.torvarel.urduphotokeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyKeypadDataView extends Keyboard {

	private int height;

	public MyKeypadDataView(Context context, int xmlLayoutResId, int height, int modeId) {
		super(context, xmlLayoutResId, modeId);
		this.height = height;
		List<Key> keys = getKeys();
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (Key key : keys) {
			if (!rows.contains(key.y)) {
				rows.add(key.y);
			}
		}
		Collections.sort(rows);
		for (Key key : keys) {
			int row = rows.indexOf(key.y);
			// Integer division spreads the remainder. Example: height 100 with 3 rows gives y 0,
			// 33, 66 and heights 33, 33, 34, so the rows always end exactly at the height.
			key.y = row * height / rows.size();
			key.height = (row + 1) * height / rows.size() - key.y;
		}
	}

	@Override
	public int getHeight() {
		return height;
	}
}
