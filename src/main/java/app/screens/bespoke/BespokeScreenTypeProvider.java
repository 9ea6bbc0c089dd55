/*
 * Provider that returns ScreenType.BESPOKE on every call and holds no state.
 */
package app.screens.bespoke;

import app.screens.ScreenType;
import app.screens.ScreenTypeProvider;

public class BespokeScreenTypeProvider implements ScreenTypeProvider {

	@Override
	public ScreenType getScreenType() {
		return ScreenType.BESPOKE;
	}
}
