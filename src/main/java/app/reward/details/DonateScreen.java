/*
 * Screen modes the donation presenter switches between through its screen-mode subject.
 */
package app.reward.details;

public enum DonateScreen{MAIN, TERMS, DONATE_CONFIRMATION}
