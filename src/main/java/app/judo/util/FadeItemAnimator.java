package app.judo.util;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FadeItemAnimator extends DefaultItemAnimator {
   // Leaves the item view fully opaque with no running view animation
   @Override
   public boolean animateAdd(@NotNull RecyclerView.ViewHolder holder) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Runs first, so the reset below is what stays on the view whatever this call leaves behind.
      super.animateAdd(holder);
      holder.itemView.clearAnimation();
      View itemView = holder.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
      itemView.setAlpha(1.0F);
      // Reports true whatever super.animateAdd returned.
      return true;
   }
}
