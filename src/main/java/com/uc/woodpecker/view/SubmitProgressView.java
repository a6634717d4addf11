/*
 * A centred horizontal bar that holds a spinner image and a text label over a fixed background.
 * The spinner starts hidden, and the label shows the title given to the constructor. reset puts
 * the bar back to that idle state: enabled, clickable, no spinner animation, and the label showing
 * the current buttonText.
 */
package com.uc.woodpecker.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.woodpecker.ColorIds;
import com.uc.woodpecker.DimenIds;
import com.uc.woodpecker.DrawableIds;

public final class SubmitProgressView extends LinearLayout {
  private Context context;
  
  private TextView label;
  
  private ImageView spinner;
  
  /**
   * The constructor always replaces this default with its title argument.
   */
  private String buttonText = "提交";
  
  public String loadingText = "正在提交中...";
  
  public SubmitProgressView(Context context, String title) {
    super(context);
    this.context = context;
    this.buttonText = title;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    setBackgroundDrawable(getResources().getDrawable(DrawableIds.submitBackground));
    final Resources r = getResources();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The right margin spaces the spinner from the label. While the spinner is GONE it takes no
    // room, so the label stays centred alone.
    params.rightMargin = r.getDimensionPixelSize(DimenIds.spinnerRightMargin);
    if (this.spinner == null) {
      this.spinner = new ImageView(context);
      addView(this.spinner);
    } 
    this.spinner.setLayoutParams(params);
    this.spinner.setVisibility(View.GONE);
    if (this.label == null) {
      this.label = new TextView(context);
      addView(this.label);
    } 
    this.label.setText(buttonText);
    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(DimenIds.labelTextSize));
    this.label.setTextColor(r.getColor(ColorIds.submitTextColor));
  }
  
  public final void reset() {
    // Enabled and clickable are both restored here, so a caller that turned either off while busy
    // gets them back.
    setEnabled(true);
    setClickable(true);
    // clearAnimation stops any animation still running on the spinner before it is hidden.
    this.spinner.clearAnimation();
    this.spinner.setVisibility(View.GONE);
    this.label.setText(buttonText);
    this.label.setVisibility(View.VISIBLE);
  }
  
  public final void setButtonText(String newText) {
    // This also changes the text that later reset calls restore.
    this.buttonText = newText;
    this.label.setText(this.buttonText);
  }
}
