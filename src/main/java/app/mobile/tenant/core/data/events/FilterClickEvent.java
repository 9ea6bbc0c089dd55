package app.mobile.tenant.core.data.events;

/**
 * Bus event: the locations filter was tapped outside the locations screen's own menu; the screen
 * opens its filters dialog.
 */
public class FilterClickEvent {
}
