/*
 * Scrolls a horizontal stack of cards with drags, flings and snaps. Every child is measured to 90%
 * of the width and laid out at the same left edge; their spread, scale and alpha come only from
 * values that moveCards recomputes from one shared scrollOffset and the per-card cardOffsets. At
 * rest, scrollOffset runs from 0 down to -maxOffset, and a drag can push it up to dragRange past
 * either end. flingScroller only predicts where a fling would stop, while scroller runs flings,
 * snaps and spring-backs through computeScroll. Gesture results go to the StackGestureListener.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

public class CardStackView extends ViewGroup {

	private static final int INVALID_POINTER = -1;

	/**
	 * Set until the first layout, which then calls initCardPositions once; later layouts keep the
	 * current offsets.
	 */
	private boolean layoutPending = true;
	/**
	 * Set when a spring-back starts, so that computeScroll skips one moveCards step. Because
	 * scrollOffset stays unchanged in that step, its motion is folded into the next step's delta.
	 */
	private boolean springBackPending;

	/**
	 * Extra gap per card; only index 1 gets childPaddingX, and it widens the gap after that card.
	 */
	private int[] extraGaps;
	/**
	 * Position of each card along the stack before any effects, shifted by every applied scroll
	 * delta in moveCards.
	 */
	private int[] cardOffsets;

	/**
	 * Zero when the first card is at the start and negative as the stack scrolls left.
	 */
	int scrollOffset;
	private int maxOffset;
	
	/**
	 * 35% of the width, reset on every layout; it limits overscroll and sets the fling overshoot.
	 */
	private int dragRange;

	private OverScroller scroller, flingScroller;

	private int activePointerId;
	private int downX, downY, lastX, lastY;
	private boolean beingDragged;

	private int touchSlop, maxFlingVelocity, minFlingVelocity;
	private VelocityTracker velocityTracker;

	private int childPaddingX;
	private int cardMarginX;

	StackGestureListener listener;

	public CardStackView(Context context) {
		super(context);

		setClipChildren(false);
		setClipToPadding(false);
		scroller = createScroller();
		flingScroller = createScroller();

		final ViewConfiguration viewConfiguration = ViewConfiguration
				.get(getContext());
		touchSlop = viewConfiguration.getScaledTouchSlop();
		maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
		minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = Math.max(minFlingVelocity, maxFlingVelocity);
		
		childPaddingX = (int) ThemeResources.getDimension(R.dimen.cardgroup_view_child_relative_padding_x);
		cardMarginX = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_margin_x);
		
		velocityTracker = VelocityTracker.obtain();
	}

	private OverScroller createScroller() {
		OverScroller scroller = new OverScroller(getContext());
		// Uses less friction than the platform default, so both scrollers coast farther for the
		// same velocity.
		scroller.setFriction(ViewConfiguration.getScrollFriction() * 0.618f);
		return scroller;
	}

	/**
	 * Takes the gesture from the children once a mostly horizontal drag begins, or on up or cancel
	 * while overscrolled. While a drag is already running, moves are taken without further checks.
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		boolean handled = true;

		final int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_MOVE || !beingDragged) {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Stops a running overscroll animation so the finger catches the stack where it
				// is.
				if (scroller.isOverScrolled()) {
					scroller.abortAnimation();
				}

				beingDragged = false;

				final int index = event.getActionIndex();
				activePointerId = event.getPointerId(index);
				downX = lastX = (int) event.getX(index);
				downY = lastY = (int) event.getY(index);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (activePointerId == INVALID_POINTER) {
					return false;
				}

				final int pointerIndex = event.findPointerIndex(activePointerId);
				if (pointerIndex < 0) {
					return false;
				}

				final int x = (int) event.getX(pointerIndex);
				final int y = (int) event.getY(pointerIndex);
				final int dx = lastX - x;
				final int dy = lastY - y;
				// lastX stays at the down position until a drag begins, so this measures total
				// movement since down: more than touchSlop, and more than twice the vertical
				// movement. With a slop of 16, dx 20 and dy 9 qualifies, but dx 20 and dy 11 does
				// not.
				if (Math.abs(dx) > touchSlop
						&& Math.abs(dx) > Math.abs(dy) * 2) {
					beingDragged = true;
					lastX = x;
					lastY = y;
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				saveTouchPosition(event);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (isOutOfBounds()) {
					beingDragged = true;
				} else {
					beingDragged = false;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				handlePointerUp(event);
				if (isOutOfBounds()) {
					beingDragged = true;
				} else {
					beingDragged = false;
				}
				break;
			default:
				break;
			}
			handled = beingDragged;
		}
		return handled;
	}

	/**
	 * Clipping ends at the next card's left edge after translation plus 3% of its width; for
	 * example, width 600 at left 300 clips at 318. The last child is never clipped, and the
	 * clipped flag keeps save and restore paired.
	 */
	@Override
	protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
		// Clip the part of a card that is covered by the following card.
		boolean clipped = false;
		final int index = indexOfChild(child);
		if (index < getChildCount() - 1) {
			final View next = getChildAt(index + 1);
			final int edgeWidth = Math.round(next.getWidth() * 0.03f);
			final int right = Math.round(next.getLeft() + next.getTranslationX() + edgeWidth);
			final int left = Math.round(child.getLeft() + child.getTranslationX());
			if (Math.round(child.getLeft() + child.getWidth() + child.getTranslationX()) > right) {
				canvas.save();
				final int top = 0, bottom = getHeight();
				canvas.clipRect(left, top, right, bottom);
				clipped = true;
			}
		}
		final boolean result = super.drawChild(canvas, child, drawingTime);
		if (clipped) {
			canvas.restore();
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int action = event.getActionMasked();
		velocityTracker.addMovement(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// A touch during a running animation stops it and carries on straight away as a drag.
			beingDragged = !scroller.isFinished();
			if (beingDragged) {
				scroller.abortAnimation();
			}

			final int index = event.getActionIndex();
			activePointerId = event.getPointerId(index);
			lastX = (int) event.getX(index);
			lastY = (int) event.getY(index);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			beingDragged = false;
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			final float xVelocity = velocityTracker.getXVelocity(activePointerId);
			boolean flingCard = false;
			// Below the minimum fling speed, the release is handled as a snap or a spring-back
			// instead.
			if (Math.abs(xVelocity) < minFlingVelocity) {
				flingCard = false;
			} else {
				// flingScroller simulates the fling with the real bounds and overshoot only to
				// learn where it ends; the visible animation runs on scroller.
				int distance = getFlingDistance(xVelocity);
				flingScroller.forceFinished(true);
				flingScroller.fling(scrollOffset, 0, (int) xVelocity, 0,
						-maxOffset, 0, 0, 0, distance, 0);
				// Fling only if it travels farther than one card or reaches an edge.
				if ((Math.abs(flingScroller.getFinalX() - scrollOffset) > getCardSpan())
						|| (flingScroller.getFinalX() == 0)
						|| (flingScroller.getFinalX() == -maxOffset)) {
					flingCard = true;
				} else {
					flingCard = false;
				}
			}
			if (flingCard) {
				int distance = getFlingDistance(xVelocity);
				// A damping of 0 gives flings toward the start no overshoot beyond offset 0.
				if (xVelocity > 0) {
					final float damping = 0.0f;
					int maxDistance = Math.round(distance * damping);
					distance = maxDistance;
				}
				scroller.fling(scrollOffset, 0, (int) xVelocity, 0, -maxOffset, 0,
						0, 0, distance, 0);
				if (null != listener) {
					if (xVelocity > 0) {
						listener.onFlingRight();
					} else {
						listener.onFlingLeft();
					}
				}
				invalidate();
			} else {
				if (!trySpringBack()) {
					// Snapping depends on finger travel since down. Less than 20% of a span snaps
					// back against the motion; more completes to the boundary in the motion's
					// direction. With offset -700 and span 640, dx is 60: a short rightward drag
					// scrolls by -580 to -1280, while a long one scrolls by 60 to -640.
					boolean toRight = (lastX - downX) > 0;
					int deltaX = Math.abs(lastX - downX);
					// Snapping is skipped with no width, no cards, offset 0, an offset that is
					// still overscrolled, or an offset already on a span boundary.
					if ((getWidth() != 0) && (getChildCount() != 0)
							&& (scrollOffset != 0) && !isOutOfBounds()) {
						final int cardSpan = getCardSpan();
						// Remainder of the offset within one card span, e.g. offset -700 with span
						// 640 gives 60, so 60 px lies past a card boundary.
						int dx = Math.abs(scrollOffset) % cardSpan;
						if (dx != 0) {
							if (deltaX < Math.round(cardSpan * 0.2f)) {
								if (toRight) {
									dx = Math.abs(dx) - cardSpan;
									if (null != listener) {
										listener.onSnapRight();
									}
								} else {
									dx = Math.abs(dx);
									if (null != listener) {
										listener.onSnapLeft();
									}
								}
							} else {
								if (toRight) {
									dx = Math.abs(dx);
								} else {
									dx = Math.abs(dx) - cardSpan;
								}
							}
							// A snap animates over 500 ms.
							scroller.startScroll(scrollOffset, 0, dx, 0, 500);
							invalidate();
						}
					}
				}
			}
			velocityTracker.clear();
			activePointerId = INVALID_POINTER;
			break;
		case MotionEvent.ACTION_MOVE:
			if (activePointerId == INVALID_POINTER) {
				return false;
			}

			final int pointerIndex = event.findPointerIndex(activePointerId);
			if (pointerIndex < 0) {
				return false;
			}

			final int x = (int) event.getX(pointerIndex);
			final int y = (int) event.getY(pointerIndex);
			int dx = x - lastX;
			final int dy = y - lastY;
			// Once a drag begins, the slop is taken off the first delta so the cards do not jump
			// by the slop distance.
			if (!beingDragged && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(dy) * 2) {
				beingDragged = true;
				if (dx > 0) {
					dx -= touchSlop;
				} else {
					dx += touchSlop;
				}
			}
			if (beingDragged) {
				// Resist dragging past the start.
				if (scrollOffset > 0) {
					final float o = 0.5f;
					// The resistance factor falls to 0 at half of dragRange. With dragRange 350
					// and offset 70, f is 0.6, so a 10 px move becomes round(10 × 0.36 × 0.6) = 2
					// px.
					final float f = 1.0f - Math.min(1.0f, scrollOffset / (dragRange * o));
					dx = Math.round(dx * f * f * 0.6f);
				}
				moveCards(dx, scrollOffset, maxOffset, dragRange);
				invalidate();
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			saveTouchPosition(event);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(event);
			// Lifting one of several fingers can let an overscrolled stack spring back straight
			// away.
			trySpringBack();
			break;
		}
		return true;
	}

	/**
	 * Starts an animated return to the nearest bound when the stack is overscrolled, and reports
	 * whether one started.
	 */
	private boolean trySpringBack() {
		boolean springBack = false;
		if (isOutOfBounds()) {
			if (scroller.springBack(scrollOffset, 0, -maxOffset, 0, 0, 0)) {
				springBackPending = true;
				invalidate();
				springBack = true;
			}
		}
		return springBack;
	}

	/**
	 * Overshoot allowed for a fling: dragRange times 2.5 times the velocity's share of the
	 * maximum, capped at dragRange; at 20% of maximum velocity, it is half of dragRange.
	 */
	private int getFlingDistance(final float velocity) {
		final float f = 1.0f * Math.min(1.0f, Math.abs((velocity / maxFlingVelocity)) * 2.5f);
		return Math.round(f * dragRange);
	}

	/**
	 * Moves the scroll position by delta and updates the translation, scale and
	 * alpha of every card for the new position.
	 */
	private void moveCards(final int delta, final int offset, final int maxOffset,
			final int dragRange) {
		// Clamps the new offset between -(maxOffset + dragRange) and dragRange; dx is the delta
		// actually applied after clamping, and it shifts every card's offset.
		scrollOffset = Math.min(dragRange, Math.max(-(maxOffset + dragRange),
				offset + delta));
		final int dx = scrollOffset - offset;
		final int childCount = getChildCount();
		final float statPivotX = 0.0f;
		// One card span is the distance over which each card's transition runs.
		final int card0MaxScrollX = getCardSpan();
		final float card0MinScale = 0.97f;
		final float card0MinAlpha = 0.8f;
		final int card1MinTranslationX = 0;
		final int card1MinScrollX = -1;
		final float card1MinAlpha = 0.8f;
		final float card1AlphaFadeRate = 0.2f;
		final float card1MinScaleX = card0MinScale;
		

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			final int extra = extraGaps[i];
			cardOffsets[i] += dx;
			final int left = cardOffsets[i];
			
			float alpha = 1.0f;
			float scaleX = 1.0f;
			float scaleY = 1.0f;
			float translationX = left;
			float pivotX = statPivotX;
			// Pivot at the bottom-left corner, so a shrinking card keeps its left and bottom edges
			// in place.
			int top = child.getHeight();
			float pivotY = top;
			
			// Once its offset goes negative, the first card stays at translation 0 and shrinks to
			// 0.97 scale and 0.8 alpha over one span. Offset -320 with span 640 gives scale 0.985
			// and alpha 0.9.
			if (0 == i) {
				if (left < 0) {
					final float factor = 1.0f - Math.min(1.0f, Math.abs(left) / (float) card0MaxScrollX);
					pivotX = statPivotX;
					pivotY = top;
					translationX = 0+card1MinTranslationX;
					scaleX = scaleY = card0MinScale + factor * (1 - card0MinScale);
					alpha = card0MinAlpha + factor * (1 - card0MinAlpha);
				}
			} else if (1 == i) {
				// While entering, the second card moves from its extra gap at offset 0 to one span
				// at offset span. With span 640, extra 40 and offset 320, it sits at 340.
				if (left >= card1MinScrollX && left < card0MaxScrollX) {
					final int child1MaxScrollX = card0MaxScrollX;
					final float factor = left / (float) child1MaxScrollX;
					translationX = Math.round(factor * (card0MaxScrollX - extra) + extra);
					pivotY = top;
					pivotX = statPivotX;
				} else if (left < card1MinScrollX && left >= -(card0MaxScrollX)) {
					final int child1MaxScrollX = card0MaxScrollX;
					final float scrollFactor = child1MaxScrollX;
					final float factor = 1.0f - Math.abs(left) / scrollFactor;
					translationX = Math.round(extra * factor);
					pivotY = top;
					pivotX = statPivotX;
					final float alphaFactor = factor;
					alpha = (i == (getChildCount() - 1)) ? 1.0f : (card1MinAlpha + card1AlphaFadeRate * alphaFactor);
					scaleX = scaleY = card1MinScaleX + (factor * (1 - card1MinScaleX));
				} else if (left < -(card0MaxScrollX)) {
					translationX = 0+card1MinTranslationX;
					pivotY = top;
					pivotX = statPivotX;
					scaleX = scaleY = card1MinScaleX;
					alpha = (i == (getChildCount() - 1)) ? 1.0f : card1MinAlpha;
				}
			} else {
				// Later cards change only within the one span that ends at cardMarginX:
				// translation grows from 0 to cardMarginX, and scale and alpha recover with it.
				// Above that range, the translation simply equals the offset, which keeps the
				// motion continuous at cardMarginX.
				if (left >= (cardMarginX - card0MaxScrollX)
						&& left <= cardMarginX) {
					final int thumbMargin = card0MaxScrollX;
					final float factor = (Math.abs(left
							- (cardMarginX - thumbMargin)) / (float) thumbMargin);
					translationX = cardMarginX * factor;
					pivotX = statPivotX;
					pivotY = top;
					alpha = (i == (getChildCount() - 1)) ? 1.0f : (card1MinAlpha + card1AlphaFadeRate * factor);
					scaleX = scaleY = card1MinScaleX + (1 - card1MinScaleX) * factor;
				} else if (left < cardMarginX - card0MaxScrollX) {
					translationX = 0.0f;
					pivotY = top;
					pivotX = statPivotX;
					scaleX = scaleY = card1MinScaleX;
					alpha = card1MinAlpha;
				} else if (left > cardMarginX) {
					pivotX = statPivotX;
					pivotY = top;
				}
			}
			child.setPivotX(pivotX);
			child.setPivotY(pivotY);
			child.setAlpha(alpha);
			child.setScaleX(scaleX);
			child.setScaleY(scaleY);
			child.setTranslationX(translationX);
		}
	}

	/**
	 * The newly pressed pointer becomes the tracked one, and its position becomes the reference
	 * for the next move.
	 */
	private void saveTouchPosition(final MotionEvent event) {
		final int index = event.getActionIndex();
		activePointerId = event.getPointerId(index);
		lastX = (int) event.getX(index);
		lastY = (int) event.getY(index);
	}

	private boolean isOutOfBounds() {
		return scrollOffset > 0 || scrollOffset < -maxOffset;
	}

	/**
	 * Turns the scroller's absolute position into a delta, because moveCards updates card
	 * positions step by step.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			invalidate();
			final int currX = scrollOffset;
			final int newX = scroller.getCurrX();
			if (springBackPending) {
				springBackPending = false;
			} else {
				moveCards(newX - currX, scrollOffset, maxOffset, dragRange);
			}
		}
	}

	/**
	 * When the tracked pointer lifts, tracking moves to the other of the first two pointers, and
	 * lastX and lastY jump to it so the next move adds no false delta.
	 */
	private void handlePointerUp(final MotionEvent event) {
		final int index = event.getActionIndex();
		final int pointerId = event.getPointerId(index);
		if (activePointerId == pointerId) {
			final int newIndex = index == 0 ? 1 : 0;
			lastX = (int) event.getX(newIndex);
			lastY = (int) event.getY(newIndex);
			activePointerId = event.getPointerId(newIndex);
		}
	}

	/**
	 * A card's width (90% of this view) plus cardMarginX; for example, width 600 and margin 20
	 * give 560.
	 */
	private int getCardSpan() {
		return Math.round(getWidth() * 0.9f)+cardMarginX;
	}

	/**
	 * The cards are not spread out here; only translation separates them. dragRange is recomputed
	 * on every layout, but card positions are set only on the first one.
	 */
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		int left = getPaddingLeft();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View view = getChildAt(i);
			view.layout(left, 0, left + view.getMeasuredWidth(), view.getMeasuredHeight());
		}

		dragRange = Math.round(getWidth() * 0.35f);

		if (layoutPending) {
			layoutPending = false;

			initCardPositions();
		}
	}


	/**
	 * Spaces the cards out by translation: each starts after the previous card's width plus
	 * cardMarginX, with childPaddingX more after card 1. A card width of 540, margin 20 and
	 * padding 40 give offsets 0, 560 and 1160.
	 */
	final void initCardPositions() {
		// Returns without placing anything while the view has no width yet.
		if (getWidth() <= 0) {
			return;
		}
		final int childCount = getChildCount();
		if (childCount > 0) {
			cardOffsets = new int[childCount];
			extraGaps = new int[childCount];

			int left = 0;
			for (int i = 0; i < childCount; i++) {
				final View view = getChildAt(i);
				view.setTranslationX(left);
				cardOffsets[i] = left;

				left = Math.round(view.getTranslationX() + view.getWidth()) + cardMarginX;

				if (i == 1) {
					extraGaps[i] = childPaddingX;
					left += extraGaps[i];
				}
			}
		}
		int maxOffset;
		if (getChildCount() > 0) {
			final int cardSpan = getCardSpan();
			// The farthest left scroll: the last card's end plus margin, minus one span. With the
			// offsets above and span 560, this gives 1160 + 540 + 20 - 560 = 1160, which puts the
			// third card at the start.
			maxOffset = cardOffsets[getChildCount() - 1] + getChildAt(getChildCount() - 1).getWidth() + cardMarginX - cardSpan;
		} else {
			maxOffset = 0;
		}
		this.maxOffset = maxOffset;
	}

	/**
	 * Makes every child exactly 90% of this view's measured width and its full measured height.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View view = getChildAt(i);
			view.measure(View.MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * 0.9f),
					View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
							View.MeasureSpec.EXACTLY));
		}
	}

}
