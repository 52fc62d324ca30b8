/*
 * Frame layout with a clickable title row, an HTML body web view and an arrow, where the body can
 * be shown or hidden with an animated arrow. Each constructor inflates the layout and looks up the
 * child views, and bindContent then sets the title and loads the body. The expanded state lives in
 * one flag, which static helpers read and change.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.features.products.ProductDetailsWebView;

import kotlin.jvm.internal.Intrinsics;

public final class CollapsibleText extends FrameLayout {
   private TextView titleView;
   private ProductDetailsWebView webView;
   private View arrowImage;

   /**
    * Starts false; only setExpanded changes the body's visibility, so until it runs the layout's
    * declared visibility applies.
    */
   private boolean expanded;

   private final void initViews(Context context) {
      // Attaching to this view puts the inflated hierarchy under it, so the findViewById calls
      // below can reach those children.
      LayoutInflater.from(context).inflate(R.layout.view_collapsible_text, this, true);

      this.titleView = findViewById(R.id.title);
      Intrinsics.checkExpressionValueIsNotNull(titleView, "findViewById(R.id.title)");

      this.webView = findViewById(R.id.contentWebView);
      Intrinsics.checkExpressionValueIsNotNull(webView, "findViewById(R.id.contentWebView)");

      this.arrowImage = findViewById(R.id.arrow_indicator);
      Intrinsics.checkExpressionValueIsNotNull(arrowImage, "findViewById(R.id.arrow_indicator)");

      findViewById(R.id.title_wrapper).setOnClickListener(new CollapsibleTitleClickListener(this));
   }

   /**
    * Static helpers that reach the private setter and the expanded flag of the given view.
    */
   public static final void setExpandedState(CollapsibleText text, boolean isExpanded) {
      text.setExpanded(isExpanded);
   }

   public static final boolean isExpanded(CollapsibleText text) {
      return text.expanded;
   }

   private final void setExpanded(boolean expand) {
      // Setting the current state again returns early, so the animation does not restart.
      if (this.expanded == expand) {
         return;
      }
      this.expanded = expand;
      if (webView != null) {
         // A collapsed body takes no layout space.
         webView.setVisibility(expand ? View.VISIBLE : View.GONE);
         if (arrowImage != null) {
            // Over 150 ms the arrow turns to an absolute 270 degrees when expanded or 90 when
            // collapsed, so repeated toggles do not add up.
            arrowImage.animate()
            .rotation(expand ? 270 : 90)
            .setDuration(150L)
            .start();
            return;
         }
         // Reached only when a child view was never looked up; it throws, naming the field.
         Intrinsics.throwUninitializedPropertyAccessException("arrowImage");
         throw null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("webView");
      throw null;
   }

   public final void bindContent(String title, String html) {
      Intrinsics.checkParameterIsNotNull(title, "title");
      if (titleView != null) {
         titleView.setText(title);
         // A null html leaves the body's earlier content in place and updates only the title.
         if (html != null) {
            if (webView != null) {
               webView.loadHtml(html);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("title");
         throw null;
      }
   }

   public CollapsibleText(Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
      initViews(context);
   }

   public CollapsibleText(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      initViews(context);
   }

   public CollapsibleText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      initViews(context);
   }
}
