package activity;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * An owner of an {@link OnBackPressedDispatcher}.
 */
public interface OnBackPressedOwner extends LifecycleOwner {

  /**
   * @return The {@link OnBackPressedDispatcher OnBackPressedDispatcher}.
   */
  OnBackPressedDispatcher getOnBackPressedDispatcher();
}
