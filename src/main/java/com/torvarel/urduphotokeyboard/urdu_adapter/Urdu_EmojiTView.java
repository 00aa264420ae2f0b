/*
 * A TextView that keeps its construction Context and carries an Html.ImageGetter, which turns an
 * image source name into a drawable from the app's resources.
 */
package com.torvarel.urduphotokeyboard.urdu_adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class Urdu_EmojiTView extends TextView {
    private Context context;

    public Urdu_EmojiTView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public Urdu_EmojiTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Urdu_EmojiTView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks up source as a drawable name in the package of the stored context and enlarges its
     * bounds by a quarter. For example, a 40 by 32 intrinsic image is bounded to 50 by 40, with
     * fractions truncated by the int cast. A name with no matching drawable gives identifier 0,
     * for which getDrawable throws Resources.NotFoundException.
     */
    private Html.ImageGetter emojiGetter = new Html.ImageGetter() {

	            public Drawable getDrawable(String source) {
                Drawable emoji = Urdu_EmojiTView.this
                        .getResources()
                        .getDrawable(
                                Urdu_EmojiTView.this
                                        .getResources()
                                        .getIdentifier(
                                                source,
                                                "drawable",
                                                Urdu_EmojiTView.this.context
                                                        .getPackageName()));
                emoji.setBounds(
                        0,
                        0,
                        (int) (emoji.getIntrinsicWidth() * 1.25),
                        (int) (emoji.getIntrinsicHeight() * 1.25));
                return emoji;
            }
        };
}
