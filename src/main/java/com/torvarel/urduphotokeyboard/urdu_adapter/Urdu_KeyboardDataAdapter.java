/*
 * Lists keyboard languages whose entries have the form name, dot, integer code. Each row shows the
 * part before the last dot, and the row at the global selectedLang is highlighted. Tapping a row
 * sets selectedLang and CurrentLang, derives a short display name, and asks the shared
 * InputMethodIME to switch keyboard. It then saves both values to default preferences and redraws.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvarel.urduphotokeyboard.InputMethodIME;
import com.torvarel.urduphotokeyboard.R;
import com.torvarel.urduphotokeyboard.Urdu_AllUtilsValue;

import java.util.ArrayList;

public class Urdu_KeyboardDataAdapter extends BaseAdapter {

	Context mContext = null;
	ArrayList<String> langNameArrayList;
	SharedPreferences.Editor edit;
	SharedPreferences prefs;
	private LayoutInflater infalter;

	public Urdu_KeyboardDataAdapter(Context context, ArrayList<String> Lang) {
		mContext = context;
		langNameArrayList = Lang;
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		edit = prefs.edit();
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	
	public int getCount() {
		return langNameArrayList.size();
	}

	public String getItem(int position) {

		return langNameArrayList.get(position);
	}

	
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {

			view = infalter.inflate(R.layout.urdu_keypad_language_item_view,
					null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.Mediumtext = (TextView) view
					.findViewById(R.id.urd_textlang);

			view.setTag(viewHolder);

		}

		ViewHolder holder = (ViewHolder) view.getTag();
		// Every entry must contain a dot, or substring(0, -1) throws. For "Urdu.3" the displayed
		// text is "Urdu".
		holder.Mediumtext.setText(langNameArrayList.get(position).substring(0,
				langNameArrayList.get(position).lastIndexOf(".")));

		if (Urdu_AllUtilsValue.selectedLang == position) {
			view.setBackgroundResource(R.drawable.urpatti_bg_selected);
		} else {
			view.setBackgroundResource(R.drawable.urpatti_bg_unselected);
		}
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Urdu_AllUtilsValue.selectedLang = position;
				// The text after the last dot must parse as an int. "Urdu.3" sets CurrentLang to
				// 3, while a non-numeric suffix throws NumberFormatException.
				Urdu_AllUtilsValue.CurrentLang = Integer.parseInt(langNameArrayList.get(position)
						.substring(
								langNameArrayList.get(position).lastIndexOf(
										".") + 1,
								langNameArrayList.get(position).length()));

				// Called first so the new selectLangName is already in place when
				// SetSelectKeyBoard runs.
				setSelectLangName(langNameArrayList.get(position).toString());
				((InputMethodIME) InputMethodIME.ims)
						.SetSelectKeyBoard();
				
				edit.putInt("CurrLang", Urdu_AllUtilsValue.CurrentLang);
				edit.putInt("SelectLang", Urdu_AllUtilsValue.selectedLang);
				// commit writes synchronously, unlike the apply path in the font adapter.
				edit.commit();
				notifyDataSetChanged();

			}
		});

		return view;
	}

	/**
	 * Cuts at the first "(" when present, otherwise at the first dot. "Urdu (Pakistan).5" gives
	 * "Urdu " with its trailing space, and "Urdu.3" gives "Urdu".
	 */
	private void setSelectLangName(String name) {
		String cutname;
		if (name.contains("("))
			cutname = name.substring(0, name.indexOf("(", 0));
		else
			cutname = name.substring(0, name.indexOf(".", 0));
		Urdu_AllUtilsValue.selectLangName = cutname;
		
	}

	static class ViewHolder {
		protected TextView Mediumtext;

	}

}
