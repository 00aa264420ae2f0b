/*
 * Backs a list of language names with checkboxes that edit the shared selection in
 * Urdu_AllUtilsValue.langueges, where each pick is stored as "name.position". Tapping either the
 * checkbox or the whole row toggles that entry and refuses to drop the only remaining one. It then
 * makes the newest entry in the selection the current language and saves the layout, the
 * selection, the current index and the selected slot to the default SharedPreferences. getView
 * rebinds all state on each call, so a recycled row shows the state of its new position.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import org.json.JSONArray;

public class Urdu_LanguageDataAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<String> langNameArrayList;
	private SharedPreferences prefs;
	/**
	 * One editor is created once and reused by every click; each click puts the same four keys and
	 * then writes them.
	 */
	private SharedPreferences.Editor edit;
	private LayoutInflater infalter;

	public Urdu_LanguageDataAdapter(Context context, ArrayList<String> Lang) {
		mContext = context;
		langNameArrayList = Lang;
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		edit = prefs.edit();
		infalter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		View vi = convertView;
		// Inflates the row and caches its child views in a ViewHolder tag only when no recycled
		// row is supplied; otherwise the cached lookups are reused.
		if (vi == null) {

			vi = infalter.inflate(R.layout.urdu_language_item_view, null);

			holder = new ViewHolder();

			holder.Mediumtext = (TextView) vi.findViewById(R.id.urd_textlang);
			holder.checkbox = (CheckBox) vi.findViewById(R.id.urd_langselection);

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.Mediumtext.setText(langNameArrayList.get(position));

		// Selected languages are stored as "<name>.<position>"
		if (Urdu_AllUtilsValue.langueges.contains((langNameArrayList.get(position) + "." + position))) {
			holder.checkbox.setChecked(true);
		} else {
			holder.checkbox.setChecked(false);
		}

		// Listeners are replaced on every bind so a recycled row acts on its current position
		// rather than the one it was first built for.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Urdu_AllUtilsValue.layoutMode = 0;
				// The CheckBox has already toggled itself before onClick runs, so isChecked here
				// is the new state the user asked for.
				if (holder.checkbox.isChecked()) {
					Urdu_AllUtilsValue.langueges.add((langNameArrayList.get(position) + "." + position));
				} else if (!holder.checkbox.isChecked()) {
					// At least one language must stay selected, so unchecking the last entry is
					// undone by checking the box again.
					if (Urdu_AllUtilsValue.langueges.size() > 1) {
						Urdu_AllUtilsValue.langueges.remove((langNameArrayList.get(position) + "." + position));
					} else {
						holder.checkbox.setChecked(true);
					}
				}
				Urdu_AllUtilsValue.setLangAdapter(mContext);
				if (Urdu_AllUtilsValue.langueges.size() == 1) {
					Urdu_AllUtilsValue.layoutMode = 0;
				}
				// Takes the digits after the last dot of the newest selection entry, e.g.
				// "English.0" gives "0", so CurrentLang becomes that entry's list position; this
				// needs a non-empty selection, which the size guard keeps.
				String cutlang = Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1).substring(
						Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1).lastIndexOf(".") + 1,
						Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1).length());

				Urdu_AllUtilsValue.CurrentLang = Integer.parseInt(cutlang);
				// selectedLang points at the last slot of the selection, the same entry that
				// CurrentLang was taken from.
				Urdu_AllUtilsValue.selectedLang = Urdu_AllUtilsValue.langueges.size() - 1;
				setSelectLangName(Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1));

				Urdu_AllUtilsValue.layoutMode = 0;
				edit.putInt("layout", Urdu_AllUtilsValue.layoutMode);
				edit.putString("SelectedLanguages", new JSONArray(Urdu_AllUtilsValue.langueges).toString());
				edit.putInt("CurrLang", Integer.parseInt(cutlang));
				edit.putInt("SelectLang", Urdu_AllUtilsValue.selectedLang);

				// apply writes the preferences asynchronously, while commit writes them
				// synchronously.
				if (Urdu_AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				} else {
					edit.commit();
				}

			}
		});

		vi.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Urdu_AllUtilsValue.layoutMode = 0;
				// A tap on the row does not toggle the CheckBox, so isChecked is still the old
				// state and the code flips the box itself as it updates the list.
				if (!holder.checkbox.isChecked()) {
					Urdu_AllUtilsValue.langueges.add((langNameArrayList.get(position) + "." + position));
					holder.checkbox.setChecked(true);
				} else if (holder.checkbox.isChecked()) {
					holder.checkbox.setChecked(false);
					if (Urdu_AllUtilsValue.langueges.size() > 1) {
						Urdu_AllUtilsValue.langueges.remove((langNameArrayList.get(position) + "." + position));
					} else {
						holder.checkbox.setChecked(true);
					}
				}

				Urdu_AllUtilsValue.setLangAdapter(mContext);
				if (Urdu_AllUtilsValue.langueges.size() == 1) {
					Urdu_AllUtilsValue.layoutMode = 0;
				}
				String cutlang = Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1).substring(
						Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1).lastIndexOf(".") + 1,
						Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1).length());

				Urdu_AllUtilsValue.CurrentLang = Integer.parseInt(cutlang);
				Urdu_AllUtilsValue.selectedLang = Urdu_AllUtilsValue.langueges.size() - 1;
				setSelectLangName(Urdu_AllUtilsValue.langueges.get(Urdu_AllUtilsValue.langueges.size() - 1));

				Urdu_AllUtilsValue.layoutMode = 0;
				edit.putInt("layout", Urdu_AllUtilsValue.layoutMode);
				edit.putString("SelectedLanguages", new JSONArray(Urdu_AllUtilsValue.langueges).toString());
				edit.putInt("CurrLang", Integer.parseInt(cutlang));
				edit.putInt("SelectLang", Urdu_AllUtilsValue.selectedLang);

				if (Urdu_AllUtilsValue.isUpHoneycomb) {
					edit.apply();
				} else {
					edit.commit();
				}
			}
		});

		// Even rows get the item background drawable and odd ones are cleared; this is redone on
		// each bind because recycled views keep their old background.
		if (position % 2 == 0) {
			vi.setBackgroundResource(R.drawable.ursetting_item_bg);
		} else {
			vi.setBackgroundColor(Color.TRANSPARENT);
		}

		return vi;
	}

	private static class ViewHolder {

		TextView Mediumtext;
		CheckBox checkbox;

	}

	/**
	 * Cuts the stored key down to a display name: the text before the first "(" if there is one,
	 * otherwise the text before the first dot, e.g. "Hindi (India).2" gives "Hindi " with a
	 * trailing space and "English.0" gives "English".
	 */
	private void setSelectLangName(String name) {
		String cutname;
		if (name.contains("(")) {
			cutname = name.substring(0, name.indexOf("(", 0));
		} else {
			cutname = name.substring(0, name.indexOf(".", 0));
		}
		Urdu_AllUtilsValue.selectLangName = cutname;
	}
}
