/*
 * Lays out the child cards as a vertical stack. Each card's position, scale and alpha live in a
 * CardState, kept per card in cardStates; the states are built on the first layout and then moved
 * by touch drags, flings, and value animators. ScrollHelper handles vertical scrolling through
 * onInterceptTouchEvent, onTouchEvent and computeScroll, and each step ends in updateCardRange.
 * SwipeHelper handles horizontal dismiss swipes and close-button clicks. Visibility changes are
 * collected in two queues and sent to the CardStackListener in flushQueues, hides first. Removing
 * a card relinks its neighbours, renumbers the later cards and animates the rest to close the gap.
 */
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

public final class CardStackView extends BaseCardLayout
  implements View.OnClickListener, CardStackController
{
  private boolean dragIntercepted;
  private CardStackListener listener = null;
  /**
   * Filled in onLayout and read by almost every method, so a card must have been laid out before
   * it is drawn, moved or removed.
   */
  public Map<CardItem, CardState> cardStates = new HashMap();
  /**
   * Only while this is true does onLayout rebuild cardStates. It is cleared at the end of a
   * complete layout, and animateCardsBehind does nothing while it is set.
   */
  public boolean needsLayout = true;
  /**
   * Number of step-sized slots the measured height is split into: 1, 3 or 4, depending on the card
   * count.
   */
  private int visibleSlots = 4;
  LayoutStrategy layoutStrategy = null;
  /**
   * Stays -1 until onLayout reads child 0's size. drawChild uses cardWidth for its clip rectangle.
   */
  private int cardWidth = -1;
  private int cardHeight = -1;
  /**
   * ScrollUpdateListener writes these: slideOffset is the animated value already applied, and
   * slideRemain is the distance still to go.
   */
  int slideOffset = 0;
  int slideRemain = 0;
  private ValueAnimator slideAnimator = null;
  /**
   * FanUpdateListener writes these: fanOffset is the animated value already applied, and fanRemain
   * is the distance still to go.
   */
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
   * Pending visibility reports. They are only delivered and cleared by flushQueues.
   */
  private List<View> hideQueue = new ArrayList();
  private List<View> showQueue = new ArrayList();

  // Reports every card without an anchor as visible and flushes the pending visibility changes.
  final void queueUnanchoredCards()
  {
    int count = getChildCount();
    for (int index = 0; index < count; index++)
    {
      CardItem card = (CardItem)getChildAt(index);
      if (card.anchor == null)
        queueView(card, true);
    }
    flushQueues();
  }

  public CardStackView(Context context)
  {
    super(context);
    // Both helpers get this view back. SwipeHelper gets it twice, as its context owner and as its
    // controller.
    this.scrollHelper = new ScrollHelper(context, this);
    this.swipeHelper = new SwipeHelper(context, this, this);
    // Read once from the theme. Both values feed the visibility test in refreshCardVisibility, and
    // shadowHeight also feeds the clip in drawChild.
    this.shadowHeight = (int)ThemeResources.getDimension(R.dimen.multi_window_header_shadow_height);
    this.headerHeight = (int)ThemeResources.getDimension(R.dimen.multi_window_cardview_header_height);
  }

  @Override
  public final void setCardListener(CardListener listener)
  {
    // The cast below needs a CardStackListener, and any other CardListener fails there.
    ViewUtils.check(listener instanceof CardStackListener);
    this.listener = ((CardStackListener)listener);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Every child gets the parent's own measure specs, so cardWidth and cardHeight can be taken
    // from child 0 alone.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int childCount = getChildCount();
    for (int index = 0; index < childCount; index++)
    {
      View child = getChildAt(index);
      // Every card's layout top is placed at the view's measured height. The visible placement
      // comes from the applied CardState, which is why drawChild adds getMeasuredHeight() to
      // state.top.
      child.layout(0, getMeasuredHeight(), child.getMeasuredWidth(), getMeasuredHeight() + child.getMeasuredHeight());
    }
    // Building the states again would replace each CardState and lose the current offsets, so this
    // runs only while needsLayout is set.
    if (!this.needsLayout)
      return;
    int cardCount = getChildCount();
    // One card gets 1 slot, two or three cards get 3, and four or more get 4. The value is set
    // even when the early return below follows.
    if (cardCount == 1)
      this.visibleSlots = 1;
    else if (cardCount <= 3)
      this.visibleSlots = 3;
    else
      this.visibleSlots = 4;
    // Returning here leaves needsLayout true, so the states are built on a later layout that has a
    // size and cards.
    if ((getMeasuredWidth() == 0) || (getMeasuredHeight() == 0) || (cardCount <= 0))
      return;
    this.cardWidth = getChildAt(0).getMeasuredWidth();
    this.cardHeight = getChildAt(0).getMeasuredHeight();
    if (cardCount == 1)
      this.layoutStrategy = new SingleCardLayout(getMeasuredHeight());
    else
      this.layoutStrategy = new MultiCardLayout(getMeasuredHeight());
    // For example, a height of 1200 with 4 slots gives a step of 300.
    int step = getMeasuredHeight() / this.visibleSlots;
    int height = getMeasuredHeight();
    for (int index = 0; index < cardCount; index++)
    {
      CardItem card = (CardItem)getChildAt(index);
      // Each card starts from a fresh state for this height, takes the step, and is shaped by the
      // same strategy before it is moved.
      CardState state = new CardState(height);
      state.step = step;
      state.applyLayout(this.layoutStrategy);
      this.cardStates.put(card, state);
      // The last child, the top card, has depth 1. With 6 cards, index 5 has depth 1 and is moved
      // by -300. Index 1 has depth 5, which is more than 4 slots, so it is hidden with offset
      // 1500.
      int depth = cardCount - index;
      if (depth <= this.visibleSlots)
      {
        // The state is applied to the view only if moveBy accepts the move. The card is queued as
        // visible either way.
        if (state.moveBy(depth * -step))
          card.applyState(state);
        queueView(card, true);
      }
      else
      {
        state.offset = (depth * step);
        card.setVisibility(View.GONE);
      }
      // Card and close-button clicks reach onClick only after this first layout has given the
      // cards their states.
      card.setOnClickListener(this);
      card.closeButton.setOnClickListener(this);
    }
    flushQueues();
    this.needsLayout = false;
  }

  @Override
  protected final boolean drawChild(Canvas canvas, View child, long drawingTime)
  {
    boolean drawn;
    ViewUtils.check(child instanceof CardItem);
    CardItem card = (CardItem)child;
    // A clipped card with a card below it is drawn only between its own top and the lower card's
    // top plus the shadow height. Horizontally the clip is its scaled width, centered. For
    // example, width 1000 at scale 0.9 gives a clip from 50 to 950.
    if ((card.isClipped()) && (card.getBelow() != null))
    {
      // The save and restore keep the clip from reaching later children.
      canvas.save();
      CardState state = this.cardStates.get(card);
      CardState belowState = this.cardStates.get(card.getBelow());
      int clipWidth = (int)(this.cardWidth * state.scale);
      int clipLeft = (this.cardWidth - clipWidth) / 2;
      int clipTop = state.top + getMeasuredHeight();
      int clipRight = clipWidth + clipLeft;
      int clipBottom = belowState.top + getMeasuredHeight() + this.shadowHeight;
      canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
      drawn = super.drawChild(canvas, child, drawingTime);
      canvas.restore();
    }
    else
    {
      drawn = super.drawChild(canvas, child, drawingTime);
    }
    return drawn;
  }

  @Override
  public final void slideCards(int distance)
  {
    // Moves every card by the same distance. Touch drags and computeScroll use it.
    updateCardRange(distance, 0, getChildCount() - 1);
  }

  @Override
  public final boolean isTopCardVisible()
  {
    CardItem topCard = getTopCard();
    return (topCard != null) && (topCard.getVisibility() == View.VISIBLE);
  }

  /**
   * Moves cards fromIndex..toIndex by distance. Indexes outside the child range are skipped.
   * Cards whose state rejects the move are hidden at the end, and the cards that came into or went
   * out of view are reported.
   */
  final void updateCardRange(int distance, int fromIndex, int toIndex)
  {
    // Captured before the loop. With exactly one card, alpha is forced to 1 on every state applied
    // here.
    int childCount = getChildCount();
    List shown = new ArrayList();
    List hidden = new ArrayList();
    int firstMoved = -1;
    CardItem card;
    CardState state;
    for (int index = fromIndex; index <= toIndex; index++)
    {
      if ((index >= 0) && (index < getChildCount()))
      {
        card = (CardItem)getChildAt(index);
        state = this.cardStates.get(card);
        if (state.moveBy(distance))
        {
          shown.add(card);
          if (childCount == 1)
            state.alpha = 1.0F;
          card.applyState(state);
          if (firstMoved == -1)
            firstMoved = index;
          // Visibility reports are only queued here; the flush at the end delivers them.
          refreshCardVisibility(card);
        }
        else
        {
          hidden.add(card);
        }
      }
    }
    CardItem neighbour;
    // The card above the first card that moved is refreshed too. If nothing moved, child 0 is
    // used. Either neighbour is applied and shown even if its own move was rejected.
    if (firstMoved != -1)
      neighbour = ((CardItem)getChildAt(firstMoved)).getAbove();
    else if (getChildCount() > 0)
      neighbour = (CardItem)getChildAt(0);
    else
      neighbour = null;
    if (neighbour != null)
    {
      if (hidden.contains(neighbour))
      {
        hidden.remove(neighbour);
        shown.add(neighbour);
      }
      if (childCount == 1)
      {
        state = this.cardStates.get(neighbour);
        state.alpha = 1.0F;
      }
      // The neighbour may lie outside the range, in which case its unchanged state is applied
      // again.
      neighbour.applyState(this.cardStates.get(neighbour));
      refreshCardVisibility(neighbour);
    }
    // View visibility is changed only after all states are applied, and only when it actually
    // differs.
    Iterator shownIterator = shown.iterator();
    while (shownIterator.hasNext())
    {
      View view = (View)shownIterator.next();
      if (view.getVisibility() != View.VISIBLE)
        view.setVisibility(View.VISIBLE);
    }
    Iterator hiddenIterator = hidden.iterator();
    while (hiddenIterator.hasNext())
    {
      View view = (View)hiddenIterator.next();
      if (view.getVisibility() == View.VISIBLE)
        view.setVisibility(View.GONE);
    }
    flushQueues();
  }

  /**
   * Starts a slide over indexes 0..toIndex. ScrollUpdateListener tracks progress in slideOffset
   * and slideRemain, so an interrupted slide can be resumed.
   */
  private void animateSlide(int distance, int toIndex)
  {
    this.slideAnimator = ValueAnimator.ofInt(new int[] { 0, distance });
    // The listener applies each frame as the value minus slideOffset, so the offset must start at
    // 0. A value left over from a cancelled slide would make the first frame jump.
    this.slideOffset = 0;
    this.slideAnimator.addUpdateListener(new ScrollUpdateListener(this, toIndex, distance));
    this.slideAnimator.setDuration(this.animDuration);
    this.slideAnimator.start();
  }

  /**
   * Same as animateSlide, but over indexes fromIndex..toIndex, with progress kept in fanOffset
   * and fanRemain.
   */
  private void animateFan(int distance, int fromIndex, int toIndex)
  {
    this.fanAnimator = ValueAnimator.ofInt(new int[] { 0, distance });
    // Reset for the same reason as slideOffset, since FanUpdateListener subtracts fanOffset each
    // frame.
    this.fanOffset = 0;
    this.fanAnimator.addUpdateListener(new FanUpdateListener(this, fromIndex, toIndex, distance));
    this.fanAnimator.setDuration(this.animDuration);
    this.fanAnimator.start();
  }

  /**
   * Decides whether a card counts as visible for listener reports. This is separate from its View
   * visibility.
   */
  private void refreshCardVisibility(CardItem card)
  {
    CardState state = this.cardStates.get(card);
    CardState belowState;
    if (card.getBelow() != null)
      belowState = this.cardStates.get(card.getBelow());
    else
      belowState = null;
    int visible;
    // A card whose top is just above 0, within the header plus shadow, is not visible. For
    // example, with header 100 and shadow 10, a top of -50 fails this test and -110 passes it.
    if ((state.top < 0) && (state.top > -(this.headerHeight + this.shadowHeight)))
      visible = 0;
    else if ((belowState != null) && (belowState.top - state.top + 2 * this.shadowHeight < this.headerHeight))
      visible = 0;
    else if ((state.offset >= state.minOffset) && (state.offset <= state.maxOffset))
      visible = 1;
    else
      visible = 0;
    // Reports are queued only when the recorded flag flips, so repeated frames do not send the
    // same state again.
    if ((visible != 0) && (!card.isReportedVisible()))
    {
      card.setReportedVisible(true);
      queueView(card, true);
    }
    else if ((visible == 0) && (card.isReportedVisible()))
    {
      card.setReportedVisible(false);
      queueView(card, false);
    }
  }

  /**
   * No duplicate check is made, so a view can be queued more than once before a flush.
   */
  private void queueView(View view, boolean visible)
  {
    if (visible)
      this.showQueue.add(view);
    else
      this.hideQueue.add(view);
  }

  final void flushQueues()
  {
    // With no listener set, the queues are kept and delivered on the first flush after a listener
    // is set.
    if (this.listener == null)
      return;
    // All hides are delivered before any shows.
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
  public final boolean onInterceptTouchEvent(MotionEvent event)
  {
    // A swipe takes priority. When it starts, onTouchEvent handles the gesture through the swipe
    // branch.
    this.dragIntercepted = this.swipeHelper.shouldStartSwipe(event);
    if (this.dragIntercepted)
      return true;
    // With one card there is nothing to scroll, so the gesture is left to the children.
    if (getChildCount() == 1)
      return false;
    ScrollHelper scroll = this.scrollHelper;
    // Read before ACTION_DOWN aborts the scroller, so a touch during a fling is intercepted and
    // stops it.
    boolean flinging = !scroll.scroller.isFinished();
    int action = event.getAction();
    int y = (int)event.getY();
    switch (action)
    {
    default:
      break;
    case MotionEvent.ACTION_DOWN:
      scroll.lastY = y;
      scroll.downY = y;
      scroll.beginDrag();
      scroll.velocityTracker.addMovement(event);
      if (!scroll.scroller.isFinished())
        scroll.scroller.abortAnimation();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      scroll.dragging = false;
      break;
    case MotionEvent.ACTION_MOVE:
      // Measured from the down position, not the last move, so slow drags still pass touchSlop
      // once their total exceeds it.
      int dy = y - scroll.downY;
      scroll.lastY = y;
      if (Math.abs(dy) > scroll.touchSlop)
        scroll.dragging = true;
      break;
    }
    return (flinging) || (scroll.dragging);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    if (this.dragIntercepted)
    {
      SwipeHelper swipe = this.swipeHelper;
      boolean handled;
      // Before a swipe has started, and while the event does not start one, the stored consumed
      // flag is returned.
      if ((!swipe.swiping) && (!swipe.shouldStartSwipe(event)))
      {
        handled = swipe.consumed;
      }
      else
      {
        swipe.velocityTracker.addMovement(event);
        switch (event.getAction())
        {
        default:
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (swipe.swipedView != null)
          {
            VelocityTracker tracker = swipe.velocityTracker;
            tracker.computeCurrentVelocity(1000);
            float velocityX = tracker.getXVelocity();
            float velocityY = tracker.getYVelocity();
            // The speed is in pixels per second, matching computeCurrentVelocity(1000), and scales
            // with screen density.
            float minFlingSpeed = swipe.density * 100.0F;
            float translationX = swipe.swipedView.getTranslationX();
            // A card dragged more than 60% of its width is dismissed without a fling. A width of
            // 1000 needs a translation above 600.
            boolean farEnough = Math.abs(translationX) > 0.6 * SwipeHelper.getCardWidth(swipe.swipedView);
            // A fling counts only if it is fast enough, more horizontal than vertical, and in the
            // same direction as the drag.
            boolean flung = (Math.abs(velocityX) > minFlingSpeed) && (Math.abs(velocityX) > Math.abs(velocityY)) && ((velocityX > 0.0F) == (translationX > 0.0F));
            if ((flung) || (farEnough))
            {
              View card = swipe.swipedView;
              // A dismissal by distance alone ignores velocity and uses the default duration
              // below.
              if (!flung)
                velocityX = 0.0F;
              float targetX;
              // Negative velocity settles to the left. With zero velocity the card goes left if
              // its translation is negative, or if it is zero and swipeDirection is 1. Every other
              // case goes right.
              if ((!(velocityX < 0.0F)) && ((velocityX != 0.0F) || (!(swipe.translationOf(card) < 0.0F)))
                  && ((velocityX != 0.0F) || (swipe.translationOf(card) != 0.0F) || (swipe.swipeDirection != 1)))
                targetX = SwipeHelper.getCardWidth(card);
              else
                targetX = -SwipeHelper.getCardWidth(card);
              int maxDuration = swipe.settleDuration;
              // Time is distance over speed, capped at settleDuration. With target 1000,
              // translation 400 and velocity 3000, this gives 600 * 1000 / 3000 = 200 ms.
              int duration = velocityX != 0.0F
                  ? Math.min(maxDuration, (int)(Math.abs(targetX - swipe.translationOf(card)) * 1000.0F / Math.abs(velocityX)))
                  : swipe.defaultDuration;
              ValueAnimator animator = swipe.createSettleAnimator(card, targetX);
              animator.setInterpolator(swipe.interpolator);
              animator.setDuration(duration);
              animator.addListener(new SwipeDismissEndListener(swipe, card));
              animator.addUpdateListener(new SwipeDismissUpdateListener(swipe, card));
              animator.start();
            }
            else
            {
              // The swipe fell short, so the card animates back to translation 0 over 250 ms.
              View card = swipe.swipedView;
              ValueAnimator animator = swipe.createSettleAnimator(card, 0.0F);
              animator.setDuration(250L);
              animator.setInterpolator(new AccelerateDecelerateInterpolator());
              animator.addUpdateListener(new SwipeResetUpdateListener(swipe, card));
              animator.addListener(new SwipeResetEndListener(swipe, card));
              animator.start();
            }
          }
          break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_OUTSIDE:
          if (swipe.swipedView != null)
          {
            // The card follows the finger horizontally from the down point, and its alpha tracks
            // its translation.
            float dx = event.getX() - swipe.downX;
            swipe.swipedView.setTranslationX(dx);
            float alpha = swipe.alphaFor(swipe.swipedView);
            swipe.swipedView.setAlpha(alpha);
          }
          break;
        }
        handled = true;
      }
      if (handled)
        return true;
    }
    // Vertical scrolling, skipped for a single card. The method consumes every event either way.
    if (getChildCount() != 1)
    {
      ScrollHelper scroll = this.scrollHelper;
      int action = event.getAction();
      int y = (int)event.getY();
      int offset = scroll.cardStack.getFirstCardOffset();
      int range = scroll.cardStack.getScrollRange();
      int center = scroll.cardStack.getCenterY();
      int maxScroll;
      // The upper scroll bound is never below center. With height 1200, 4 slots and 6 cards, range
      // is 300 * 5 + 800 = 2300 and center is 600.
      if (range < center)
        maxScroll = center;
      else
        maxScroll = range;
      switch (action)
      {
      default:
        break;
      case MotionEvent.ACTION_DOWN:
        scroll.lastY = y;
        scroll.beginDrag();
        scroll.velocityTracker.addMovement(event);
        if (!scroll.scroller.isFinished())
          scroll.scroller.abortAnimation();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        scroll.velocityTracker.addMovement(event);
        scroll.velocityTracker.computeCurrentVelocity(1000, scroll.maxFlingVelocity);
        int flingVelocity = (int)scroll.velocityTracker.getYVelocity();
        // The offset at release becomes the base from which computeScroll measures scroller
        // deltas.
        scroll.lastScroll = offset;
        int releaseOffset = scroll.cardStack.getFirstCardOffset();
        int releaseRange = scroll.cardStack.getScrollRange();
        // A release outside center..range springs back into bounds. Otherwise a fast enough
        // release flings within those bounds, allowing overScrollRange of overshoot. The y
        // velocity is negated before the fling.
        if ((releaseOffset < scroll.cardStack.getCenterY()) || (releaseOffset > releaseRange))
        {
          if (scroll.scroller.springBack(0, offset, 0, 0, center, maxScroll))
            scroll.springingBack = true;
        }
        else if (Math.abs(flingVelocity) > scroll.minFlingVelocity)
          scroll.scroller.fling(0, offset, 0, -flingVelocity, 0, 0, center, maxScroll, 0, scroll.overScrollRange);
        scroll.cardStack.invalidate();
        scroll.dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        int dy = y - scroll.lastY;
        scroll.lastY = y;
        // Dragging past the bounds is allowed only up to overScrollRange on either side; beyond
        // that the cards stop moving.
        int minOverScroll = center - scroll.overScrollRange;
        int maxOverScroll = maxScroll + scroll.overScrollRange;
        new StringBuilder(" curProcess ： ").append(offset).append("  scrollMaxProcess : ").append(maxScroll);
        new StringBuilder(" minOverProcess ： ").append(minOverScroll).append("  maxOverProcess : ").append(maxOverScroll);
        if ((offset >= minOverScroll) && (offset <= maxOverScroll))
        {
          int distance;
          // Outside the bounds, drag resistance grows with the overshoot. With overScrollRange 200
          // and an offset 50 below center, a drag of 20 moves (1 - 0.25) * 20 = 15.
          if ((offset >= center) && (offset <= maxScroll))
            distance = dy;
          else
            distance = (int)((1.0F - (float)(offset < center ? Math.abs(offset - center) : Math.abs(offset - maxScroll)) / scroll.overScrollRange) * dy);
          scroll.cardStack.slideCards(distance);
          scroll.cardStack.invalidate();
        }
        scroll.velocityTracker.addMovement(event);
        break;
      }
    }
    return true;
  }

  @Override
  public final void computeScroll()
  {
    ScrollHelper scroll = this.scrollHelper;
    // Runs once per frame while the scroller is active. Each invalidate requests another frame.
    if (scroll.scroller.computeScrollOffset())
    {
      scroll.cardStack.invalidate();
      // On the first frame of a spring back, the flag is cleared and no slide is made. lastScroll
      // stays put, so the next frame's delta includes this frame's movement too.
      if (scroll.springingBack)
      {
        scroll.springingBack = false;
      }
      else
      {
        float currentY = scroll.scroller.getCurrY();
        new StringBuilder(" computeScroll : ").append((int)(scroll.lastScroll - currentY)).append("  mLastScroll : ").append(scroll.lastScroll).append("   ").append(currentY);
        // Cards move by the scroller's change since the last frame, not by its absolute position.
        scroll.cardStack.slideCards((int)(scroll.lastScroll - currentY));
        scroll.lastScroll = currentY;
      }
    }
  }

  @Override
  public final int getFirstCardOffset()
  {
    // Child 0's offset stands for the whole stack's scroll position. It is 0 with no cards.
    if (getChildCount() > 0)
      return (this.cardStates.get(getChildAt(0))).offset;
    return 0;
  }

  @Override
  public final int getScrollRange()
  {
    int range = 0;
    // One card gives the full height. Several cards give one step per card after the first plus
    // two thirds of the height, as in the example above.
    if (getChildCount() == 1)
      range = getMeasuredHeight();
    else if (getChildCount() > 1)
      range = getMeasuredHeight() / this.visibleSlots * (-1 + getChildCount()) + getMeasuredHeight() / 3 * 2;
    return range;
  }

  @Override
  public final int getCenterY()
  {
    return getMeasuredHeight() / 2;
  }

  @Override
  public final View findCardAt(MotionEvent event)
  {
    int x = (int)event.getRawX();
    int y = (int)event.getRawY();
    // Children are searched from the last one, which is drawn on top, so the frontmost visible
    // card under the point wins. Both sides use screen coordinates.
    for (int index = -1 + getChildCount(); index >= 0; index--)
    {
      View child = getChildAt(index);
      if (child.getVisibility() == View.VISIBLE)
      {
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        RectF bounds = new RectF(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
        if (bounds.contains(x, y))
          return child;
      }
    }
    return null;
  }

  @Override
  public final void showCard(View view)
  {
    ViewUtils.check(view instanceof CardItem);
    CardItem card = (CardItem)view;
    // The card and the one above it become non-interactive; removeCard and hideCard turn
    // interaction back on.
    card.setInteractive(false);
    if (card.getAbove() != null)
      card.getAbove().setInteractive(false);
  }

  @Override
  public final void removeCard(View view, int direction)
  {
    ViewUtils.check(view instanceof CardItem);
    CardItem card = (CardItem)view;
    card.setInteractive(true);
    if (card.getAbove() != null)
      card.getAbove().setInteractive(true);
    // The removed card's state and links are cleared first. Later cards are renumbered down by one
    // so their indexes match their child positions after removeView.
    this.cardStates.remove(card);
    int removedIndex = card.getIndex();
    Object cardOrState;
    for (int index = removedIndex + 1; index < getChildCount(); index++)
    {
      cardOrState = (CardItem)getChildAt(index);
      ((CardItem)cardOrState).setIndex(-1 + ((CardItem)cardOrState).getIndex());
    }
    CardItem below = card.getBelow();
    CardItem above = card.getAbove();
    if (below != null)
      below.setAbove(above);
    if (above != null)
      above.setBelow(below);
    removeView(card);
    int count = getChildCount();
    if (count > 0)
    {
      // Read after removal, so child 0 is the new first card.
      int firstOffset = (this.cardStates.get(getChildAt(0))).offset;
      int step = getMeasuredHeight() / this.visibleSlots;
      int center = getMeasuredHeight() / 2;
      int distanceFromCenter = Math.abs(center - firstOffset);
      // If one card is left, it animates to the single-card layout's base x and its maxOffset.
      // When the animation ends, ReleaseAnimatorListener applies the new layout to its state.
      if (count == 1)
      {
        cardOrState = this.cardStates.get(getChildAt(0));
        int startX = ((CardState)cardOrState).x;
        this.layoutStrategy = new SingleCardLayout(getMeasuredHeight());
        int targetX = this.layoutStrategy.getBaseOffset();
        int startOffset = ((CardState)cardOrState).offset;
        int targetOffset = ((CardState)cardOrState).maxOffset;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        animator.addUpdateListener(new CardSettleListener(this, targetX, startX, targetOffset, startOffset, (CardState)cardOrState));
        animator.addListener(new ReleaseAnimatorListener(this, (CardState)cardOrState));
        animator.setDuration(this.animDuration);
        animator.start();
      }
      else if ((firstOffset <= center) || (step > distanceFromCenter))
      {
        int toIndex = count - 1;
        // A running fan is cancelled, and its fanRemain is folded into the new distance as -step -
        // fanRemain.
        if ((this.fanAnimator != null) && (this.fanAnimator.isRunning()))
        {
          this.fanAnimator.cancel();
          animateFan(-step - this.fanRemain, removedIndex, toIndex);
        }
        else
        {
          animateFan(-step, removedIndex, toIndex);
        }
      }
      else
      {
        int toIndex = removedIndex - 1;
        // A slide still running is cancelled and its unfinished distance is added. For example,
        // with step 300 and 200 still to go, the new slide is 500.
        if ((this.slideAnimator != null) && (this.slideAnimator.isRunning()))
        {
          this.slideAnimator.cancel();
          animateSlide(this.slideRemain + step, toIndex);
        }
        else
        {
          animateSlide(step, toIndex);
        }
      }
    }
    // The listener hears of the removal after the closing animation has started.
    if (this.listener != null)
      this.listener.onCardRemoved(view, direction);
  }

  @Override
  public final void hideCard(View view)
  {
    ViewUtils.check(view instanceof CardItem);
    CardItem card = (CardItem)view;
    card.setInteractive(true);
    if (card.getAbove() != null)
      card.getAbove().setInteractive(true);
  }

  @Override
  public final void onClick(View view)
  {
    // A click on a card goes to the listener. A click on an ImageView is matched against each
    // card's close button.
    if ((view instanceof CardItem))
    {
      if (this.listener != null)
        this.listener.onCardClick(view);
    }
    else if ((view instanceof ImageView))
    {
      for (int i = 0; i < getChildCount(); i++)
      {
        CardItem card = (CardItem)getChildAt(i);
        if (card.closeButton == view)
        {
          // Clicking close dismisses the card as a right swipe would, but at twice settleDuration.
          // Interaction is turned off first.
          showCard(card);
          SwipeHelper swipe = this.swipeHelper;
          float targetX = SwipeHelper.getCardWidth(card);
          int duration = 2 * swipe.settleDuration;
          ValueAnimator animator = swipe.createSettleAnimator(card, targetX);
          animator.setInterpolator(swipe.interpolator);
          animator.setDuration(duration);
          animator.addListener(new CloseEndListener(swipe, card));
          animator.addUpdateListener(new CloseUpdateListener(swipe, card));
          animator.start();
          invalidate();
          return;
        }
      }
    }
  }

  /**
   * The last child is the top card.
   */
  public final CardItem getTopCard()
  {
    if (getChildCount() > 0)
      return (CardItem)getChildAt(getChildCount() - 1);
    return null;
  }

  public final void animateCardsBehind(int index)
  {
    // Nothing runs until the first layout has built the states.
    if (this.needsLayout)
      return;
    // -1 starts at the card just below the top. Any other index starts just below that card.
    if (index == -1)
      index = getChildCount() - 2;
    else
      index--;
    for (int i = index; i >= 0; i--)
    {
      CardItem card = (CardItem)getChildAt(i);
      int visibility = card.getVisibility();
      if (visibility == View.VISIBLE)
      {
        CardState state = this.cardStates.get(card);
        // Each visible card below the start point becomes non-interactive. It then animates
        // between its current top and scale and values 50 pixels lower and 0.05 larger, over
        // shiftDuration. All these animations start together.
        card.setInteractive(false);
        int top = state.top;
        int shiftedTop = state.top + 50;
        float scale = state.scale;
        float shiftedScale = state.scale + 0.05F;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        animator.addUpdateListener(new ShiftUpdateListener(this, shiftedScale, scale, shiftedTop, top, card));
        animator.addListener(new ShiftEndListener(this));
        animator.setDuration(this.shiftDuration);
        animator.start();
      }
    }
  }
}
