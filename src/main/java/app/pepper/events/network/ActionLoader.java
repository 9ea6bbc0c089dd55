/*
 * Fetches the banner for a location in the background and reports back through one of three
 * callback methods. Once the call ends, exactly one of onSuccess, onError or onNetworkError runs.
 */
package app.pepper.events.network;

import app.pepper.events.menu.Banner;

import java.io.EOFException;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionLoader {
    public final AddOnService api;

    public ActionLoader(AddOnService api) {
        this.api = api;
    }

    public void load(final String locationId, final LoadCallback callback) {
        api.fetchAddOns(locationId)
                .enqueue(new Callback<Banner>() {
                    @Override
                    public void onResponse(Call<Banner> call, Response<Banner> response) {
                        // A non-2xx status, or a 2xx response whose body Gson could not fill, is
                        // reported as a plain error.
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<Banner> call, Throwable throwable) {
                        // Treats I/O failures as connectivity problems. EOFException is excluded
                        // and sent to onError, along with any non-I/O throwable, so a truncated or
                        // empty body is reported as a general error.
                        if (throwable instanceof IOException && !(throwable instanceof EOFException)) {
                            callback.onNetworkError();
                        } else {
                            callback.onError();
                        }
                    }
                });
    }

    public interface LoadCallback {
        void onSuccess(Banner actions);

        void onError();

        void onNetworkError();
    }

}
