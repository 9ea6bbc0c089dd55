/*
 * RecyclerView decoration that adds gaps between items along one axis. getItemOffsets gives an
 * inner side half the spacing, so two neighbours together make the full gap. When includeEdge is
 * false, the outer side of the first and last item gets the full spacing; when it is true, that
 * side gets none. setStartOffset and setEndOffset apply an offset to left/right for orientation 0
 * (horizontal) or to top/bottom for orientation 1 (vertical).
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final boolean includeEdge;
    public final int orientation;
    public final float spacing;

    // Converts the spacing from dp to pixels.
    public SpacingItemDecoration(Context context, int spacingDp, int orientation, boolean includeEdge) {
        this(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) spacingDp, context.getResources().getDisplayMetrics()), orientation, includeEdge);
    }

    public SpacingItemDecoration(float spacing, int orientation, boolean includeEdge) {
        this.spacing = spacing;
        this.orientation = orientation;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        // With no items, the offsets set by super are left unchanged.
        if (state.getItemCount() == 0) {
            return;
        }
        // The position can be -1 (NO_POSITION) for a view being removed; it then counts as a
        // middle item and gets half spacing on both sides.
        int adapterPosition = recyclerView.getChildViewHolder(view).getAdapterPosition();
        if (adapterPosition != 0 || !this.includeEdge) {
            float f = this.spacing;
            if (adapterPosition != 0) {
                // For example, with spacing 16 px a middle item gets 8 px on each side, so
                // neighbours meet 16 px apart; with includeEdge false, item 0 gets 16 px at its
                // start.
                f /= (float) 2;
            }
            // The cast truncates, so an odd spacing such as 15 px gives 7 px per side and gaps of
            // 14 px.
            setStartOffset(rect, (int) f);
        }
        // A single item with includeEdge false gets the full spacing at both ends, because it is
        // both first and last.
        if (adapterPosition != state.getItemCount() - 1 || !this.includeEdge) {
            float f = this.spacing;
            if (adapterPosition != state.getItemCount() - 1) {
                f /= (float) 2;
            }
            setEndOffset(rect, (int) f);
        }
    }

    public final void setStartOffset(Rect rect, int offset) {
        int currentOrientation = this.orientation;
        // Any orientation other than 0 or 1 sets no offset.
        if (currentOrientation == 0) {
            rect.left = offset;
        } else if (currentOrientation == 1) {
            rect.top = offset;
        }
    }

    public final void setEndOffset(Rect rect, int offset) {
        int currentOrientation = this.orientation;
        if (currentOrientation == 0) {
            rect.right = offset;
        } else if (currentOrientation == 1) {
            rect.bottom = offset;
        }
    }
}
