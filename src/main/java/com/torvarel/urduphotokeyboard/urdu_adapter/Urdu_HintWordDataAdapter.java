/*
 * Shows word suggestions as text items styled by the current theme and font, and holds a prefix
 * filter over the same word list. The font is resolved once in the constructor from the global
 * CurrentFontStyle. The text colour comes from tmpthemeTextColor at the theme index given at
 * construction. The filter lowercases the input, drops one leading space, records the cleaned text
 * in tempTemplateItem, and keeps the words that start with it.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvarel.urduphotokeyboard.R;
import com.torvarel.urduphotokeyboard.Urdu_AllUtilsValue;

import java.util.ArrayList;
import java.util.Locale;

public class Urdu_HintWordDataAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<String> wordArrayList;
	private LayoutInflater infalter;
	private int themeNo;
	private int textwid;
	private Typeface fontstyle;

	public Urdu_HintWordDataAdapter(Context context, ArrayList<String> words,
			int CurrentTheme, int wid) {
		mContext = context;
		wordArrayList = words;
		themeNo = CurrentTheme;
		// Integer division by three: a width of 900 gives 300, and 100 gives 33.
		textwid = (wid / 3);
		// Left null when the style is 0; getView handles that case by using Typeface.DEFAULT
		// instead.
		if(Urdu_AllUtilsValue.CurrentFontStyle !=0) fontstyle = Typeface.createFromAsset(context.getAssets(), Urdu_AllUtilsValue.fontCollectionFromAsset[Urdu_AllUtilsValue.CurrentFontStyle]);
		

		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	public int getCount() {
		return wordArrayList.size();
	}

	public String getItem(int position) {

		return wordArrayList.get(position);
	}

	
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = infalter.inflate(R.layout.urdu_hint_item_view, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.Mediumtext = (TextView) view
					.findViewById(R.id.urd_hint_item);
			// Size and typeface are set only when a view is inflated. Recycled views keep the
			// settings they were created with, even if the globals change later.
			viewHolder.Mediumtext.setTextSize(Urdu_AllUtilsValue.suggestiontextsize);
			
			if (Urdu_AllUtilsValue.CurrentFontStyle == 0) {
				viewHolder.Mediumtext.setTypeface(Typeface.DEFAULT);
			} else {
				viewHolder.Mediumtext.setTypeface(fontstyle);
			}

			view.setTag(viewHolder);

		}
		ViewHolder holder = (ViewHolder) view.getTag();
		// Width wraps the word and height fills the parent. The fixed padding is in pixels.
		android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		holder.Mediumtext.setPadding(18, 5, 18, 0);
		holder.Mediumtext.setLayoutParams(param);
		holder.Mediumtext.setText(wordArrayList.get(position));

		{
			// parseColor expects a string such as #RRGGBB; an unparsable entry throws
			// IllegalArgumentException.
			holder.Mediumtext.setTextColor(Color
					.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[themeNo]));
			view.setBackgroundColor(Color.TRANSPARENT);
			
		}
		return view;
	}

	private static class ViewHolder {

		TextView Mediumtext;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> filteredDataArrayList = new ArrayList<String>();
	HintFilter hintFilter;

	private class HintFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Example: " Ab" becomes "ab". Against ["abc", "Abd", "xab"] the loop keeps "abc" and
			// "Abd", because both sides are lowercased with Locale.US before comparing.
			String filterText = constraint.toString().toLowerCase(Locale.US);
			if (filterText.startsWith(" "))
				filterText = filterText.substring(1, filterText.length());
			Urdu_AllUtilsValue.tempTemplateItem = filterText;
			FilterResults results = new FilterResults();
			ArrayList<String> mList = wordArrayList;
			int count = mList.size();
			ArrayList<String> nlist = new ArrayList<String>(count);
			String filterableString;

			for (int i = 0; i < count; i++) {
				filterableString = mList.get(i);
				if (filterableString.toLowerCase(Locale.US)
						.startsWith(filterText)) {
					nlist.add(filterableString);
				}
				// Results are assigned inside the loop. With an empty word list they therefore
				// stay at the FilterResults defaults: null values and count 0.
				results.values = nlist;
				results.count = nlist.size();

			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the UI thread, storing the matches in filteredDataArrayList and telling
			// attached views to redraw.
			filteredDataArrayList = (ArrayList<String>) results.values;
			notifyDataSetChanged();
		}

	}
}
