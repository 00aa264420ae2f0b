/*
 * Fills one emoji grid page. Each cell is drawn either as Unicode text in an Urdu_EmojiTView or as
 * a drawable looked up by name, depending on the global emojisupport flag. Both views exist in
 * every cell; the flag decides which one is visible and which one gets content. A touch listener
 * turns each finished touch into a call on the shared InputMethodIME, routed by page.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvarel.urduphotokeyboard.InputMethodIME;
import com.torvarel.urduphotokeyboard.R;
import com.torvarel.urduphotokeyboard.Urdu_AllUtilsValue;

import java.util.ArrayList;

/**
 * Grid adapter for one emoji page. page picks the InputMethodIME handler that gets the tapped
 * position: 0 clickevent, 1 flower, 2 bell, 3 car, 4 symbol. Any other value makes taps do nothing.
 */
public class Urdu_EmojiAdapter extends BaseAdapter {
	private ArrayList<String> iconArrayList = null;
	private int page = 0;
	private Context mContext = null;
	private LayoutInflater infalter;
	private Urdu_EmojiTView icon1;
	private ImageView iv_Icon;
	RelativeLayout bg_Layout;
	/**
	 * Runs parallel to iconArrayList: index i holds the text shown for the same cell when
	 * emojisupport is on, so it must be at least as long as the icon list.
	 */
	private String unicodeArray[];

	public Urdu_EmojiAdapter(Context context, ArrayList<String> icons,
			int page, String[] unicode) {
		mContext = context;
		iconArrayList = icons;
		this.page = page;
		unicodeArray = unicode;
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	public int getCount() {
		return iconArrayList.size();
	}

	public String getItem(int position) {
		return iconArrayList.get(position);

	}

	
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;
		// The holder caches only the background layout. The two content views are looked up again
		// on every bind and stored in fields, so those fields always refer to the most recently
		// bound cell.
		if (v == null) {
			holder = new ViewHolder();
			v = infalter.inflate(R.layout.urdu_emoji_item_view, null);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();
		iv_Icon = (ImageView) v.findViewById(R.id.urd_imageView2);
		icon1 = (Urdu_EmojiTView) v.findViewById(R.id.urd_imageView1);

		holder.bg = (RelativeLayout) v.findViewById(R.id.urd_lybg);
		// Cleared on each bind so a recycled cell never carries a background colour from its
		// previous position.
		holder.bg.setBackgroundColor(Color.TRANSPARENT);
		Log.d("position", String.valueOf(position));
		if (Urdu_AllUtilsValue.emojisupport) {
			icon1.setVisibility(View.VISIBLE);
			iv_Icon.setVisibility(View.INVISIBLE);
		} else {
			icon1.setVisibility(View.INVISIBLE);
			iv_Icon.setVisibility(View.VISIBLE);
		}
		// Only the visible view is filled. The hidden one keeps content from an earlier bind and
		// stays hidden while the flag is unchanged.
		if (Urdu_AllUtilsValue.emojisupport){
			icon1.setText(unicodeArray[position]);
		}
		else
		{
			iv_Icon.setBackgroundResource(getResId(iconArrayList.get(position),
					Drawable.class));
		}
		// Returning true consumes down and move events as well, so this view keeps receiving the
		// gesture and the tap fires on ACTION_UP. A cancelled gesture triggers nothing.
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					if (page == 0)
						((InputMethodIME) InputMethodIME.ims).clickevent(position);
					else if (page == 1)
						((InputMethodIME) InputMethodIME.ims).clickeventflower(position);
					else if (page == 2)
						((InputMethodIME) InputMethodIME.ims).clickeventbell(position);
					else if (page == 3)
						((InputMethodIME) InputMethodIME.ims).clickeventcar(position);
					else if (page == 4)
						((InputMethodIME) InputMethodIME.ims).clickeventsymbol(position);

					break;
				}
				return true;
			}
		});
		return v;
	}

	private class ViewHolder {
		ImageView icon;
		RelativeLayout bg;
	}

	/**
	 * Resolves a drawable by its resource name in this app's package. The class argument is not
	 * consulted, and an unknown name yields 0 from getIdentifier.
	 */
	private int getResId(String resName, Class<?> c) {
		return mContext.getResources().getIdentifier(resName, "drawable",
				mContext.getPackageName());
	}

}
