/*
 * Header view inflated from the header layout, with a back image, a next image, left and right
 * texts and a title. Which parts show, and their initial texts, come from Header XML attributes
 * read once in init. The two images and both texts each forward clicks to one HeaderListener. That
 * listener is checked for null at click time, so it may be set after inflation.
 * HeaderListenerAdapter lets callers override only the clicks they need.
 */
package com.calvetec.quickfastcharging.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetec.quickfastcharging.R;

public class Header extends LinearLayout {
    private TextView rightText;
    private ImageView nextImage;
    private ImageView backImage;
    private HeaderListener listener;
    private TextView leftText;
    private TextView titleText;

    public interface HeaderListener {
        void onBackClick();

        void onNextClick();

        void onLeftClick();

        void onRightClick();
    }

    /**
     * Provides empty implementations of all four callbacks. Because it is abstract, it must be
     * subclassed, for example anonymously.
     */
    public abstract static class HeaderListenerAdapter implements HeaderListener {
        @Override
        public void onBackClick() {
        }

        @Override
        public void onNextClick() {
        }

        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick() {
        }
    }

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("Recycle")
    private void init(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // this view's child.
        View view = LayoutInflater.from(context).inflate(R.layout.header, this, false);
        addView(view);

        backImage = view.findViewById(R.id.imgBack);
        nextImage = view.findViewById(R.id.imgNext);
        leftText = view.findViewById(R.id.tvLeft);
        rightText = view.findViewById(R.id.tvRight);
        titleText = view.findViewById(R.id.tvTitle);

        // By default the back image is shown, and the next image and both texts are hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Header);
        final boolean isBack = a.getBoolean(R.styleable.Header_headerShowBack, true);
        final boolean isNext = a.getBoolean(R.styleable.Header_headerShowNext, false);
        final boolean isLeftTxt = a.getBoolean(R.styleable.Header_headerIsLeftText, false);
        final boolean isRightTxt = a.getBoolean(R.styleable.Header_headerIsRightText, false);

        // Each string attribute is null when not set in XML, which leaves the layout's own text in
        // place.
        final String titleTxt = a.getString(R.styleable.Header_headerTitle);
        final String leftTxt = a.getString(R.styleable.Header_headerTxtLeft);
        final String rightTxt = a.getString(R.styleable.Header_headerTxtRight);

        leftText.setVisibility(isLeftTxt ? VISIBLE : GONE);
        rightText.setVisibility(isRightTxt ? VISIBLE : GONE);

        backImage.setVisibility(isBack ? VISIBLE : GONE);
        nextImage.setVisibility(isNext ? VISIBLE : GONE);
        // The title view's visibility is never changed here. Only its text is replaced when the
        // attribute is present.
        if (titleTxt != null) {
            titleText.setText(titleTxt);
        }
        // A side text is applied only when that side is also enabled. For example, headerTxtLeft
        // set while headerIsLeftText stays false leaves the left text hidden and unset.
        if (isLeftTxt && leftTxt != null) {
            leftText.setText(leftTxt);
        }
        if (isRightTxt && rightTxt != null) {
            rightText.setText(rightTxt);
        }

        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        nextImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNextClick();
                }
            }
        });

        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
    }

    /**
     * Replaces any previous listener and returns this for chaining.
     */
    public Header setListener(HeaderListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This also makes the right text visible, even if the headerIsRightText attribute hid it. The
     * null check skips the call when the view was not found.
     */
    public void setTextRightHeader(String textRight) {
        if (rightText != null) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(textRight);
        }
    }

    /**
     * Changes only the text. Visibility is left as it is.
     */
    public void setTextTitleHeader(String textTitle) {
        if(titleText != null){
            titleText.setText(textTitle);
        }
    }
}
