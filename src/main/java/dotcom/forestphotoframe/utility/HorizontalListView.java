/*
 * Has only the constructor that takes attributes, which layout inflation calls; there is no
 * constructor that takes just a Context for building it in code.
 */
package dotcom.forestphotoframe.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Shows its adapter's items side by side, scrolls sideways and reports taps: a Gallery does that.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
