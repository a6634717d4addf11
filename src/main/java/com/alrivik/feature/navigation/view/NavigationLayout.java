/*
 * Hosts the navigation grid and runs drag-and-drop reordering and edit mode on it. The constructor
 * wires the grid, its adapter, a WidgetFactory and a DragController whose drop listener reports
 * drops to the navigator. Touch, key and back events all go to the bound GestureHandler, while
 * dispatchTouchEventSuper keeps the plain FrameLayout dispatch reachable. A drag lives in
 * dragSession: startDrag creates it and puts a snapshot into a lazily created overlay, and endDrag
 * empties that overlay and drops the session. setNavigator must be called before a drag starts or
 * ends, since both call the navigator without a null check.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.base.mvp.Callback;
import com.alrivik.base.config.FeatureSwitch;
import com.alrivik.feature.navigation.NavigationCallback;
import com.alrivik.feature.navigation.NavigationView;
import com.alrivik.feature.navigation.view.gesture.GestureHandler;
import com.alrivik.feature.navigation.view.gesture.GestureHandlers;
import com.alrivik.ui.theme.ThemeResources;

import java.util.ArrayList;

public final class NavigationLayout extends FrameLayout implements NavigationView {
   /**
    * Receives drag start, drag end and drop events; it is null until setNavigator.
    */
   public NavigationCallback navigator;
   /**
    * Set on the first drag and not cleared anywhere in this class; while it is true, later drags
    * skip the edit setup.
    */
   public boolean reordering;
   public boolean editing;
   public NavigationAdapter adapter;
   public AppGridView gridView;
   /**
    * Drag in progress, or null; endDrag clears it.
    */
   public DragSession dragSession;
   GestureHandler gestureHandler;
   private OverlayContainer overlayView;
   private DragController dragController;
   /**
    * Candidates for findDropTarget, searched from the last added to the first; after construction
    * it holds only the drag controller.
    */
   private ArrayList<DragTarget> dropTargets;
   private WidgetFactory widgetFactory;
   /**
    * Reused by findDropTarget, where intersect overwrites it with the overlap.
    */
   private Rect tmpRect;
   int[] tmpLocation;
   private DropListener dropListener;
   private WidgetActionListener widgetActionListener;

   public NavigationLayout(Context context) {
      super(context);
      this.dropTargets = new ArrayList<>();
      this.tmpRect = new Rect();
      this.tmpLocation = new int[2];
      this.dropListener = new ItemDropListener(this);
      this.widgetActionListener = new WidgetActionRelay(this);
      this.setClipChildren(false);
      this.dragController = new DragController();
      this.dragController.setLayout(this);
      this.dragController.dropListener = this.dropListener;
      this.dropTargets.add(this.dragController);
      AppGridView grid = new AppGridView(this.getContext());
      int cellWidth = (int)ThemeResources.getDimension(R.dimen.launcher_widget_width_portrait);
      // Example: screen 1080, cell 200, icon 120 give an inset of (200-120)/2*4 = 160, so each
      // side gets (1080 - 1000 + 160) / 6 = 40 px.
      int iconInset = (cellWidth - (int)ThemeResources.getDimension(R.dimen.launcher_widget_iconview_width_portrait)) / 2 * 4;
      int sidePadding = (FeatureSwitch.getScreenWidth() - cellWidth * 5 + iconInset) / 6;
      grid.setPadding(sidePadding, (int)ThemeResources.getDimension(R.dimen.launcher_vertical_padding), sidePadding, 0);
      grid.verticalSpacing = (int)ThemeResources.getDimension(R.dimen.launcher_grid_spacing_portrait);
      grid.applyColumns();
      // The grid is fixed at five columns, and getNumColumns returns this field.
      grid.numColumns = 5;
      grid.applyColumns();
      this.gridView = grid;
      this.addView(this.gridView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.adapter = new NavigationAdapter();
      this.widgetFactory = new WidgetFactory(this.getContext(), this.widgetActionListener);
      this.adapter.widgetFactory = this.widgetFactory;
      this.gridView.setAdapter(this.adapter);
      this.setGestureHandler(GestureHandlers.getDefault());
   }

   @Override
   public final boolean isEditing() {
      return this.editing;
   }

   @Override
   public final void setEditing(boolean editing) {
      this.editing = editing;
   }

   @Override
   public final void setSelectedCell(WidgetInfo item) {
      this.adapter.pendingItem = item;
   }

   @Override
   public final void setGroupTitle(String title) {
      NavigationAdapter.resetWidgetByUrl(this.gridView, title);
   }

   /**
    * Created on first use and added after the grid, so it sits above it and fills the layout;
    * every drag reuses the same instance.
    */
   public final OverlayContainer getOverlayView() {
      if(this.overlayView == null) {
         this.overlayView = new OverlayContainer(this.getContext(), new RelativeBoundsProvider(this));
         this.addView(this.overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      }

      return this.overlayView;
   }

   public static boolean isSupportedDrag() {
      return false;
   }

   public final void setGestureHandler(GestureHandler handler) {
      // Ignores null and the handler already bound; the old handler is unbound before the new one
      // is bound.
      if(handler != null && handler != this.gestureHandler) {
         if(this.gestureHandler != null) {
            this.gestureHandler.unbind(this);
         }

         this.gestureHandler = handler;
         this.gestureHandler.bind(this);
      }
   }

   /**
    * Plain FrameLayout dispatch, still reachable even though dispatchTouchEvent below is routed to
    * the gesture handler.
    */
   public final boolean dispatchTouchEventSuper(MotionEvent event) {
      return super.dispatchTouchEvent(event);
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      return this.gestureHandler.handleKey(this, event);
   }

   /**
    * Every touch event is handed to the gesture handler, and its return value becomes the dispatch
    * result.
    */
   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      return this.gestureHandler.handleTouch(this, event);
   }

   /**
    * Tears down the current drag: shows the source again, empties the overlay's snapshots and
    * views, notifies the navigator and marks a widget source as highlighted. Without a session it
    * does nothing.
    */
   public final void endDrag() {
      if(this.dragSession != null) {
         this.dragSession.sourceView.setVisibility(View.VISIBLE);
         OverlayContainer overlay = this.getOverlayView();
         overlay.overlays.clear();
         overlay.removeAllViews();
         this.navigator.onDragEnd();
         if(this.dragSession.sourceView instanceof NavigationWidget) {
            NavigationWidget widget = (NavigationWidget)this.dragSession.sourceView;
            widget.highlighted = true;
            widget.invalidate();
         }

         this.dragSession = null;
      }
   }

   /**
    * Returns the most recently added target whose bounds intersect the session bounds, or null
    * when there is no session or no hit.
    */
   public final DragTarget findDropTarget(DragSession session) {
      DragTarget target;
      if(session == null) {
         target = null;
      } else {
         for(int index = this.dropTargets.size() - 1; index >= 0; index--) {
            target = this.dropTargets.get(index);
            if(target != null) {
               target.getDragBounds(this.tmpRect);
               if(this.tmpRect.intersect(session.bounds)) {
                  return target;
               }
            }
         }

         target = null;
      }

      return target;
   }

   /**
    * Starts dragging a widget from a touch point and returns whether a drag began; a null widget
    * returns false. It builds a DragSession whose bitmap snapshot of the widget is placed in the
    * overlay at the touch point. The snapshot is lifted to 1.1 scale in 130 ms and to alpha 226 in
    * 200 ms.
    */
   public final boolean startDrag(NavigationWidget widget, Point point) {
      boolean started = false;
      // Items of type 1 cannot be dragged. Edit setup runs only on the first drag of a reorder
      // session.
      if(widget != null && widget.getWidgetInfo().type != 1) {
         if(!this.reordering) {
            this.reordering = true;
            this.adapter.editable = true;
            int childCount = this.gridView.getChildCount();
            for(int index = 0; index < childCount; index++) {
               View child = this.gridView.getChildAt(index);
               if(child instanceof NavigationWidget) {
                  NavigationWidget childWidget = (NavigationWidget)child;
                  if(childWidget.getWidgetInfo() != null && childWidget.getWidgetInfo().type == 0) {
                     childWidget.setActive(false);
                  }
               }
            }

            NavigationAdapter.toggleEditState(this.gridView, false);
            this.navigator.onDragStart();
         }

         // Cancel the touch sequence the widget has received so far.
         widget.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
         widget.setDragging(false);
         DragSession session = new DragSession();
         SnapshotOverlayView snapshot = new SnapshotOverlayView(this.getContext());
         snapshot.contentView = widget;
         // A bitmap is taken only when useContentView is set, and createSnapshot may return null,
         // in which case the snapshot gets no drawable here.
         if(snapshot.useContentView) {
            Bitmap bitmap = SnapshotOverlayView.createSnapshot(snapshot.contentView, snapshot.contentView.getWidth(), snapshot.contentView.getHeight());
            if(bitmap != null) {
               snapshot.bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
               snapshot.drawable = new BitmapDrawable(snapshot.getContext().getResources(), bitmap);
            }
         }

         session.snapshot = snapshot;
         session.sourceView = widget;
         session.touchPoint.x = point.x;
         session.touchPoint.y = point.y;
         session.item = widget.getWidgetInfo();
         // The widget's rect is recorded into sourceRect through the overlay before the session is
         // moved to the touch point.
         this.getOverlayView().notifyChildRect(widget, session.sourceRect);
         session.moveTo(point.x, point.y);
         session.overlay = this.getOverlayView();
         if(session.overlay != null) {
            OverlayLayoutParams params = new OverlayLayoutParams();
            session.snapshot.setLayoutParams(params);
            session.overlay.overlays.add(session.snapshot);
         }

         if(session.dropScaleAnimator != null && session.dropScaleAnimator.isRunning()) {
            session.dropScaleAnimator.cancel();
         }

         session.scaleAnimator = ObjectAnimator.ofFloat(session.visual, "scale", new float[]{session.visual.scale, 1.1F});
         session.scaleAnimator.setDuration(130L);
         session.scaleAnimator.addUpdateListener(new LiftScaleUpdateListener(session));
         session.scaleAnimator.addListener(new LiftScaleListener(session));
         session.scaleAnimator.start();
         session.animators.add(session.scaleAnimator);
         if(session.dropAlphaAnimator != null && session.dropAlphaAnimator.isRunning()) {
            session.dropAlphaAnimator.cancel();
         }

         // 226 of 255 leaves the lifted snapshot slightly translucent; animateIntoPlace fades it
         // back to 255.
         session.alphaAnimator = ObjectAnimator.ofInt(session.visual, "alpha", new int[]{session.visual.alpha, 226});
         session.alphaAnimator.setDuration(200L);
         session.alphaAnimator.setInterpolator(session.alphaInterpolator);
         session.alphaAnimator.addUpdateListener(new LiftAlphaUpdateListener(session));
         session.alphaAnimator.addListener(new LiftAlphaListener(session));
         session.alphaAnimator.start();
         session.animators.add(session.alphaAnimator);
         this.dragSession = session;
         // Marks the item as the adapter's hidden item; returnItem sets it again when an item
         // returns.
         this.adapter.setHiddenItem(widget.getWidgetInfo());
         started = true;
      }

      return started;
   }

   @Override
   public final boolean isReordering() {
      return this.reordering;
   }

   @Override
   public final void setNavigator(Callback callback) {
      this.navigator = (NavigationCallback)callback;
   }

   @Override
   public final void setItems(ArrayList<WidgetInfo> items) {
      // The adapter keeps this same list object, and ReorderTask adds and moves entries in it
      // during a drag, so the caller's list changes too.
      this.adapter.items = items;
      this.adapter.refreshItems();
   }

   @Override
   public final void enterEditMode() {
      // animateEntrance is set before refreshItems rebuilds the cells, while showDeleteIcon
      // changes only after the refresh and the add button.
      this.editing = true;
      this.adapter.animateEntrance = true;
      this.adapter.refreshItems();
      NavigationAdapter.showAddButton(this.gridView);
      this.adapter.showDeleteIcon = true;
   }

   @Override
   public final void exitEditMode() {
      this.editing = false;
      this.adapter.animateEntrance = false;
      this.adapter.notifyDataSetChanged();
      NavigationAdapter.hideAddButton(this.gridView);
      this.adapter.showDeleteIcon = false;
   }

   @Override
   public final boolean onBackPressed() {
      return this.gestureHandler.onBackPressed(this);
   }

   @Override
   public final void setCurrentItem(WidgetInfo item) {
      this.adapter.selectedItem = item;
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public final void refresh() {
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public final void hideBadges() {
      NavigationAdapter.resetPlusWidget(this.gridView);
   }
}
