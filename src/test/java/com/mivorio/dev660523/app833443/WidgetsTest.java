/*
 * Tests AspectRatioImageView's measuring in each aspectRatioMode and with a widthRatio cap taken
 * from an ancestor found by id, and AudioItem's Parcelable contract. Every view is built from a
 * Robolectric attribute set and given a 200x100 drawable, a 2:1 ratio. It is measured with exact
 * specs, and the result is compared as a WxH string.
 */
package com.mivorio.dev660523.app833443;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static AspectRatioImageView view(final Activity activity, final String mode, final String widthRatio) {
        final Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatioMode, mode);
        if (widthRatio != null) {
            // widthRatio and ratioAncestor are always set together; the ancestor searched for is
            // the one with id recycler.
            builder.addAttribute(R.attr.widthRatio, widthRatio).addAttribute(R.attr.ratioAncestor, "@id/recycler");
        }
        final AttributeSet attrs = builder.build();
        final AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        return view;
    }

    private static String measure(final AspectRatioImageView view, final int width, final int height) {
        // Both specs are EXACTLY, so any size other than the one offered comes from the view's own
        // rules.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewMeasuringRules() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both ratios fit the 200x100 drawable inside the space.
        assertEquals("300x150", measure(view(activity, "width|height", null), 300, 300));
        // In a 300x100 space, width 300 would need height 150, which is too tall, so the height of
        // 100 limits it to 200x100.
        assertEquals("200x100", measure(view(activity, "width|height", null), 300, 100));
        // The width drives the height; the height drives the width.
        assertEquals("300x150", measure(view(activity, "width", null), 300, 500));
        // Height 200 gives width 400, even though 500 was offered.
        assertEquals("400x200", measure(view(activity, "height", null), 500, 200));

        // The ancestor caps the width at half of its fixed 400 px.
        final FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.recycler);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        final AspectRatioImageView capped = view(activity, "width|height", "0.5");
        ancestor.addView(capped);
        // Half of 400 is 200, which is less than the 300 offered, so the view is 200 wide and 100
        // high.
        assertEquals("200x100", measure(capped, 300, 300));
        // In width mode the view takes the capped width, so the height keeps the ratio.
        final AspectRatioImageView cappedWidth = view(activity, "width", "0.5");
        ancestor.addView(cappedWidth);
        assertEquals("200x100", measure(cappedWidth, 300, 500));

        // With no ancestor of that id, the search stops at the window's root.
        final AspectRatioImageView unmatched = view(activity, "width|height", "0.5");
        activity.setContentView(unmatched);
        // No cap applies, so the result matches the uncapped 300x300 case.
        assertEquals("300x150", measure(unmatched, 300, 300));
    }

    @Test
    public void audioItemParcelRoundTrip() {
        final Parcel parcel = Parcel.obtain();
        new AudioItem().writeToParcel(parcel, 0);
        // AudioItem writes nothing, so the parcel stays empty, yet reading it back must still give
        // an object.
        assertEquals(0, parcel.dataSize());
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        // newArray must return an array of exactly the requested length.
        assertEquals(3, AudioItem.CREATOR.newArray(3).length);
        parcel.recycle();
    }
}
