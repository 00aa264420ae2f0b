/*
 * Lists font choices, rendering each name in its own typeface with a checkbox marking the active
 * one. Selecting a row, either by the row itself or its checkbox, stores the position as the
 * current font in two places: the shared Urdu_AllUtilsValue state and default preferences under
 * CurrFontStyle. It then redraws the list so the check moves.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvarel.urduphotokeyboard.R;
import com.torvarel.urduphotokeyboard.Urdu_AllUtilsValue;

import java.util.ArrayList;

public class Urdu_FontsDataAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<String> fontsNameArrayList;
	private LayoutInflater infalter;
	private SharedPreferences.Editor edit;
	private SharedPreferences prefs;
	private Typeface typeface;

	public Urdu_FontsDataAdapter(Context context, ArrayList<String> fontNames) {
		mContext = context;
		fontsNameArrayList = fontNames;
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		edit = prefs.edit();
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	
	public int getCount() {

		return fontsNameArrayList.size();
	}

	public String getItem(int position) {

		return fontsNameArrayList.get(position);
	}

	
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {

			view = infalter.inflate(R.layout.urdu_font_item_view, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.Mediumtext = (TextView) view
					.findViewById(R.id.urd_textlang);
			viewHolder.checkbox = (CheckBox) view
					.findViewById(R.id.urd_langselection);
			view.setTag(viewHolder);

		}

		ViewHolder holder = (ViewHolder) view.getTag();
		// Position 0 is the system default font, so fontCollectionFromAsset is read only from
		// index 1 upward. Every other position creates a typeface from the asset path at the same
		// index on each bind.
		if (position == 0) {
			holder.Mediumtext.setTypeface(Typeface.DEFAULT);
		} else {
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					Urdu_AllUtilsValue.fontCollectionFromAsset[position]);
			holder.Mediumtext.setTypeface(typeface);
		}

		holder.Mediumtext.setText(fontsNameArrayList.get(position));

		// Checked state is rebuilt on every bind, so after notifyDataSetChanged only the row equal
		// to CurrentFontStyle shows as checked.
		if (Urdu_AllUtilsValue.CurrentFontStyle == position) {
			holder.checkbox.setChecked(true);
		} else {
			holder.checkbox.setChecked(false);
		}
		holder.checkbox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Resets layoutMode to 0 before the choice is saved.
				Urdu_AllUtilsValue.layoutMode = 0;
				
				edit.putInt("CurrFontStyle", position);
				// isUpHoneycomb selects the asynchronous apply; otherwise the synchronous commit
				// is used.
				if(Urdu_AllUtilsValue.isUpHoneycomb) edit.apply();else edit.commit();
				Urdu_AllUtilsValue.CurrentFontStyle = position;
				notifyDataSetChanged();
			}
		});
		// Has the same effect as the checkbox listener, so tapping anywhere on the row selects it.
		view.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Urdu_AllUtilsValue.layoutMode = 0;
				
				edit.putInt("CurrFontStyle", position);
				if(Urdu_AllUtilsValue.isUpHoneycomb) edit.apply();else edit.commit();
				Urdu_AllUtilsValue.CurrentFontStyle = position;
				notifyDataSetChanged();

			}
		});
		
	
		// Even rows (0, 2, 4) get the striped background. Odd rows are set transparent explicitly
		// because a recycled view may still carry the other style.
		if (position % 2  == 0)
			view.setBackgroundResource(R.drawable.ursetting_item_bg);
		else
			view.setBackgroundColor(Color.TRANSPARENT);

		return view;
	}

	private static class ViewHolder {

		TextView Mediumtext;
		CheckBox checkbox;
	}
}
