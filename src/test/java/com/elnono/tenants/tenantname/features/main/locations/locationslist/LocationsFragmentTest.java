/*
 * Opens the locations list from the home screen's "Your locations" module and checks the fragment,
 * the map view and the three rows the backend lists. It then types into the search field and
 * checks the request served, the narrowed count, the clear button, the placeholder shown when
 * nothing matches, and the full list restored by clear. openLocations is public and static because
 * LocationDetailsFragmentTest reaches a location's details through it.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.ui.customViews.v4.MapView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * Browsing the locations: the home screen's locations module opens the list and
 * the map, and the search field asks the stand-in for the locations that match.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void homeOpensTheListAndMapAndSearchNarrowsIt() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        View root = main.getWindow().getDecorView();
        openLocations(root);

        assertNotNull(AppStart.waitForText(root, "Lost Coffee Harbour", 20000));
        assertEquals(LocationsFragment.class, ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass());
        assertTrue(main.findViewById(R.id.mapView) instanceof MapView);
        RecyclerView list = main.findViewById(R.id.locationsList);
        // Three rows is the backend's full list before any search.
        assertEquals(3, list.getAdapter().getItemCount());
        // Each row takes its own height: the rows after the first show too, as far as the list reaches.
        assertTrue(AppStart.screen(main).toString(), AppStart.screen(main).containsAll(List.of("  DefaultFontTextView: Lost Coffee Harbour", "  DefaultFontTextView: Lost Coffee Market")));

        EditText search = main.findViewById(R.id.searchEt);
        // Setting the text alone starts the search. The request carries summary=1, the typed text
        // and page=1.
        search.setText("market");
        assertTrue(AppStart.served(backend, "GET /api/locations?summary=1&search=market&page=1 -> 200"));
        // Gives the search answer time to reach the list before the row count is read.
        AppStart.idle(1000);
        assertNotNull(AppStart.waitForText(root, "Lost Coffee Market", 20000));
        assertEquals(1, list.getAdapter().getItemCount());
        // The clear button shows while the field holds text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.clearBtn).getVisibility());

        // Nothing matches: the list empties and says so.
        search.setText("nowhere");
        assertNotNull(AppStart.waitForText(root, main.getString(R.string.locations_placeholder), 20000));

        // Clearing restores the full list and hides the placeholder again.
        main.findViewById(R.id.clearBtn).performClick();
        assertNotNull(AppStart.waitForText(root, "Lost Coffee Harbour", 20000));
        assertEquals(View.GONE, main.findViewById(R.id.tvPlaceholder).getVisibility());
    }

    /** Taps the tile of the home screen's "Your locations" module (no favourites yet: add one). */
    public static void openLocations(View root) throws InterruptedException {
        View title = AppStart.waitForText(root, "Your locations", 20000);
        // The module title's parent's parent is the module container, and the tile is that
        // container's second child (index 1).
        ViewGroup module = (ViewGroup) title.getParent().getParent();
        // The tile's click listener may sit on a nested view, so the first view with a listener is
        // searched out.
        firstClickable(module.getChildAt(1)).performClick();
        // Lets the navigation posted by the click run before the caller looks for the list.
        AppStart.runDueTasks();
    }

    /**
     * Depth-first: returns the view itself if it has a click listener, otherwise the first child
     * subtree that yields one, otherwise null. A null result makes openLocations fail with a
     * NullPointerException on performClick.
     */
    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
