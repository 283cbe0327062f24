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
     * Colors are packed ARGB ints, and the leading ff byte makes each one fully opaque. They are
     * compile-time constants, so the preset styles below see them whatever the declaration order.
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
     * Alert preset. Like the two presets above, it differs from a default builder only in its
     * background color value. All three are shared instances, built once when Style is loaded.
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
     * Text size as set through setTextSizeValue; it stays 0 unless a caller sets it.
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
     * Copies every builder field one to one. A field added to StyleBuilder must also be added
     * here, in the copying StyleBuilder(Style) constructor and in toString, or it is silently
     * lost.
     */
    private Style(StyleBuilder builder) {
        this.configuration = builder.configuration2;
        this.backgroundColorResourceId = builder.backgroundColorResourceId2;
        this.backgroundDrawableResourceId = builder.backgroundDrawableResourceId2;
        this.tileEnabled = builder.tileEnabled2;
        this.textColorResourceId = builder.textColorResourceId2;
        this.heightInPixels = builder.heightInPixels2;
        this.heightDimensionResId = builder.heightDimensionResId2;
        this.widthInPixels = builder.widthInPixels2;
        this.widthDimensionResId = builder.widthDimensionResId2;
        this.gravity = builder.gravity2;
        this.imageDrawable = builder.imageDrawable2;
        this.textSize = builder.textSizeValue;
        this.textShadowColorResId = builder.textShadowColorResId2;
        this.textShadowRadius = builder.textShadowRadius2;
        this.textShadowDx = builder.textShadowDx2;
        this.textShadowDy = builder.textShadowDy2;
        this.textAppearanceResId = builder.textAppearanceResId2;
        this.imageResId = builder.imageResId;
        this.imageScaleType = builder.imageScaleType;
        this.paddingInPixels = builder.paddingInPixels2;
        this.paddingDimensionResId = builder.paddingDimensionResId2;
        this.backgroundColorValue = builder.backgroundColorValue2;
    }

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
         * Working values for a Style. Most map to the Style field whose name lacks the trailing 2;
         * textSizeValue maps to textSize.
         */
        private Configuration configuration2;
        private int paddingInPixels2;
        private int backgroundColorResourceId2;
        private int backgroundDrawableResourceId2;
        private int backgroundColorValue2;
        private boolean tileEnabled2;
        private int textColorResourceId2;
        private int heightInPixels2;
        private int widthInPixels2;
        private int widthDimensionResId2;
        private int heightDimensionResId2;

        private int gravity2;
        private Drawable imageDrawable2;
        private int imageResId;
        private ImageView.ScaleType imageScaleType;
        private int textShadowColorResId2;
        private float textShadowRadius2;
        private float textShadowDx2;
        private float textShadowDy2;
        private int paddingDimensionResId2;
        private int textSizeValue;

        private int textAppearanceResId2;


        /**
         * Creates a default {@link Style.StyleBuilder}.
         */
        public StyleBuilder() {
            // Fields not assigned here keep Java's zero defaults: both dimension resource IDs,
            // text size, text appearance, the padding dimension resource ID and all shadow values.
            configuration2 = Configuration.DEFAULT;
            paddingInPixels2 = 10;

            backgroundColorResourceId2 = android.R.color.holo_blue_light;
            backgroundDrawableResourceId2 = 0;
            // Default background color value. As a packed ARGB int, -1 has the same bits as
            // 0xffffffff, opaque white.
            backgroundColorValue2 = -1;
            tileEnabled2 = false;

            textColorResourceId2 = android.R.color.white;
            // By default height and width hold the negative LayoutParams constants WRAP_CONTENT
            // (-2) and MATCH_PARENT (-1), not pixel counts.
            heightInPixels2 = ViewGroup.LayoutParams.WRAP_CONTENT;
            widthInPixels2 = ViewGroup.LayoutParams.MATCH_PARENT;
            gravity2 = Gravity.CENTER;

            imageDrawable2 = null;
            imageResId = 0;
            imageScaleType = ImageView.ScaleType.FIT_XY;
        }

        /**
         * Creates a {@link Style.StyleBuilder} populated with values from {@code style}.
         *
         * @param style existing {@link Style}
         */
        public StyleBuilder(Style style) {
            // Copies every field of style, so build() on an unchanged builder yields a Style equal
            // field by field. imageDrawable is shared by reference, not duplicated.
            configuration2 = style.configuration;
            backgroundColorValue2 = style.backgroundColorValue;
            backgroundColorResourceId2 = style.backgroundColorResourceId;
            backgroundDrawableResourceId2 = style.backgroundDrawableResourceId;
            tileEnabled2 = style.tileEnabled;
            textColorResourceId2 = style.textColorResourceId;
            heightInPixels2 = style.heightInPixels;
            heightDimensionResId2 = style.heightDimensionResId;
            widthInPixels2 = style.widthInPixels;
            widthDimensionResId2 = style.widthDimensionResId;
            gravity2 = style.gravity;
            imageDrawable2 = style.imageDrawable;
            textSizeValue = style.textSize;
            textShadowColorResId2 = style.textShadowColorResId;
            textShadowRadius2 = style.textShadowRadius;
            textShadowDx2 = style.textShadowDx;
            textShadowDy2 = style.textShadowDy;
            textAppearanceResId2 = style.textAppearanceResId;
            imageResId = style.imageResId;
            imageScaleType = style.imageScaleType;
            paddingInPixels2 = style.paddingInPixels;
            paddingDimensionResId2 = style.paddingDimensionResId;
        }

        /**
         * Setters store their argument without checks and return this for chaining; the last call
         * for a field wins.
         */
        public StyleBuilder setConfiguration(Configuration ConfigurationValue) {
            this.configuration2 = ConfigurationValue;
            return this;
        }

        public StyleBuilder setBackgroundColorResourceId(int backgroundColorResourceId) {
            this.backgroundColorResourceId2 = backgroundColorResourceId;
            return this;
        }

        /**
         * Stores a packed color value in backgroundColorValue2. The argument is a color, not a
         * resource ID, whatever its name.
         */
        public StyleBuilder setBackgroundColorValue(int backgroundColorResourceId) {
            this.backgroundColorValue2 = backgroundColorResourceId;
            return this;
        }

        public StyleBuilder setBackgroundDrawableResourceId(int backgroundDrawableResourceId) {
            this.backgroundDrawableResourceId2 = backgroundDrawableResourceId;
            return this;
        }

        public StyleBuilder setHeightInPixels(int heightInPixels) {
            this.heightInPixels2 = heightInPixels;
            return this;
        }

        public StyleBuilder setHeightDimensionResId(int heightDimensionResId) {
            this.heightDimensionResId2 = heightDimensionResId;
            return this;
        }

        public StyleBuilder setWidthInPixels(int widthInPixels) {
            this.widthInPixels2 = widthInPixels;
            return this;
        }

        public StyleBuilder setWidthDimensionResId(int widthDimensionResId) {
            this.widthDimensionResId2 = widthDimensionResId;
            return this;
        }

        public StyleBuilder setTileEnabled(boolean tileEnabled) {
            this.tileEnabled2 = tileEnabled;
            return this;
        }

        public StyleBuilder setTextColorResourceId(int textColorResourceId) {
            this.textColorResourceId2 = textColorResourceId;
            return this;
        }

        public StyleBuilder setGravity(int gravity) {
            this.gravity2 = gravity;
            return this;
        }

        public StyleBuilder setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable2 = imageDrawable;
            return this;
        }

        public StyleBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }

        public StyleBuilder setTextSizeValue(int textSize) {
            this.textSizeValue = textSize;
            return this;
        }

        public StyleBuilder setTextShadowColorResId(int textShadowColorResId) {
            this.textShadowColorResId2 = textShadowColorResId;
            return this;
        }

        public StyleBuilder setTextShadowRadius(float textShadowRadius) {
            this.textShadowRadius2 = textShadowRadius;
            return this;
        }

        public StyleBuilder setTextShadowDx(float textShadowDx) {
            this.textShadowDx2 = textShadowDx;
            return this;
        }

        public StyleBuilder setTextShadowDy(float textShadowDy) {
            this.textShadowDy2 = textShadowDy;
            return this;
        }

        public StyleBuilder setTextAppearanceResId(int textAppearanceResId) {
            this.textAppearanceResId2 = textAppearanceResId;
            return this;
        }

        public StyleBuilder setImageScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public StyleBuilder setPaddingInPixels(int paddingInPixels) {
            this.paddingInPixels2 = paddingInPixels;
            return this;
        }

        public StyleBuilder setPaddingDimensionResId(int paddingDimensionResId2) {
            this.paddingDimensionResId2 = paddingDimensionResId2;
            return this;
        }

        public Style build() {
            // Each call returns a new Style, so one builder can produce several styles; later
            // setter calls do not affect styles already built.
            return new Style(this);
        }
    }


}
