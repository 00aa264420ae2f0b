/*
 * Supplies a horizontal row of image buttons whose count comes from the name list, though the
 * names themselves are never drawn. Each button gets a background chosen by its position and
 * passes its taps to the shared InputMethodIME instance. Rows follow the ViewHolder pattern: a row
 * is inflated once, its button is cached in the tag, and later binds reuse it.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.torvarel.urduphotokeyboard.InputMethodIME;
import com.torvarel.urduphotokeyboard.R;

import java.util.ArrayList;

public class HorizontalListAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<String> buttonNameArrayList;
	private LayoutInflater infalter;

	public HorizontalListAdapter(Context context, ArrayList<String> buttonNames) {
		mContext = context;
		buttonNameArrayList = buttonNames;
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	public int getCount() {

		return buttonNameArrayList.size();
	}

	public String getItem(int position) {
		
		return buttonNameArrayList.get(position);
	}

	
	public long getItemId(int position) {
		
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {

			view = infalter.inflate(R.layout.urdu_cutom_grid_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.btn = (Button) view
					.findViewById(R.id.urd_GridItemButton);
			view.setTag(viewHolder);

		}

		ViewHolder holder = (ViewHolder) view.getTag();

		// Positions 0 to 4 map to urlay1 through urlay5. A higher position sets no background, so
		// the button keeps the layout's own background or whatever a recycled row last set.
		switch (position) {
		case 0:
			holder.btn.setBackgroundResource(R.drawable.urlay1);
			break;

		case 1:
			holder.btn.setBackgroundResource(R.drawable.urlay2);
			break;
		case 2:
			holder.btn.setBackgroundResource(R.drawable.urlay3);
			break;
		case 3:
			holder.btn.setBackgroundResource(R.drawable.urlay4);
			break;
		case 4:
			holder.btn.setBackgroundResource(R.drawable.urlay5);
			break;
		}

		
		// A fresh listener is attached on every bind so that a recycled button reports its current
		// position rather than the one it was created for. gridLayoutClick receives that index.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				((InputMethodIME) InputMethodIME.ims).gridLayoutClick(position);
			}
		});

		return view;
	}

	private static class ViewHolder {
		Button btn;

	}

}
