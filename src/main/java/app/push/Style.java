/*
 * Describes how a view should look, covering size, padding, gravity, background, text and image
 * settings, many of them given either as a pixel value or as an Android resource ID. A Style can
 * only be made through the nested StyleBuilder, because the constructor is private and only build
 * calls it. A builder starts from fixed defaults or from an existing Style, each setter changes
 * one value and returns the builder for chaining, and build takes a snapshot of the current
 * values. The three ready-made styles differ only in their background color value.
 */
package app.push;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Immutable set of view style parameters, created through a {@link StyleBuilder}.
 */
public class Style {
    /**
     * Packed color ints passed to setBackgroundColorValue for the prebuilt styles below; they are
     * not resource IDs.
     */
    public static final int CONFIRM_COLOR = 0xffe9a500;
    public static final int INFO_COLOR = 0xff99cc00;
    public static final int ALERT_COLOR = 0xff33b5e5;

    /**
     * Static pre-built configurable style for confirmations
     */
    public static final Style CONFIRM_STYLE = new StyleBuilder().setBackgroundColorValue(CONFIRM_COLOR).build();

    /**
     * Static pre-built configurable style for information
     */
    public static final Style INFO_STYLE = new StyleBuilder().setBackgroundColorValue(INFO_COLOR).build();


    /**
     * Built the same way as CONFIRM_STYLE and INFO_STYLE: every other value keeps the StyleBuilder
     * defaults, so only the background color value differs among the three.
     */
    public static final Style ALERT_STYLE = new StyleBuilder().setBackgroundColorValue(ALERT_COLOR).build();

    /**
     * Height in pixels.
     */
    final int heightInPixels;

    /**
     * Height dimension resource ID.
     */
    final int heightDimensionResId;

    /**
     * Width in pixels.
     */
    final int widthInPixels;

    /**
     * Width dimension resource ID.
     */
    final int widthDimensionResId;

    /**
     * Gravity.
     */
    final int gravity;

    /**
     * Padding.
     */
    final int paddingInPixels;

    /**
     * Padding dimension resource ID.
     */
    final int paddingDimensionResId;


    /**
     * Background color resource ID.
     */
    final int backgroundColorResourceId;

    /**
     * Background color.
     */
    final int backgroundColorValue;

    /**
     * Background drawable resource ID.
     */
    final int backgroundDrawableResourceId;

    /**
     * Tile enabled.
     */
    final boolean tileEnabled;
    /**
     * Text color resource ID.
     */
    final int textColorResourceId;

    /**
     * Text size as given to setTextSizeValue; a default builder leaves it at 0 because its
     * constructor never sets it.
     */
    final int textSize;

    /**
     * Image drawable.
     */
    final Drawable imageDrawable;

    /**
     * Image resource ID.
     */
    final int imageResId;

    /**
     * {@link android.widget.ImageView.ScaleType} for image.
     */
    final ImageView.ScaleType imageScaleType;

    /**
     * Text appearance resource ID.
     */
    final int textAppearanceResId;

    /**
     * Text shadow color resource ID.
     */
    final int textShadowColorResId;

    /**
     * Text shadow radius.
     */
    final float textShadowRadius;

    /**
     * Text shadow x offset.
     */
    final float textShadowDx;

    /**
     * Text shadow y offset.
     */
    final float textShadowDy;
    /**
     * {@link Configuration} of this style.
     */
    final Configuration configuration;


    /**
     * Copies each builder field into the final field of the same name. Primitive values are
     * copied, but imageDrawable and configuration are references, so the Style and the builder
     * point to the same objects; later builder changes to primitive values do not reach a Style
     * that was already built.
     */
    private Style(StyleBuilder builder) {
        this.configuration = builder.configuration;
        this.backgroundColorResourceId = builder.backgroundColorResourceId;
        this.backgroundDrawableResourceId = builder.backgroundDrawableResourceId;
        this.tileEnabled = builder.tileEnabled;
        this.textColorResourceId = builder.textColorResourceId;
        this.heightInPixels = builder.heightInPixels;
        this.heightDimensionResId = builder.heightDimensionResId;
        this.widthInPixels = builder.widthInPixels;
        this.widthDimensionResId = builder.widthDimensionResId;
        this.gravity = builder.gravity;
        this.imageDrawable = builder.imageDrawable;
        this.textSize = builder.textSize;
        this.textShadowColorResId = builder.textShadowColorResId;
        this.textShadowRadius = builder.textShadowRadius;
        this.textShadowDx = builder.textShadowDx;
        this.textShadowDy = builder.textShadowDy;
        this.textAppearanceResId = builder.textAppearanceResId;
        this.imageResId = builder.imageResId;
        this.imageScaleType = builder.imageScaleType;
        this.paddingInPixels = builder.paddingInPixels;
        this.paddingDimensionResId = builder.paddingDimensionResId;
        this.backgroundColorValue = builder.backgroundColorValue;
    }

    /**
     * Lists all 22 instance fields by name, in an order that differs from their declarations.
     */
    @Override
    public String toString() {
        return "Style{" +
                "configuration=" + configuration +
                ", backgroundColorResourceId=" + backgroundColorResourceId +
                ", backgroundDrawableResourceId=" + backgroundDrawableResourceId +
                ", backgroundColorValue=" + backgroundColorValue +
                ", isTileEnabled=" + tileEnabled +
                ", textColorResourceId=" + textColorResourceId +
                ", heightInPixels=" + heightInPixels +
                ", heightDimensionResId=" + heightDimensionResId +
                ", widthInPixels=" + widthInPixels +
                ", widthDimensionResId=" + widthDimensionResId +
                ", gravity=" + gravity +
                ", imageDrawable=" + imageDrawable +
                ", imageResId=" + imageResId +
                ", imageScaleType=" + imageScaleType +
                ", textSize=" + textSize +
                ", textShadowColorResId=" + textShadowColorResId +
                ", textShadowRadius=" + textShadowRadius +
                ", textShadowDy=" + textShadowDy +
                ", textShadowDx=" + textShadowDx +
                ", textAppearanceResId=" + textAppearanceResId +
                ", paddingInPixels=" + paddingInPixels +
                ", paddingDimensionResId=" + paddingDimensionResId +
                '}';
    }

    /**
     * Builder for {@link Style}.
     */
    static public class StyleBuilder {
        /**
         * Working values for a Style, each copied to the Style field of the same name.
         */
        private Configuration configuration;
        /**
         * Fields the default constructor leaves unset start at Java's defaults of 0:
         * heightDimensionResId, widthDimensionResId, paddingDimensionResId, textSize,
         * textAppearanceResId, textShadowColorResId and the three shadow floats.
         */
        private int paddingInPixels;
        private int backgroundColorResourceId;
        private int backgroundDrawableResourceId;
        private int backgroundColorValue;
        private boolean tileEnabled;
        private int textColorResourceId;
        private int heightInPixels;
        private int widthInPixels;
        private int widthDimensionResId;
        private int heightDimensionResId;

        private int gravity;
        private Drawable imageDrawable;
        private int imageResId;
        private ImageView.ScaleType imageScaleType;
        private int textShadowColorResId;
        private float textShadowRadius;
        private float textShadowDx;
        private float textShadowDy;
        private int paddingDimensionResId;
        private int textSize;

        private int textAppearanceResId;


        /**
         * Creates a default {@link Style.StyleBuilder}.
         */
        public StyleBuilder() {
            // Padding starts at 10 pixels, while paddingDimensionResId stays 0 unless set.
            configuration = Configuration.DEFAULT;
            paddingInPixels = 10;

            // The default background is a color resource ID, while backgroundColorValue starts at
            // -1; a Style keeps both, and this class does not choose between them.
            backgroundColorResourceId = android.R.color.holo_blue_light;
            backgroundDrawableResourceId = 0;
            backgroundColorValue = -1;
            tileEnabled = false;

            textColorResourceId = android.R.color.white;
            // Despite the InPixels names, these start as the LayoutParams constants WRAP_CONTENT
            // and MATCH_PARENT rather than pixel counts.
            heightInPixels = ViewGroup.LayoutParams.WRAP_CONTENT;
            widthInPixels = ViewGroup.LayoutParams.MATCH_PARENT;
            gravity = Gravity.CENTER;

            // No image by default: a null drawable and a resource ID of 0.
            imageDrawable = null;
            imageResId = 0;
            imageScaleType = ImageView.ScaleType.FIT_XY;
        }

        /**
         * Creates a {@link Style.StyleBuilder} populated with values from {@code style}.
         *
         * @param style existing {@link Style}
         */
        public StyleBuilder(Style style) {
            // Copies every field back from the Style, so building from an unchanged builder gives
            // a Style with the same values; imageDrawable and configuration remain shared
            // references.
            configuration = style.configuration;
            backgroundColorValue = style.backgroundColorValue;
            backgroundColorResourceId = style.backgroundColorResourceId;
            backgroundDrawableResourceId = style.backgroundDrawableResourceId;
            tileEnabled = style.tileEnabled;
            textColorResourceId = style.textColorResourceId;
            heightInPixels = style.heightInPixels;
            heightDimensionResId = style.heightDimensionResId;
            widthInPixels = style.widthInPixels;
            widthDimensionResId = style.widthDimensionResId;
            gravity = style.gravity;
            imageDrawable = style.imageDrawable;
            textSize = style.textSize;
            textShadowColorResId = style.textShadowColorResId;
            textShadowRadius = style.textShadowRadius;
            textShadowDx = style.textShadowDx;
            textShadowDy = style.textShadowDy;
            textAppearanceResId = style.textAppearanceResId;
            imageResId = style.imageResId;
            imageScaleType = style.imageScaleType;
            paddingInPixels = style.paddingInPixels;
            paddingDimensionResId = style.paddingDimensionResId;
        }

        /**
         * Like every setter here, it stores its argument unchecked, so null or negative values
         * pass through to build, and it returns this for chaining.
         */
        public StyleBuilder setConfiguration(Configuration configuration) {
            this.configuration = configuration;
            return this;
        }

        public StyleBuilder setBackgroundColorResourceId(int backgroundColorResourceId) {
            this.backgroundColorResourceId = backgroundColorResourceId;
            return this;
        }

        /**
         * Stores a packed color value, not a resource ID.
         */
        public StyleBuilder setBackgroundColorValue(int backgroundColorValue) {
            this.backgroundColorValue = backgroundColorValue;
            return this;
        }

        public StyleBuilder setBackgroundDrawableResourceId(int backgroundDrawableResourceId) {
            this.backgroundDrawableResourceId = backgroundDrawableResourceId;
            return this;
        }

        /**
         * A pixel height and a dimension resource ID are stored separately; setting one leaves the
         * other as it was.
         */
        public StyleBuilder setHeightInPixels(int heightInPixels) {
            this.heightInPixels = heightInPixels;
            return this;
        }

        public StyleBuilder setHeightDimensionResId(int heightDimensionResId) {
            this.heightDimensionResId = heightDimensionResId;
            return this;
        }

        /**
         * Width follows the same split as height: pixels here, resource ID in
         * setWidthDimensionResId.
         */
        public StyleBuilder setWidthInPixels(int widthInPixels) {
            this.widthInPixels = widthInPixels;
            return this;
        }

        public StyleBuilder setWidthDimensionResId(int widthDimensionResId) {
            this.widthDimensionResId = widthDimensionResId;
            return this;
        }

        public StyleBuilder setTileEnabled(boolean tileEnabled) {
            this.tileEnabled = tileEnabled;
            return this;
        }

        public StyleBuilder setTextColorResourceId(int textColorResourceId) {
            this.textColorResourceId = textColorResourceId;
            return this;
        }

        public StyleBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Stores the Drawable reference itself, so any Style built afterwards shares that object
         * with this builder.
         */
        public StyleBuilder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
            return this;
        }

        public StyleBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        /**
         * Takes the size as a plain int; no unit or conversion is applied here.
         */
        public StyleBuilder setTextSizeValue(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public StyleBuilder setTextShadowColorResId(int textShadowColorResId) {
            this.textShadowColorResId = textShadowColorResId;
            return this;
        }

        /**
         * Radius, dx and dy are floats copied as given; each is 0 unless set.
         */
        public StyleBuilder setTextShadowRadius(float textShadowRadius) {
            this.textShadowRadius = textShadowRadius;
            return this;
        }

        public StyleBuilder setTextShadowDx(float textShadowDx) {
            this.textShadowDx = textShadowDx;
            return this;
        }

        public StyleBuilder setTextShadowDy(float textShadowDy) {
            this.textShadowDy = textShadowDy;
            return this;
        }

        public StyleBuilder setTextAppearanceResId(int textAppearanceResId) {
            this.textAppearanceResId = textAppearanceResId;
            return this;
        }

        public StyleBuilder setImageScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        /**
         * Replaces the default of 10 pixels; paddingDimensionResId is kept separately.
         */
        public StyleBuilder setPaddingInPixels(int paddingInPixels) {
            this.paddingInPixels = paddingInPixels;
            return this;
        }

        public StyleBuilder setPaddingDimensionResId(int paddingDimensionResId) {
            this.paddingDimensionResId = paddingDimensionResId;
            return this;
        }

        /**
         * Each call returns a new Style from the current values, so one builder can make several:
         * set color A, build, set color B, build gives two styles differing only in color.
         */
        public Style build() {
            return new Style(this);
        }
    }


}
