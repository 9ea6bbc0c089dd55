/*
 * The three modes of a points screen, each toggled through PointsView.setModeEnabled.
 */
package loyalty.physicalstamp.award.presenter;

public enum PointsMode { EARN, BURN, HELP }
