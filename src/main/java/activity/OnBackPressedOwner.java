package activity;

import androidx.activity.OnBackPressedDispatcher;

import d.p.n_2;

/**
 * An owner of an {@link OnBackPressedDispatcher}.
 */
public interface OnBackPressedOwner extends n_2 {

  /**
   * @return The {@link OnBackPressedDispatcher OnBackPressedDispatcher}.
   */
  OnBackPressedDispatcher getOnBackPressedDispatcher();
}
