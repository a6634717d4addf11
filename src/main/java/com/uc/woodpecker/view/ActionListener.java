package com.uc.woodpecker.view;

public interface ActionListener {
  void onActionConfirmed(ActionView paramActionView);
  
  void onActionDismissed(ActionView paramActionView);
}
