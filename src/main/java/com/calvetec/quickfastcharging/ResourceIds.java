package com.calvetec.quickfastcharging;

/**
 * Resource ids that the views read by position, taken from what aapt generates.
 */
public final class ResourceIds {

    public static final class Styleable {
        /**
         * Header's attributes, in aapt's order: 0 left-text flag, 1 right-text flag, 2 back-image
         * flag, 3 next-image flag, 4 title, 5 left text, 6 right text.
         */
        public static final int[] Header = R.styleable.Header;
    }
}
