/*
 * Lists template strings for the keyboard and narrows them by prefix as the user types. The
 * adapter shows filteredDataArrayList, which starts as the full labels list and is replaced by
 * each ItemFilter result. Tapping a row sends that row's text to the running InputMethodIME
 * through onTemplateItemClick. When a filter leaves no matches, the IME's templateAddFunction is
 * called, and the cleaned typed text is kept in Urdu_AllUtilsValue.tempTemplateItem.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvarel.urduphotokeyboard.InputMethodIME;
import com.torvarel.urduphotokeyboard.R;
import com.torvarel.urduphotokeyboard.Urdu_AllUtilsValue;

import java.util.ArrayList;
import java.util.Locale;

public class Urdu_TemplatesDataAdapter extends BaseAdapter implements
		Filterable {

	private ArrayList filteredDataArrayList = new ArrayList();
	private ItemFilter mItemFilter;
	private Context mContext = null;
	private ArrayList<String> labels = new ArrayList<String>();
	private LayoutInflater infalter;

	public Urdu_TemplatesDataAdapter(Context context, ArrayList<String> labels) {
		mContext = context;
		this.labels = labels;
		// Starts as the same list object as labels, so every template is shown until a filter
		// result replaces it.
		filteredDataArrayList = labels;

		infalter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mItemFilter = new ItemFilter();
	}

	public int getCount() {
		return filteredDataArrayList.size();
	}

	@Override
	public String getItem(int position) {
		// Positions index the filtered list, not labels.
		return (String) filteredDataArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = infalter.inflate(R.layout.urdu_template_item_view,
					null);

			holder.tv = (TextView) convertView.findViewById(R.id.textView1);
			holder.llItem = (LinearLayout) convertView
					.findViewById(R.id.urd_llItem);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv.setText((String) filteredDataArrayList.get(position));
		
		// Even rows get the stripe drawable and odd rows plain white; this is set on each bind
		// since recycled rows keep their previous background.
		if (position % 2 == 0) {
			holder.llItem.setBackgroundResource(R.drawable.urtemplate_patti);
		} else {
			holder.llItem.setBackgroundColor(Color.WHITE);
		}

		// Rebuilt on each bind so the click resolves getItem at the row's current position against
		// whatever filtered list is showing at click time.
		holder.llItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((InputMethodIME) InputMethodIME.ims)
						.onTemplateItemClick(getItem(position));
			}

		});

		return convertView;

	}

	@Override
	public Filter getFilter() {
		return mItemFilter;
	}

	private class ViewHolder {

		TextView tv;
		LinearLayout llItem;
	}

	private class ItemFilter extends Filter {

		/**
		 * Runs on the Filter's worker thread and always matches against the full labels list,
		 * using a case-insensitive prefix test after lowercasing with Locale.US and dropping one
		 * leading space: " Hel" becomes "hel", which keeps "Hello there" but not "Oh hello", while
		 * "  hi" still starts with a space.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			String filterText = constraint.toString().toLowerCase(Locale.US);

			if (filterText.startsWith(" ")) {

				filterText = filterText.substring(1, filterText.length());
			}

			// Stored before matching, so it is set even when no template matches.
			Urdu_AllUtilsValue.tempTemplateItem = filterText;

			FilterResults results = new FilterResults();

			final ArrayList<String> mList = labels;

			int count = mList.size();

			final ArrayList<String> nlist = new ArrayList<String>(count);

			String filterableString;

			for (int i = 0; i < count; i++) {

				filterableString = mList.get(i);

				if (filterableString.toLowerCase(Locale.US).startsWith(
						filterText)) {

					nlist.add(filterableString);

				}

			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		/**
		 * Runs on the UI thread, swaps in the new list and refreshes the view; an empty result
		 * calls the IME's templateAddFunction before the refresh.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			filteredDataArrayList = (ArrayList) results.values;

			if (filteredDataArrayList.size() == 0) {
				((InputMethodIME) InputMethodIME.ims).templateAddFunction();
			}

			notifyDataSetChanged();
		}

	}
}
