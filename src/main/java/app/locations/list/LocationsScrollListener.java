package app.locations.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mobile.tenant.core.features.main.locations.list.LocationsPresenter;

/**
 * Asks the presenter for the next page when a downward scroll brings the list's last rows into
 * view.
 */
public class LocationsScrollListener extends RecyclerView.OnScrollListener {
    /**
     * How many rows before the end the next page is asked for.
     */
    public static final int THRESHOLD = 3;

    public final LocationsPresenter presenter;

    public LocationsScrollListener(LocationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= layoutManager.getItemCount() - THRESHOLD) {
            presenter.loadNextPage();
        }
    }
}
