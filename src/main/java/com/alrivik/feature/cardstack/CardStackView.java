package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.browser.pro.R;
import com.alrivik.base.mvp.CardListener;
import com.alrivik.feature.multiwindow.cardstack.layout.LayoutStrategy;
import com.alrivik.feature.multiwindow.cardstack.layout.MultiCardLayout;
import com.alrivik.feature.multiwindow.cardstack.layout.SingleCardLayout;
import com.alrivik.ui.theme.ThemeResources;
import com.ucweb.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Card stack container: child order is stack order, the last child is the top card, and each
 * card's geometry lives in cardStates, keyed by the card view.
 */
public final class CardStackView extends BaseCardLayout
  implements View.OnClickListener, CardStackController
{
  private boolean dragIntercepted;
  private CardStackListener listener = null;
  /**
   * Filled in onLayout only while needsLayout is true; code that reads it before the first full
   * layout gets null states.
   */
  public Map<CardItem, CardState> cardStates = new HashMap();
  public boolean needsLayout = true;
  private int visibleSlots = 4;
  LayoutStrategy layoutStrategy = null;
  private int cardWidth = -1;
  private int cardHeight = -1;
  int slideOffset = 0;
  int slideRemain = 0;
  private ValueAnimator slideAnimator = null;
  int fanOffset = 0;
  int fanRemain = 0;
  private ValueAnimator fanAnimator = null;
  public long animDuration = 300L;
  public boolean animationDisabled;
  public long shiftDuration = 300L;
  public long staggerDuration = 50L;
  private ScrollHelper scrollHelper = null;
  private SwipeHelper swipeHelper = null;
  private int shadowHeight = 0;
  private int headerHeight = 0;
  /**
   * Visibility changes are collected here and reported by flushQueues, so callers can batch many
   * moves into one round of callbacks.
   */
  private List<View> hideQueue = new ArrayList();
  private List<View> showQueue = new ArrayList();

  // Reports every card without an anchor as visible and flushes the pending visibility changes.
  final void queueUnanchoredCards()
  {
    int i = getChildCount();
    for (int j = 0; j < i; j++)
    {
      CardItem localCardItem = (CardItem)getChildAt(j);
      if (localCardItem.anchor == null)
        queueView(localCardItem, true);
    }
    flushQueues();
  }

  public CardStackView(Context paramContext)
  {
    super(paramContext);
    this.scrollHelper = new ScrollHelper(paramContext, this);
    this.swipeHelper = new SwipeHelper(paramContext, this, this);
    this.shadowHeight = (int)ThemeResources.getDimension(R.dimen.multi_window_header_shadow_height);
    this.headerHeight = (int)ThemeResources.getDimension(R.dimen.multi_window_cardview_header_height);
  }

  @Override
  public final void setCardListener(CardListener paramCardListener)
  {
    ViewUtils.check(paramCardListener instanceof CardStackListener);
    this.listener = ((CardStackListener)paramCardListener);
  }

  @Override
  protected final void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    measureChildren(paramInt1, paramInt2);
  }

  @Override
  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = getChildCount();
    for (int j = 0; j < i; j++)
    {
      View localView = getChildAt(j);
      // Every child is first parked just below the view's bottom edge; the real on-screen
      // placement comes from applyState, which works relative to that base.
      localView.layout(0, getMeasuredHeight(), localView.getMeasuredWidth(), getMeasuredHeight() + localView.getMeasuredHeight());
    }
    if (!this.needsLayout)
      return;
    int k = getChildCount();
    // Slot count sets the spacing between cards: one card gets the full height, up to three share
    // thirds, and larger stacks use quarters.
    if (k == 1)
      this.visibleSlots = 1;
    else if (k <= 3)
      this.visibleSlots = 3;
    else
      this.visibleSlots = 4;
    // A zero-sized view or an empty stack leaves needsLayout set, so the layout is retried on the
    // next pass.
    if ((getMeasuredWidth() == 0) || (getMeasuredHeight() == 0) || (k <= 0))
      return;
    this.cardWidth = getChildAt(0).getMeasuredWidth();
    this.cardHeight = getChildAt(0).getMeasuredHeight();
    if (k == 1)
      this.layoutStrategy = new SingleCardLayout(getMeasuredHeight());
    else
      this.layoutStrategy = new MultiCardLayout(getMeasuredHeight());
    // Step per card. For example, a height of 1200 with 4 slots gives 300.
    int m = getMeasuredHeight() / this.visibleSlots;
    int n = getMeasuredHeight();
    for (int i1 = 0; i1 < k; i1++)
    {
      CardItem localCardItem = (CardItem)getChildAt(i1);
      CardState localCardState = new CardState(n);
      localCardState.step = m;
      localCardState.applyLayout(this.layoutStrategy);
      this.cardStates.put(localCardItem, localCardState);
      // Distance from the top of the stack. The top card gets 1, so only the last visibleSlots
      // cards are moved up into view.
      int i2 = k - i1;
      if (i2 <= this.visibleSlots)
      {
        if (localCardState.moveBy(i2 * -m))
          localCardItem.applyState(localCardState);
        queueView(localCardItem, true);
      }
      else
      {
        // Cards deeper than the visible slots keep their offset positive and are hidden, so a
        // later scroll can bring them in.
        localCardState.offset = (i2 * m);
        localCardItem.setVisibility(8);
      }
      localCardItem.setOnClickListener(this);
      localCardItem.closeButton.setOnClickListener(this);
    }
    flushQueues();
    this.needsLayout = false;
  }

  @Override
  protected final boolean drawChild(Canvas paramCanvas, View paramView, long paramLong)
  {
    boolean bool;
    ViewUtils.check(paramView instanceof CardItem);
    CardItem localCardItem = (CardItem)paramView;
    // A clipped card is drawn only from its own top down to the top of the card below it, plus the
    // shadow, so hidden parts are not painted over.
    if ((localCardItem.isClipped()) && (localCardItem.getBelow() != null))
    {
      paramCanvas.save();
      CardState localCardState1 = (CardState)this.cardStates.get(localCardItem);
      CardState localCardState2 = (CardState)this.cardStates.get(localCardItem.getBelow());
      int i = (int)(this.cardWidth * localCardState1.scale);
      // Centres the clip horizontally. For example, a width of 1000 at scale 0.9 gives a 900px
      // clip starting at x = 50.
      int k = (this.cardWidth - i) / 2;
      int m = localCardState1.top + getMeasuredHeight();
      int n = i + k;
      int i1 = localCardState2.top + getMeasuredHeight() + this.shadowHeight;
      paramCanvas.clipRect(k, m, n, i1);
      bool = super.drawChild(paramCanvas, paramView, paramLong);
      paramCanvas.restore();
    }
    else
    {
      bool = super.drawChild(paramCanvas, paramView, paramLong);
    }
    return bool;
  }

  @Override
  public final void slideCards(int paramInt)
  {
    updateCardRange(paramInt, 0, getChildCount() - 1);
  }

  @Override
  public final boolean isTopCardVisible()
  {
    CardItem localCardItem = getTopCard();
    return (localCardItem != null) && (localCardItem.getVisibility() == 0);
  }

  /**
   * Moves cards paramInt2..paramInt3 by paramInt1. Indexes outside the child range are skipped.
   * Cards whose state rejects the move are hidden at the end, and the cards that came into or went
   * out of view are reported.
   */
  final void updateCardRange(int paramInt1, int paramInt2, int paramInt3)
  {
    int n = getChildCount();
    List localList = new ArrayList();
    List localList1 = new ArrayList();
    int i1 = -1;
    CardItem localCardItem;
    CardState localCardState;
    for (int i = paramInt2; i <= paramInt3; i++)
    {
      if ((i >= 0) && (i < getChildCount()))
      {
        localCardItem = (CardItem)getChildAt(i);
        localCardState = (CardState)this.cardStates.get(localCardItem);
        if (localCardState.moveBy(paramInt1))
        {
          localList.add(localCardItem);
          // A lone card is forced fully opaque, whatever the layout strategy computed.
          if (n == 1)
            localCardState.alpha = 1.0F;
          localCardItem.applyState(localCardState);
          if (i1 == -1)
            i1 = i;
          refreshCardVisibility(localCardItem);
        }
        else
        {
          localList1.add(localCardItem);
        }
      }
    }
    CardItem localCardItem1;
    // The card just above the first moved card is re-applied as well, because its clip depends on
    // the card below it. When nothing moved, card 0 is used instead.
    if (i1 != -1)
      localCardItem1 = ((CardItem)getChildAt(i1)).getAbove();
    else if (getChildCount() > 0)
      localCardItem1 = (CardItem)getChildAt(0);
    else
      localCardItem1 = null;
    if (localCardItem1 != null)
    {
      // That neighbour is shown even if its own move failed, so it is not hidden in the final
      // pass.
      if (localList1.contains(localCardItem1))
      {
        localList1.remove(localCardItem1);
        localList.add(localCardItem1);
      }
      if (n == 1)
      {
        localCardState = (CardState)this.cardStates.get(localCardItem1);
        localCardState.alpha = 1.0F;
      }
      localCardItem1.applyState((CardState)this.cardStates.get(localCardItem1));
      refreshCardVisibility(localCardItem1);
    }
    Iterator localIterator1 = localList.iterator();
    while (localIterator1.hasNext())
    {
      View localView2 = (View)localIterator1.next();
      if (localView2.getVisibility() != 0)
        localView2.setVisibility(0);
    }
    Iterator localIterator2 = localList1.iterator();
    while (localIterator2.hasNext())
    {
      View localView1 = (View)localIterator2.next();
      if (localView1.getVisibility() == 0)
        localView1.setVisibility(8);
    }
    flushQueues();
  }

  /**
   * Starts a slide over indexes 0..paramInt2. ScrollUpdateListener tracks progress in slideOffset
   * and slideRemain, so an interrupted slide can be resumed.
   */
  private void animateSlide(int paramInt1, int paramInt2)
  {
    this.slideAnimator = ValueAnimator.ofInt(new int[] { 0, paramInt1 });
    this.slideOffset = 0;
    this.slideAnimator.addUpdateListener(new ScrollUpdateListener(this, paramInt2, paramInt1));
    this.slideAnimator.setDuration(this.animDuration);
    this.slideAnimator.start();
  }

  /**
   * Same as animateSlide, but over indexes paramInt2..paramInt3, with progress kept in fanOffset
   * and fanRemain.
   */
  private void animateFan(int paramInt1, int paramInt2, int paramInt3)
  {
    this.fanAnimator = ValueAnimator.ofInt(new int[] { 0, paramInt1 });
    this.fanOffset = 0;
    this.fanAnimator.addUpdateListener(new FanUpdateListener(this, paramInt2, paramInt3, paramInt1));
    this.fanAnimator.setDuration(this.animDuration);
    this.fanAnimator.start();
  }

  private void refreshCardVisibility(CardItem paramCardItem)
  {
    CardState localCardState1 = (CardState)this.cardStates.get(paramCardItem);
    CardState localCardState2;
    if (paramCardItem.getBelow() != null)
      localCardState2 = (CardState)this.cardStates.get(paramCardItem.getBelow());
    else
      localCardState2 = null;
    int i;
    // Counts as not visible while the card's header is partly scrolled above the top edge.
    if ((localCardState1.top < 0) && (localCardState1.top > -(this.headerHeight + this.shadowHeight)))
      i = 0;
    else if ((localCardState2 != null) && (localCardState2.top - localCardState1.top + 2 * this.shadowHeight < this.headerHeight))
      i = 0;
    else if ((localCardState1.offset >= localCardState1.minOffset) && (localCardState1.offset <= localCardState1.maxOffset))
      i = 1;
    else
      i = 0;
    // Only transitions are queued, so listeners never get the same state reported twice.
    if ((i != 0) && (!paramCardItem.isReportedVisible()))
    {
      paramCardItem.setReportedVisible(true);
      queueView(paramCardItem, true);
    }
    else if ((i == 0) && (paramCardItem.isReportedVisible()))
    {
      paramCardItem.setReportedVisible(false);
      queueView(paramCardItem, false);
    }
  }

  private void queueView(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
      this.showQueue.add(paramView);
    else
      this.hideQueue.add(paramView);
  }

  /**
   * Without a listener the queues are kept, not cleared, and are delivered on a later flush. Hides
   * are always sent before shows.
   */
  final void flushQueues()
  {
    if (this.listener == null)
      return;
    for (int i = 0; i < this.hideQueue.size(); i++)
      this.listener.onCardVisibilityChanged((View)this.hideQueue.get(i), false);
    this.hideQueue.clear();
    int j = 0;
    while (j < this.showQueue.size())
    {
      this.listener.onCardVisibilityChanged((View)this.showQueue.get(j), true);
      j++;
    }
    this.showQueue.clear();
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    this.dragIntercepted = this.swipeHelper.shouldStartSwipe(paramMotionEvent);
    if (this.dragIntercepted)
      return true;
    // A single card does not scroll; only swipes are intercepted.
    if (getChildCount() == 1)
      return false;
    ScrollHelper localScrollHelper = this.scrollHelper;
    boolean bool = !localScrollHelper.scroller.isFinished();
    int i = paramMotionEvent.getAction();
    int j = (int)paramMotionEvent.getY();
    switch (i)
    {
    default:
      break;
    case 0:
      localScrollHelper.lastY = j;
      localScrollHelper.downY = j;
      localScrollHelper.beginDrag();
      localScrollHelper.velocityTracker.addMovement(paramMotionEvent);
      if (!localScrollHelper.scroller.isFinished())
        localScrollHelper.scroller.abortAnimation();
      break;
    case 1:
    case 3:
      localScrollHelper.dragging = false;
      break;
    case 2:
      int k = j - localScrollHelper.downY;
      localScrollHelper.lastY = j;
      if (Math.abs(k) > localScrollHelper.touchSlop)
        localScrollHelper.dragging = true;
      break;
    }
    // Also intercepts while a fling is still running, so the touch that stops it does not reach a
    // card.
    return (bool) || (localScrollHelper.dragging);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.dragIntercepted)
    {
      SwipeHelper localSwipeHelper = this.swipeHelper;
      boolean bool3;
      if ((!localSwipeHelper.swiping) && (!localSwipeHelper.shouldStartSwipe(paramMotionEvent)))
      {
        bool3 = localSwipeHelper.consumed;
      }
      else
      {
        localSwipeHelper.velocityTracker.addMovement(paramMotionEvent);
        switch (paramMotionEvent.getAction())
        {
        default:
          break;
        case 1:
        case 3:
          if (localSwipeHelper.swipedView != null)
          {
            VelocityTracker localVelocityTracker = localSwipeHelper.velocityTracker;
            localVelocityTracker.computeCurrentVelocity(1000);
            float f1 = localVelocityTracker.getXVelocity();
            float f2 = localVelocityTracker.getYVelocity();
            float f3 = localSwipeHelper.density * 100.0F;
            float f4 = localSwipeHelper.swipedView.getTranslationX();
            // Dismissed by distance once the card has moved more than 60% of its width.
            boolean bool1 = Math.abs(f4) > 0.6 * SwipeHelper.getCardWidth(localSwipeHelper.swipedView);
            // Dismissed by fling when the horizontal speed is over 100dp/s, faster than the
            // vertical speed, and in the same direction as the drag.
            boolean bool2 = (Math.abs(f1) > f3) && (Math.abs(f1) > Math.abs(f2)) && ((f1 > 0.0F) == (f4 > 0.0F));
            if ((bool2) || (bool1))
            {
              View localView1 = localSwipeHelper.swipedView;
              if (!bool2)
                f1 = 0.0F;
              float f5;
              // Exit direction: follow the velocity sign. With no velocity, use the sign of the
              // translation. With no translation either, go left when swipeDirection is 1.
              if ((!(f1 < 0.0F)) && ((f1 != 0.0F) || (!(localSwipeHelper.translationOf(localView1) < 0.0F)))
                  && ((f1 != 0.0F) || (localSwipeHelper.translationOf(localView1) != 0.0F) || (localSwipeHelper.swipeDirection != 1)))
                f5 = SwipeHelper.getCardWidth(localView1);
              else
                f5 = -SwipeHelper.getCardWidth(localView1);
              int m = localSwipeHelper.settleDuration;
              // Time to cover the remaining distance at the fling speed, capped at settleDuration.
              // For example, 600px left at 3000px/s gives 200ms.
              int i1 = f1 != 0.0F
                  ? Math.min(m, (int)(Math.abs(f5 - localSwipeHelper.translationOf(localView1)) * 1000.0F / Math.abs(f1)))
                  : localSwipeHelper.defaultDuration;
              ValueAnimator localValueAnimator1 = localSwipeHelper.createSettleAnimator(localView1, f5);
              localValueAnimator1.setInterpolator(localSwipeHelper.interpolator);
              localValueAnimator1.setDuration(i1);
              localValueAnimator1.addListener(new SwipeDismissEndListener(localSwipeHelper, localView1));
              localValueAnimator1.addUpdateListener(new SwipeDismissUpdateListener(localSwipeHelper, localView1));
              localValueAnimator1.start();
            }
            else
            {
              View localView2 = localSwipeHelper.swipedView;
              ValueAnimator localValueAnimator2 = localSwipeHelper.createSettleAnimator(localView2, 0.0F);
              localValueAnimator2.setDuration(250L);
              localValueAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
              localValueAnimator2.addUpdateListener(new SwipeResetUpdateListener(localSwipeHelper, localView2));
              localValueAnimator2.addListener(new SwipeResetEndListener(localSwipeHelper, localView2));
              localValueAnimator2.start();
            }
          }
          break;
        case 2:
        case 4:
          if (localSwipeHelper.swipedView != null)
          {
            float f6 = paramMotionEvent.getX() - localSwipeHelper.downX;
            localSwipeHelper.swipedView.setTranslationX(f6);
            float f7 = localSwipeHelper.alphaFor(localSwipeHelper.swipedView);
            localSwipeHelper.swipedView.setAlpha(f7);
          }
          break;
        }
        bool3 = true;
      }
      if (bool3)
        return true;
    }
    if (getChildCount() != 1)
    {
      ScrollHelper localScrollHelper = this.scrollHelper;
      int i = paramMotionEvent.getAction();
      int j = (int)paramMotionEvent.getY();
      int k = localScrollHelper.cardStack.getFirstCardOffset();
      int m = localScrollHelper.cardStack.getScrollRange();
      int n = localScrollHelper.cardStack.getCenterY();
      int i1;
      // The upper scroll bound is never below the centre line, even for a short stack.
      if (m < n)
        i1 = n;
      else
        i1 = m;
      switch (i)
      {
      default:
        break;
      case 0:
        localScrollHelper.lastY = j;
        localScrollHelper.beginDrag();
        localScrollHelper.velocityTracker.addMovement(paramMotionEvent);
        if (!localScrollHelper.scroller.isFinished())
          localScrollHelper.scroller.abortAnimation();
        break;
      case 1:
      case 3:
        localScrollHelper.velocityTracker.addMovement(paramMotionEvent);
        localScrollHelper.velocityTracker.computeCurrentVelocity(1000, localScrollHelper.maxFlingVelocity);
        int i2 = (int)localScrollHelper.velocityTracker.getYVelocity();
        localScrollHelper.lastScroll = k;
        int i3 = localScrollHelper.cardStack.getFirstCardOffset();
        int i4 = localScrollHelper.cardStack.getScrollRange();
        if ((i3 < localScrollHelper.cardStack.getCenterY()) || (i3 > i4))
        {
          // Released outside the range: spring back and skip the next computeScroll delta, so the
          // slide is not applied twice.
          if (localScrollHelper.scroller.springBack(0, k, 0, 0, n, i1))
            localScrollHelper.springingBack = true;
        }
        else if (Math.abs(i2) > localScrollHelper.minFlingVelocity)
          localScrollHelper.scroller.fling(0, k, 0, -i2, 0, 0, n, i1, 0, localScrollHelper.overScrollRange);
        localScrollHelper.cardStack.invalidate();
        localScrollHelper.dragging = false;
        break;
      case 2:
        int i5 = j - localScrollHelper.lastY;
        localScrollHelper.lastY = j;
        int i6 = n - localScrollHelper.overScrollRange;
        int i7 = i1 + localScrollHelper.overScrollRange;
        new StringBuilder(" curProcess ： ").append(k).append("  scrollMaxProcess : ").append(i1);
        new StringBuilder(" minOverProcess ： ").append(i6).append("  maxOverProcess : ").append(i7);
        if ((k >= i6) && (k <= i7))
        {
          int i8;
          if ((k >= n) && (k <= i1))
            i8 = i5;
          else
            i8 = (int)((1.0F - (float)(k < n ? Math.abs(k - n) : Math.abs(k - i1)) / localScrollHelper.overScrollRange) * i5);
          localScrollHelper.cardStack.slideCards(i8);
          localScrollHelper.cardStack.invalidate();
        }
        localScrollHelper.velocityTracker.addMovement(paramMotionEvent);
        break;
      }
    }
    return true;
  }

  @Override
  public final void computeScroll()
  {
    ScrollHelper localScrollHelper = this.scrollHelper;
    if (localScrollHelper.scroller.computeScrollOffset())
    {
      localScrollHelper.cardStack.invalidate();
      if (localScrollHelper.springingBack)
      {
        localScrollHelper.springingBack = false;
      }
      else
      {
        float f1 = localScrollHelper.scroller.getCurrY();
        new StringBuilder(" computeScroll : ").append((int)(localScrollHelper.lastScroll - f1)).append("  mLastScroll : ").append(localScrollHelper.lastScroll).append("   ").append(f1);
        // Applies only the change since the last frame, because slideCards expects relative moves.
        localScrollHelper.cardStack.slideCards((int)(localScrollHelper.lastScroll - f1));
        localScrollHelper.lastScroll = f1;
      }
    }
  }

  @Override
  public final int getFirstCardOffset()
  {
    if (getChildCount() > 0)
      return ((CardState)this.cardStates.get(getChildAt(0))).offset;
    return 0;
  }

  @Override
  public final int getScrollRange()
  {
    int i = 0;
    if (getChildCount() == 1)
      i = getMeasuredHeight();
    else if (getChildCount() > 1)
      i = getMeasuredHeight() / this.visibleSlots * (-1 + getChildCount()) + getMeasuredHeight() / 3 * 2;
    return i;
  }

  @Override
  public final int getCenterY()
  {
    return getMeasuredHeight() / 2;
  }

  @Override
  public final View findCardAt(MotionEvent paramMotionEvent)
  {
    int i = (int)paramMotionEvent.getRawX();
    int j = (int)paramMotionEvent.getRawY();
    // Searches from top to bottom so overlapping cards resolve to the frontmost one. Screen
    // coordinates are compared against the raw event position.
    for (int k = -1 + getChildCount(); k >= 0; k--)
    {
      View localView = getChildAt(k);
      if (localView.getVisibility() == 0)
      {
        int[] arrayOfInt = new int[2];
        localView.getLocationOnScreen(arrayOfInt);
        RectF localRectF = new RectF(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + localView.getWidth(), arrayOfInt[1] + localView.getHeight());
        if (localRectF.contains(i, j))
          return localView;
      }
    }
    return null;
  }

  @Override
  public final void showCard(View paramView)
  {
    ViewUtils.check(paramView instanceof CardItem);
    CardItem localCardItem = (CardItem)paramView;
    localCardItem.setInteractive(false);
    if (localCardItem.getAbove() != null)
      ((CardItem)localCardItem.getAbove()).setInteractive(false);
  }

  @Override
  public final void removeCard(View paramView, int paramInt)
  {
    ViewUtils.check(paramView instanceof CardItem);
    CardItem localCardItem1 = (CardItem)paramView;
    localCardItem1.setInteractive(true);
    if (localCardItem1.getAbove() != null)
      ((CardItem)localCardItem1.getAbove()).setInteractive(true);
    this.cardStates.remove(localCardItem1);
    int i = localCardItem1.getIndex();
    Object localObject;
    // Indexes above the removed card shift down by one to stay contiguous. The below and above
    // links are then joined across the gap.
    for (int j = i + 1; j < getChildCount(); j++)
    {
      localObject = (CardItem)getChildAt(j);
      ((CardItem)localObject).setIndex(-1 + ((CardItem)localObject).getIndex());
    }
    CardItem localCardItem2 = localCardItem1.getBelow();
    CardItem localCardItem3 = localCardItem1.getAbove();
    if (localCardItem2 != null)
      localCardItem2.setAbove(localCardItem3);
    if (localCardItem3 != null)
      localCardItem3.setBelow(localCardItem2);
    removeView(localCardItem1);
    int k = getChildCount();
    if (k > 0)
    {
      int m = ((CardState)this.cardStates.get(getChildAt(0))).offset;
      int n = getMeasuredHeight() / this.visibleSlots;
      int i1 = getMeasuredHeight() / 2;
      int i2 = Math.abs(i1 - m);
      if (k == 1)
      {
        localObject = (CardState)this.cardStates.get(getChildAt(0));
        int i3 = ((CardState)localObject).x;
        this.layoutStrategy = new SingleCardLayout(getMeasuredHeight());
        int i4 = this.layoutStrategy.getBaseOffset();
        int i5 = ((CardState)localObject).offset;
        int i6 = ((CardState)localObject).maxOffset;
        ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        localValueAnimator.addUpdateListener(new CardSettleListener(this, i4, i3, i6, i5, (CardState)localObject));
        localValueAnimator.addListener(new ReleaseAnimatorListener(this, (CardState)localObject));
        localValueAnimator.setDuration(this.animDuration);
        localValueAnimator.start();
      }
      else if ((m <= i1) || (n > i2))
      {
        int i9 = k - 1;
        if ((this.fanAnimator != null) && (this.fanAnimator.isRunning()))
        {
          this.fanAnimator.cancel();
          // A running animation is cancelled and its unfinished distance is carried into the new
          // one, so consecutive removals do not lose movement.
          animateFan(-n - this.fanRemain, i, i9);
        }
        else
        {
          animateFan(-n, i, i9);
        }
      }
      else
      {
        int i7 = i - 1;
        if ((this.slideAnimator != null) && (this.slideAnimator.isRunning()))
        {
          this.slideAnimator.cancel();
          animateSlide(this.slideRemain + n, i7);
        }
        else
        {
          animateSlide(n, i7);
        }
      }
    }
    if (this.listener != null)
      this.listener.onCardRemoved(paramView, paramInt);
  }

  @Override
  public final void hideCard(View paramView)
  {
    ViewUtils.check(paramView instanceof CardItem);
    CardItem localCardItem = (CardItem)paramView;
    localCardItem.setInteractive(true);
    if (localCardItem.getAbove() != null)
      ((CardItem)localCardItem.getAbove()).setInteractive(true);
  }

  @Override
  public final void onClick(View paramView)
  {
    if ((paramView instanceof CardItem))
    {
      if (this.listener != null)
        this.listener.onCardClick(paramView);
    }
    else if ((paramView instanceof ImageView))
    {
      for (int i = 0; i < getChildCount(); i++)
      {
        CardItem localCardItem = (CardItem)getChildAt(i);
        if (localCardItem.closeButton == paramView)
        {
          showCard(localCardItem);
          SwipeHelper localSwipeHelper = this.swipeHelper;
          float f = SwipeHelper.getCardWidth(localCardItem);
          // A close-button dismiss always exits to the right, at twice the settle duration.
          int j = 2 * localSwipeHelper.settleDuration;
          ValueAnimator localValueAnimator = localSwipeHelper.createSettleAnimator(localCardItem, f);
          localValueAnimator.setInterpolator(localSwipeHelper.interpolator);
          localValueAnimator.setDuration(j);
          localValueAnimator.addListener(new CloseEndListener(localSwipeHelper, localCardItem));
          localValueAnimator.addUpdateListener(new CloseUpdateListener(localSwipeHelper, localCardItem));
          localValueAnimator.start();
          invalidate();
          return;
        }
      }
    }
  }

  public final CardItem getTopCard()
  {
    if (getChildCount() > 0)
      return (CardItem)getChildAt(getChildCount() - 1);
    return null;
  }

  /**
   * Shifts each visible card behind the given index down 50px and enlarges it by 0.05. -1 means
   * everything behind the top card. This does nothing before the first layout.
   */
  public final void animateCardsBehind(int paramInt)
  {
    if (this.needsLayout)
      return;
    if (paramInt == -1)
      paramInt = getChildCount() - 2;
    else
      paramInt--;
    for (int i = paramInt; i >= 0; i--)
    {
      CardItem localCardItem = (CardItem)getChildAt(i);
      int j = localCardItem.getVisibility();
      if (j == 0)
      {
        CardState localCardState = (CardState)this.cardStates.get(localCardItem);
        localCardItem.setInteractive(false);
        int k = localCardState.top;
        int m = localCardState.top + 50;
        float f1 = localCardState.scale;
        float f2 = localCardState.scale + 0.05F;
        ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        localValueAnimator.addUpdateListener(new ShiftUpdateListener(this, f2, f1, m, k, localCardItem));
        localValueAnimator.addListener(new ShiftEndListener(this));
        localValueAnimator.setDuration(this.shiftDuration);
        localValueAnimator.start();
      }
    }
  }
}
