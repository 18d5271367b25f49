/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio, in a mode read from XML
 * attributes. The constructor reads the mode bits, an optional ancestor id and two ratios.
 * onMeasure first caps the space left after padding by the ancestor's size scaled by those ratios.
 * It then derives one or both dimensions from the drawable's proportions and passes exact specs to
 * ImageView. It falls back to the incoming specs when there is no drawable, when the needed
 * intrinsic size is not positive, or when no mode bit is set.
 */
package com.mivorio.dev660523.app833443;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean useWidthRatio, useHeightRatio;
    private final double widthRatio, heightRatio;
    /**
     * Resource id of the ancestor whose size caps this view; -1 (the default) turns the cap off.
     */
    private final int parentId;

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // aspectRatioMode is a bit flag: 0x01 lets the width drive the height, 0x02 lets the height
        // drive the width, and 3 sets both, which fits the drawable inside the space.
        useWidthRatio = (arr.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 0x01) == 1;
        useHeightRatio = (arr.getInt(R.styleable.AspectRatioImageView_aspectRatioMode, 0) & 0x02) == 2;
        parentId = arr.getResourceId(R.styleable.AspectRatioImageView_ratioAncestor, -1);
        // Both ratios default to 1.0, and when both stay at 1 the ancestor walk in onMeasure is
        // skipped entirely.
        widthRatio = arr.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = arr.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Kept as doubles so the ratio arithmetic below keeps its fractions; the value goes
        // negative if padding exceeds the spec size.
        double widthSizeWithoutPadding = widthSpecSize - horizontalPadding;
        double heightSizeWithoutPadding = heightSpecSize - verticalPadding;
        if (parentId != -1 && (widthRatio != 1 || heightRatio != 1)) {
            // Climbs the parent chain until a parent is not a View, stopping at the first ancestor
            // whose id matches.
            for (ViewParent vp = getParent(); vp instanceof View; vp = vp.getParent()) {
                final View p = (View)vp;
                if (p.getId() == parentId) {
                    final ViewGroup.LayoutParams lParams = p.getLayoutParams();
                    if (lParams != null) {
                        double maxWidth;
                        double maxHeight;

                        // A positive layout width is a fixed pixel size; MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the measured width is used instead.
                        // Example: measured width 1000, widthRatio 0.5, horizontal padding 20
                        // gives maxWidth 480.
                        if (lParams.width > 0) {
                            maxWidth = lParams.width * widthRatio - horizontalPadding;
                        }
                        else {
                            maxWidth = p.getMeasuredWidth() * widthRatio - horizontalPadding;
                        }
                        if (lParams.height > 0) {
                            maxHeight = lParams.height * heightRatio - verticalPadding;
                        }
                        else {
                            maxHeight = p.getMeasuredHeight() * heightRatio - verticalPadding;
                        }
                        // The cap can only shrink the space, never enlarge it, and a non-positive
                        // maximum (such as an ancestor not yet measured) is ignored.
                        if (maxWidth > 0 && widthSizeWithoutPadding > maxWidth) {
                            widthSizeWithoutPadding = maxWidth;
                        }
                        if (maxHeight > 0 && heightSizeWithoutPadding > maxHeight) {
                            heightSizeWithoutPadding = maxHeight;
                        }
                    }
                    break;
                }
            }
        }

        final Drawable dr = getDrawable();
        if (dr != null) {
            // Both bits set fits the drawable inside the space with its proportions kept. Example:
            // 400x300 available, drawable 200x100: scaleW 2, scaleH 3, scale 2, giving 400x200
            // plus padding, both EXACTLY.
            if (useWidthRatio && useHeightRatio) {
                double desiredWidth = dr.getIntrinsicWidth();
                double desiredHeight = dr.getIntrinsicHeight();
                if (desiredWidth > 0 && desiredHeight > 0) {
                    // abs keeps the scale non-negative when padding is larger than the spec size.
                    double scaleW = Math.abs(widthSizeWithoutPadding / desiredWidth);
                    double scaleH = Math.abs(heightSizeWithoutPadding / desiredHeight);
                    double scale = Math.min(scaleW, scaleH);
                    // Adding 0.5 before the int cast rounds non-negative sizes to the nearest
                    // pixel.
                    int width = (int)(desiredWidth * scale + 0.5) + horizontalPadding;
                    int height = (int)(desiredHeight * scale + 0.5) + verticalPadding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                else {
                    // Drawables without an intrinsic size report -1, so the ordinary ImageView
                    // measurement applies.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (useWidthRatio) {
                double desiredWidth = dr.getIntrinsicWidth();
                if (desiredWidth > 0) {
                    double desiredHeight = dr.getIntrinsicHeight();
                    // Height follows width times the drawable's height/width. Example: width 300
                    // with a 600x400 drawable gives 200 plus vertical padding; the width keeps the
                    // incoming spec mode and only the height is forced EXACTLY.
                    int height = (int)(widthSizeWithoutPadding * desiredHeight / desiredWidth + 0.5) + verticalPadding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int)Math.round(widthSizeWithoutPadding) + horizontalPadding, widthSpecMode),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (useHeightRatio) {
                double desiredHeight = dr.getIntrinsicHeight();
                if (desiredHeight > 0) {
                    double desiredWidth = dr.getIntrinsicWidth();
                    // Mirror of the width case: width follows height times the drawable's
                    // width/height, and the height keeps its incoming spec mode.
                    int width = (int)(heightSizeWithoutPadding * desiredWidth / desiredHeight + 0.5) + horizontalPadding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int)Math.round(heightSizeWithoutPadding) + verticalPadding, heightSpecMode));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
